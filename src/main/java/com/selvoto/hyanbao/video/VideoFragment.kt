/*
 * Builds the top-level video screen: a pager holding two ImageKtvFragment pages, types "0" and
 * "1", with swiping turned off. Two title views act as tabs. Tapping one selects its page and
 * switches that title to the horizontal gradient mode, while the other title goes to solid mode.
 * The first title is placed below the status bar. The VIP button opens PayActivity and is shown
 * only to non-VIP users, checked again on each resume.
 */
package com.selvoto.hyanbao.video

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.selvoto.common.base.BaseFragment
import com.selvoto.common.ext.setOnFastClickListener
import com.selvoto.common.ext.setVisible
import com.selvoto.common.ext.setVisibleOrGone
import com.selvoto.common.magager.UserManager
import com.selvoto.common.utils.DeviceUtils
import com.selvoto.hyanbao.databinding.FragmentVideoBinding
import com.selvoto.hyanbao.pay.PayActivity
import com.selvoto.hyanbao.pay.PaymentEvent
import com.selvoto.hyanbao.view.GradientTextView

class VideoFragment: BaseFragment<FragmentVideoBinding,VideoViewModel>() {
    override fun observeViewModel() {}
    override fun startOperate() {
        mBinding.run {
            // The cast assumes the title's parent is a ConstraintLayout and fails otherwise.
            val layoutParams = mBinding.imTitle.layoutParams as ConstraintLayout.LayoutParams
            // Set the top margin below the status bar
            val marginTop =
                DeviceUtils.getStatusBarHeight(requireActivity()) +  resources.getDimensionPixelSize(com.selvoto.common.R.dimen.dp_6)
            layoutParams.topMargin = marginTop
            // Apply the updated layout params back to the title
            mBinding.imTitle.layoutParams = layoutParams
            // The first title starts highlighted to match page 0, which the pager shows first.
            mBinding.imTitle.displayMode = GradientTextView.Mode.HORIZONTAL
            vp.setVisible()
            // Page index 0 holds type "0" and index 1 holds type "1". The title click handlers
            // below depend on this order.
            val fragments  = listOf(ImageKtvFragment("0"), ImageKtvFragment("1"))
            mBinding.vp.adapter = object :FragmentStateAdapter(this@VideoFragment){
                override fun getItemCount(): Int {
                    return fragments.size
                }

                override fun createFragment(index: Int): Fragment {
                    return fragments[index]
                }
            }
        }
        mBinding.imOpenVip.setOnFastClickListener {
            PayActivity.launch(requireActivity(),PaymentEvent.FUNCTION_PAGE_TO_PAY,"video_vip")
        }
        mBinding.imTitle.setOnFastClickListener {
            mBinding.imTitle.displayMode = GradientTextView.Mode.HORIZONTAL
            mBinding.imTitleNew.displayMode = GradientTextView.Mode.SOLID
            mBinding.vp.currentItem = 0
        }
        mBinding.imTitleNew.setOnFastClickListener {
            mBinding.imTitleNew.displayMode = GradientTextView.Mode.HORIZONTAL
            mBinding.imTitle.displayMode = GradientTextView.Mode.SOLID
            mBinding.vp.currentItem = 1
        }
        // With swiping disabled, the page can change only through the title clicks, so the title
        // modes always match the visible page.
        mBinding.vp.isUserInputEnabled = false
    }
    override fun onResume() {
        super.onResume()
        mBinding.run {
            // Checked on every resume so the button disappears once the user becomes VIP, for
            // example after returning from PayActivity.
            imOpenVip.setVisibleOrGone(!UserManager.isVip)
        }
    }


    override fun clickListener() {}
    override fun getViewModel(): Class<VideoViewModel> {
        return VideoViewModel::class.java
    }
}
