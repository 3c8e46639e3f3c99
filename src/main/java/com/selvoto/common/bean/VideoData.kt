package com.selvoto.common.bean

/**
 * Holds the list of VideoCategory groups in a property named images.
 */
data class VideoData(
    val images: List<VideoCategory>
)
