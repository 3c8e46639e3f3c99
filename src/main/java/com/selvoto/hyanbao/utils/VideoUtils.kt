package com.selvoto.hyanbao.utils

import android.content.Context
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.net.URL

/**
 * Downloading a result video and saving it to the gallery.
 */
object VideoUtils {

    /** Downloads the video into the app's cache; the file, or null when the download fails. */
    suspend fun downloadVideo(context: Context, url: String): File? = withContext(Dispatchers.IO) {
        val file = File(context.cacheDir, "video_${url.hashCode()}.mp4")
        try {
            URL(url).openStream().use { input -> file.outputStream().use { input.copyTo(it) } }
            file
        } catch (e: Exception) {
            file.delete()
            null
        }
    }

    /** Copies the video into the gallery's Movies; the new item's Uri, or null. */
    fun saveVideoToGallery(context: Context, file: File): Uri? =
        saveToMediaStore(
            context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "VID_${System.currentTimeMillis()}.mp4",
            "video/mp4", Environment.DIRECTORY_MOVIES
        ) { out -> file.inputStream().use { it.copyTo(out) } }
}
