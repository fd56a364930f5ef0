/*
 * Feeds a RecyclerView of sticker pack rows from a list of StickerPackListItem, inflating
 * StickerSearchRowBinding into StickerViewHolder. Each bind fills in the name and author, picks
 * the add-button look from WhitelistCheck, and tags the clickable views with the item. Taps then
 * go to the StickerClickCallback: the add button calls onPlusClick, and the row and the name call
 * onItemClick. The list is supplied from outside through setItemList.
 */
package com.alnonor.stickers.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alnonor.stickers.R;
import com.alnonor.stickers.callbacks.StickerClickCallback;
import com.alnonor.stickers.databinding.StickerSearchRowBinding;
import com.alnonor.stickers.extensions.ExtensionsKt;
import com.alnonor.stickers.model.StickerPackListItem;
import com.alnonor.stickers.rules.sticker.WhitelistCheck;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class SearchPackAdapter extends RecyclerView.Adapter<StickerViewHolder> {
    /**
     * Starts empty, so getItemCount returns 0 until setItemList is called.
     */
    private List<StickerPackListItem> itemList = new ArrayList<>();
    private StickerClickCallback callback;
    private WeakReference<Activity> context;

    public SearchPackAdapter(WeakReference<Activity> context, StickerClickCallback callback) {
        this.callback = callback;
        this.context = context;
    }

    /**
     * Replaces the list reference without copying it or notifying the RecyclerView, so the caller
     * must trigger a refresh before the new rows show.
     */
    public void setItemList(List<StickerPackListItem> itemList) {
        this.itemList = itemList;
    }

    @Override
    public StickerViewHolder onCreateViewHolder(ViewGroup parent,
                                                int viewType) {
        StickerSearchRowBinding binding = StickerSearchRowBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new StickerViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(final StickerViewHolder viewHolder, final int position) {
        StickerPackListItem item = itemList.get(position);
        viewHolder.binding.tvName.setText(ExtensionsKt.toCamelCase(item.getName()));

        // A pack that is already whitelisted gets the inactive background and a checkmark; any
        // other pack gets the active background and a plus icon.
        if (WhitelistCheck.isWhitelisted(viewHolder.binding.tvName.getContext(), item.getIdentifier())) {
            viewHolder.binding.btnAdd.setBackgroundResource(R.drawable.bg_pack_inactive);
            viewHolder.binding.iconBtn.setImageResource(R.drawable.ic_checkmark);
        } else {
            viewHolder.binding.btnAdd.setBackgroundResource(R.drawable.bg_pack_active);
            viewHolder.binding.iconBtn.setImageResource(R.drawable.ic_plus);
        }

        // The item travels on the view's tag and the listener reads it back from the clicked view,
        // so a recycled row reports the pack it currently shows; clicks are ignored while callback
        // is null.
        viewHolder.binding.btnAdd.setTag(item);
        viewHolder.binding.btnAdd.setOnClickListener(view -> {
            if (callback != null) {
                StickerPackListItem listItem = (StickerPackListItem) view.getTag();
                callback.onPlusClick(listItem);
            }
        });

        // One listener is shared by the row and the name, and each of those views carries its own
        // tag set to the same item.
        View.OnClickListener onClickListener = view -> {
            if (callback != null) {
                StickerPackListItem listItem = (StickerPackListItem) view.getTag();
                callback.onItemClick(listItem);
            }
        };

        viewHolder.binding.layoutRootView.setTag(item);
        viewHolder.binding.layoutRootView.setOnClickListener(onClickListener);

        viewHolder.binding.tvAuthorCount.setText(item.getAuthor());

        viewHolder.binding.tvName.setTag(item);
        viewHolder.binding.tvName.setOnClickListener(onClickListener);
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    /**
     * The id depends only on the position: index 5 gives "5".hashCode() = 53 and index 12 gives
     * 1569, so it follows the slot, not the pack.
     */
    @Override
    public long getItemId(int index) {
        return String.valueOf(index).hashCode();
    }
}
