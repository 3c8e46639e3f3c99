/*
 * Shows a full-screen permission explanation whose text depends on the install channel. It
 * forwards the user's choice to an optional PrivacyPolicyDialogCallback. The open button calls
 * onStart on the callback and does not dismiss the dialog itself. The decline button calls
 * onDecline and then dismisses.
 */
package com.selvoto.hyanbao.dialog

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.selvoto.common.R
import com.selvoto.common.base.BaseDialogFragment
import com.selvoto.common.ext.onClick
import com.selvoto.common.utils.GetChannelUtils
import com.selvoto.hyanbao.databinding.DialogPermissionBinding

class PermissionDialog(private val callback: PrivacyPolicyDialogCallback? = null) : BaseDialogFragment() {
    // 声明一个binding变量，类型为DialogPermissionBinding
    lateinit var binding: DialogPermissionBinding

    // 重写onCreateView方法
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // 调用父类的onCreate方法
        super.onCreate(savedInstanceState)
        // 获取LayoutInflater
        val inflater = LayoutInflater.from(requireActivity())
        // 将DialogPermissionBinding的inflate方法的结果赋值给binding
        binding = DialogPermissionBinding.inflate(inflater, null, false)
        // 根据渠道设置不同的内容
        if("${GetChannelUtils.getChannel()}"=="oppo"){
            binding.tvContent.text=getString(R.string.oppo_permissions)
        }else{
            binding.tvContent.text=getString(R.string.normal_permissions)
        }
        // 设置打开按钮的点击事件
        binding.tvOpen onClick {
            // No dismiss happens here, so the dialog stays visible after the callback returns.
            callback?.onStart()
        }

        // 点击取消按钮
        binding.tvNo onClick {
            callback?.onDecline()
            dismissAllowingStateLoss()
        }
        // 返回根视图
        return binding.root
    }

    // 当Fragment开始运行时执行的方法
    override fun onStart() {
        super.onStart() // 调用父类的onStart方法

        // 获取对话框的窗口对象
        val window = dialog?.window
        // When no dialog exists, the window is null and the styling below is skipped. Unlike the
        // other dialogs, this one sets its height to match the parent as well.
        if (window != null) {
            // 设置窗口动画为0
            window.attributes.windowAnimations = 0
            // 设置窗口对齐方式为居中
            window.attributes.gravity = Gravity.CENTER
            // 设置窗口的大小为全屏
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            // 设置窗口背景颜色为透明
            window.setBackgroundDrawable(ColorDrawable(0))
        }
    }

}
