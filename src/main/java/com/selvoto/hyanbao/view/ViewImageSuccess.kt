/*
 * Full-screen result view that either plays a video inside a card or shows a portrait with tips,
 * plus a close button that navigates back. playVideo and showPortrait switch the same three views
 * in opposite ways. The video surface stays transparent until playback starts. reset releases the
 * player and makes the surface transparent again, so a later playVideo also starts hidden.
 */
package com.selvoto.hyanbao.view

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.selvoto.common.R
import com.selvoto.common.ext.setGone
import com.selvoto.common.ext.setOnFastClickListener
import com.selvoto.common.ext.setVisible
import com.selvoto.common.utils.DeviceUtils
import com.selvoto.common.utils.UtilsApp
import com.selvoto.hyanbao.databinding.ViewImageSuccessBinding

class ViewImageSuccess@JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0
) : FrameLayout(context, attributeSet, defStyle) {
    val viewBinding =
        ViewImageSuccessBinding.inflate(LayoutInflater.from(context), this, true)

    init {

        //状态栏高度保证
        viewBinding.imDel.let { view ->
            val lp = view.layoutParams as ConstraintLayout.LayoutParams
            // The top margin is the top activity's status bar height plus dp_7, which keeps the
            // close button below the status bar.
            lp.topMargin = DeviceUtils.getStatusBarHeight(
                UtilsApp.getTopActivity()
            ) + resources.getDimensionPixelSize(
                R.dimen.dp_7
            )
            view.layoutParams = lp
        }

        viewBinding.imDel.setOnFastClickListener(this::onBackClick)
        viewBinding.video.setOnVideoStartedListener {
            // 视频开始播放后显示 video 表面
            viewBinding.video.alpha = 1f


        }
    }
    fun playVideo(url:String){
        viewBinding.imTips.setGone()
        viewBinding.imPortrait.setGone()
        viewBinding.cardView.setVisible()
        // The card becomes visible before the URI is set, but the video stays transparent until
        // the started listener sets its alpha to 1.
        viewBinding.video.setVideoUri(Uri.parse(url))
    }
    fun showPortrait(){
        viewBinding.imTips.setVisible()
        viewBinding.imPortrait.setVisible()
        viewBinding.cardView.setGone()
    }


    fun reset(){
        viewBinding.video.releasePlayer()
        // With the surface hidden here, the next playback shows nothing until it has actually
        // started.
        viewBinding.video.alpha = 0F
    }
    private fun onBackClick(view: View) {
        UtilsApp.back()
    }
}
