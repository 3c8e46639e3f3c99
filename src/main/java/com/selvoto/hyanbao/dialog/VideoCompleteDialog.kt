/*
 * Shows a prompt once a video is finished, with an optional title, a close icon and a button that
 * opens PayActivity with this dialog's payAction. title and payAction are written to the
 * saved-state bundle and read back in onCreateView, so they survive the fragment being recreated.
 */
package com.selvoto.hyanbao.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.selvoto.common.base.BaseDialogFragment
import com.selvoto.common.ext.setOnFastClickListener
import com.selvoto.common.utils.UtilsApp
import com.selvoto.hyanbao.databinding.DialogVideoCompleteBinding
import com.selvoto.hyanbao.pay.PayActivity
import com.selvoto.hyanbao.pay.PaymentEvent

/**
 * The properties are var so that onCreateView can overwrite them from saved state. When the
 * fragment is recreated through its no-argument constructor, both start empty until they are
 * restored.
 */
class VideoCompleteDialog(var title: String = "", var payAction: String = "") : BaseDialogFragment() {

    private lateinit var binding: DialogVideoCompleteBinding
    private fun onCloseClick(view: View) {
        dismissAllowingStateLoss()
    }

    private fun onOpenClick(view: View) {
        // The pay screen is launched from the current top activity, and this dialog stays open
        // behind it.
        PayActivity.launch(UtilsApp.getTopActivity(), PaymentEvent.FUNCTION_PAGE_TO_PAY, payAction)

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreate(savedInstanceState)
        // getString with a default keeps the current value when a key is absent.
        savedInstanceState?.let {
            title = it.getString("title", title)
            payAction = it.getString("payAction", payAction)
        }
        binding = DialogVideoCompleteBinding.inflate(LayoutInflater.from(requireActivity()), null, false)

        binding.imDel.setOnFastClickListener(::onCloseClick)
        //文案
        if (!TextUtils.isEmpty(title)) {
            binding.tv1.text = title
        }
        binding.tvOpen.setOnFastClickListener(::onOpenClick)
        return binding.root
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("title", title)
        outState.putString("payAction", payAction)
    }

    override fun onStart() {
        super.onStart()
        // The window fills the width and wraps its height. The transparent background lets the
        // layout's own shape show, and a zero windowAnimations sets no custom animation resource.
        val window = dialog?.window
        if (window != null) {
            val params = window.attributes
            params.windowAnimations = 0
            params.gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }


}
