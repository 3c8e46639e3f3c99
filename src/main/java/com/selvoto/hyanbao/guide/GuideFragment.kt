/*
 * Shows one onboarding page: a raw video resource plus a tip image, both passed in through the
 * arguments built by newInstance. The host must implement OnGuideNextClickListener. onAttach
 * checks this and keeps a reference to the host, and clicks on tvNext are forwarded to it.
 * startOperate reads the arguments into the video view and the image, then starts the arrow
 * animation.
 */
package com.selvoto.hyanbao.guide

import android.content.Context
import android.os.Bundle
import android.view.View
import com.selvoto.common.base.BaseFragment
import com.selvoto.common.base.BaseViewModel
import com.selvoto.common.ext.setOnFastClickListener
import com.selvoto.hyanbao.databinding.FragmentGuideBinding

class GuideFragment : BaseFragment<FragmentGuideBinding, BaseViewModel>() {

    interface OnGuideNextClickListener { fun onNextClick() }

    private var mp4Res: Int = 0

    private var listener: OnGuideNextClickListener? = null

    companion object {
        const val ARG_MP4 = "arg_mp4"
        const val ARG_TIP = "arg_tip"
        /**
         * Resource ids go into the arguments Bundle rather than fields, so they are available
         * again when the system recreates the fragment.
         */
        fun newInstance(mp4: Int, tip: Int): GuideFragment {
            val fragment = GuideFragment()
            val bundle = Bundle()
            bundle.putInt(ARG_MP4, mp4)
            bundle.putInt(ARG_TIP, tip)
            fragment.arguments = bundle
            return fragment
        }
    }

    private fun onNextClicked(view: View) {
        listener?.onNextClick()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Attaching to a context that does not implement the callback fails right away with a
        // RuntimeException, instead of failing silently later when next is clicked.
        if (context is OnGuideNextClickListener) {
            listener = context
        } else {
            throw RuntimeException("$context must implement OnGuideNextClickListener")
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Clearing the reference on detach makes the safe call in onNextClicked do nothing for a
        // click that arrives after detachment.
        listener = null
    }

    override fun observeViewModel() {

    }


    override fun clickListener() {
        mBinding.tvNext.setOnFastClickListener { onNextClicked(it) }
    }

    override fun startOperate() {
        // Missing arguments fall back to 0 for both the video and the tip image.
        mp4Res = arguments?.getInt(ARG_MP4) ?: 0
        mBinding. imTxt.setImageResource(arguments?.getInt(ARG_TIP)?:0)
        mBinding. video.setResourceId(mp4Res)
        // The arrow animation starts every time startOperate runs.
        mBinding.arrowhead.playAnimation()

    }

    override fun getViewModel(): Class<BaseViewModel> {
        return BaseViewModel::class.java
    }
}
