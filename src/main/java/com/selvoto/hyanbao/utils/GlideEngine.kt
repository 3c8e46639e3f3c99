/*
 * Connects Glide to the picture library's ImageEngine so the picker can load plain images,
 * size-capped images, grid thumbnails and album covers, and can pause or resume loading. Every
 * method first checks the context with ActivityCompatHelper.assertValidRequest and returns
 * silently if the check fails. A shared instance lives in InstanceHolder and is returned by
 * getInstance.
 */
package com.selvoto.hyanbao.utils

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.luck.picture.lib.engine.ImageEngine
import com.luck.picture.lib.utils.ActivityCompatHelper

class GlideEngine : ImageEngine {
    fun GlideEngine() {}

    /**
     * Return loader singleton
     */
    fun getInstance() = InstanceHolder.engine

    /**
     * Loading image
     *
     * @param context     Activity or Fragment | Context
     * @param url         resource
     * @param imageView   imageView
     */
    override fun loadImage(context: Context, url: String?, imageView: ImageView) {
        // If the library rejects the context, no Glide request is started and the view is left
        // unchanged.
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return
        }
        Glide.with(context)
            .load(url)
            .into(imageView)
    }

    override fun loadImage(context: Context, imageView: ImageView, url: String?, maxWidth: Int, maxHeight: Int) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return
        }
        Glide.with(context)
            .load(url)
            .override(maxWidth, maxHeight)
            .into(imageView)
    }

    /**
     * Loading image
     *
     * @param context     Activity or Fragment | Context
     * @param url         resource
     * @param imageView   imageView
     */
    override fun loadGridImage(context: Context, url: String?, imageView: ImageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return
        }
        Glide.with(context)
            .load(url)
            .override(200, 200)
            .centerCrop()
            .placeholder(android.R.drawable.ic_btn_speak_now)
            .into(imageView)
    }

    override fun loadAlbumCover(context: Context, url: String?, imageView: ImageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return
        }
        Glide.with(context)
            .asBitmap()
            .load(url)
            .override(180, 180)
            .thumbnail(0.5f)
            .transforms(CenterCrop(), RoundedCorners(8))
            .placeholder(android.R.drawable.ic_delete)
            .into(imageView)
    }

    override fun pauseRequests(context: Context) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return
        }
        // This pauses the Glide requests tied to this context until resumeRequests is called with
        // a context that passes the same check.
        Glide.with(context).pauseRequests()
    }

    override fun resumeRequests(context: Context) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return
        }
        Glide.with(context).resumeRequests()
    }

    /**
     * The engine is created when InstanceHolder is first accessed, and that single instance is
     * shared after that.
     */
    object InstanceHolder {
        val engine = GlideEngine()
    }
}
