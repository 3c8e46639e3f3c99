/*
 * Bottom dialog showing an agreement sentence, with three bracketed agreement titles as tappable
 * links, plus a confirm button. onCreateView inflates the binding. onViewCreated then pins the
 * window to the bottom at full width, builds the spannable text and wires the button. Each link
 * and the button call lambdas passed into the constructor, and the button also dismisses the
 * dialog.
 */
package com.selvoto.hyanbao.dialog

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.graphics.drawable.toDrawable
import com.selvoto.common.base.BaseDialogFragment
import com.selvoto.hyanbao.databinding.DialogAgreementBinding

class AgreementDialog(
    private val money: String? = null,
    private val code: String? = null,
    private val onNextClick: (() -> Unit)? = null,
    private val onProtocol1Click: (() -> Unit)? = null,
    private val onProtocol2Click: (() -> Unit)? = null,
    private val onProtocol3Click: (() -> Unit)? = null,
    private val onProtocol4Click: (() -> Unit)? = null
) : BaseDialogFragment() {
    /**
     * Assigned in onCreateView, so it may only be read from onViewCreated onward.
     */
    private lateinit var binding: DialogAgreementBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = DialogAgreementBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.window?.apply {
            attributes.windowAnimations = 0
            attributes.gravity = Gravity.BOTTOM
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            // A transparent colour drawable, so only the layout's own background shows behind the
            // content.
            setBackgroundDrawable(0.toDrawable())
        }

        setAgreementText()
        binding.nextText.setOnClickListener { handleNextClick(it) }
    }

    /**
     * The callback runs first, then the dialog closes whether or not a callback was supplied.
     */
    private fun handleNextClick(view: View) {
        onNextClick?.invoke()
        dismiss()
    }

    private fun setClickableSpan(
        text: String,
        spannable: SpannableString,
        color: Int,
        target: String,
        action: () -> Unit
    ) {
        // Only the first occurrence of target gets a span. For 《用户协议》 in the base text, start is 7
        // and end is 13. When target is absent, start is -1 and the check below skips it.
        val start = text.indexOf(target)
        val end = start + target.length
        if (start >= 0) {
            spannable.setSpan(
                object : ClickableSpan() {
                    override fun onClick(view: View) { action() }
                    // Recolours the link text and drops the default underline.
                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.color = color
                        ds.isUnderlineText = false
                    }
                },
                start,
                end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }

    private fun setAgreementText() {
        var text = "我已阅读并同意《用户协议》《隐私协议》《会员服务协议》"
        // Only the two monthly codes append the auto-renew clause, and a null money leaves the
        // amount blank.
        if (code == "month" || code == "month2") {
            text += "，到期自动续费${money ?: ""}/月，可随时取消。"
        }

        val spannable = SpannableString(text)
        val linkColor = Color.parseColor("#A59BFF")

        setClickableSpan(text, spannable, linkColor, "《用户协议》") { onProtocol1Click?.invoke() }
        setClickableSpan(text, spannable, linkColor, "《隐私协议》") { onProtocol2Click?.invoke() }
        setClickableSpan(text, spannable, linkColor, "《会员服务协议》") { onProtocol3Click?.invoke() }

        binding.agreementText.apply {
            this.text = spannable
            // Without LinkMovementMethod the ClickableSpans would not receive taps.
            movementMethod = LinkMovementMethod.getInstance()
            // Zero is fully transparent, so no highlight appears behind a tapped link.
            highlightColor = 0
        }
    }
}
