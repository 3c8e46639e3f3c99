/*
 * Runs a phone-and-code login screen on top of LoginViewModel. A code request starts a 60-second
 * resend countdown once codeResult emits. Each loginResult emission triggers a visitor login with
 * the stored oaid and device-id values, then navigates to sex selection or to the main screen.
 * Login runs directly if the agreement box is ticked; otherwise it runs through LoginTipsDialog,
 * whose onStart calls the same login. The agreement text gets clickable spans that open web pages,
 * and the countdown timer is cancelled in onDestroy.
 */
package com.selvoto.hyanbao.login

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.content.ContextCompat

import com.gcwl.common.utlis.AppMkHelper
import com.gcwl.common.utlis.UserMKHelper
import com.hjq.toast.Toaster
import com.selvoto.common.base.BaseMvvmActivity
import com.selvoto.common.ext.setOnFastClickListener
import com.selvoto.hyanbao.MainActivity
import com.selvoto.hyanbao.R
import com.selvoto.hyanbao.databinding.ActivityLoginBinding
import com.selvoto.hyanbao.dialog.LoginTipsDialog
import com.selvoto.hyanbao.dialog.PrivacyPolicyDialogCallback
import com.selvoto.hyanbao.guide.SelectSexActivity
import com.selvoto.hyanbao.home.LoginViewModel
import com.selvoto.hyanbao.webview.WebViewActivity

class LoginActivity : BaseMvvmActivity<ActivityLoginBinding, LoginViewModel>() {

    /**
     * Holds at most one timer; startCountdown cancels any previous timer before replacing it.
     */
    private var countdownTimer: CountDownTimer? = null
    /**
     * Set to true by startCountdown and back to false when the timer finishes.
     */
    private var isCountingDown = false
    /**
     * Toggled by imSelect and false at start, so a login attempt shows the tips dialog unless the
     * box has been ticked.
     */
    var agreed = false

    override fun getViewModelClass(): Class<LoginViewModel> = LoginViewModel::class.java

    override fun initView(savedInstanceState: Bundle?) {
        initAgreementText()

        mBinding.imBack.setOnFastClickListener { finish() }

        mBinding.tvGetCode.setOnFastClickListener {
            val phone = mBinding.edPhoto.text.toString()
            // A code is requested only for exactly 11 characters; any other length is ignored
            // without a message.
            if (phone.length == 11) {
                viewModel.getCode(phone)
            }
        }

        mBinding.imSelect.setOnFastClickListener {
            agreed = !agreed
            refreshAgreeIcon()
        }

        mBinding.tvLogin.setOnFastClickListener {
            val phone = mBinding.edPhoto.text.toString()
            val code = mBinding.edPas.text.toString()
            // Both lengths must match exactly, for example an 11-character phone and a 4-character
            // code; anything else shows the toast instead.
            if (phone.length == 11 && code.length == 4) {
                if (agreed) viewModel.userLogin(phone, code)
                else LoginTipsDialog.show(this, object : PrivacyPolicyDialogCallback {
                    override fun onStart() { viewModel.userLogin(phone, code) }
                    // Declining leaves agreed unchanged and the user on this screen.
                    override fun onDecline() {}
                })
            } else {
                Toaster.show("请完善登录信息")
            }
        }
    }

    override fun observeViewModel() {
        // The countdown starts only when the view model emits codeResult, not when the button is
        // tapped.
        viewModel.codeResult.observe(this) { startCountdown() }
        viewModel.loginResult.observe(this) {
            // The emitted value is not inspected; every emission runs the visitor login and then
            // navigation.
            viewModel.loginAsVisitor(
                AppMkHelper.instance.getString(UserMKHelper.instance.oaidKey()),
                AppMkHelper.instance.getString(AppMkHelper.instance.deviceIdKey())
            )
            navigateAfterLogin()
        }
    }

    fun startCountdown() {
        isCountingDown = true
        mBinding.tvGetCode.isEnabled = false
        countdownTimer?.cancel()
        // Runs for 60000 ms with 1000 ms ticks; integer division truncates, so 59400 ms remaining
        // shows as "59s".
        countdownTimer = object : CountDownTimer(60000, 1000) {
            override fun onTick(ms: Long) {
                mBinding.tvGetCode.text = "${ms / 1000}s后重新发送"
            }
            override fun onFinish() {
                isCountingDown = false
                mBinding.tvGetCode.text = "发送验证码"
                // The button is re-enabled here; the click handler still checks for 11 characters.
                mBinding.tvGetCode.isEnabled = true
            }
        }.also { it.start() }
    }

    fun navigateAfterLogin() {
        // 尚未选择性别时先进入性别选择页
        if (!AppMkHelper.instance.getBoolean(AppMkHelper.instance.sexSelectedKey(), false)) {
            startActivity(Intent(this, SelectSexActivity::class.java))
        } else {
            startActivity(Intent(this, MainActivity::class.java))
        }
    }

    fun initAgreementText() {
        val text = mBinding.tvAgreement.text
        val span = SpannableString(text)
        // Uses the first occurrence of each title in the layout text; each span covers the full
        // six characters, including the 《》 marks.
        val agreementStart = text.indexOf("《用户协议》")
        val privacyStart = text.indexOf("《隐私政策》")

        val agreementClick = object : ClickableSpan() {
            override fun onClick(widget: View) {
                WebViewActivity.startWithUrl(this@LoginActivity, com.selvoto.common.Constants.agreementUrl, "用户协议")
            }
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = ContextCompat.getColor(this@LoginActivity, R.color.app_text_color)
                ds.isUnderlineText = false
            }
        }

        val privacyClick = object : ClickableSpan() {
            override fun onClick(widget: View) {
                WebViewActivity.startWithUrl(this@LoginActivity, com.selvoto.common.Constants.privacyUrl, "隐私政策")
            }
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = ContextCompat.getColor(this@LoginActivity, R.color.app_text_color)
                ds.isUnderlineText = false
            }
        }

        span.setSpan(agreementClick, agreementStart, agreementStart + "《用户协议》".length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        span.setSpan(privacyClick, privacyStart, privacyStart + "《隐私政策》".length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        mBinding.tvAgreement.text = span
        // LinkMovementMethod routes taps to the ClickableSpans, and a highlight colour of 0
        // removes the tint shown on press.
        mBinding.tvAgreement.movementMethod = LinkMovementMethod.getInstance()
        mBinding.tvAgreement.highlightColor = 0
    }

    fun refreshAgreeIcon() {
        // Called after each toggle so that the icon matches agreed.
        mBinding.imSelect.setImageResource(
            if (agreed) R.mipmap.icon_select else R.mipmap.icon_unselect
        )
    }

    override fun onDestroy() {
        // Cancelled before super.onDestroy so that no further onTick or onFinish calls write to
        // this activity's views.
        countdownTimer?.cancel()
        countdownTimer = null
        super.onDestroy()
    }


}
