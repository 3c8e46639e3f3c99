/*
 * Shows a dialog fragment that displays a given message with one button that closes it. The
 * companion show helper builds the dialog and adds it under a fixed tag. onCreateView fills in the
 * text and wires the button, and onStart then makes the window full screen, centered, unanimated
 * and transparent.
 */
package com.selvoto.common.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.selvoto.common.base.BaseDialogFragment
import com.selvoto.common.databinding.DialogErrorTipsBinding
import com.selvoto.common.ext.setOnFastClickListener

class ErrorTipsDialog(private val msg: String = "") : BaseDialogFragment() {
    private lateinit var binding: DialogErrorTipsBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogErrorTipsBinding.inflate(inflater, container, false)
        binding.tvMessage.text = msg
        // dismissAllowingStateLoss closes the dialog even if the activity state was already saved,
        // where plain dismiss would throw.
        binding.button.setOnFastClickListener { dismissAllowingStateLoss() }
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // The dialog is null when the fragment is shown without one, and the window setup is then
        // skipped.
        val window = dialog?.window
        if (window != null) {
            // Zero turns off the window's enter and exit animations.
            window.attributes.windowAnimations = 0
            window.attributes.gravity = Gravity.CENTER
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    companion object {
        fun show(activity: FragmentActivity, msg: String) {
            ErrorTipsDialog(msg).show(activity.supportFragmentManager, "ErrorTipsDialog")
        }
    }
}
