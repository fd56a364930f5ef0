/*
 * Turns user actions on the home, profile, search, detail and share screens into Firebase
 * Analytics events. Each public method maps to one event name and fills a Bundle only with the
 * KEY_* constants its event needs. Four methods turn a Boolean animated flag into the as_type
 * string. Both add methods log the same as_stickerpack_add event: the list version carries search
 * context, and the detail-screen version carries as_add and as_type instead.
 */
package com.alnonor.stickers.analytics

import android.os.Bundle

import com.google.firebase.analytics.FirebaseAnalytics
import com.alnonor.stickers.AlnonorStickerApp

/**
 * Every event builds a fresh Bundle and gets FirebaseAnalytics through AlnonorStickerApp.appContext,
 * so no method may run before the Application is constructed. Flags go out as strings such as
 * "true", "animated" or "static".
 */
object LogAnalytics {
    /**
     * EVENT_HOME and EVENT_PROFILE also serve as the parameter key for their own event, paired
     * with the fixed _VAL string.
     */
    private const val EVENT_HOME = "as_home"
    private const val EVENT_HOME_VAL = "home"

    private const val EVENT_PROFILE = "as_profile"
    private const val EVENT_PROFILE_VAL = "profile"

    private const val EVENT_STICKER_PACK_CLICK = "as_stickerpack_click"
    private const val EVENT_STICKER_PACK_ADD = "as_stickerpack_add"

    private const val EVENT_SEARCH = "as_search"

    private const val EVENT_DETAIL_SCREEN = "as_detail_screen"

    private const val EVENT_LANGUAGE = "as_language"

    private const val EVENT_SHARE_STICKER_PACK = "as_stickerpack_share"

    /**
     * as_search_languages is sent by the click, add and search events, while as_languages is sent
     * only by the language-change event.
     */
    private const val KEY_TYPE = "as_type"
    private const val KEY_KID = "as_kid"
    private const val KEY_NAME = "as_name"
    private const val KEY_LANGUAGES = "as_languages"
    private const val KEY_SEARCH_LANGUAGES = "as_search_languages"
    private const val KEY_SEARCH_KEYWORD = "as_search_keyword"
    private const val KEY_SEARCH_TEXT = "as_search_text"
    /**
     * KEY_ADD and KEY_SHARE are only ever given the value "true", which marks where the event came
     * from.
     */
    private const val KEY_ADD = "as_add"
    private const val KEY_SHARE = "as_share"
    private const val KEY_DATA = "as_data"

    @JvmStatic
    fun logHomeEvent() {
        val params = Bundle()
        // The event carries one constant parameter whose key is the event name itself, here
        // "as_home" mapped to "home".
        params.putString(EVENT_HOME, EVENT_HOME_VAL)
        FirebaseAnalytics.getInstance(AlnonorStickerApp.appContext)
            .logEvent(EVENT_HOME, params)
    }

    @JvmStatic
    fun logProfileEvent() {
        val params = Bundle()
        params.putString(EVENT_PROFILE, EVENT_PROFILE_VAL)
        FirebaseAnalytics.getInstance(AlnonorStickerApp.appContext)
            .logEvent(EVENT_PROFILE, params)
    }

    @JvmStatic
    fun logStickerPackClickEvent(
        packName: String, kId: String, searchKeyword: String,
        isAnimated: Boolean, languages: String
    ) {
        val params = Bundle()
        params.putString(KEY_NAME, packName)
        params.putString(KEY_KID, kId)
        // searchKeyword records the query that led to this pack, so the click can be matched to an
        // earlier as_search event.
        params.putString(KEY_SEARCH_KEYWORD, searchKeyword)
        // Firebase receives the type as a string, either "animated" or "static", and never as a
        // Boolean.
        if (isAnimated) {
            params.putString(KEY_TYPE, "animated")
        } else {
            params.putString(KEY_TYPE, "static")
        }
        params.putString(KEY_SEARCH_LANGUAGES, languages)
        FirebaseAnalytics.getInstance(AlnonorStickerApp.appContext)
            .logEvent(EVENT_STICKER_PACK_CLICK, params)
    }

    @JvmStatic
    fun logStickerPackAddEvent(packName: String, kId: String, searchKeyword: String, languages: String) {
        val params = Bundle()
        params.putString(KEY_NAME, packName)
        params.putString(KEY_KID, kId)
        params.putString(KEY_SEARCH_KEYWORD, searchKeyword)
        params.putString(KEY_SEARCH_LANGUAGES, languages)
        FirebaseAnalytics.getInstance(AlnonorStickerApp.appContext)
            .logEvent(EVENT_STICKER_PACK_ADD, params)
    }

    @JvmStatic
    fun logStickerPackSearchEvent(searchText: String, languages: String) {
        val params = Bundle()
        params.putString(KEY_SEARCH_TEXT, searchText)
        // languages is passed through unchanged, so its format is whatever the caller builds.
        params.putString(KEY_SEARCH_LANGUAGES, languages)
        FirebaseAnalytics.getInstance(AlnonorStickerApp.appContext).logEvent(EVENT_SEARCH, params)
    }

    @JvmStatic
    fun logDetailScreenEvent(packName: String, kId: String, animated: Boolean) {
        val params = Bundle()
        params.putString(KEY_KID, kId)
        params.putString(KEY_NAME, packName)
        if (animated) {
            params.putString(KEY_TYPE, "animated")
        } else {
            params.putString(KEY_TYPE, "static")
        }
        FirebaseAnalytics.getInstance(AlnonorStickerApp.appContext)
            .logEvent(EVENT_DETAIL_SCREEN, params)
    }

    @JvmStatic
    fun logLanguageChangeEvent(languages: String) {
        val languageParams = Bundle()
        languageParams.putString(KEY_LANGUAGES, languages)
        FirebaseAnalytics.getInstance(AlnonorStickerApp.appContext)
            .logEvent(EVENT_LANGUAGE, languageParams)
    }

    @JvmStatic
    fun logPackShareEvent(packName: String, kId: String, animated: Boolean) {
        val params = Bundle()
        // true.toString() stores the string "true", so the event always carries as_share = "true".
        params.putString(KEY_SHARE,true.toString())
        params.putString(KEY_KID, kId)
        params.putString(KEY_NAME, packName)
        if (animated) {
            params.putString(KEY_TYPE, "animated")
        } else {
            params.putString(KEY_TYPE, "static")
        }
        FirebaseAnalytics.getInstance(AlnonorStickerApp.appContext)
            .logEvent(EVENT_SHARE_STICKER_PACK, params)
    }

    @JvmStatic
    fun logStickerPackAddEventDetailScreen(packName: String, kId: String, animated: Boolean) {
        val params = Bundle()
        // The as_add = "true" flag, together with as_type, separates this detail-screen add from
        // the list add, which uses the same event name.
        params.putString(KEY_ADD, true.toString())
        params.putString(KEY_KID, kId)
        params.putString(KEY_NAME, packName)
        if (animated) {
            params.putString(KEY_TYPE, "animated")
        } else {
            params.putString(KEY_TYPE, "static")
        }
        FirebaseAnalytics.getInstance(AlnonorStickerApp.appContext)
            .logEvent(EVENT_STICKER_PACK_ADD, params)
    }
}
