/*
 * Holds the inflated sticker detail row binding so that StickerDetailAPIAdapter can reach the
 * row's image view while binding.
 */
package com.alnonor.stickers.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.alnonor.stickers.databinding.StickerListDetailRowBinding;

class StickerDetailAPIViewHolder extends RecyclerView.ViewHolder {
    StickerListDetailRowBinding binding;

    public StickerDetailAPIViewHolder(StickerListDetailRowBinding itemBinding) {
        super(itemBinding.getRoot());
        this.binding = itemBinding;
    }
}
