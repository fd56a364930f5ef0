/*
 * Gson fills one search result from JSON, with property names matching the JSON keys; name sits
 * beside name_en, and image_thumbnail_url and png_url are separate strings.
 */
package com.alnonor.stickers.model

import com.google.gson.annotations.SerializedName

data class SearchDetail(
    @SerializedName("content_type") val content_type: String,
    @SerializedName("name_en") val name_en: String,
    @SerializedName("name") val name: String,
    @SerializedName("alnonor_id") val alnonor_id: String,
    @SerializedName("image_thumbnail_url") val image_thumbnail_url: String,
    @SerializedName("png_url") val png_url: String,
    @SerializedName("animated") val animated: Boolean,
    @SerializedName("deeplink") val deeplink: String
)
