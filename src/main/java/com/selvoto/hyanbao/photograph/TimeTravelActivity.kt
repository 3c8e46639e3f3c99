/*
 * Runs an image-generation screen: the user picks style "5" or "70" and a photo, the photo is
 * uploaded through PhotographViewModel, and the returned image is shown. Results are blurred and
 * gated behind a dialog unless UserManager.hasVipAccess() is true, and only then can they be saved
 * to the gallery or shared. The state field links the result observer, the delete button, back
 * handling and showSaveDialog, so an unsaved result prompts before leaving. onResume clears the
 * blur when the user has become VIP while the dialog was open, and onDestroy posts a "main_event"
 * notice.
 */
package com.selvoto.hyanbao.photograph

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.hjq.toast.Toaster
import com.jeremyliao.liveeventbus.LiveEventBus
import com.selvoto.common.R
import com.selvoto.common.base.BaseMvvmActivity
import com.selvoto.common.event.MainEvent
import com.selvoto.common.ext.gone
import com.selvoto.common.ext.loadImage
import com.selvoto.common.ext.setOnFastClickListener
import com.selvoto.common.ext.visible
import com.selvoto.common.magager.UserManager
import com.selvoto.hyanbao.databinding.ActivityTimeTravelBinding
import com.selvoto.hyanbao.dialog.SaveTipsDialog
import com.selvoto.hyanbao.dialog.UpdateImageDialog
import com.selvoto.hyanbao.dialog.UpdateIngDialog
import com.selvoto.hyanbao.dialog.VideoCompleteDialog
import com.selvoto.hyanbao.ext.checkAndRequestPermissions
import com.selvoto.hyanbao.utils.getValidImagePath
import com.selvoto.hyanbao.utils.ImageUtils
import com.selvoto.hyanbao.utils.WxLoginHelper
import com.selvoto.umeng.UmengClient
import java.io.File

/**
 * @FileName: com.selvoto.hyanbao.photograph
 * @Description: 时空穿梭
 */
class TimeTravelActivity : BaseMvvmActivity<ActivityTimeTravelBinding, PhotographViewModel>() {

    /**
     * Set to 1 on each upload result and to 2 after a gallery save. Back and the delete button
     * prompt only while it is 1.
     */
    var state = 0 // 0 未生成，1 已生成未保存（返回时弹出保存提示），2 已保存
    /**
     * A new instance is created before each request, then dismissed on an upload result or a buy
     * error.
     */
    var loadingDialog: UpdateIngDialog = UpdateIngDialog()

    // 没有图片会自动弹出图片选择器
    private var imagePath = ""

    /**
     * The observer replaces this with an upgrade-titled dialog for non-VIP results. The save,
     * share and save-prompt taps reuse that same instance, and onResume checks whether it is still
     * added.
     */
    var videoDialog = VideoCompleteDialog(payAction = "nianqing")

    /**
     * Holds the result image string so showSaveDialog can decode it again, since the observer's
     * bitmap is local to that observer.
     */
    var outputPath = ""

    override fun getViewModelClass(): Class<PhotographViewModel> {
        return PhotographViewModel::class.java
    }

    /**
     * Passed as the style argument to uploadImageWithParams. The two style click handlers switch
     * it between "5" and "70".
     */
    var styleId = "5"

    override fun initView(savedInstanceState: Bundle?) {
        bindClickListeners()

        imagePath = getValidImagePath()

        // When a usable image already exists, the preview card is shown and tapping it opens the
        // picker. That upload uses the newly picked path and never updates imagePath.
        if (!TextUtils.isEmpty(imagePath) && ImageUtils.isValidImage(imagePath)){
            mBinding.includeMakeItNow.calImage.visible()
            mBinding.includeMakeItNow.rimg.loadImage(imagePath)
            mBinding.includeMakeItNow.calImage.setOnFastClickListener {
                onCalImageClick()
            }
        }

        // Gender picks which thumbnails represent the two styles.
        if (UserManager.isMale()) {
            mBinding.roundedImage5.setBackgroundResource(R.mipmap.icon_man_5)
            mBinding.roundedImage70.setBackgroundResource(R.mipmap.icon_man_70)
        } else {
            mBinding.roundedImage5.setBackgroundResource(R.mipmap.icon_5)
            mBinding.roundedImage70.setBackgroundResource(R.mipmap.icon_70)
        }

    }

