package com.selvoto.hyanbao.view

import android.content.Context
import android.media.MediaPlayer
import android.net.Uri
import android.util.AttributeSet
import android.widget.VideoView

/**
 * A VideoView that fills the space its layout gives it and plays its video in a loop from the
 * moment it is prepared.
 */
open class ScaleVideoView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : VideoView(context, attrs) {

    private var onStarted: (() -> Unit)? = null

    init {
        setOnPreparedListener { player ->
            player.isLooping = true
            player.setOnInfoListener { _, what, _ ->
                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) onStarted?.invoke()
                false
            }
            start()
        }
    }

    // Stretches to the layout's size instead of keeping the video's aspect ratio.
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec))
    }

    fun setVideoUri(uri: Uri) {
        setVideoURI(uri)
    }

    /** Called when the first video frame is shown. */
    fun setOnVideoStartedListener(listener: () -> Unit) {
        onStarted = listener
    }

    fun releasePlayer() {
        stopPlayback()
    }
}
