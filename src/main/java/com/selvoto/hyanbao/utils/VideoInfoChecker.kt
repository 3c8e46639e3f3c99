package com.selvoto.hyanbao.utils

import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMetadataRetriever
import android.util.Log

/**
 * A utility object to check video metadata.
 */
object VideoInfoChecker {

    /**
     * Limits are orientation-sensitive: a 1920x1080 landscape video fails because its width
     * exceeds 1080.
     */
    fun isWithinLimits(path: String): Boolean {
        return try {
            // Use MediaMetadataRetriever to get resolution (width, height)
            val retriever = MediaMetadataRetriever()
            val (width, height) = try {
                retriever.setDataSource(path)
                // Missing metadata yields 0, which passes the resolution check.
                val w = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)?.toIntOrNull() ?: 0
                val h = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)?.toIntOrNull() ?: 0
                w to h
            } finally {
                retriever.release()
            }

            // Use MediaExtractor to get the video frame rate
            val extractor = MediaExtractor()

            var fps = 0
            try {
                extractor.setDataSource(path)

                // If several video tracks carry a frame rate, the last one wins. If none does, fps
                // stays 0 and passes.
                for (i in 0 until extractor.trackCount) {
                    val format = extractor.getTrackFormat(i)
                    val mime = format.getString(MediaFormat.KEY_MIME)
                    if (mime?.startsWith("video/") == true) {
                        // Get the frame rate from the track's format
                        if (format.containsKey(MediaFormat.KEY_FRAME_RATE)) {
                            fps = format.getInteger(MediaFormat.KEY_FRAME_RATE)
                        }
                    }
                }
            } finally {
                extractor.release()
            }

            // Check if the video meets the criteria (width <= 1080, height <= 1920 and fps <= 30)
            val isWithinResolution = width <= 1080 && height <= 1920
            val isWithinFps = fps <= 30

            // You can log these values for debugging, but don't show a toast here
            // as this is a utility function.
            Log.d("VideoInfoChecker", "width=$width, height=$height, fps=$fps")

            isWithinResolution && isWithinFps

        } catch (e: Exception) {
            e.printStackTrace()
            // Any error, such as an unreadable path, counts as outside the limits.
            false
        }
    }
}
