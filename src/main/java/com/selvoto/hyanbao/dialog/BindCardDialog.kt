/*
 * Shows a bottom dialog that collects a name and an ID number and makes three bracketed agreement
 * titles in its agreement text tappable. onViewCreated first sets up the window, then builds the
 * clickable spans, then wires the next button. Each agreement title is matched by text and given a
 * colored, non-underlined ClickableSpan that calls its own constructor callback. The next button
 * passes the trimmed name and ID to the caller only when both are filled in, then closes the
 * dialog.
 */
package com.selvoto.hyanbao.dialog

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
import android.widget.Toast

import com.selvoto.common.base.BaseDialogFragment
import com.selvoto.hyanbao.databinding.DialogBindCardBinding

/**
 * Every callback is optional. A null protocol callback makes that link do nothing when tapped, and
 * a null onNextClick still lets the dialog close after validation passes.
 */
class BindCardDialog(
    private val onNextClick: ((name: String, id: String) -> Unit)? = null,
    private val onProtocol1Click: (() -> Unit)? = null,  // 协议1回调
    private val onProtocol2Click: (() -> Unit)? = null,  // 协议2回调
    private val onProtocol3Click: (() -> Unit)? = null   // 协议3回调
) : BaseDialogFragment() {

    private lateinit var binding: DialogBindCardBinding



    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The root is not attached to the container here because the fragment framework attaches
        // the returned view itself.
        binding = DialogBindCardBinding.inflate(inflater, container, false)


        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.window?.apply {
            // A value of 0 turns off the window's enter and exit animation, and BOTTOM gravity
            // with a MATCH_PARENT width pins the dialog across the full bottom edge.
            attributes.windowAnimations = 0
            attributes.gravity = Gravity.BOTTOM
            setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT
            )
            // The transparent window background lets the layout's own background show instead of
            // the default dialog frame.
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }

        // This must run after onCreateView, because it reads and rewrites binding.tvXy.
        setAgreementText()

        // 设置按钮点击事件
        binding.tvNext.setOnClickListener {
            // 简单校验
            val name = binding.edName.text.toString().trim()
            // Both values are trimmed, so input made only of spaces counts as empty.
            val id = binding.edId.text.toString().trim()

            // The name is checked first, so if both fields are empty only the name prompt appears.
            if (name.isEmpty()) {
                Toast.makeText(requireContext(), "请输入姓名", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            if (id.isEmpty()) {
                Toast.makeText(requireContext(), "请输入身份证号", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            // The callback runs before dismiss, so the caller gets the values while the dialog is
            // still attached.
            onNextClick?.invoke(name, id)  // 👉 声明式回调
            dismiss()
        }
    }

    private fun setAgreementText() {
        val fullText = binding.tvXy.text
        val spannable = SpannableString(fullText)

        val color = Color.parseColor("#A59BFF")

        // 帮助方法：设置点击事件
        fun setClickableSpan(target: String, clickAction: () -> Unit) {

            // indexOf returns only the first match. If the title is missing it returns -1, and the
            // span is skipped. For example, a 10-character title found at index 5 gets a span
            // covering 5 to 15.
            val start = fullText.indexOf(target)
            val end = start + target.length

            if (start >= 0) {
                // EXCLUSIVE_EXCLUSIVE means text inserted at either edge of the span is not
                // absorbed into the link.
                spannable.setSpan(
                    object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            clickAction()
                        }

                        override fun updateDrawState(ds: TextPaint) {
                            super.updateDrawState(ds)
                            // This replaces the default link color and removes the underline that
                            // ClickableSpan draws by default.
                            ds.color = color
                            ds.isUnderlineText = false
                        }
                    },
                    start,
                    end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }

        /// 注册点击
        setClickableSpan("《一键绑卡服务协议》") {
            onProtocol1Click?.invoke()
        }

        setClickableSpan("《宝付支付服务协议合并版》") {
            onProtocol2Click?.invoke()
        }

        setClickableSpan("《自动续费协议》") {
            onProtocol3Click?.invoke()
        }

        // The original text is replaced with the span-bearing copy. Without LinkMovementMethod,
        // touches never reach the ClickableSpans and the links do not respond.
        binding.tvXy.setText(spannable)
        binding.tvXy.movementMethod = LinkMovementMethod.getInstance()

        // 关闭点击高亮（否则点击会变成蓝色背景）
        binding.tvXy.highlightColor = Color.TRANSPARENT
    }


}
