package com.selvoto.common.bean

/**
 * Combines a list of VideoNew entries with a separate list of Item0 portray entries.
 */
data class VideoListBean(
    val videos: List<VideoNew>,
    val portray: List<Item0>
)
