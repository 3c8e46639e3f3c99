/*
 * Lets the user pick one of four portrait styles from a two-column grid and submits a photo to
 * PhotographViewModel for processing in that style. The photo is either a preselected image path
 * or one picked in UpdateImageDialog, and a loading dialog stays up until the view model reports a
 * result or an error. When uploadResult emits, the result panel appears and the returned image is
 * decoded and shown, blurred for users without VIP access, with save and share gated on VIP
 * access. The state field records whether a shown result is still unsaved, so back and close ask
 * to save first.
 */
package com.selvoto.hyanbao.photograph

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hjq.toast.Toaster
import com.jeremyliao.liveeventbus.LiveEventBus
import com.selvoto.common.R
import com.selvoto.common.base.BaseMvvmActivity
import com.selvoto.common.event.MainEvent
import com.selvoto.common.ext.loadImage
import com.selvoto.common.ext.setOnFastClickListener
import com.selvoto.common.ext.visible
import com.selvoto.common.magager.UserManager
import com.selvoto.common.view.CustomGridSpacingItemDecoration
import com.selvoto.hyanbao.databinding.ActivityEditImageBinding
import com.selvoto.hyanbao.databinding.ItemEditChooseBinding
import com.selvoto.hyanbao.dialog.SaveTipsDialog
import com.selvoto.hyanbao.dialog.UpdateImageDialog
import com.selvoto.hyanbao.dialog.UpdateIngDialog
import com.selvoto.hyanbao.dialog.VideoCompleteDialog
import com.selvoto.hyanbao.ext.checkAndRequestPermissions
import com.selvoto.hyanbao.utils.ImageUtils
import com.selvoto.hyanbao.utils.WxLoginHelper
import com.selvoto.hyanbao.utils.getValidImagePath
import java.io.File

