/*
 * Reports whether WhatsApp is installed and enabled. It also reports whether WhatsApp lists a pack
 * as added, by querying WhatsApp's provider with this app's authority and the pack identifier.
 */
package com.alnonor.stickers.rules.sticker

import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import com.alnonor.stickers.BuildConfig

/**
 * Whether WhatsApp is installed, and whether it has added a pack. WhatsApp answers the second
 * through its own provider; no WhatsApp, or no answer, means not added.
 */
object WhitelistCheck {
    const val CONSUMER_WHATSAPP_PACKAGE_NAME = "com.whatsapp"
    private const val WHITELIST_AUTHORITY = "com.whatsapp.provider.sticker_whitelist_check"

    @JvmStatic
    fun isPackageInstalled(packageName: String, packageManager: PackageManager): Boolean {
        return try {
            // An app that is installed but disabled counts as not installed.
            packageManager.getApplicationInfo(packageName, 0).enabled
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    @JvmStatic
    fun isWhitelisted(context: Context, identifier: String): Boolean {
        if (!isPackageInstalled(CONSUMER_WHATSAPP_PACKAGE_NAME, context.packageManager)) return false
        // The query carries both this app's provider authority and the pack identifier, so
        // WhatsApp answers for one pack of this app.
        val uri = Uri.Builder().scheme("content").authority(WHITELIST_AUTHORITY)
            .appendPath("is_whitelisted")
            .appendQueryParameter("authority", BuildConfig.CONTENT_PROVIDER_AUTHORITY)
            .appendQueryParameter("identifier", identifier)
            .build()
        // A null cursor, an empty cursor and a result other than 1 all mean the pack is not added.
        context.contentResolver.query(uri, null, null, null, null)?.use { cursor ->
            return cursor.moveToFirst() && cursor.getInt(cursor.getColumnIndexOrThrow("result")) == 1
        }
        return false
    }
}
