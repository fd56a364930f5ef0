package com.alnonor.stickers.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * One pack row of the pack list. identifier is the pack's WhatsApp id; where the response gives
 * none, as in search results, it is the kid.
 */
data class StickerPackListItem(
    @SerializedName("content_type") val content_type: String,
    @SerializedName("name") val name: String,
    @SerializedName("kid") val kid: String,
    @SerializedName("preview_url") val preview_url: String?,
    @SerializedName("sticker_pack") val sticker_pack: String,
    @SerializedName("png_url") val png_url: String?,
    @SerializedName("animated") val isAnimated: Boolean,
    @SerializedName("author") val author: String? = null
) : Serializable {
    @SerializedName("identifier")
    private val packIdentifier: String? = null

    val identifier: String
        get() = packIdentifier ?: kid
}
