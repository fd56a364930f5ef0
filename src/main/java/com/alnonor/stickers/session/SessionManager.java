/*
 * Keeps app settings and login tokens in one private SharedPreferences file, with entries keyed by
 * the string constants declared here. Typed put and get methods wrap the preferences editor.
 * Objects are stored as Gson JSON strings and read back by class, and the sticker-pack identifier
 * list is updated by reading it, changing it and writing it back. A single cached instance is
 * created by the first getInstance call, and the sticker-list methods read and write through that
 * cached instance. The token helpers store the raw access token and return it with or without a
 * Bearer prefix.
 */
package com.alnonor.stickers.session;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.alnonor.stickers.model.ListStickerPackIdentifier;

public class SessionManager {


    public static final String IS_APP_GIF_PLAY_STATUS_CHANGED = "IS_APP_GIF_PLAY_STATUS_CHANGED";
    public static final String KEY_NOTIFICATION_SOUND = "KEY_NOTIFICATION_SOUND";

    public static final String FCM_REGISTRATION_ID = "FCM_REGISTRATION_ID";
    public static final String IS_FCM_REGISTRATION_ID_CHANGED = "IS_FCM_REGISTRATION_ID_CHANGED";
    public static final String APP_LAUNCH_LANGUAGE_POPUP = "APP_LAUNCH_LANGUAGE_POPUP";
    public static final String IS_HELP_SHOWN_KEY = "IS_HELP_SHOWN_KEY";
    public static final String IS_HELP_SHOWN_KEY_REMOVED = "IS_HELP_SHOWN_KEY_REMOVED";
    public static final String WIFI_POPUP_SHOWN_KEY = "WIFI_POPUP_SHOWN_KEY";
    public static final String TOOLTP_CREATE_MEME = "TOOLTP_CREATE_MEME";
    public static final String REFRESH_TOKEN = "REFRESH_TOKEN";
    public static final String ACCESS_TOKEN = "ACCESS_TOKEN";
    public static final String LOGIN_DETAIL_RESPONSE_STRING_KEY = "LOGIN_DETAIL_RESPONSE_STRING_KEY";
    public static final String LIST_STICKER_PACK_IDENTIFIER = "LIST_STICKER_PACK_IDENTIFIER";
    public static final String NEVER_ASK_AGAIN_KEY = "NEVER_ASK_AGAIN_KEY";
    public static final String JSON_RESPONSE_PROFILE = "JSON_RESPONSE_PROFILE";
    public static final String SHARE_COUNT = "SHARE_COUNT";
    public static final String IS_RATE_POPUP_SHOWN = "IS_RATE_POPUP_SHOWN";
    public static final String NEVER_RATE_POP_UP = "NEVER_RATE_POP_UP";
    public static final String APP_UPDATE_SESSION_COUNT = "APP_UPDATE_SESSION_COUNT";
    public static final String APP_UPDATE_LATER_OPTION_CHOOSE = "APP_UPDATE_LATER_OPTION_CHOOSE";
    public static final String APP_GIF_PLAY_STATUS_KEY = "APP_GIF_PLAY_STATUS";
    public static final String KEY_AUTO_PLAY_DETAIL = "KEY_AUTO_PLAY_DETAIL";
    public static final String LOGIN_DETAIL_OBJ_KEY = "LOGIN_DETAIL_OBJ_KEY";
    public static final String KULFIES_TYPE = "KULFIES_TYPE";
    public static final String SEARCH_KEY = "SEARCH_KEY";
    public static final String LANGUAGE_OBJ_KEY = "LANGUAGE_OBJ_KEY";
    public static final String LANGUAGE_KEY_CHANGED = "LANGUAGE_KEY_CHANGED";
    public static final String FACEBOOK_OBJ_KEY = "FACEBOOK_OBJ_KEY";
    public static final String TRANSLITERATION_LANGUAGE_OBJ_KEY = "TRANSLITERATION_LANGUAGE_OBJ_KEY";
    public static final String KEY_ONBOARDING_TAGS = "KEY_ONBOARDING_TAGS";

    public static final String KEY_APP_SHORTCUT = "KEY_APP_SHORTCUT";
    /**
     * Every instance opens the file by this same name, so all of them read and write the same
     * stored values.
     */
    private final String PREFS_NAME = "alnonor_animated_sticker_pref";
    /**
     * Set only by getInstance, and the sticker-list methods go through it, so getInstance must
     * have run before they are called.
     */
    public static SessionManager sessionManager;
    private SharedPreferences settings;
    private Context mContext;


