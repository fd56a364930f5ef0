/*
 * Lists the stickers of a downloaded pack. Static packs show each sticker as a local file, and
 * animated packs show a remote WebP in a WebView. Stickers arrive through addList and accumulate.
 * The pack item supplies the folder key and the animated flag, and the fragment supplies the
 * context for the download path.
 */
package com.alnonor.stickers.adapter;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alnonor.stickers.databinding.StickerListDetailRowBinding;
import com.alnonor.stickers.fragment.StickerPackDetailFragment;
import com.alnonor.stickers.model.StickerPackListItem;
import com.alnonor.stickers.rules.sticker.Sticker;
import com.alnonor.stickers.rules.sticker.StickerPack;
import com.alnonor.stickers.utils.Utility;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class StickerPackDetailAdapter extends RecyclerView.Adapter<StickerDetailViewHolder> {
    private List<Sticker> stickerList;
    private StickerPack mStickerPack;
    private StickerPackListItem mStickerPackListItem;
    private StickerPackDetailFragment fragment;

    public StickerPackDetailAdapter(StickerPackDetailFragment fragment, StickerPack thisStickerPack, StickerPackListItem mStickerPackListItem) {
        // Starts empty, so rows appear only after addList is called.
        stickerList = new ArrayList<>();
        this.fragment = fragment;
        mStickerPack = thisStickerPack;
        this.mStickerPackListItem = mStickerPackListItem;
    }

    /**
     * Appends rather than replaces, so adding the same list twice shows each sticker twice; no
     * refresh is triggered here.
     */
    public void addList(List<Sticker> list) {
        this.stickerList.addAll(list);
    }

    @Override
    public StickerDetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        StickerListDetailRowBinding binding = StickerListDetailRowBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new StickerDetailViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(StickerDetailViewHolder holder, int position) {
        Sticker item = stickerList.get(position);
        // Builds the local path from the download folder and the pack key written twice: key 42
        // and file a.webp give <download dir>/42/42/a.webp.
        String url = Utility.getStickerDownloadPath(fragment.getContext()) + "/" + mStickerPackListItem.getKid() + "/" + mStickerPackListItem.getKid() + "/" + item.getImageFileName();
        // Static packs show this local file in the image view; animated packs ignore it and load
        // from the media host instead.
        if (!mStickerPackListItem.isAnimated()) {
            holder.binding.ivSticker.setVisibility(View.VISIBLE);
            holder.binding.ivSticker.setImageURI(Uri.fromFile(new File(url)));
        } else {
            holder.binding.webview.setVisibility(View.VISIBLE);
            // Drops the extension to build the remote name: cat.webp becomes cat, which gives
            // cat/cat-sticker.webp on the media host.
            String filename = Utility.getFileNameWithoutExtension(item.getImageFileName());
            url = "http://media.stickerhost.example/"+filename+"/"+filename+"-sticker.webp";
            Utility.loadWebpInWebView(url, holder.binding.webview, position);
        }
    }

    @Override
    public int getItemCount() {
        return stickerList.size();
    }
}
