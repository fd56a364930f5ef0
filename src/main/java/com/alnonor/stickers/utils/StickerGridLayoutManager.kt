package com.alnonor.stickers.utils

import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * The sticker grid; its cells carry StaggeredGridLayoutManager.LayoutParams.
 */
class StickerGridLayoutManager(spanCount: Int, orientation: Int) : StaggeredGridLayoutManager(spanCount, orientation)
