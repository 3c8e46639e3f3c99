/*
 * Shows a centered prompt that cannot be cancelled and that opens the payment screen with the
 * given pay action; a non-empty title replaces the layout's default text. The dialog built in
 * onCreateDialog sends key events to onBackKey, so a back press runs the app-level back navigation
 * instead of closing the dialog. Only the close icon dismisses it. After the view from
 * onCreateView is attached, onStart removes the window animation and background and makes the
 * window full width.
 */
package com.selvoto.hyanbao.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.selvoto.common.base.BaseDialogFragment
import com.selvoto.common.ext.onClick
import com.selvoto.common.utils.UtilsApp
import com.selvoto.hyanbao.databinding.DialogVideoCompleteBinding
import com.selvoto.hyanbao.pay.PayActivity
import com.selvoto.hyanbao.pay.PaymentEvent

class NoVideoCompleteDialog(var title:String="",var payAction:String=""):BaseDialogFragment() {
    lateinit var binding: DialogVideoCompleteBinding
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The back key's down and up events are both consumed here, so the dialog's default back
        // handling never receives them.
        dialog.setOnKeyListener { dialog, keyCode, event -> onBackKey(dialog, keyCode, event) }
        return dialog
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        super.onCreate(savedInstanceState)
        val inflater = LayoutInflater.from(requireActivity())
        binding = DialogVideoCompleteBinding.inflate(inflater, null, false)
        // With this set, touches outside the dialog do not close it, and back is already taken by
        // the key listener, so the close icon is the only way to dismiss it.
        isCancelable = false

        if(!TextUtils.isEmpty(title)){
            binding.tv1.text = title
        }

        binding.tvOpen onClick {
            // The dialog stays open while the payment screen starts, and payAction is passed
            // through unchanged.
            PayActivity.launch(UtilsApp.getTopActivity(),PaymentEvent.FUNCTION_PAGE_TO_PAY, payAction)
        }

        binding.imDel onClick {

            dismissAllowingStateLoss()
        }

        return binding.root
    }

    companion object {
        private fun onBackKey(
            dialog: DialogInterface,
            keyCode: Int,
            event: KeyEvent,
        ): Boolean {
            // Back navigation runs once per back press, on its key-up event. Only the
            // back key is reported as consumed.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                UtilsApp.back()
            }
            // true 表示拦截返回键
            return keyCode == KeyEvent.KEYCODE_BACK
        }


    }

    override fun onStart()
    {
        super.onStart()
        val window = dialog?.window
        if (window != null) {
            window.attributes.windowAnimations = 0
            window.attributes.gravity = Gravity.CENTER
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            window.setBackgroundDrawable(ColorDrawable(0))
        }
    }
}
