/*
 * Shows a centered privacy-consent dialog with three message lines built as styled text. The last
 * line holds two tappable links that open the agreement and privacy pages in WebViewActivity.
 * onCreateView inflates the layout, fills the text views and wires the agree, decline and close
 * controls to the optional callback, and onStart then sizes the window. Agree reports onStart,
 * while decline and close both report onDecline; none of them dismisses the dialog, so the caller
 * keeps the instance that show returns.
 */
package com.selvoto.hyanbao.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.selvoto.common.Constants
import com.selvoto.common.base.BaseDialogFragment
import com.selvoto.common.ext.setOnFastClickListener
import com.selvoto.hyanbao.databinding.DialogPrivacyBinding
import com.selvoto.hyanbao.webview.WebViewActivity

class PrivacyDialog(val callback: PrivacyPolicyDialogCallback? = null) : BaseDialogFragment() {

    /**
     * Assigned in onCreateView, and reading it before then throws because it is lateinit.
     */
    lateinit var binding: DialogPrivacyBinding
    private fun onAgreeClick(view: View) {
        callback?.onStart()
    }

    private fun onDeclineClick(view: View) {
        callback?.onDecline()
    }

    private fun onCloseClick(view: View) {
        callback?.onDecline()
    }

    /**
     * Each message is a SpannableString, and indexOf on its text finds where the styled or
     * clickable part starts.
     */
    fun setupPrivacyText(tvMsg1: TextView, tvMsg2: TextView, tvMsg3: TextView) {
        val spannable1 = SpannableString("1.为了防止您的账号被盗，我们可能会收集或使用您的硬件设备信息。")
        val key1 = "收集或使用您的硬件设备信息"
        val start1 = spannable1.toString().indexOf(key1)
        // In the first message the key starts at index 18 and is 13 characters long, so the spans
        // cover 18 up to 31, with the end exclusive.
        val end1 = start1 + key1.length
        // indexOf returns -1 when the key is absent, and this check then leaves the text unstyled.
        if (start1 != -1) {
            spannable1.setSpan(StyleSpan(Typeface.BOLD), start1, end1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannable1.setSpan(ForegroundColorSpan(Color.parseColor("#FF212121")), start1, end1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        tvMsg1.text = spannable1

        val spannable2 = SpannableString("2.未经您同意，我们不会向任何第三方提供您的信息。")
        val key2 = "我们不会向任何第三方提供您的信息"
        val start2 = spannable2.toString().indexOf(key2)
        val end2 = start2 + key2.length
        if (start2 != -1) {
            spannable2.setSpan(StyleSpan(Typeface.BOLD), start2, end2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannable2.setSpan(ForegroundColorSpan(Color.parseColor("#FF212121")), start2, end2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        tvMsg2.text = spannable2
        val spannable3 = SpannableString("更多详细信息，请您点击查看《用户协议》和《隐私政策》")
        val clickAgreement: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                // requireContext throws if the fragment is no longer attached when the link is
                // tapped.
                WebViewActivity.startWithUrl(requireContext(),Constants.agreementUrl,"用户协议")
            }

            // This override replaces the default link color and underline for this span only.
            override fun updateDrawState(ds: TextPaint) {
                ds.color = Color.parseColor("#1868E3")
                ds.isUnderlineText = false
            }
        }

        val clickPrivacy: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                WebViewActivity.startWithUrl(requireContext(),Constants.privacyUrl,"隐私政策")
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = Color.parseColor("#1868E3")
                ds.isUnderlineText = false
            }
        }
        val agreementStart = spannable3.toString().indexOf("《用户协议》")
        val privacyStart = spannable3.toString().indexOf("《隐私政策》")
        // 6 is the length of each bracketed title, two brackets plus four characters, and both
        // titles occur in the literal, so neither start is -1.
        spannable3.setSpan(clickAgreement, agreementStart, agreementStart + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannable3.setSpan(clickPrivacy, privacyStart, privacyStart + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        tvMsg3.text = spannable3
        // Without LinkMovementMethod the TextView does not pass taps to ClickableSpans, and the
        // transparent highlight hides the pressed-link background.
        tvMsg3.movementMethod = LinkMovementMethod.getInstance()
        tvMsg3.highlightColor = Color.TRANSPARENT
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreate(savedInstanceState)
        // The layout is inflated with no parent, so its size comes from the window layout set in
        // onStart.
        binding = DialogPrivacyBinding.inflate(LayoutInflater.from(requireActivity()), null, false)

        setupPrivacyText(binding.tvMsg1, binding.tvMsg2, binding.tvMsg3)

        binding.btnAgree.setOnFastClickListener {
            onAgreeClick(it)
        }

        binding.btnDecline.setOnFastClickListener {
            onDeclineClick(it)
        }

        binding.ivClose.setOnFastClickListener {
            onCloseClick(it)
        }

        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // The window is configured here, once the dialog exists, with no animation, centered, full
        // width and wrapped height, and a transparent background so only the layout draws.
        dialog?.window?.apply {
            attributes.windowAnimations = 0
            attributes.gravity = Gravity.CENTER
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    companion object {
        fun show(context: Context, callback: PrivacyPolicyDialogCallback): PrivacyDialog {
            val dialog = PrivacyDialog(callback)
            // The cast throws ClassCastException unless the context is an AppCompatActivity, and
            // "PrivacyPolicy" is the fragment tag.
            dialog.show((context as AppCompatActivity).supportFragmentManager, "PrivacyPolicy")
            return dialog
        }

    }

}
