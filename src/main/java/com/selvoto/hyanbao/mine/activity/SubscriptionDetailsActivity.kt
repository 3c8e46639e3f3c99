/*
 * Shows the user's current subscription and lets them cancel it. initView asks the view model for
 * sign info. The signInfo observer switches between the detail views and the empty-state view and
 * stores the returned id. The cancel button sends that id back through cancelSign, and any value
 * cancelSignResult then emits closes the screen with a toast.
 */
package com.selvoto.hyanbao.mine.activity

import android.os.Bundle
import android.view.View
import com.hjq.toast.Toaster
import com.selvoto.common.base.BaseMvvmActivity
import com.selvoto.common.ext.setOnFastClickListener
import com.selvoto.hyanbao.databinding.ActivitySubscriptionDetailsBinding
import com.selvoto.hyanbao.mine.MineViewModel

class SubscriptionDetailsActivity : BaseMvvmActivity<ActivitySubscriptionDetailsBinding, MineViewModel>() {

    /**
     * Holds the id from the last non-zero signInfo as text, and stays empty until one arrives.
     */
    var signId: String = ""

    override fun initView(savedInstanceState: Bundle?) {
        initCancelButton()
        viewModel.fetchSignInfo()
    }

    private fun initCancelButton() {
        if (signId.isEmpty()) {
            mBinding.cancelYourSubscription.setOnFastClickListener { onCancelClick(it) }
        }
    }

    override fun observeViewModel() {
        viewModel.signInfo.observe(this) { info ->
            if (info != null && info.signId != 0) {
                mBinding.noSubscriptionsAtThisTime.visibility = android.view.View.GONE
                mBinding.subscriptionTime.text = info.signDate
                mBinding.theTimingOfTheCharge.text = info.lastDay
                signId = info.signId.toString()
                mBinding.conSubscriptionTime.visibility = android.view.View.VISIBLE
                mBinding.conTheTimingOfTheCharge.visibility = android.view.View.VISIBLE
                mBinding.cancelYourSubscription.visibility = android.view.View.VISIBLE
            } else {
                mBinding.noSubscriptionsAtThisTime.visibility = android.view.View.VISIBLE
                mBinding.conSubscriptionTime.visibility = android.view.View.GONE
                mBinding.conTheTimingOfTheCharge.visibility = android.view.View.GONE
                mBinding.cancelYourSubscription.visibility = android.view.View.GONE
            }
        }
        // Every emitted value, including null, is handled as a successful cancel.
        viewModel.cancelSignResult.observe(this) { result ->
            onCancelSuccess(result)
        }
    }

    override fun getViewModelClass(): Class<MineViewModel> = MineViewModel::class.java

    private fun onCancelClick(view: android.view.View) {
        viewModel.cancelSign(signId)
    }

    private fun onCancelSuccess(result: Any?) {
        Toaster.show("取消订阅成功")
        finish()
    }
}
