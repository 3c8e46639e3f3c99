/*
 * Streams a file as an OkHttp request body in 2048-byte chunks. After each chunk it reports upload
 * progress as a whole-number percentage through the callback.
 */
package com.selvoto.common.network

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okio.BufferedSink
import java.io.File
import java.io.FileInputStream

class ProgressRequestBody(
    private val file: File,
    private val contentType: String,
    private val callback: (progress: Int) -> Unit
) : RequestBody() {

    companion object {
        private const val BUFFER_SIZE = 2048
    }

    override fun contentType(): MediaType? = contentType.toMediaTypeOrNull()

    /**
     * The declared length is read from the file, so the file must keep its size between this call
     * and writeTo.
     */
    override fun contentLength(): Long = file.length()

    override fun writeTo(sink: BufferedSink) {
        val buffer = ByteArray(BUFFER_SIZE)
        val inputStream = FileInputStream(file)
        var bytesWritten = 0L
        var bytesRead: Int

        inputStream.use { input ->
            val totalBytes = contentLength()
            while (input.read(buffer).also { bytesRead = it } != -1) {
                sink.write(buffer, 0, bytesRead)
                bytesWritten += bytesRead
                // The multiply happens before the divide, in Long arithmetic. For a 5000-byte file
                // the chunks give 100*2048/5000 = 40, then 81, then 100. An empty file never
                // enters the loop, so this never divides by zero.
                val progress = (100 * bytesWritten / totalBytes).toInt()
                callback(progress)
            }
        }
    }
}
