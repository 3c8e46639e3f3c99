/*
 * Binds a phone number so a benefit can be redeemed. The get-code button asks for an SMS code, and
 * each smsCodeResult emission starts a 60-second countdown that disables that button. The bind
 * button sends the number and code to the view model. Each redemptionBenefits emission shows a
 * dialog chosen by its status. The timer lives in a field so a new countdown, or destroying the
 * page, cancels the old one.
 */
package com.selvoto.hyanbao.mine.activity

import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import com.hjq.toast.Toaster
import com.selvoto.common.base.BaseMvvmActivity
import com.selvoto.common.ext.setOnFastClickListener
import com.selvoto.hyanbao.databinding.ActivityEquityExchangeBinding
import com.selvoto.hyanbao.mine.MineViewModel
import com.selvoto.hyanbao.pay.PayActivity
import com.selvoto.hyanbao.pay.PaymentEvent
import unnamed.EquityPaymentDialog

/**
 * 权益兑换
 */
class EquityExchangeActivity : BaseMvvmActivity<ActivityEquityExchangeBinding, MineViewModel>() {
    override fun getViewModelClass() = MineViewModel::class.java

    private var codeSent = false
    private var countDownTimer: CountDownTimer? = null
    // 支付弹窗
    var paymentDialog = EquityPaymentDialog()

    override fun initView(savedInstanceState: Bundle?) {
        mBinding.apply {
            imBack.setOnFastClickListener(::closePage)
            tvGetCode.setOnFastClickListener(::requestVerificationCode)
            tvBind.setOnFastClickListener(::bindPhone)
        }
    }

    private fun closePage(view: View) {
        finish()
    }

    private fun requestVerificationCode(view: View) {
        val mobile = mBinding.edPhoto.text.toString()
        // Any other length is ignored silently, with no toast.
        if (mobile.length == 11) {
            viewModel.sendSmsCode(mobile)
        }
    }

    private fun bindPhone(view: View) {
        val mobile = mBinding.edPhoto.text.toString()
        val smsCode = mBinding.edPas.text.toString()
        // Both checks are by length only; e.g. an 11-character number with a 3-character code gets
        // the toast.
        if (mobile.length == 11 && smsCode.length==4) {
            viewModel.updateMobile(mobile, smsCode)
        }else{
            Toaster.show("请完善手机号信息")
        }
    }

    override fun observeViewModel() {
        viewModel.smsCodeResult.observe(this, ::onCodeRequestSuccess)

        viewModel.redemptionBenefits.observe(this) {
            // Status 1's dialog action does nothing, status 2 opens payment with the "bind" source
            // and closes this page, and status 3 closes the page; any other status shows no
            // dialog.
            when(it.status){
                1 -> {
                    //绑定成功
                    EquityPaymentDialog.show(this, "绑定成功", "", "") {

                    }
                }
                2 -> {
                    //绑定成功
                    EquityPaymentDialog.show(this, "绑定成功", it.message, "立即领取") {
                        PayActivity.launch(this,
                            PaymentEvent.FUNCTION_PAGE_TO_PAY,
                            "bind"
                        )
                        finish()
                    }
                }
                3 -> {
                    //绑定失败，重新绑定
                    EquityPaymentDialog.show(this, "绑定失败", it.message, "重新绑定") {
                        finish()
                    }
                }
            }
        }
    }

    /**
     * Runs for every emission, whatever its value.
     */
    private fun onCodeRequestSuccess(it: Any?) {
        startCountdown()
    }

    private fun startCountdown() {
        codeSent = true
        mBinding.tvGetCode.isEnabled = false

        // Cancelling first keeps two timers from writing the label at once.
        countDownTimer?.cancel()
        countDownTimer = object : CountDownTimer(60_000, 1_000) {
            override fun onTick(millisUntilFinished: Long) {
                // Integer division truncates, so 59,400 ms left shows "59s".
                val seconds = millisUntilFinished / 1_000
                mBinding.tvGetCode.text = "${seconds}s后重新发送"
            }

            override fun onFinish() {
                codeSent = false
                mBinding.tvGetCode.text = "发送验证码"
                // If the field no longer holds 11 characters, the button stays disabled; this
                // class re-enables it nowhere else.
                if (mBinding.edPhoto.text.length == 11) {
                    mBinding.tvGetCode.isEnabled = true
                }
            }
        }.also { it.start() }
    }

    override fun onDestroy() {
        // Stops ticks from touching views after the page is gone.
        countDownTimer?.cancel()
        countDownTimer = null
        super.onDestroy()
    }

}
