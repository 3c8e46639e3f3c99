/*
 * Shows a centered, full-width prompt with a close icon and a next button. Only the next button
 * reports back to the caller, through the callback given at construction, and the dialog is
 * dismissed after the callback runs.
 */
package com.selvoto.hyanbao.dialog

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.selvoto.common.base.BaseDialogFragment
import com.selvoto.common.ext.onClick
import com.selvoto.hyanbao.databinding.DialogOpenVipBinding

class OpenVipDialog(val callback:(payChannel:String)->Unit = {}): BaseDialogFragment() {
    lateinit var binding: DialogOpenVipBinding
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        super.onCreate(savedInstanceState)
        val inflater = LayoutInflater.from(requireActivity())
        binding = DialogOpenVipBinding.inflate(inflater, null, false)
        binding.imClone onClick {
            dismissAllowingStateLoss()
        }

        binding.tvNext onClick {
            // The callback runs before dismissAllowingStateLoss is called, so the fragment is
            // still attached while the caller reacts.
            callback("")
            dismissAllowingStateLoss()
        }
        return binding.root
    }

    override fun onStart()
    {
        super.onStart()
        val window = dialog?.window
        if (window != null) {
            window.attributes.windowAnimations = 0
            window.attributes.gravity = Gravity.CENTER
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // Color 0 is fully transparent, so only the layout's own background is drawn.
            window.setBackgroundDrawable(ColorDrawable(0))
        }
    }
}
