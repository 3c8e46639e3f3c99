/*
 * Shows a full-screen dialog with two choices and reports the tapped one to a callback as an
 * integer, 0 for tvStart and 1 for tvEnd, before dismissing itself. The default callback ignores
 * the choice. onStart stretches the window to fill the screen and gives it a transparent
 * background.
 */
package com.selvoto.hyanbao.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.selvoto.common.base.BaseDialogFragment
import com.selvoto.common.ext.setOnFastClickListener
import com.selvoto.hyanbao.databinding.DialogSaveTipsBinding

class SaveTipsDialog(val callback: (Int) -> Unit = {}) : BaseDialogFragment() {
    lateinit var binding: DialogSaveTipsBinding
    private fun onStartClick(view: View) {
        callback.invoke(0)
        // dismissAllowingStateLoss closes the dialog even after the host's state has been saved,
        // where a plain dismiss would throw.
        dismissAllowingStateLoss()
    }

    private fun onEndClick(view: View) {
        callback.invoke(1)
        dismissAllowingStateLoss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogSaveTipsBinding.inflate(inflater, container, false)
        binding.tvStart.setOnFastClickListener {
            onStartClick(it)
        }
        binding.tvEnd.setOnFastClickListener {
            onEndClick(it)
        }
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            attributes.windowAnimations = 0
            attributes.gravity = Gravity.CENTER
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }
}