    override fun observeViewModel() {
        // 监听 buy error
        viewModel.onBuyErrorLiveData.observe(this) {
            // Closes the spinner so a failed purchase does not leave it covering the screen.
            loadingDialog.dismissAllowingStateLoss()
        }

        // 监听生图结果
        viewModel.uploadResult.observe(this) { uploadResponse ->
            state = 1
            // This listener is rebound on every result and reads state at tap time, so after a
            // save (state 2) it finishes immediately.
            mBinding.imageSuccessView.viewBinding.imDel.setOnFastClickListener {
                if (state == 1) {
                    showSaveDialog()
                } else {
                    finish()
                }
            }
            loadingDialog.dismissAllowingStateLoss()
            mBinding.imageSuccessView.visible()
            outputPath = uploadResponse.image
            // The bitmap is decoded once per result. If decoding returns null, the portrait stays
            // unset and save/share do nothing for VIP users.
            val bitmap = ImageUtils.decodeBitmap(uploadResponse.image)
            bitmap?.let {
                mBinding.imageSuccessView.viewBinding.imPortrait.setBitmap(it)
            }

            if (!UserManager.hasVipAccess()) {
                videoDialog = VideoCompleteDialog("请升级VIP", "nianqing")
                mBinding.imageSuccessView.viewBinding.imPortrait.setBlurEnabled(true)
                videoDialog.show(supportFragmentManager, "videoCompleteDialog")
            } else {
                mBinding.imageSuccessView.viewBinding.imPortrait.setBlurEnabled(false)
            }

            mBinding.imageSuccessView.viewBinding.imSave.setOnFastClickListener {
                if (!UserManager.hasVipAccess()) {
                    videoDialog.show(supportFragmentManager, "videoCompleteDialog")
                } else {
                    bitmap?.let {
                        // 保存到相册
                        ImageUtils.saveBitmapToGallery(this, it)
                        Toaster.show("图片已保存到相册");
                        // Moving to 2 stops back and delete from prompting again.
                        state = 2
                    }
                }

            }
            mBinding.imageSuccessView.viewBinding.llShare.setOnFastClickListener {
                if (!UserManager.hasVipAccess()) {
                    videoDialog.show(supportFragmentManager, "videoCompleteDialog")
                } else {
                    bitmap?.let {
                        // 分享到微信
                        WxLoginHelper.shareImage(it)
                    }
                }
            }


        }
    }


    fun showSaveDialog() {
        // Index 0 leaves without saving and index 1 saves; any other index does nothing. After a
        // save from here the activity stays open.
        SaveTipsDialog { index ->
            if (index == 0) {
                finish()
            } else if (index == 1) {
                if (!UserManager.hasVipAccess()) {
                    videoDialog.show(supportFragmentManager, "videoCompleteDialog")
                } else {

                    val bitmap = ImageUtils.decodeBitmap(outputPath)
                    bitmap?.let {
                        ImageUtils.saveBitmapToGallery(this,it)
                        state = 2
                        //保存到相册
                        Toaster.show("图片已保存到相册");
                    }
                }
            }
        }.show(supportFragmentManager, "SaveTipsDialog")
    }

    override fun onBackPressed() {
        if (state == 1) {
            showSaveDialog()
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Posted each time the activity is destroyed, whatever the reason.
        LiveEventBus.get<Any>("main_event")
            .post(MainEvent.GoToPlayItemEvent("nianqing"))
    }

    override fun onResume() {
        super.onResume()

        if (mBinding.imageSuccessView.visibility == View.VISIBLE) {
            // Covers returning from an upgrade flow. The result is unblurred only if the dialog is
            // still attached and isVip() now holds. Resetting state to 1 means a back press
            // prompts again.
            if (videoDialog.isAdded && UserManager.isVip()) {
                videoDialog.dismissAllowingStateLoss()
                state = 1
                mBinding.imageSuccessView.viewBinding.imPortrait.setBlurEnabled(false)
            }
        }
    }

    // 生图请求的方法
    private fun onCalImageClick() {
        UpdateImageDialog.showSingleSelect(this) { imagePath ->
            mBinding.titleBar.post {
                loadingDialog = UpdateIngDialog()
                // A time-based tag gives every show a distinct fragment tag.
                loadingDialog.show(supportFragmentManager, System.currentTimeMillis().toString())
                viewModel.uploadImageWithParams(
                    File(imagePath), styleId, "10"
                )
            }
        }
    }

    fun bindClickListeners() {
        // 风格选择点击事件
        mBinding.roundedImage5.setOnFastClickListener { onStyle5Click() }
        mBinding.roundedImage70.setOnFastClickListener { onStyle70Click() }


        // 生图按钮点击事件
        mBinding.includeMakeItNow.makeItNow.setOnFastClickListener { onMakeClick() }
    }

    private fun onStyle5Click() {
        styleId = "5"
        mBinding.selectImage5.visible()
        mBinding.selectImage70.gone()
    }

    private fun onStyle70Click() {
        styleId = "70"
        mBinding.selectImage5.gone()
        mBinding.selectImage70.visible()
    }


    private fun onMakeClick() {
        // Tracked before the checks, so taps that stop at the permission step are counted too.
        UmengClient().trackPageStart("click_make_time_travel")
        // 1. 检查权限
        if (!checkAndRequestPermissions()) {

            return
        }

        // 2. 检查 styleId
        if (TextUtils.isEmpty(styleId))  return

        // 3. 检查 imagePath
        if (TextUtils.isEmpty(imagePath)) {
            // The picked path is used once and not stored, so the next tap opens the picker again.
            UpdateImageDialog.showSingleSelect(this) { path ->
                mBinding.titleBar.post {
                    startGeneration(path)
                }
            }
            return
        }

        // 4. 执行生成
        mBinding.titleBar.post {
            startGeneration(imagePath)
        }
    }

    private fun startGeneration(path: String) {
        loadingDialog = UpdateIngDialog()
        loadingDialog.show(supportFragmentManager, System.currentTimeMillis().toString())
        // Shares its arguments with onCalImageClick's request. The result arrives through
        // uploadResult in observeViewModel.
        viewModel.uploadImageWithParams(File(path), styleId, "10")
    }
}
