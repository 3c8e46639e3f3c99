/*
 * Runs a single-photo beautify flow: it takes an image path from getValidImagePath or from a
 * picker dialog, shows a new loading dialog and asks PhotographViewModel to upload the image, then
 * shows the returned image when uploadResult emits. The stage field tracks progress: 0 before any
 * result, 1 once a result is shown, and 2 after it has been saved to the gallery. While stage is
 * 1, both back and the delete button open a save prompt instead of leaving. Saving and sharing
 * need VIP access; without it the result is blurred and an upgrade dialog appears. onResume
 * removes the blur if that dialog is still added and the user is now VIP.
 */
package com.selvoto.hyanbao.photograph

import android.os.Bundle
import android.text.TextUtils
import androidx.core.view.isVisible
import com.hjq.toast.Toaster
import com.jeremyliao.liveeventbus.LiveEventBus
import com.selvoto.common.R
import com.selvoto.common.base.BaseMvvmActivity
import com.selvoto.common.event.MainEvent
import com.selvoto.common.ext.loadImage
import com.selvoto.common.ext.setOnFastClickListener
import com.selvoto.common.ext.setVisible
import com.selvoto.common.magager.UserManager
import com.selvoto.hyanbao.databinding.ActivityEditImageBinding
import com.selvoto.hyanbao.dialog.SaveTipsDialog
import com.selvoto.hyanbao.dialog.UpdateImageDialog
import com.selvoto.hyanbao.dialog.UpdateIngDialog
import com.selvoto.hyanbao.dialog.VideoCompleteDialog
import com.selvoto.hyanbao.ext.checkAndRequestPermissions
import com.selvoto.hyanbao.utils.ImageUtils
import com.selvoto.hyanbao.utils.WxLoginHelper
import com.selvoto.hyanbao.utils.getValidImagePath
import com.selvoto.umeng.UmengClient
import java.io.File

class BeautifyActivity : BaseMvvmActivity<ActivityEditImageBinding, PhotographViewModel>() {
    /**
     * The delete button and onBackPressed both read this to decide whether to prompt before
     * leaving: 0 means no result yet, 1 means a result is shown but not saved, and 2 means it has
     * been saved.
     */
    var stage = 0
    var styleCode = ""
    /**
     * Replaced by a new instance before every upload, so the error and result observers act on the
     * dialog from the most recent upload.
     */
    var loadingDialog = UpdateIngDialog()
    private var imagePath: String=""
    /**
     * Set on each uploadResult emission so that showSaveDialog can decode the same image again
     * later.
     */
    var resultPath: String=""
    /**
     * Replaced with a different first argument when a non-VIP user gets a result. The save, share
     * and save-prompt handlers then reuse that instance, and onResume checks it.
     */
    var vipDialog= VideoCompleteDialog("已完成","meiyan")

    override fun initView(savedInstanceState: Bundle?) {
        mBinding.title.setTitle("智能变美")
        mBinding.include.root.setVisible()
        bindMakeButton()
        mBinding.editImage.setVisible()
        // This is empty when no usable path exists; in that case only the make button can start an
        // upload, and it does so through the picker.
        imagePath = getValidImagePath()
        // Picking a new photo from the preview is only offered when the stored path is non-empty
        // and ImageUtils accepts it as an image.
        if (!TextUtils.isEmpty(imagePath) && ImageUtils.isValidImage(imagePath)) {
            mBinding.include.calImage.setVisible()
            mBinding.include.rimg.loadImage(imagePath)
            mBinding.include.calImage.setOnFastClickListener {
                // If checkAndRequestPermissions returns false, this tap does nothing.
                if (checkAndRequestPermissions()) {
                    UpdateImageDialog.showSingleSelect(this) { path ->
                        mBinding.title.post {
                            // The dialog and upload are posted to the title view's queue, so they
                            // run on the main thread after the picker callback returns. The
                            // timestamp gives each shown dialog its own tag.
                            loadingDialog = UpdateIngDialog()
                            loadingDialog.show(
                                supportFragmentManager, "${System.currentTimeMillis()}"
                            )
                            viewModel.uploadImageWithParams(File(path), styleCode.toString(), "2")
                        }
                    }
                }
            }
        }
        if (UserManager.isMale()){
            mBinding.editImage.setBackgroundResource(R.mipmap.pic_man_znbm)
        }else{
            mBinding.editImage.setBackgroundResource(R.mipmap.pic_znbm)
        }
    }

