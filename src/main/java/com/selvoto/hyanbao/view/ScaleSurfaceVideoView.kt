package com.selvoto.hyanbao.view

import android.content.Context
import android.net.Uri
import android.util.AttributeSet

/**
 * A ScaleVideoView that plays a video from the app's raw resources.
 */
class ScaleSurfaceVideoView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ScaleVideoView(context, attrs) {

    fun setResourceId(resId: Int) {
        setVideoUri(Uri.parse("android.resource://${context.packageName}/$resId"))
    }
}
