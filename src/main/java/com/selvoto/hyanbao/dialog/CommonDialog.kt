/*
 * Shows a full-width confirm dialog at the bottom of the screen, with an optional title, a message
 * and two buttons. The companion show function builds an instance, copies its arguments into
 * private fields and shows it under the tag "CommonDialog". onViewCreated then moves those fields
 * into the views, and onStart positions the window. Each button runs its own optional callback and
 * then dismisses the dialog.
 */
package com.selvoto.hyanbao.dialog

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.FragmentManager

import com.selvoto.common.base.BaseDialogFragment
import com.selvoto.hyanbao.databinding.DialogCommonBinding

/**
 * 通用 Dialog（支持回调）
 * 显示在屏幕底部，宽度铺满
 */
class CommonDialog : BaseDialogFragment() {

    // region 私有属性
    private lateinit var binding: DialogCommonBinding
    /**
     * These fields default to empty strings and null callbacks. show assigns them before the
     * fragment is displayed, and onViewCreated reads them.
     */
    private var title: String = ""
    private var content: String = ""
    private var cancelText: String = ""
    private var confirmText: String = ""
    private var onCancel: (() -> Unit)? = null
    private var onConfirm: (() -> Unit)? = null
    // endregion

    // region 显示入口
    companion object {
        /**
         * Only content is required. The title defaults to empty, which hides the title view, and
         * the button labels default to 取消 and 确定.
         */
        fun show(
            fragmentManager: FragmentManager,
            title: String = "",
            content: String,
            cancelText: String = "取消",
            confirmText: String = "确定",
            onCancel: (() -> Unit)? = null,
            onConfirm: (() -> Unit)? = null
        ) {
            // Fields are set inside apply before show is called, so they are already in place when
            // the views are created.
            CommonDialog().apply {
                this.title = title
                this.content = content
                this.cancelText = cancelText
                this.confirmText = confirmText
                this.onCancel = onCancel
                this.onConfirm = onConfirm
            }.show(fragmentManager, "CommonDialog")
        }
    }
    // endregion

    // region 生命周期方法
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogCommonBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()

        // The window exists by onStart, and these settings are applied again each time the dialog
        // starts.
        dialog?.window?.apply {
            attributes.windowAnimations = 0

            // 底部居中
            attributes.gravity = Gravity.BOTTOM
            setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // ColorDrawable(0) is ARGB 0, which is fully transparent.
            setBackgroundDrawable(ColorDrawable(0)) // 透明背景
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 显示文本
        if (title.isEmpty()) {
            // 隐藏
            binding.tvProtocol.visibility = View.GONE
        } else {
            // An empty title sets tvProtocol to GONE, so it takes no space. Otherwise the title is
            // shown in it.
            binding.tvProtocol.visibility = View.VISIBLE
            binding.tvProtocol.text = title
        }
        binding.tvContent.text = content
        binding.tvCancel.text = cancelText
        binding.tvConfirm.text = confirmText

        // 点击取消
        binding.tvCancel.setOnClickListener {
            handleCancel(it)
        }

        // 点击确定
        binding.tvConfirm.setOnClickListener {
            handleConfirm(it)
        }
    }
    // endregion


    // region 私有方法
    private fun handleCancel(view: View) {
        // The callback runs first, then the dialog closes. With no callback the button only closes
        // the dialog.
        onCancel?.invoke()
        dismiss()
    }

    private fun handleConfirm(view: View) {
        onConfirm?.invoke()
        dismiss()
    }
    // endregion

}
