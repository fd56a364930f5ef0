package com.alnonor.stickers.model

import com.google.gson.annotations.SerializedName

/**
 * Identifiers of the packs downloaded for WhatsApp, stored as JSON by SessionManager.
 */
data class ListStickerPackIdentifier(
    @SerializedName("identifiers") val identifiers: ArrayList<String> = ArrayList()
) {
    fun addIdentifierName(identifierName: String) {
        if (!identifiers.contains(identifierName)) identifiers.add(identifierName)
    }
}