    override fun observeViewModel() {
        // An upload failure only closes the loading dialog; stage and the result view stay as they
        // were.
        viewModel.onBuyErrorLiveData.observe(this) {
            loadingDialog.dismissAllowingStateLoss()
        }
        viewModel.uploadResult.observe(this) {
            stage = 1
            // These listeners are bound inside the observer so that they capture this result's
            // bitmap, and each new result binds them again.
            mBinding.viewImageSuccess.viewBinding.imDel.setOnFastClickListener {
                if (stage == 1) {
                    showSaveDialog()
                } else {
                    finish()
                }
            }
            loadingDialog.completeProgress()
            mBinding.viewImageSuccess.setVisible()
            val bitmap = ImageUtils.decodeBitmap(it.image)
            if (bitmap != null) {
                mBinding.viewImageSuccess.viewBinding.imPortrait.setBitmap(bitmap)
            }
            // Non-VIP users see the result blurred and get the upgrade dialog at once; the save
            // and share handlers below repeat the same check.
            if (!UserManager.hasVipAccess()) {
                vipDialog = VideoCompleteDialog("请升级VIP", "meiyan")
                mBinding.viewImageSuccess.viewBinding.imPortrait.setBlurEnabled(true)
                vipDialog.show(supportFragmentManager, "videoCompleteDialog")
            } else {
                mBinding.viewImageSuccess.viewBinding.imPortrait.setBlurEnabled(false)

            }
            resultPath = it.image
            mBinding.viewImageSuccess.viewBinding.imSave.setOnFastClickListener {
                if (!UserManager.hasVipAccess()) {
                    vipDialog.show(supportFragmentManager, "videoCompleteDialog")
                } else {
                    // If decoding returned null, this tap saves nothing and stage stays 1, so
                    // leaving the page still prompts.
                    if (bitmap != null) {
                        ImageUtils.saveBitmapToGallery(this, bitmap)
                        Toaster.show("图片已保存到相册")
                        stage = 2
                    }
                }
            }

            mBinding.viewImageSuccess.viewBinding.llShare.setOnFastClickListener {
                if (!UserManager.hasVipAccess()) {
                    vipDialog.show(supportFragmentManager, "videoCompleteDialog")
                } else {
                    if (bitmap != null) {
                        WxLoginHelper.shareImage(bitmap)
                    }
                }

            }
        }
    }

    override fun getViewModelClass(): Class<PhotographViewModel> =
        PhotographViewModel::class.java

    private fun bindMakeButton() {
        mBinding.include.makeItNow.setOnFastClickListener {
            UmengClient().trackPageStart("click_make_beautify")
            if (checkAndRequestPermissions()) {
                if (!TextUtils.isEmpty(imagePath)) {
                    mBinding.title.post {
                        loadingDialog = UpdateIngDialog()
                        loadingDialog.show(
                            supportFragmentManager, "${System.currentTimeMillis()}"
                        )
                        viewModel.uploadImageWithParams(File(imagePath), styleCode.toString(), "2")
                    }

                } else {
                    UpdateImageDialog.showSingleSelect(this) { path ->
                        mBinding.title.post {
                            loadingDialog = UpdateIngDialog()
                            loadingDialog.show(
                                supportFragmentManager, "${System.currentTimeMillis()}"
                            )
                            viewModel.uploadImageWithParams(File(path), styleCode.toString(), "2")
                        }
                    }
                }
            }
        }
    }

    private fun showSaveDialog() {
        val dialog = SaveTipsDialog { choice ->
            when (choice) {
                0 -> finish() // 确定：结束当前页面
                // Choice 1 means save. Non-VIP users get the upgrade dialog instead, and the page
                // stays open either way.
                1 -> {
                    if (!UserManager.hasVipAccess()) {
                        vipDialog.show(supportFragmentManager, "videoCompleteDialog")
                    } else {
                        // 保存图片到相册
                        // This decodes again from resultPath because the bitmap decoded for the
                        // result is local to that observer.
                        val bitmap = ImageUtils.decodeBitmap(resultPath)
                        if (bitmap != null) {
                            ImageUtils.saveBitmapToGallery(this, bitmap)
                            stage = 2
                            Toaster.show("图片已保存到相册")
                        }

                    }
                }
            }
        }
        dialog.show(supportFragmentManager, "SaveTipsDialog")
    }

    override fun onBackPressed() {
        // Back is intercepted only while an unsaved result is shown; before a result arrives or
        // after saving, back behaves normally.
        if (stage == 1) {
            showSaveDialog()
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // This is posted on every destroy, whichever way the page was left, and carries the same
        // string that the VIP dialogs are given.
        LiveEventBus.get<Any>("main_event").post(MainEvent.GoToPlayItemEvent("meiyan"))
    }

    override fun onResume() {
        super.onResume()
        if (mBinding.viewImageSuccess.isVisible) {
            // 用户返回时已是会员：关闭升级弹窗并取消模糊
            if (vipDialog.isAdded  && UserManager.isVip()) {
                vipDialog.dismissAllowingStateLoss()
                // stage becomes 1 here whatever it was before, so back and delete will show the
                // save prompt afterwards.
                stage = 1
                mBinding.viewImageSuccess.viewBinding.imPortrait.setBlurEnabled(false)
            }
        }
    }
}
