/*
 * Shrinks a local video with PLShortVideoTranscoder and reports the path to use through
 * IAddCompressDateListener, alongside small file and size helpers. startCompressed runs on
 * Dispatchers.IO and reads the source size with MediaMetadataRetriever. It scales the video so the
 * longer side is 480 pixels and writes to a timestamped file under getCameraDir. It then stays
 * suspended until a transcoder callback has told the listener and resumed it.
 */
package com.selvoto.hyanbao.utils

import android.content.Context
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Environment
import com.qiniu.pili.droid.shortvideo.PLShortVideoTranscoder
import com.qiniu.pili.droid.shortvideo.PLVideoSaveListener
import java.io.File
import java.io.FileInputStream
import java.math.BigDecimal
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

class VideoCompressUtils {
    companion object {
        /**
         * getCompressBitrates hands out this same array instance, so a caller that writes into it
         * changes what bitrateAt returns. bitrateAt takes positions 0 to 8 only, and any other
         * position throws ArrayIndexOutOfBoundsException.
         */
        private val COMPRESS_BITRATES =
            intArrayOf(500000, 800000, 1000000, 1200000, 1600000, 2000000, 2500000, 4000000, 8000000)

        private val externalStoragePath: String = Environment.getExternalStorageDirectory().absolutePath

        fun getCameraDir(mContext: Context): String {
            // externalCacheDir must be non-null here, or the !! throws NullPointerException.
            val dir = mContext.externalCacheDir!!.absolutePath + "/Camera"
            val file = File(dir)
            if (!file.exists()) {
                file.mkdirs()
            }
            return dir
        }

        fun getFileSize(file: File): Long {
            var size: Long = 0
            try {
                if (file.exists()) {
                    FileInputStream(file).use { fis ->
                        size = fis.available().toLong()
                    }
                } else {
                    file.createNewFile()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return size
        }

        fun getCompressBitrates(): IntArray {
            return COMPRESS_BITRATES
        }

        fun bitrateAt(position: Int): Int {
            return getCompressBitrates()[position]
        }

        fun getExternalStoragePath(): String {
            return externalStoragePath
        }

        /**
         * 异步压缩视频并回调结果（基于协程）
         */
        suspend fun startCompressed(
            context: Context,
            videoPath: String,
            listener: IAddCompressDateListener
        ) {
            withContext(Dispatchers.IO) {
                val targetPath = getCameraDir(context) + "/" + System.currentTimeMillis() + "_small.mp4"
                val srcFile = File(videoPath)
                if (!srcFile.exists()) {
                    // A missing source is reported as a failure with the original path, and no
                    // transcoder is created.
                    listener.onCompressFailed(videoPath)
                    return@withContext
                }
                val mmr = MediaMetadataRetriever()
                val origWidth: Int
                val origHeight: Int
                try {
                    mmr.setDataSource(context, Uri.fromFile(srcFile))
                    // Missing or non-numeric metadata falls back to 720 by 960. If setDataSource
                    // throws, release still runs and the exception leaves startCompressed without
                    // notifying the listener.
                    origWidth = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)?.toIntOrNull() ?: 720
                    origHeight = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)?.toIntOrNull() ?: 960
                } finally {
                    mmr.release()
                }
                val ratio = origWidth.toFloat() / origHeight.toFloat()
                val shortEdge = 480
                // The longer side becomes 480 and the other keeps the aspect ratio. For example,
                // 1920x1080 has ratio 1.78 and gives 480x270, while 1080x1920 gives 270x480.
                val (targetWidth, targetHeight) = if (origWidth >= origHeight) {
                    Pair(shortEdge, (shortEdge / ratio).toInt())
                } else {
                    Pair((shortEdge * ratio).toInt(), shortEdge)
                }
                // 编码要求宽高为偶数
                val safeWidth = if (targetWidth % 2 != 0) targetWidth - 1 else targetWidth
                // Truncation can leave an odd side. For example, 710x1920 gives a width of 177,
                // which is lowered to 176.
                val safeHeight = if (targetHeight % 2 != 0) targetHeight - 1 else targetHeight
                val transcoder = PLShortVideoTranscoder(
                    context,
                    videoPath,
                    targetPath
                )
                // The coroutine resumes only from a callback or the catch, each of which calls the
                // listener first, so startCompressed returns after the outcome has been reported.
                suspendCancellableCoroutine<Unit> { cont ->
                    try {
                        transcoder.transcode(
                            safeWidth,
                            safeHeight,
                            800000,
                            false,
                            object : PLVideoSaveListener {
                                override fun onSaveVideoSuccess(outputPath: String) {
                                    val size = File(outputPath).length()
                                    // 压缩后仍大于 5MB 时回传原视频
                                    if (size / 1048576.0 > 5) {
                                        listener.onCompressSuccess(videoPath)
                                    } else {
                                        listener.onCompressSuccess(outputPath)
                                    }
                                    cont.resume(Unit){}
                                }
                                override fun onSaveVideoFailed(errorCode: Int) {
                                    listener.onCompressFailed(videoPath)
                                    cont.resume(Unit){}
                                }
                                override fun onSaveVideoCanceled() {
                                    listener.onCompressFailed(videoPath)
                                    cont.resume(Unit){}
                                }
                                override fun onProgressUpdate(percentage: Float) {
                                    // 可选：可在此处回调进度
                                }
                            }
                        )
                    } catch (e: Exception) {
                        // A synchronous throw from transcode is reported as a failure and resumes
                        // the coroutine, so the caller is not left suspended.
                        listener.onCompressFailed(videoPath)
                        cont.resume(Unit){}
                    }
                }
            }
        }
    }

    /**
     * Success receives either the compressed file or the original, and failure always receives the
     * original videoPath.
     */
    interface IAddCompressDateListener {
        // 压缩成功
        fun onCompressSuccess(videoPath: String)

        // 压缩失败
        fun onCompressFailed(oldvideoPath: String)
    }

    var progress: Float = 0f
        get() = field

    var duration: Long = 0L
        get() = field

    var cancelled: Boolean = false
        get() = field

    /**
     * Sizes under 1024 bytes print as bytes, and anything else below 1 GB prints in MB with two
     * decimals. For example, 512000.0 bytes gives 0.49MB, since no KB unit is ever used.
     */
    fun formatFileSize(size: Double): String {
        val kb = size / 1024
        if (kb < 1) {
            return size.toString() + "B"
        }
        val mb = kb / 1024
        val gb = mb / 1024
        if (gb < 1) {
            val bd = BigDecimal(mb.toString())
            return bd.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB"
        }
        val tb = gb / 1024
        if (tb < 1) {
            val bd = BigDecimal(gb.toString())
            return bd.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB"
        }
        val bd = BigDecimal(tb)
        return bd.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB"
    }
}
