package com.selvoto.hyanbao.utils

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Base64
import android.view.View
import com.selvoto.common.ext.decodeBase64ToBitmap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import top.zibin.luban.Luban
import java.io.File
import java.io.OutputStream

/**
 * Bitmap helpers of the photo screens: checking, decoding, saving to the gallery, compressing.
 */
object ImageUtils {

    /** Some callers reach the object as ImageUtils.instance. */
    val instance: ImageUtils get() = this

    /** True when the path names a non-empty file that decodes as an image. */
    fun isValidImage(path: String): Boolean {
        val file = File(path)
        if (!file.isFile || file.length() == 0L) return false
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(path, options)
        return options.outWidth > 0 && options.outHeight > 0
    }

    /**
     * Decodes an image from a file path or base64 data (as the server's results come); null when
     * it cannot.
     */
    fun decodeBitmap(source: String?): Bitmap? {
        if (source.isNullOrEmpty()) return null
        return try {
            when {
                File(source).isFile -> BitmapFactory.decodeFile(source)
                else -> decodeBase64ToBitmap(source.substringAfter("base64,"))
            }
        } catch (e: Exception) {
            null
        }
    }

    /** Saves the bitmap as a JPEG in the gallery's Pictures; the new item's Uri, or null. */
    fun saveBitmapToGallery(context: Context, bitmap: Bitmap): Uri? =
        saveToMediaStore(
            context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "IMG_${System.currentTimeMillis()}.jpg",
            "image/jpeg", Environment.DIRECTORY_PICTURES
        ) { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }

    /** The image at the path, Luban-compressed, as base64 (the original when compression fails). */
    suspend fun compressToBase64(context: Context, path: String): String = withContext(Dispatchers.IO) {
        val file = try {
            Luban.with(context).load(path).get().firstOrNull() ?: File(path)
        } catch (e: Exception) {
            File(path)
        }
        Base64.encodeToString(file.readBytes(), Base64.NO_WRAP)
    }

    /** What the view shows, drawn into a bitmap of its size. */
    fun getViewBitmap(view: View): Bitmap {
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return bitmap
    }

    /** The two bitmaps side by side, top-aligned. */
    fun mergeBitmaps(first: Bitmap, second: Bitmap): Bitmap {
        val merged = Bitmap.createBitmap(first.width + second.width, maxOf(first.height, second.height), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(merged)
        canvas.drawBitmap(first, 0f, 0f, null)
        canvas.drawBitmap(second, first.width.toFloat(), 0f, null)
        return merged
    }
}

/** Adds a file to the shared media collection, written by [write]; its Uri, or null on failure. */
internal fun saveToMediaStore(
    context: Context, collection: Uri, name: String, mimeType: String, dir: String,
    write: (OutputStream) -> Unit
): Uri? {
    val values = ContentValues().apply {
        put(MediaStore.MediaColumns.DISPLAY_NAME, name)
        put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) put(MediaStore.MediaColumns.RELATIVE_PATH, dir)
    }
    val resolver = context.contentResolver
    val uri = resolver.insert(collection, values) ?: return null
    return try {
        resolver.openOutputStream(uri)!!.use(write)
        uri
    } catch (e: Exception) {
        resolver.delete(uri, null, null)
        null
    }
}
