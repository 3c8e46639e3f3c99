/*
 * Shows a centered customer-service dialog with a close button, a call button and a contact
 * button. Each button is wired through setOnFastClickListener. The buttons run their callbacks and
 * close the dialog with dismissAllowingStateLoss. The binding is nullable, so setStartTime and
 * setEndTime change the text only after onCreateView has created the views and do nothing before
 * that.
 */
package com.selvoto.hyanbao.dialog

import android.annotation.SuppressLint
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.selvoto.common.base.BaseDialogFragment
import com.selvoto.common.ext.setOnFastClickListener
import com.selvoto.hyanbao.databinding.DialogCustomerBinding

/**
 * 客服
 *
 * @param callback 含有一个字符串参数的回调
 * @param onGoGetInTouch 点击去联系的回调
 */
class CustomerDialog(
    private val callback: (String) -> Unit = {},
    private val onGoGetInTouch: (() -> Unit)? = null
) : BaseDialogFragment() {
    // This stays null until onCreateView assigns it, and everything that reads it uses safe calls.
    private  var binding: DialogCustomerBinding? = null

    /**
     * 点击 dismiss
     *
     * @param view 当前视图
     */
    private fun dismissOnClick(view: View) {
        // dismissAllowingStateLoss does not throw if the host's state has already been saved.
        dismissAllowingStateLoss()
    }

    /**
     * 点击拨打电话
     *
     * @param view 当前视图
     */
    @SuppressLint("MissingPermission")
    private fun onCallClick(view: View) {
        callback.invoke("")
        dismissAllowingStateLoss()
    }

    /**
     * 点击去联系
     *
     * @param view 当前视图
     */
    private fun onGoGetInTouchClick(view: View) {
        // A null onGoGetInTouch still closes the dialog.
        onGoGetInTouch?.invoke()
        dismissAllowingStateLoss()
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        super.onCreate(savedInstanceState)
        val inflate = LayoutInflater.from(requireActivity())

        // The layout is inflated from the activity's context with no parent, so the container
        // passed in is not used.
        binding = DialogCustomerBinding.inflate(inflate, null, false)

        // 点击关闭按钮
       binding?. imClone?.setOnFastClickListener() {
            dismissOnClick(it)
        }

        // 电话
        binding?.tvCall?.setOnFastClickListener {
            onCallClick(it)
        }

        // 去联系
       binding?.tvGoGetInTouch?.setOnFastClickListener {
            onGoGetInTouchClick(it)
        }

        // The non-null assertion holds because binding was assigned a few lines above.
        return binding!!.root
    }

    @Suppress("unused")
    fun setStartTime(time : String){
        // If this is called before onCreateView, binding is null and the text is not set.
        binding?.apply {
            onlineTime.text=time
        }
    }

    @SuppressLint("SetTextI18n")
    @Suppress("unused")
    fun setEndTime(time : String){
        binding?.apply {
            phoneTime.text=time
        }
    }

    override fun onStart() {
        super.onStart()

        // Unlike the bottom dialogs, this one sits in the middle of the screen at full width and
        // content height.
        dialog?.window?.apply {
            attributes.windowAnimations = 0

            // 居中
            attributes.gravity = Gravity.CENTER
            setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            setBackgroundDrawable(ColorDrawable(0)) // 透明背景
        }

    }



}
