/*
 * Holds shared keys and limits: intent and bundle keys that carry sticker packs between screens,
 * language names, result limits and the server address.
 */
package com.alnonor.stickers.utils

object Constants {
    const val BASE_URL = "https://gateway.stickerpacks.example/"

    const val BUNDLE_STICKER_PACK = "bundle_sticker_pack"
    const val BUNDLE_STICKER_PACK_DETAIL = "bundle_sticker_pack_detail"

    const val STATUS_CODE_SUCCESS = 200

    /**
     * Counts whole days since the epoch and is read once when the object loads. For example,
     * 172,800,000 ms divided by 86,400,000 gives "2". The value stays fixed for a running process.
     */
    val CACHE_TTL: String = (System.currentTimeMillis()/(1000*60*60*24)).toString()

    const val KEY_SEARCH = "search"
    const val KEY_STICKER_PACK = "stickerpack"
    const val LANGUAGE_CHANGED = "language_change"
    const val LANGUAGE_ENGLISH = "english"
    const val LANGUAGE_HINDI = "hindi"
    const val LANGUAGE_MALAYALAM = "malayalam"
    const val LANGUAGE_TAMIL = "tamil"
    const val LANGUAGE_TELUGU = "telugu"
    const val ADVANCE_STICKER_RESULT_LIMIT = 0
    const val MAX_STICKER_RESULT_LIMIT = 20

    const val NOTIF_STICKER_PACK_KEY = "stickerpack_data"

    const val STICKER_PACK_DETAIL_OBJ = "stickerpack_detail_obj"
    const val STICKER_PACK_LIST_OBJ = "stickerpack_list_obj"
}
