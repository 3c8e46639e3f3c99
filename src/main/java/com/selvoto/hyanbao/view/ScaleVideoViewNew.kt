package com.selvoto.hyanbao.view

import android.content.Context
import android.util.AttributeSet

/**
 * A ScaleVideoView that a page pauses and resumes with its own lifecycle.
 */
class ScaleVideoViewNew @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ScaleVideoView(context, attrs) {

    fun setOnFirstFrameListener(listener: () -> Unit) {
        setOnVideoStartedListener(listener)
    }

    fun pausePlayback() {
        pause()
    }

    fun resumePlayback() {
        start()
    }
}
