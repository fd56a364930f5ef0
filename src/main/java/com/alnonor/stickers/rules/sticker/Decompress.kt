/*
 * Streams a zip file entry by entry. A directory entry becomes a folder, and each file entry's
 * bytes are copied to the path formed by location and the entry's name.
 */
package com.alnonor.stickers.rules.sticker

import android.content.Context
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.zip.ZipInputStream

/**
 * Extracts every entry of a downloaded pack zip under location, folders included.
 */
class Decompress(context: Context, private val zipFile: File, private val location: String) {

    fun unzip() {
        ZipInputStream(FileInputStream(zipFile)).use { zip ->
            var entry = zip.nextEntry
            while (entry != null) {
                val target = File(location, entry.name)
                if (entry.isDirectory) {
                    target.mkdirs()
                } else {
                    // A file entry can come before its folder's own entry, so the parent folders
                    // are created here too.
                    target.parentFile?.mkdirs()
                    FileOutputStream(target).use { zip.copyTo(it) }
                }
                entry = zip.nextEntry
            }
        }
    }
}
