/*
 * Centered consent dialog that makes the two agreement titles in its text tappable and reports
 * agree or decline to a PrivacyPolicyDialogCallback. The companion show builds it and displays it
 * under the tag "PrivacyPolicy". onCreateView inflates the layout, rewrites the content text with
 * colored clickable spans and wires the two buttons. Each span opens WebViewActivity with its URL.
 * onStart applies the window layout each time the dialog starts. Both buttons invoke the callback
 * before dismissing.
 */
package com.selvoto.hyanbao.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.selvoto.common.Constants
import com.selvoto.common.base.BaseDialogFragment
import com.selvoto.common.ext.setOnFastClickListener
import com.selvoto.hyanbao.databinding.DialogLoginTipsBinding
import com.selvoto.hyanbao.webview.WebViewActivity

/**
 * With a null callback, both buttons only dismiss the dialog.
 */
class  LoginTipsDialog(var callback: PrivacyPolicyDialogCallback? = null) : BaseDialogFragment() {

    private lateinit var binding: DialogLoginTipsBinding

    companion object {
        fun show(context: Context, callback: PrivacyPolicyDialogCallback):LoginTipsDialog {
            val dialog = LoginTipsDialog(callback)
            // The context must be an AppCompatActivity, or this cast throws ClassCastException.
            dialog.show((context as AppCompatActivity).supportFragmentManager, "PrivacyPolicy")
            return dialog
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreate(savedInstanceState)

        val mInflater: LayoutInflater = LayoutInflater.from(requireActivity())

        // Inflated with the activity's inflater and no parent, so the root is not attached here;
        // the fragment attaches it.
        binding = DialogLoginTipsBinding.inflate(mInflater, null, false)

        // Must run after inflation, because it reads and replaces tvContent's text from the
        // binding.
        setupAgreementText()

        binding.tvOk.setOnFastClickListener {
            onOkClick(it)
        }

        binding.tvNo.setOnFastClickListener {
            onCancelClick(it)
        }

        return binding.root
    }

    /**
     * 同意
     */
    private fun onOkClick(view: View) {
        // The callback fires while the dialog is still showing, before dismissal.
        callback?.onStart()
        dismissAllowingStateLoss()
    }

    /**
     * 不同意
     */
    private fun onCancelClick(view: View) {
        callback?.onDecline()
        dismissAllowingStateLoss()

    }

    /**
     * 协议文本设置颜色并可点击
     */
    private fun setupAgreementText() {
        // Spans are laid over the layout's existing text, so the key strings below must match it
        // exactly, brackets included.
        val fullText = binding.tvContent.text.toString()
        val spannableString = SpannableString(fullText)

        // 设置协议部分为颜色并可点击
        val colorStr = "#A59BFF"
        val color = Color.parseColor(colorStr)
        // 协议
        val userAgreementKey = "《用户协议》"
        val userAgreementStart = fullText.indexOf(userAgreementKey)
        // The end is exclusive. The key is 6 characters long, so a match starting at index 10
        // spans 10 to 16, covering both brackets.
        val userAgreementEnd = userAgreementStart + userAgreementKey.length
        // updateDrawState keeps the default link styling but forces the purple color and removes
        // the underline; both spans share this styling.
        val userAgreementClickSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                WebViewActivity.startWithUrl(requireContext(), Constants.agreementUrl, "用户协议")
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = color // 设置颜色
                ds.isUnderlineText = false // 不显示下划线
            }
        }
        // With SPAN_EXCLUSIVE_EXCLUSIVE, text inserted at either edge of the range is not covered
        // by the span.
        spannableString.setSpan(
            userAgreementClickSpan,
            userAgreementStart,
            userAgreementEnd,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // 隐私政策
        val privacyKey = "《隐私政策》"
        val privacyStart = fullText.indexOf(privacyKey)
        val privacyEnd = privacyStart + privacyKey.length
        // Same construction as the user agreement span, but it opens the privacy URL with its own
        // title.
        val privacyClickSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                WebViewActivity.startWithUrl(requireContext(), Constants.privacyUrl, "隐私政策")
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = color // 设置颜色
                ds.isUnderlineText = false // 不显示下划线
            }
        }
        spannableString.setSpan(privacyClickSpan, privacyStart, privacyEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        binding.tvContent.text = spannableString
        // ClickableSpan.onClick only receives taps when the TextView uses LinkMovementMethod; the
        // transparent highlight hides the tap background on the pressed span.
        binding.tvContent.movementMethod = LinkMovementMethod.getInstance()
        binding.tvContent.highlightColor = Color.TRANSPARENT
    }

    override fun onStart() {
        super.onStart()

        // Set in onStart, when the dialog's window exists: centered, full width, height fitted to
        // content, transparent background, no animation.
        dialog?.let {
            val window = it.window
            window?.let {
                it.attributes.windowAnimations = 0
                it.attributes.gravity = Gravity.CENTER
                it.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
                it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
        }
    }

}
