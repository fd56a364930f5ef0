/*
 * Answers WhatsApp's content queries by rebuilding the pack list from disk on every call.
 * stickerPacks reads the identifiers SessionManager recorded, parses each pack folder's
 * contents.json with ContentFileParser and keeps the pack with that identifier. query turns the
 * packs into MatrixCursors with the column names WhatsApp reads. openAssetFile opens a tray or
 * sticker file read-only, after checking that the name belongs to the requested pack. Nothing is
 * cached, so a pack appears as soon as its identifier is recorded and its contents.json can be
 * read; inserts, updates and deletes are refused.
 */
package com.alnonor.stickers.rules.sticker

import android.content.ContentProvider
import android.content.ContentValues
import android.content.UriMatcher
import android.content.res.AssetFileDescriptor
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import com.alnonor.stickers.BuildConfig
import com.alnonor.stickers.session.SessionManager
import com.alnonor.stickers.utils.Utility
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException

/**
 * Serves the downloaded packs to WhatsApp: the packs whose identifiers SessionManager recorded,
 * each read from <download path>/<identifier>/contents.json, its files from
 * <download path>/<identifier>/<identifier>/.
 */
class StickerContentProvider : ContentProvider() {
    /**
     * Each pattern maps a path to a code. Since * matches exactly one segment, a stickers_asset
     * path needs exactly an identifier and a file name.
     */
    private val matcher = UriMatcher(UriMatcher.NO_MATCH).apply {
        addURI(AUTHORITY, METADATA, METADATA_CODE)
        addURI(AUTHORITY, "$METADATA/*", METADATA_SINGLE_CODE)
        addURI(AUTHORITY, "$STICKERS/*", STICKERS_CODE)
        addURI(AUTHORITY, "$STICKERS_ASSET/*/*", STICKERS_ASSET_CODE)
    }

    override fun onCreate(): Boolean = true

    override fun query(
        uri: Uri, projection: Array<String>?, selection: String?,
        selectionArgs: Array<String>?, sortOrder: String?
    ): Cursor {
        // For metadata/<id>, an id with no readable pack on disk gives an empty cursor rather than
        // an error.
        return when (matcher.match(uri)) {
            METADATA_CODE -> packCursor(stickerPacks())
            METADATA_SINGLE_CODE -> packCursor(stickerPacks().filter { it.identifier == uri.lastPathSegment })
            // An unknown identifier gives a null pack, which stickerCursor turns into an empty
            // cursor that still has both columns.
            STICKERS_CODE -> stickerCursor(stickerPacks().firstOrNull { it.identifier == uri.lastPathSegment })
            else -> throw IllegalArgumentException("Unknown URI: $uri")
        }
    }

    override fun openAssetFile(uri: Uri, mode: String): AssetFileDescriptor {
        if (matcher.match(uri) != STICKERS_ASSET_CODE) throw FileNotFoundException("Unknown URI: $uri")
        // Segment 0 is stickers_asset, so stickers_asset/te01/tray.png yields identifier te01 and
        // fileName tray.png.
        val (identifier, fileName) = uri.pathSegments.let { it[1] to it[2] }
        val pack = stickerPacks().firstOrNull { it.identifier == identifier }
            ?: throw FileNotFoundException("No pack $identifier")
        // Only the tray image and the sticker files listed in contents.json are opened; any other
        // name, such as other.png, raises FileNotFoundException.
        if (pack.trayImageFile != fileName && pack.stickers.none { it.imageFileName == fileName }) {
            throw FileNotFoundException("No file $fileName in pack $identifier")
        }
        // Image files sit one level below contents.json, in a subfolder named again after the
        // identifier.
        val file = File(packFolder(identifier), "$identifier/$fileName")
        val descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
        // Offset 0 with an unknown length hands out the whole file.
        return AssetFileDescriptor(descriptor, 0, AssetFileDescriptor.UNKNOWN_LENGTH)
    }

