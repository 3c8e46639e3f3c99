/*
 * Pairs an integer progress value with a video URL string.
 */
package com.selvoto.common.bean

data class FaceMovieStatus(
    val progress: Int,
    val video_url: String
)
