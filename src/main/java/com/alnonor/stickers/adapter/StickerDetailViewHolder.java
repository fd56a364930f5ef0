/*
 * Holds the inflated sticker detail row binding so that StickerPackDetailAdapter can reach its
 * image view and web view while binding.
 */
package com.alnonor.stickers.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.alnonor.stickers.databinding.StickerListDetailRowBinding;

class StickerDetailViewHolder extends RecyclerView.ViewHolder {
    StickerListDetailRowBinding binding;

    public StickerDetailViewHolder(StickerListDetailRowBinding itemBinding) {
        super(itemBinding.getRoot());
        this.binding = itemBinding;
    }
}