    override fun getType(uri: Uri): String? {
        return when (matcher.match(uri)) {
            METADATA_CODE -> "vnd.android.cursor.dir/vnd.$AUTHORITY.$METADATA"
            METADATA_SINGLE_CODE -> "vnd.android.cursor.item/vnd.$AUTHORITY.$METADATA"
            STICKERS_CODE -> "vnd.android.cursor.dir/vnd.$AUTHORITY.$STICKERS"
            // Any asset name not ending in .png is reported as image/webp.
            STICKERS_ASSET_CODE -> if (uri.lastPathSegment!!.endsWith(".png")) "image/png" else "image/webp"
            else -> null
        }
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? =
        throw UnsupportedOperationException("Not supported")

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int =
        throw UnsupportedOperationException("Not supported")

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int =
        throw UnsupportedOperationException("Not supported")

    /**
     * The folder that holds one pack's contents.json, under the app's download path.
     */
    private fun packFolder(identifier: String) = File(Utility.getStickerDownloadPath(context!!), identifier)

    /** The recorded packs whose contents.json can be read. */
    private fun stickerPacks(): List<StickerPack> {
        // With no recorded identifier list, there are no packs to serve.
        val identifiers = SessionManager.getInstance(context).stickerInfoList?.identifiers ?: return emptyList()
        return identifiers.mapNotNull { identifier ->
            try {
                // A pack whose contents.json is absent or malformed is dropped from the list, so
                // it cannot fail the whole query.
                FileInputStream(File(packFolder(identifier), "contents.json")).use { input ->
                    ContentFileParser.parseStickerPacks(input).firstOrNull { it.identifier == identifier }
                }
            } catch (e: IOException) {
                null
            } catch (e: IllegalStateException) {
                null
            }
        }
    }

    /**
     * Row values follow the order of PACK_COLUMNS. The two empty strings fill the store-link
     * columns, and the booleans are written as 1 or 0.
     */
    private fun packCursor(packs: List<StickerPack>): Cursor {
        val cursor = MatrixCursor(PACK_COLUMNS)
        for (pack in packs) {
            cursor.addRow(
                arrayOf<Any>(
                    pack.identifier, pack.name, pack.publisher, pack.trayImageFile, "", "",
                    pack.publisherEmail, pack.publisherWebsite, pack.privacyPolicyWebsite,
                    pack.licenseAgreementWebsite, pack.imageDataVersion,
                    if (pack.avoidCache) 1 else 0, if (pack.animatedStickerPack) 1 else 0
                )
            )
        }
        return cursor
    }

    private fun stickerCursor(pack: StickerPack?): Cursor {
        val cursor = MatrixCursor(arrayOf(STICKER_FILE_NAME, STICKER_EMOJI))
        // Emojis are joined with commas, so ["😂", "🤣"] becomes "😂,🤣".
        pack?.stickers?.forEach { cursor.addRow(arrayOf<Any>(it.imageFileName, it.emojis.joinToString(","))) }
        return cursor
    }

    companion object {
        private const val AUTHORITY = BuildConfig.CONTENT_PROVIDER_AUTHORITY
        private const val METADATA = "metadata"
        private const val STICKERS = "stickers"
        private const val STICKERS_ASSET = "stickers_asset"
        /**
         * Each code must differ from the others and from UriMatcher.NO_MATCH, which is -1.
         */
        private const val METADATA_CODE = 1
        private const val METADATA_SINGLE_CODE = 2
        private const val STICKERS_CODE = 3
        private const val STICKERS_ASSET_CODE = 4
        private const val STICKER_FILE_NAME = "sticker_file_name"
        private const val STICKER_EMOJI = "sticker_emoji"
        /**
         * This order must match the array packCursor adds for each row, column by column.
         */
        private val PACK_COLUMNS = arrayOf(
            "sticker_pack_identifier", "sticker_pack_name", "sticker_pack_publisher",
            "sticker_pack_icon", "android_play_store_link", "ios_app_download_link",
            "sticker_pack_publisher_email", "sticker_pack_publisher_website",
            "sticker_pack_privacy_policy_website", "sticker_pack_license_agreement_website",
            "image_data_version", "whatsapp_will_not_cache_stickers", "animated_sticker_pack"
        )
    }
}
