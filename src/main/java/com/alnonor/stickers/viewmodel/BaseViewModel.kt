/*
 * Downloads a sticker pack zip over HTTP, reports its progress through LiveData, unzips it and
 * records the pack in the session. When downloadStickerPack is called, it clears and recreates the
 * pack folder right away. It then returns a liveData block that runs on Dispatchers.IO. That block
 * emits loading, then a progress value each time the whole percent changes, and ends with either
 * success carrying the zip path or an error. The okHttpClient getter builds a new client on every
 * access.
 */
package com.alnonor.stickers.viewmodel

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import com.alnonor.stickers.model.StickerPackListItem
import com.alnonor.stickers.rules.sticker.Decompress
import com.alnonor.stickers.session.SessionManager
import com.alnonor.stickers.utils.Resource
import com.alnonor.stickers.utils.Utility
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

open class BaseViewModel : ViewModel() {
    /**
     * A new client with 900-second connect and read timeouts is built on each read, so every
     * download gets its own client.
     */
    val okHttpClient: OkHttpClient
        get() = OkHttpClient.Builder()
            .connectTimeout(900, TimeUnit.SECONDS)
            .readTimeout(900, TimeUnit.SECONDS)
            .build()

    fun downloadStickerPack(context: Context, stickerPackListItem: StickerPackListItem): LiveData<Resource<String>> {
        val urlToDownload: String = stickerPackListItem.sticker_pack

        val directory: String = Utility.getStickerDownloadPath(context)
        // The zip and its folder are named after kid, not identifier.
        val zipFileName = stickerPackListItem.kid + ".zip"
        val outputZipFile = File(directory, zipFileName)
        val outputZipDir = File(directory)
        val outputFolder = File("$directory/${stickerPackListItem.kid}")
        // This runs on the caller's thread when the function is called, before any observer starts
        // the download.
        if (outputFolder.exists()) {
            Utility.deleteAllFilesOfFolder(outputFolder)
        }
        outputFolder.mkdirs()

        // Starting at 0 means a 0% value is never emitted as progress.
        var lastPercentage: Long = 0

        // The liveData builder runs this block only once the returned LiveData gets an active
        // observer.
        return liveData(Dispatchers.IO) {
            emit(Resource.loading(null))
            try {
                println("URL " + urlToDownload)

                val request: Request = Request.Builder()
                    .url(urlToDownload)
                    .build()

                // execute() blocks until headers arrive, which is why the block runs on
                // Dispatchers.IO.
                val response: Response =
                    okHttpClient.newCall(request).execute()
                val responseBody = response.body
                val responseCode = response.code

                if (responseCode >= 200 && responseCode < 300 && responseBody != null) {
                    val fileSize = responseBody.contentLength()
                    val inputStream = responseBody.byteStream()

                    FileOutputStream(outputZipFile).use { outputStream ->
                        val buffer = ByteArray(1024)
                        var bytesRead = 0
                        var progress = 0

                        // read returns -1 at end of stream; also stores the count before the
                        // comparison.
                        while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                            outputStream.write(buffer, 0, bytesRead)
                            progress += bytesRead
                            // Whole-number percent of contentLength, e.g. 262144 of 1048576 bytes
                            // gives 25; an unknown length (-1) gives no percent.
                            val percentage = if (fileSize > 0) ((progress * 100L) / fileSize) else 0L

                            if (lastPercentage != percentage) {
                                lastPercentage = percentage
                                println("Percent $percentage%")
                                emit(Resource.progress(percentage.toString()))
                            }
                        }
                    }

                    if (outputZipFile != null) {
                        // Unzip the content
                        val decompress =  Decompress(context, outputZipFile, outputZipDir.absolutePath)
                        // Extraction targets the download directory itself, not outputFolder.
                        decompress.unzip()

                        // Save in session manager
                        SessionManager.getInstance(context).putStickerInfoInSessionManager(stickerPackListItem.identifier)

                        // Success carries the zip path, not the extracted folder.
                        emit(Resource.success(outputZipFile.absolutePath))
                    } else {
                        emit(Resource.error(null, "Error"))
                    }
                } else {
                    // Non-success response code or missing body
                    emit(Resource.error(null, "Error"))
                }
            } catch (e: Exception) {
                // This catches network, file, unzip and session failures alike, and falls back to
                // "Error" when there is no message.
                emit(Resource.error(null, e.localizedMessage ?: "Error"))
            }
        }
    }
}
