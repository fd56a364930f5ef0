/*
 * Declares the two click events a sticker pack list item reports.
 */
package com.alnonor.stickers.callbacks

import com.alnonor.stickers.model.StickerPackListItem

interface StickerClickCallback {
    fun onItemClick(item: StickerPackListItem)
    fun onPlusClick(item: StickerPackListItem)
}
