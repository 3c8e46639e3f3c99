/*
 * Collects feedback text and a phone number and submits them through the view model. The phone
 * field gets an input filter that rejects insertions holding emoji-like characters. Submit checks
 * content, then presence, then format, and stops with a toast at the first failure. Any
 * feedbackResult emission counts as success: it toasts and closes the page.
 */
package com.selvoto.hyanbao.mine.activity

import android.os.Bundle
import android.text.InputFilter
import android.text.Spanned
import android.view.View
import com.hjq.toast.Toaster
import com.selvoto.common.base.BaseMvvmActivity
import com.selvoto.common.ext.setOnFastClickListener
import com.selvoto.hyanbao.databinding.ActivityFeedbackBinding
import com.selvoto.hyanbao.mine.MineViewModel

class FeedbackActivity : BaseMvvmActivity<ActivityFeedbackBinding, MineViewModel>() {
    override fun getViewModelClass() = MineViewModel::class.java

    override fun initView(savedInstanceState: Bundle?) {

        bindSubmitButton()

        // 创建emoji过滤器
        val emojiFilter = InputFilter { source, start, end, dest, dstart, dend ->
            filterEmoji(source, start, end, dest, dstart, dend)
        }

        // 设置输入过滤器
        mBinding.etContact.filters = arrayOf(emojiFilter)

    }

    /**
     * 过滤emoji字符
     */
    private fun filterEmoji(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        // The whole source is scanned, not only start..end, and one match rejects the entire
        // insertion; e.g. pasting "ok😀" enters nothing because the emoji's surrogate pair matches.
        for (i in 0 until source.length) {
            // 检查字符是否为emoji
            val type = Character.getType(source[i])
            // OTHER_SYMBOL also covers non-emoji symbols such as ©, which are rejected too.
            if (type == Character.SURROGATE.toInt() ||
                type == Character.OTHER_SYMBOL.toInt()) {
                // 如果发现emoji，返回空字符串，阻止输入
                return ""
            }
        }
        // Returning null makes the framework keep the source as typed.
        return null // 不包含emoji，继续正常输入
    }

    private fun bindSubmitButton() {
        mBinding.btnSubmit.setOnFastClickListener(::submitFeedback)
    }

    private fun submitFeedback(view: View) {
        // contactDetails is the phone from the contact field; feedbackContent is the description.
        val contactDetails = mBinding.etContact.text.toString().trim()
        val feedbackContent = mBinding.etProblemDescription.text.toString().trim()


        // Content is checked before the phone, so when both are empty only the content toast
        // shows.
        if (feedbackContent.isEmpty()) {
            Toaster.show("请输入反馈内容")
            return
        }
        if (contactDetails.isEmpty()){
            Toaster.show("请先输入手机号")
            return
        }

        // Requires exactly 11 digits starting with 1; e.g. "10000000000" passes, while a 10-digit
        // or "2"-leading number fails.
        val phoneRegex = Regex("^1\\d{10}$")
        if (!phoneRegex.matches(contactDetails)) {
            Toaster.show("手机号格式不正确")
            return
        }

        viewModel.submitFeedback(contactDetails,feedbackContent)
    }

    override fun observeViewModel() {
        viewModel.feedbackResult.observe(this) {
            onSubmitSuccess(it)
        }
    }

    private fun onSubmitSuccess(it: Any?) {
        Toaster.show("提交成功")
        finish()
    }

}