class PortraitCharacteristicsActivity :
    BaseMvvmActivity<ActivityEditImageBinding, PhotographViewModel>() {
    /**
     * Matches the style for grid position 0 and is sent as the style argument of every upload.
     */
    var styleName = "3d_cartoon"
    private var imagePath: String = ""
    /**
     * A new instance is created before each upload, and both uploadResult and onBuyErrorLiveData
     * dismiss it.
     */
    var loadingDialog = UpdateIngDialog("写真正在合成中， 请稍后...")
    var vipDialog = VideoCompleteDialog("特效已完成", "texiao")
    /**
     * Raw image value from the last upload result, decoded again by showSaveDialog when saving.
     */
    var resultImage = ""
    private var chooseImageResIds: List<Int>? = null
    /**
     * Only state 1 makes back or the close button show the save prompt. States 0 and 2 let the
     * screen finish directly.
     */
    var state = 0 // 0默认, 1正常展示阶段, 2保存过了

    override fun getViewModelClass(): Class<PhotographViewModel> = PhotographViewModel::class.java

    override fun initView(savedInstanceState: Bundle?) {
        mBinding.title.setTitle("人像特效")
        mBinding.include.root.visible()
        bindMakeItNowView()
        // Converts dp to pixels. At density 3.0, 10 becomes 30 px and 5 becomes 15 px.
        val horizontalSpacing = (10 * resources.displayMetrics.density).toInt()
        val verticalSpacing = (5 * resources.displayMetrics.density).toInt()
        mBinding.rcvLise.layoutManager = GridLayoutManager(this, 2)
        mBinding.rcvLise.addItemDecoration(
            CustomGridSpacingItemDecoration(
                2,
                horizontalSpacing,
                verticalSpacing
            )
        )
        // The order of each list must follow the position-to-style mapping below, where index 0 is
        // 3d_cartoon and index 3 is angel.
        chooseImageResIds = if (UserManager.isMale()) {
            listOf(
                R.mipmap.rx_man_kt,
                R.mipmap.rx_man_pks,
                R.mipmap.rx_man_em,
                R.mipmap.rx_man_ts
            )
        } else {
            listOf(
                R.mipmap.rx_kt,
                R.mipmap.rx_pks,
                R.mipmap.rx_em,
                R.mipmap.rx_ts
            )
        }
        val adapter = EditChooseAdapter(chooseImageResIds!!).apply {
            onItemSelected = { position ->
                styleName = when (position) {
                    0 -> "3d_cartoon"
                    1 -> "pixar"
                    2 -> "demon"
                    3 -> "angel"
                    else -> styleName
                }
            }
        }
        mBinding.rcvLise.adapter = adapter
        // Runs the callback once without a tap, so styleName matches the adapter's initial
        // selectedPosition of 0.
        adapter.onItemSelected?.invoke(0)
        imagePath = getValidImagePath()
        // The preview and the tap-to-replace handler appear only when the path is non-empty and
        // ImageUtils accepts it as an image.
        if (!TextUtils.isEmpty(imagePath) && ImageUtils.isValidImage(imagePath)) {
            mBinding.include.let {
                it.calImage.visible()
                it.rimg.loadImage(imagePath)
                it.calImage.setOnFastClickListener {
                    onChooseImageClick(it)
                }
            }
        }
    }

    override fun observeViewModel() {
        // On failure only the loading dialog closes, and state stays unchanged.
        viewModel.onBuyErrorLiveData.observe(this) {
            loadingDialog.dismissAllowingStateLoss()
        }
        // Each emission re-registers the close, save and share listeners, so they capture the
        // bitmap decoded from this result.
        viewModel.uploadResult.observe(this) {
            state = 1
            mBinding.viewImageSuccess.viewBinding.imDel.setOnFastClickListener {
                if (state == 1) {
                    showSaveDialog()
                } else {
                    finish()
                }
            }
            loadingDialog.dismissAllowingStateLoss()
            mBinding.viewImageSuccess.visible()
            resultImage = it.image
            // If decoding returns null, the portrait view is left unset and the save and share
            // taps do nothing.
            var bitmap = ImageUtils.decodeBitmap(it.image)
            if (bitmap != null) {
                mBinding.viewImageSuccess.viewBinding.imPortrait.setBitmap(bitmap!!)
            }
            if (UserManager.hasVipAccess()) {
                mBinding.viewImageSuccess.viewBinding.imPortrait.setBlurEnabled(false)
            } else {
                vipDialog = VideoCompleteDialog("请升级VIP", "texiao")
                mBinding.viewImageSuccess.viewBinding.imPortrait.setBlurEnabled(true)
                vipDialog?.show(supportFragmentManager, "videoCompleteDialog")
            }
            mBinding.viewImageSuccess.viewBinding.imSave.setOnFastClickListener {
                if (UserManager.hasVipAccess()) {
                    bitmap?.let {
                        ImageUtils.saveBitmapToGallery(this, it)
                        Toaster.show("图片已保存到相册")
                        // Setting state 2 lets a later back press or close tap exit without the
                        // save prompt.
                        state = 2
                    }
                } else {
                    vipDialog?.show(supportFragmentManager, "videoCompleteDialog")
                }
            }
            mBinding.viewImageSuccess.viewBinding.llShare.setOnFastClickListener {
                if (UserManager.hasVipAccess()) {
                    bitmap?.let { it1 ->
                        WxLoginHelper.shareImage(
                            it1
                        )
                    }
                } else {
                    vipDialog?.show(
                        supportFragmentManager,
                        "videoCompleteDialog"
                    )
                }
            }
        }
    }

    override fun onBackPressed() {
        if (state == 1) {
            showSaveDialog()
        } else
            super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Posts GoToPlayItemEvent with "texiao" to the "main_event" bus every time this activity
        // is destroyed.
        LiveEventBus.get<Any>("main_event")
            .post(MainEvent.GoToPlayItemEvent("texiao"))
    }

    override fun onResume() {
        super.onResume()
        // Acts only while the result panel is visible and the VIP dialog is still attached, the
        // usual case after returning from an upgrade flow.
        if (mBinding.viewImageSuccess.visibility == View.VISIBLE && vipDialog.isAdded) {
            if (UserManager.isVip()) {
                state = 1
                mBinding.viewImageSuccess.viewBinding.imPortrait.setBlurEnabled(false)
                vipDialog.dismissAllowingStateLoss()
            }
        }
    }

    private fun onChooseImageClick(view: View) {
        if (checkAndRequestPermissions()) {
            // Uploads the newly picked file with the current style; imagePath itself is left
            // unchanged.
            UpdateImageDialog.showSingleSelect(this) { path ->
                mBinding.title.post {
                    loadingDialog = UpdateIngDialog("写真正在合成中， 请稍后...")
                    loadingDialog?.show(
                        supportFragmentManager,
                        System.currentTimeMillis().toString()
                    )
                    viewModel.uploadImageWithParams(
                        File(path), styleName.toString(),
                        "4"
                    )
                }
            }
        }
    }

    private fun bindMakeItNowView() {
        mBinding.include.makeItNow.setOnFastClickListener {
            onMakeItNowClick(it)
        }
    }

    private fun onMakeItNowClick(view: View) {
        if (checkAndRequestPermissions()) {
            // A non-empty preselected path is reused directly; otherwise the user is asked to pick
            // an image first.
            if (!TextUtils.isEmpty(imagePath)) {
                mBinding.title.post {
                    submitEditRequest()
                }
            } else {
                UpdateImageDialog.showSingleSelect(this) { path ->
                    mBinding.title.post {
                        loadingDialog = UpdateIngDialog("写真正在合成中， 请稍后...")
                        loadingDialog?.show(
                            supportFragmentManager,
                            System.currentTimeMillis().toString()
                        )
                        viewModel.uploadImageWithParams(File(path), styleName, "4")
                    }
                }
            }
        }
    }

    private fun submitEditRequest() {
        // The tag is the current time in milliseconds, so each shown loading dialog gets its own
        // tag.
        loadingDialog = UpdateIngDialog("写真正在合成中， 请稍后...")
        loadingDialog?.show(supportFragmentManager, System.currentTimeMillis().toString())
        viewModel.uploadImageWithParams(File(imagePath), styleName.toString(), "4")
    }

    // 适配器类
    class EditChooseAdapter(private val imageResIds: List<Int>) :
        RecyclerView.Adapter<EditChooseAdapter.ChooseViewHolder>() {

        inner class ChooseViewHolder(val binding: ItemEditChooseBinding) :
            RecyclerView.ViewHolder(binding.root)

        /**
         * Starts at 0 to match the initial onItemSelected(0) call made by the activity.
         */
        private var selectedPosition = 0
        var onItemSelected: ((Int) -> Unit)? = null

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            ChooseViewHolder(
                ItemEditChooseBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )

        override fun onBindViewHolder(holder: ChooseViewHolder, @SuppressLint("RecyclerView") position: Int) {
            val imageResId = imageResIds[position]
            holder.binding.rImg.setImageResource(imageResId)

            // 根据选中状态更新样式
            if (position == selectedPosition) {
                holder.binding.conSelectedStatus.setBackgroundResource(R.mipmap.img_yxz)
            } else {
                holder.binding.conSelectedStatus.background = null
            }

            holder.binding.root.setOnClickListener {
                // Reads the position when the click happens instead of using the bound position,
                // which can be stale. NO_POSITION means the holder is no longer backed by an item.
                val currentPosition = holder.adapterPosition
                if (currentPosition != RecyclerView.NO_POSITION) {
                    // 更新选中状态
                    val oldPosition = selectedPosition
                    selectedPosition = currentPosition
                    // Rebinding both items clears the old highlight and draws the new one. Tapping
                    // the selected item notifies the same position twice and re-fires the callback
                    // with it.
                    notifyItemChanged(oldPosition)  // 取消之前的选中
                    notifyItemChanged(selectedPosition) // 选中当前项

                    // 回调，通知位置变化
                    onItemSelected?.invoke(currentPosition)
                }
            }
        }

        override fun getItemCount(): Int = imageResIds.size
    }

    private fun showSaveDialog() {
        // Choice 0 leaves the screen. Choice 1 saves for VIP users by decoding resultImage again,
        // because the bitmap from the observer is not kept in a field; other users see the VIP
        // dialog.
        SaveTipsDialog {
            when (it) {
                0 -> finish()
                1 -> {
                    if (UserManager.hasVipAccess()) {
                        var bitmap = ImageUtils.decodeBitmap(resultImage)
                        bitmap?.let {
                            ImageUtils.saveBitmapToGallery(this, it)
                            state = 2
                            Toaster.show("图片已保存到相册")
                        }
                    } else {
                        vipDialog?.show(supportFragmentManager, "videoCompleteDialog")
                    }
                }
            }
        }.show(supportFragmentManager, "SaveTipsDialog")
    }
}
