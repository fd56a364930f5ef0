/*
 * Holds the inflated search row binding so that both pack list adapters can reach its name,
 * author, image and add-button views.
 */
package com.alnonor.stickers.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.alnonor.stickers.databinding.StickerSearchRowBinding;

class StickerViewHolder extends RecyclerView.ViewHolder {
    StickerSearchRowBinding binding;

    public StickerViewHolder(StickerSearchRowBinding itemBinding) {
        super(itemBinding.getRoot());
        this.binding = itemBinding;
    }
}
