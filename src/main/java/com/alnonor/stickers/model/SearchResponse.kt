/*
 * Gson fills a whole search reply: data holds the SearchDetail items, while results_count, success
 * and message are separate fields that this class never checks against the list.
 */
package com.alnonor.stickers.model

import com.google.gson.annotations.SerializedName

data class SearchResponse(
    @SerializedName("product") val product: String,
    @SerializedName("version") val version: Int,
    @SerializedName("default_gif") val default_gif: String,
    @SerializedName("share_message") val share_message: String,
    @SerializedName("no_results_gif") val no_results_gif: String,
    @SerializedName("results_count") val results_count: Int,
    @SerializedName("data") val data: List<SearchDetail>,
    @SerializedName("message") val message: String,
    @SerializedName("success") val success: Boolean
)
