/*
 * Shows the stickers of one pack from a list of StickerDetail, one image per row. Each image is
 * loaded through Utility.loadAnimatedImage into the row binding held by
 * StickerDetailAPIViewHolder. The list given to the constructor is kept as it is, and its size is
 * the row count.
 */
package com.alnonor.stickers.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alnonor.stickers.databinding.StickerListDetailRowBinding;
import com.alnonor.stickers.model.AlnonorInfo;
import com.alnonor.stickers.model.StickerDetail;
import com.alnonor.stickers.utils.Utility;

import java.lang.ref.WeakReference;
import java.util.List;

public class StickerDetailAPIAdapter extends RecyclerView.Adapter<StickerDetailAPIViewHolder> {
    private List<StickerDetail> stickerList;
    private AlnonorInfo stickerAlnonorInfo;
    private WeakReference<Activity> activityWeakReference;

    /**
     * The list must not be null, because getItemCount reads its size directly.
     */
    public StickerDetailAPIAdapter(WeakReference<Activity> weakReference, AlnonorInfo alnonorInfo, List<StickerDetail> stickerList) {
        this.stickerList = stickerList;
        this.stickerAlnonorInfo = alnonorInfo;
        this.activityWeakReference = weakReference;
    }

    @Override
    public StickerDetailAPIViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        StickerListDetailRowBinding binding = StickerListDetailRowBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new StickerDetailAPIViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(StickerDetailAPIViewHolder holder, int position) {
        StickerDetail item = stickerList.get(position);
        // Uses the sticker URL when it is present and falls back to the image URL when it is null
        // or empty, since TextUtils.isEmpty treats both cases alike.
        Utility.loadAnimatedImage(TextUtils.isEmpty(item.getStickerUrl())?item.getImageUrl():item.getStickerUrl(), holder.binding.ivSticker);
    }

    public void changeFrames(boolean frames) {
    }

    @Override
    public int getItemCount() {
        return stickerList.size();
    }
}