    public SessionManager(Context context) {
        mContext = context;
        // Only this app can read the file.
        settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Not synchronized, and only the context from the first call is kept; contexts passed on later
     * calls are ignored.
     */
    public static SessionManager getInstance(Context context) {
        if (sessionManager == null) {
            sessionManager = new SessionManager(context);

        }
        return sessionManager;
    }

    public void putString(String key, String value) {
        @SuppressLint("CommitPrefEdits")
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(key, value);
        // commit writes synchronously before returning, so a read that follows on the same thread
        // sees the new value.
        editor.commit();
    }

    public String getString(String key) {
        // A missing key returns null.
        return settings.getString(key, null);
    }

    public void putInt(String key, int value) {
        @SuppressLint("CommitPrefEdits")
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public int getInt(String key) {
        // A missing key reads as 0, which looks the same as a stored 0.
        return settings.getInt(key, 0);
    }

    public void putBoolean(String key, boolean value) {
        @SuppressLint("CommitPrefEdits")
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public boolean getBoolean(String key) {
        // Notification sound is enabled unless the user turned it off
        if (key != null && key.equals(KEY_NOTIFICATION_SOUND)) {
            return settings.getBoolean(key, true);
        }

        // Every key except the notification sound defaults to false when unset.
        return settings.getBoolean(key, false);
    }

    public void putObject(String KEY, Object objectToBeStored) {
        try {
            @SuppressLint("CommitPrefEdits")
            SharedPreferences.Editor editor = settings.edit();
            // If Gson throws here, the exception is printed and swallowed before commit, so the
            // previously stored value stays unchanged.
            String jsonString = new Gson().toJson(objectToBeStored);
            editor.putString(KEY, jsonString);
            editor.commit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public Object getObject(String KEY, Class<?> ClassName) {
        try {
            // A missing key yields an empty string, and any parse exception is caught so the
            // method returns null; callers must check for null.
            String objectifiedString = settings.getString(KEY, "");
            return new Gson().fromJson(objectifiedString, ClassName);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Removes every key in the file, including the tokens and the sticker identifier list.
     */
    public void clearPreference() {

        SharedPreferences.Editor editor = settings.edit();
        editor.clear();
        editor.commit();
    }

    public void removeKey(String key) {
        @SuppressLint("CommitPrefEdits")
        SharedPreferences.Editor editor = settings.edit();
        editor.remove(key);
        // apply queues the disk write asynchronously, unlike the commit used by the other writers,
        // though the in-memory value is dropped at once.
        editor.apply();
    }

    public void putStickerInfoInSessionManager(String identifierName) {
        ListStickerPackIdentifier listStickerPackIdentifier = (ListStickerPackIdentifier) sessionManager.getObject(LIST_STICKER_PACK_IDENTIFIER, ListStickerPackIdentifier.class);
        if (listStickerPackIdentifier == null) {
            listStickerPackIdentifier = new ListStickerPackIdentifier();
        }
        // For example, with nothing saved yet, a new list holding this one name is created and
        // then stored as JSON under the list key.
        listStickerPackIdentifier.addIdentifierName(identifierName);
        sessionManager.putObject(LIST_STICKER_PACK_IDENTIFIER, listStickerPackIdentifier);
    }

    public ListStickerPackIdentifier getStickerInfoList() {
        // Returns null when no list has been saved or the stored JSON cannot be parsed.
        ListStickerPackIdentifier listStickerPackIdentifier = (ListStickerPackIdentifier) sessionManager.getObject(LIST_STICKER_PACK_IDENTIFIER, ListStickerPackIdentifier.class);
        return listStickerPackIdentifier;
    }


    public void setAccessToken(String accessToken) {
        // A null or empty token is ignored, so the previously stored token stays.
        if (!TextUtils.isEmpty(accessToken))
            putString(ACCESS_TOKEN, accessToken);
    }

    public String getAccessToken() {
        String accessToken = getString(ACCESS_TOKEN);
        // A stored token "abc" comes back as "Bearer abc"; a missing or empty one gives "".
        if (!TextUtils.isEmpty(accessToken))
            return "Bearer " + accessToken;

        return "";
    }

    public String getAccessTokenWithoutBearer() {
        String accessToken = getString(ACCESS_TOKEN);
        if (!TextUtils.isEmpty(accessToken))
            return accessToken;

        return "";
    }

    public String getRefreshToken() {
        // Returns null if no refresh token was ever stored.
        return getString(REFRESH_TOKEN);
    }

    public void logout(final Context mContext) {

        // Only the two tokens and the two login-detail keys are removed; all other settings stay.
        removeKey(ACCESS_TOKEN);
        removeKey(REFRESH_TOKEN);
        removeKey(LOGIN_DETAIL_OBJ_KEY);
        removeKey(LOGIN_DETAIL_RESPONSE_STRING_KEY);

    }

}
