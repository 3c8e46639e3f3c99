/*
 * Shows a bottom-anchored dialog that offers an album pick or a camera shot, and hands the chosen
 * image path or paths back through caller-supplied lambdas. The companion helpers build the dialog
 * with either a single-item or a multi-item callback and show it on the activity's support
 * fragment manager. Clicks on the two text views go to handlers that pass the host activity to
 * ImagePickerHelper. maxCount decides whether one image or several are picked. Each result
 * callback closes the dialog with dismissAllowingStateLoss, and onStart makes the window full
 * width at the bottom with no animation.
 */
package com.selvoto.hyanbao.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import com.selvoto.common.base.BaseDialogFragment
import com.selvoto.common.ext.setOnFastClickListener
import com.selvoto.hyanbao.databinding.DialogUpdateImageBinding
import com.selvoto.hyanbao.utils.ImagePickerHelper
import com.selvoto.umeng.UmengClient

/**
 * The callbacks and maxCount are held only as constructor fields on this instance. Either callback
 * may be null and is then skipped.
 */
class UpdateImageDialog(
    private val context: Context? = null,
    private val maxCount: Int = 1, // 最多选择数量，1 为单选
    private val singleCallback: ((String) -> Unit)? = null, // 单选回调
    private val multiCallback: ((List<String>) -> Unit)? = null // 多选回调
) : BaseDialogFragment() {

    private lateinit var binding: DialogUpdateImageBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: android.view.ViewGroup?,
        savedInstanceState: android.os.Bundle?
    ): android.view.View {
        binding = DialogUpdateImageBinding.inflate(inflater, container, false)
        with(binding){
            tvOpenAlbum.setOnFastClickListener {
                onOpenAlbumClick(it)
            }
            tvOpenCamera.setOnFastClickListener {
                onOpenCameraClick(it)
            }
        }
        return binding.root
    }

    /** 点击相册 */
    private fun onOpenAlbumClick(view: View) {
        UmengClient().trackPageStart("upload_photo")
        // A maxCount of 1, 0 or any negative value takes the single-pick path. The one path is
        // also wrapped in a one-element list, so a caller that set only multiCallback still gets
        // it, for example through showMultiSelect(ctx, 1, cb).
        if (maxCount <= 1) {
            ImagePickerHelper.pickImage(requireActivity()) {
                singleCallback?.invoke(it)
                multiCallback?.invoke(listOf(it)) // 兼容
                dismissAllowingStateLoss()
            }
        } else {
            ImagePickerHelper.pickImages(requireActivity(), maxCount) {
                multiCallback?.invoke(it)
                dismissAllowingStateLoss()
            }
        }
    }

    /** 点击拍照 */
    private fun onOpenCameraClick(view: View) {
        // The camera yields one path whatever maxCount is. So multiCallback always receives a
        // one-element list here, and singleCallback fires only in single mode.
        ImagePickerHelper.requestCamera(requireActivity()) {
            if (maxCount <= 1) {
                singleCallback?.invoke(it)
                multiCallback?.invoke(listOf(it)) // 兼容
            } else {
                // 多个，也放入统一回调
                multiCallback?.invoke(listOf(it))
            }
            dismissAllowingStateLoss()
        }
    }

    override fun onStart() {
        super.onStart()
        // Window attributes are set in onStart, when the dialog window exists. No animation,
        // bottom gravity, full width and a transparent window background mean only the inflated
        // layout is drawn.
        var win =dialog?.window
        win?.let {
            it.attributes.windowAnimations = 0
            it.attributes.gravity = Gravity.BOTTOM
            it.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    override fun onResume() {
        super.onResume()
    }

    companion object {
        /**
         * 显示单选弹窗
         */
        fun showSingleSelect(context: android.content.Context, callback: (String) -> Unit): UpdateImageDialog {
            val dialog = UpdateImageDialog(context, 1, singleCallback = callback)
            // The context must be an AppCompatActivity, or this cast throws.
            val activity = context as AppCompatActivity
            dialog.show(activity.supportFragmentManager, "UpdateImageDialog")
            return dialog
        }

        /**
         * 显示多选弹窗（可指定最多数量）
         *
         * @param context 上下文
         * @param num 最多选择数量
         * @param callback 回调（多选结果）
         */
        fun showMultiSelect(context: android.content.Context, num: Int, callback: (List<String>) -> Unit): UpdateImageDialog {
            val dialog = UpdateImageDialog(context, num, multiCallback = callback)
            // Unlike showSingleSelect, a context that is not an AppCompatActivity leaves the
            // dialog unshown, but it is still returned.
            var activity: FragmentManager? = null
            if (context is AppCompatActivity) {
                activity = context.supportFragmentManager
            }
            if (activity != null) {
                dialog.show(activity!!, "UpdateImageDialog")
            }
            return dialog
        }
    }
}
