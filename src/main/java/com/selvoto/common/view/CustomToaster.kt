/*
 * Shows a short, centered toast built from the toast_custom layout, with the message placed in its
 * toast_text view.
 */
package com.selvoto.common.view

import android.view.LayoutInflater
import android.widget.TextView
import android.widget.Toast
import com.selvoto.common.utils.UtilsApp

object CustomToaster {

    fun show(message: String) {
        // Nothing is shown when there is no top activity, because both the view inflation and the
        // toast need it.
        val activity = UtilsApp.getTopActivity() ?: return
        // 加载自定义布局
        val layoutInflater = LayoutInflater.from(activity)
        val toastView = layoutInflater.inflate(com.selvoto.common.R.layout.toast_custom, null)
        val textView = toastView.findViewById<TextView>(com.selvoto.common.R.id.toast_text)
        textView.text = message

        // 创建Toast并设置自定义视图
        val toast = Toast(activity)
        toast.duration = Toast.LENGTH_SHORT
        toast.view = toastView
        toast.setGravity(android.view.Gravity.CENTER, 0, 0) // 居中显示
        toast.show()
    }
}
