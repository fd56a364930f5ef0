/*
 * Turns a pack's contents.json stream into StickerPack objects by streaming it with JsonReader
 * instead of building a tree. parseStickerPacks walks the top-level object and passes each element
 * of the sticker_packs array to readStickerPack. That method collects text values into a map and
 * hands the stickers array to readStickers. Both readers consume or skip every key, so the reader
 * always sits at the next sibling when they return. Required values are checked only after a
 * pack's object is closed, so key order inside the file does not matter.
 */
package com.alnonor.stickers.rules.sticker

import android.util.JsonReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader

/**
 * Reads a pack's contents.json: {"sticker_packs": [{identifier, name, publisher, tray_image_file,
 * stickers: [{image_file, emojis}], ...}]}. Malformed JSON throws IOException; a value of the
 * wrong kind or a missing required value throws IllegalStateException.
 */
object ContentFileParser {
    /**
     * Stored only when present; StickerPack gets an empty string for each one the file lacks.
     */
    private val OPTIONAL_TEXT = listOf(
        "image_data_version", "publisher_email", "publisher_website",
        "privacy_policy_website", "license_agreement_website"
    )
    /**
     * Each must be present and non-empty, or readStickerPack fails with that key's name in the
     * message.
     */
    private val REQUIRED_TEXT = listOf("identifier", "name", "publisher", "tray_image_file")

    @JvmStatic
    @Throws(IOException::class, IllegalStateException::class)
    fun parseStickerPacks(contentsInputStream: InputStream): List<StickerPack> {
        // use closes the JsonReader even when parsing throws, and closing it also closes the
        // caller's stream through the InputStreamReader.
        JsonReader(InputStreamReader(contentsInputStream, Charsets.UTF_8)).use { reader ->
            val packs = ArrayList<StickerPack>()
            reader.beginObject()
            while (reader.hasNext()) {
                if (reader.nextName() == "sticker_packs") {
                    reader.beginArray()
                    // If the file has no sticker_packs key, the result is an empty list rather
                    // than an error.
                    while (reader.hasNext()) packs.add(readStickerPack(reader))
                    reader.endArray()
                } else {
                    reader.skipValue()
                }
            }
            reader.endObject()
            return packs
        }
    }

    private fun readStickerPack(reader: JsonReader): StickerPack {
        val text = HashMap<String, String>()
        var avoidCache = false
        var animated = false
        var stickers: List<Sticker>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value, since the map and the vars keep the
            // last one read.
            when (val key = reader.nextName()) {
                "avoid_cache" -> avoidCache = reader.nextBoolean()
                "animated_sticker_pack" -> animated = reader.nextBoolean()
                "stickers" -> stickers = readStickers(reader)
                in REQUIRED_TEXT, in OPTIONAL_TEXT -> text[key] = reader.nextString()
                else -> reader.skipValue()
            }
        }
        reader.endObject()
        // An empty string counts as missing, so "name": "" fails just like a file with no name at
        // all.
        for (key in REQUIRED_TEXT) {
            check(!text[key].isNullOrEmpty()) { "$key is missing in contents.json" }
        }
        // An empty stickers array passes this check; only a missing array fails.
        checkNotNull(stickers) { "stickers are missing in contents.json" }
        return StickerPack(
            text.getValue("identifier"), text.getValue("name"), text.getValue("publisher"),
            text.getValue("tray_image_file"), text["image_data_version"] ?: "", avoidCache, animated,
            text["publisher_email"] ?: "", text["publisher_website"] ?: "",
            text["privacy_policy_website"] ?: "", text["license_agreement_website"] ?: "", stickers
        )
    }

    private fun readStickers(reader: JsonReader): List<Sticker> {
        val stickers = ArrayList<Sticker>()
        reader.beginArray()
        while (reader.hasNext()) {
            // Reset for each sticker object, so a value from one sticker never carries into the
            // next.
            var imageFile: String? = null
            val emojis = ArrayList<String>()
            reader.beginObject()
            while (reader.hasNext()) {
                when (reader.nextName()) {
                    "image_file" -> imageFile = reader.nextString()
                    "emojis" -> {
                        reader.beginArray()
                        while (reader.hasNext()) emojis.add(reader.nextString())
                        reader.endArray()
                    }
                    else -> reader.skipValue()
                }
            }
            reader.endObject()
            // The emojis list may stay empty; only image_file is required.
            check(!imageFile.isNullOrEmpty()) { "a sticker has no image_file in contents.json" }
            stickers.add(Sticker(imageFile, emojis))
        }
        reader.endArray()
        return stickers
    }
}
