/*
 * Runs the WeChat login screen: initView reads the "isPay" extra, builds the tappable agreement
 * links and wires the four click targets. The `agreed` flag is shared by the select icon, the tips
 * dialog and the login button, and it decides whether login starts at once or the tips dialog is
 * shown first. A granted WeChat code goes to viewModel.wxLogin with a progress dialog showing, and
 * the wxLoginResult observer finishes the flow.
 */
package com.selvoto.hyanbao.login

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.gcwl.common.utlis.AppMkHelper
import com.gcwl.common.utlis.UserMKHelper
import com.hjq.toast.Toaster
import com.jeremyliao.liveeventbus.LiveEventBus
import com.selvoto.common.Constants
import com.selvoto.common.base.BaseMvvmActivity
import com.selvoto.common.event.MainEvent
import com.selvoto.common.ext.setOnFastClickListener
import com.selvoto.hyanbao.R
import com.selvoto.hyanbao.databinding.ActivityWxLoginBinding
import com.selvoto.hyanbao.dialog.LoginTipsDialog
import com.selvoto.hyanbao.dialog.PrivacyPolicyDialogCallback
import com.selvoto.hyanbao.home.LoginViewModel
import com.selvoto.hyanbao.utils.WXLoginCallback
import com.selvoto.hyanbao.utils.WxLoginHelper
import com.selvoto.hyanbao.webview.WebViewActivity

class WxLoginActivity : BaseMvvmActivity<ActivityWxLoginBinding, LoginViewModel>() {

    /**
     * Flipped by every tap on the select icon and forced to true by the tips dialog's onStart;
     * onLoginClick reads it to decide whether to ask first.
     */
    var agreed = false
    /**
     * Filled from the launching intent in initView; the result observer uses it to choose between
     * posting a PayEvent and dismissing the progress dialog.
     */
    var isPay=false

    override fun observeViewModel() {
        // Runs once per login result. When opened with isPay, a PayEvent is posted on "pay_event"
        // and the progress dialog from onSuccess is not dismissed here. The visitor login then
        // runs with the stored oaid and device id, and the screen closes.
        viewModel.wxLoginResult.observe(this) { result ->
            if (isPay){
                LiveEventBus.get<MainEvent.PayEvent>("pay_event").post(MainEvent.PayEvent(isPay))
            }else{
                dismissDialog()
            }

            viewModel.loginAsVisitor(
                AppMkHelper.readString(UserMKHelper.oaidKey()),
                AppMkHelper.readString(AppMkHelper.deviceIdKey())
            )
            Toaster.show("登录成功")

            finish()
        }
    }

    override fun getViewModelClass(): Class<LoginViewModel> = LoginViewModel::class.java

    override fun initView(savedInstanceState: Bundle?) {
        // A missing extra gives false, so a plain launch takes the dismiss-dialog branch on
        // success.
        isPay=intent.getBooleanExtra("isPay", false)
        setupAgreementLinks()
        mBinding.backImage.setOnFastClickListener(::onBackClick)
        mBinding.selectImage.setOnFastClickListener(::onSelectClick)
        mBinding.openText.setOnFastClickListener(::openLogin)
        mBinding.loginLayout.setOnFastClickListener(::onLoginClick)
    }

    private fun onBackClick(view: View) = finish()

    private fun onSelectClick(view: View) {
        agreed = !agreed
        updateSelectIcon()
    }

    private fun openLogin(view: View) {
        startActivity(Intent(this, LoginActivity::class.java))
    }

    /**
     * Without agreement the tips dialog is shown. Its onDecline is empty, so declining leaves
     * `agreed` false and no login starts.
     */
    private fun onLoginClick(view: View) {
        if (agreed) {
            startWxLogin()
        } else {
            LoginTipsDialog.show(this, object:PrivacyPolicyDialogCallback{
                override fun onStart() {
                    // The flag and the icon are updated before login starts, so the checkbox
                    // matches the state and a later tap skips the dialog.
                    agreed = true
                    updateSelectIcon()
                    startWxLogin()
                }

                override fun onDecline() {

                }

            })
        }
    }

    /**
     * On success, showDialog runs before viewModel.wxLogin(code), so the dialog is up while the
     * request runs. The result then reaches the observer in observeViewModel. onError and onCancel
     * only toast, and no dialog was shown on those paths.
     */
    fun startWxLogin() {
        WxLoginHelper.login(object : WXLoginCallback {
            override fun onSuccess(code: String) {
                "code=${code}"
                showDialog()
                viewModel.wxLogin(code)
            }

            override fun onError(error: String) {
                Toast.makeText(this@WxLoginActivity, "登录失败：${error}", Toast.LENGTH_SHORT).show()
            }

            override fun onCancel() {
                Toast.makeText(this@WxLoginActivity, "用户取消登录", Toast.LENGTH_SHORT).show()
            }
        })
    }

    /**
     * Shows the icon that matches `agreed`. Each change to the flag calls this so the view does
     * not drift from the state.
     */
    fun updateSelectIcon() {
        mBinding.selectImage.setImageResource(
            if (agreed) R.mipmap.icon_select
            else R.mipmap.icon_unselect
        )
    }

    /**
     * Finds both bracketed titles in the layout's text and turns each into a clickable span that
     * opens WebViewActivity with its URL. indexOf returns -1 for a missing title, so the layout
     * text must contain both titles exactly as written here.
     */
    fun setupAgreementLinks() {
        val source = mBinding.agreementText.text
        val span = SpannableString(source)

        val userTitle = "《用户协议》"
        val privacyTitle = "《隐私政策》"

        val userStart = source.indexOf(userTitle)
        val privacyStart = source.indexOf(privacyTitle)

        val userSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                WebViewActivity.startWithUrl(this@WxLoginActivity, Constants.agreementUrl, "用户协议")
            }

            // Overrides the default link look: the app text color and no underline.
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = ContextCompat.getColor(this@WxLoginActivity, R.color.app_text_color)
                ds.isUnderlineText = false
            }
        }

        val privacySpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                WebViewActivity.startWithUrl(this@WxLoginActivity, Constants.privacyUrl, "隐私政策")
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = ContextCompat.getColor(this@WxLoginActivity, R.color.app_text_color)
                ds.isUnderlineText = false
            }
        }

        // EXCLUSIVE_EXCLUSIVE keeps text inserted right at either edge out of the span.
        span.setSpan(userSpan, userStart, userStart + userTitle.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        span.setSpan(privacySpan, privacyStart, privacyStart + privacyTitle.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        mBinding.agreementText.setText(span)
        // The spans only receive clicks with LinkMovementMethod set. The transparent highlight
        // removes the colored background shown while a link is pressed.
        mBinding.agreementText.movementMethod = LinkMovementMethod.getInstance()
        mBinding.agreementText.highlightColor = Color.TRANSPARENT
    }
}
