package com.alnonor.stickers.model

import com.google.gson.annotations.SerializedName

/**
 * The pack list reply: count is the server's total, stickers_info the rows of this page.
 */
data class StickerPackResponse(
    @SerializedName("count") val count: Int = 0,
    @SerializedName("stickers_info") var stickers_info: List<StickerPackListItem>? = null
)
