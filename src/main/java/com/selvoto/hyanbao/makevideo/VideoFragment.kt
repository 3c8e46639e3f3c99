/*
 * Plays a single video whose address travels in the fragment arguments, and reports its first
 * rendered frame through an optional callback. Playback is set up from a task posted to the video
 * view, and the started flag is set only when that setup does not throw; it gates the pause and
 * resume calls made from the lifecycle.
 */
package com.selvoto.hyanbao.makevideo

import android.net.Uri
import androidx.core.os.bundleOf
import com.selvoto.common.base.BaseFragment
import com.selvoto.hyanbao.databinding.FragmentVideoNewBinding
import com.selvoto.hyanbao.home.MakeVideoViewModel

class VideoFragment() : BaseFragment<FragmentVideoNewBinding, MakeVideoViewModel>() {
    /**
     * Keeping the url in the arguments bundle lets the no-argument constructor rebuild the
     * fragment with the same url.
     */
    constructor(url: String) : this() { arguments = bundleOf("url" to url) }
    private val url: String get() = requireArguments().getString("url")!!

    var frameCallback:(() -> Unit)? = null

    private var started = false

    override fun getViewModel(): Class<MakeVideoViewModel> {
        return MakeVideoViewModel::class.java
    }

    override fun startOperate() {
        mBinding.video.post {
            playVideo()
        }
    }

    private fun playVideo(){
        try {
            mBinding.video.setVideoUri(Uri.parse(url))
            mBinding.video.setOnFirstFrameListener {
                frameCallback?.invoke()
            }
            // Reached only if both calls above succeed, so a failure leaves pause and resume
            // disabled.
            started = true
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    override fun onPause() {
        super.onPause()
        try {
            if (started) {
                mBinding.video.pausePlayback()
            }
        }catch (e:IllegalStateException){
            e.printStackTrace()
        }
    }

    override fun onResume() {
        super.onResume()
        try {
            if (started) {
                mBinding.video.resumePlayback()
            }
        }catch (e:IllegalStateException){
            e.printStackTrace()
        }
    }

    override fun clickListener() {

    }

    override fun observeViewModel() {

    }
}
