/*
 * Lets the user pick a sex before the guide. The default is female (2), and taps on the two
 * options switch between 1 and 2, with exactly one indicator visible at a time. Next sends the
 * choice through MineViewModel.setSex. When messageEvent emits, the activity stores the selected
 * flag, opens GuideActivity and finishes. Skip opens GuideActivity without sending a value or
 * storing the flag.
 */
package com.selvoto.hyanbao.guide

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.gcwl.common.utlis.AppMkHelper
import com.selvoto.common.base.BaseMvvmActivity
import com.selvoto.common.ext.setGone
import com.selvoto.common.ext.setOnFastClickListener
import com.selvoto.common.ext.setVisible
import com.selvoto.hyanbao.databinding.ActivitySelectSexBinding
import com.selvoto.hyanbao.mine.MineViewModel

class SelectSexActivity : BaseMvvmActivity<ActivitySelectSexBinding, MineViewModel>() {

    /**
     * 0 means nothing chosen, 1 means male and 2 means female, matching selectMan and
     * selectFemale.
     */
    var selectedSex: Int = 0

    override fun initView(savedInstanceState: Bundle?) {
        mBinding.arrowhead.playAnimation()
        // Female is preselected, so Next can submit a value without any tap on the options.
        selectedSex = 2
        mBinding.apply {
            vMan.setGone()
            vFemale.setVisible()
        }
        // Any emission of messageEvent is treated as a successful save; its content is not read.
        viewModel.messageEvent.observe(this) {
            // The splash reads this flag to skip the sex choice on later launches.
            AppMkHelper.put(AppMkHelper.sexSelectedKey(), true)
            startActivity(Intent(this@SelectSexActivity, GuideActivity::class.java))
            finish()
        }
        mBinding.tvNo.setOnFastClickListener { skip(it) }
        mBinding.tvNext.setOnFastClickListener { submitSex(it) }
        mBinding.calMan.setOnFastClickListener { selectMan(it) }
        mBinding.calFemale.setOnFastClickListener { selectFemale(it) }
    }

    private fun skip(view: View) {
        // Skipping leaves the sex-selected flag unset.
        startActivity(Intent(this@SelectSexActivity, GuideActivity::class.java))
        finish()
    }

    private fun submitSex(view: View) {
        // A value of 0 means nothing is selected, so the submit is dropped.
        if (selectedSex == 0) {
            return
        } else {
            viewModel.setSex(selectedSex)
        }


    }

    private fun selectMan(view: View) {
        selectedSex = 1
        mBinding.apply {
            vMan.setVisible()
            vFemale.setGone()
        }

    }

    private fun selectFemale(view: View) {
        selectedSex = 2
        mBinding.apply {
            vMan.setGone()
            vFemale.setVisible()
        }

    }

    override fun observeViewModel() {
    }

    override fun getViewModelClass(): Class<MineViewModel> {
        return MineViewModel::class.java

    }

}
