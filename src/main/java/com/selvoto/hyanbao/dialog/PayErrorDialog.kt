/*
 * Holds a title, button text and button listener that callers can set before or after the view
 * exists. Each setter stores its value, and once binding is initialized it also applies the value
 * to the view at once. onCreateView applies whatever was stored earlier, so it does not matter
 * whether the setters are called before or after the dialog is shown.
 */
package com.selvoto.hyanbao.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.selvoto.common.base.BaseDialogFragment
import com.selvoto.common.ext.onClick
import com.selvoto.hyanbao.databinding.DialogPayErrorBinding

class PayErrorDialog : BaseDialogFragment() {
    // 视图绑定对象
    lateinit var binding: DialogPayErrorBinding
    // 标题文本
    private var title: String? = null
    // 消息文本
    private var message: String? = null
    // 按钮点击监听器
    private var buttonClickListener: View.OnClickListener? = null

    // 设置按钮文本消息
    fun setMessage(message: String) {
        this.message = message
        // Before onCreateView runs, binding is uninitialized and reading it would throw, so the
        // value waits in the field.
        if (::binding.isInitialized) {
            binding.button.text = message
        }
    }

    // 设置标题
    fun setTitle(title: String) {
        this.title = title
        if (::binding.isInitialized) {
            binding.tvTitle.text = title
        }
    }

    // 创建视图
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // 使用DialogPayErrorBinding来填充视图，并初始化binding对象
        binding = DialogPayErrorBinding.inflate(inflater, container, false)
        // 设置标题
        title?.let{
            binding.tvTitle.text=it
        }
        // 设置消息文本
        message?.let{
            binding.button.text=it
        }
        // 设置按钮点击监听器
        buttonClickListener?.let{
            binding.button.setOnClickListener(it)
        }
        // 设置关闭按钮点击监听器
        binding.ivClose onClick {
            // The close icon dismisses the dialog whether or not a button listener was set.
            dismissAllowingStateLoss()
        }
        // 返回视图
        return binding.root
    }

    // 设置按钮点击监听器
    fun setOnButtonClickListener(listener: View.OnClickListener) {
        this.buttonClickListener = listener
        if (::binding.isInitialized) {
            binding.button.setOnClickListener(listener)
        }
    }
}
