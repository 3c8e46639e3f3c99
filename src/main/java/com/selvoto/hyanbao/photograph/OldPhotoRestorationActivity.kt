/*
 * Drives an old-photo restoration screen: an image is reused or picked, compressed to Base64 and
 * passed to the view model's convertPhoto in a coroutine while a progress dialog shows. The
 * convertResult observer decodes the returned image into the result view. It gates saving and
 * sharing behind a VIP check that blurs the preview and opens a VIP dialog. The state field is
 * shared by the observer, back handling and both save paths, so leaving with an unsaved result
 * first shows a save prompt. onResume unblurs the result if the user became VIP while the VIP
 * dialog was showing.
 */
package com.selvoto.hyanbao.photograph

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.lifecycleScope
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
import com.selvoto.hyanbao.databinding.ActivityOldPhotoRestorationBinding
import com.selvoto.hyanbao.dialog.SaveTipsDialog
import com.selvoto.hyanbao.dialog.UpdateImageDialog
import com.selvoto.hyanbao.dialog.UpdateIngDialog
import com.selvoto.hyanbao.dialog.VideoCompleteDialog
import com.selvoto.hyanbao.ext.checkAndRequestPermissions
import com.selvoto.hyanbao.utils.ImageUtils
import com.selvoto.hyanbao.utils.WxLoginHelper
import com.selvoto.hyanbao.utils.getValidImagePath
import com.selvoto.umeng.UmengClient
import kotlinx.coroutines.launch

/**
 * 老照片修复页
 */
class OldPhotoRestorationActivity: BaseMvvmActivity<ActivityOldPhotoRestorationBinding,PhotographViewModel>() {
    /**
     * Only value 1 makes back or the close button open the save prompt; 0 and 2 leave directly.
     */
    var state = 0 //0：未开始 1：已返回图片 2：已保存图片
    /**
     * A fresh instance is created before each conversion, so the observers complete or dismiss the
     * most recent dialog.
     */
    var  loadingDialog = UpdateIngDialog()

    /**
     * Filled once in initView; when empty, the make button asks the user to pick an image instead.
     */
    private var imagePath: String = ""
    /**
     * Kept so showSaveDialog can decode the result again, since the observer's bitmap is local to
     * its listeners.
     */
    var resultImage:String = ""
    /**
     * Replaced in the observer by a titled instance for users without access; later shows and
     * onResume use that replacement.
     */
    var vipDialog = VideoCompleteDialog(payAction = "xiufu") // vip弹窗

    override fun initView(savedInstanceState: Bundle?) {
        mBinding.title.setBackIcon(R.mipmap.img_back_d)
        setupMakeItNow()
        // The click listener set just above reads imagePath only when tapped, so assigning it
        // afterwards still takes effect.
        imagePath = getValidImagePath()
        //显示图片
        if (!TextUtils.isEmpty(imagePath) &&ImageUtils.isValidImage(imagePath)) {
            mBinding.makeItNow.calImage.visible()
            val imageView = mBinding.makeItNow.rimg
            imageView.loadImage(imagePath)
            mBinding.makeItNow.calImage.setOnFastClickListener {
                onPickImageClick(this,it)
            }
        }

        if (UserManager.isMale()) {
            mBinding.imageView9.setBackgroundResource(R.mipmap.img_man_lzpxf)
        } else {
            mBinding.imageView9.setBackgroundResource(R.mipmap.img_lzpxf)
        }


    }

    override fun observeViewModel() {
        // On a purchase error only the loading dialog is closed; state and the result view are
        // left as they are.
        viewModel.onBuyErrorLiveData.observe(this) {
            loadingDialog.dismissAllowingStateLoss()
        }

        viewModel.convertResult.observe(this) {
            state = 1
            // State is read at click time, so after a save (state 2) closing finishes without a
            // prompt.
            mBinding.viewImageSuccess.viewBinding.imDel.setOnFastClickListener {
               if(state==1){
                   showSaveDialog()
               }else{
                   finish()
               }
            }
            // Progress completes before the result is checked, so the dialog finishes even when
            // the image is empty.
            loadingDialog.completeProgress()
            mBinding.viewImageSuccess.visible()
            val imageUrl = it.image
            resultImage = it.image
            val bitmap = ImageUtils.decodeBitmap(it.image)
            if (bitmap != null) {
                mBinding.viewImageSuccess.viewBinding.imPortrait.setBitmap(bitmap)
            }
            // This runs before the empty check below, so users without access get the VIP dialog
            // even for an empty result.
            if(!UserManager.hasVipAccess()){
                vipDialog = VideoCompleteDialog("请升级VIP", "xiufu")
                mBinding.viewImageSuccess.viewBinding.imPortrait.setBlurEnabled(true)
                vipDialog.show(supportFragmentManager, "videoCompleteDialog")
            }else{
                mBinding.viewImageSuccess.viewBinding.imPortrait.setBlurEnabled(false)
            }
            // With an empty image, the result view is hidden and state is reset to 0, so back
            // exits directly; save and share listeners are not attached.
            if (imageUrl.isNullOrEmpty()) {
                Toaster.show("返回的图片列表为空")
                mBinding.viewImageSuccess.gone()
                state = 0
            } else {
                mBinding.viewImageSuccess.viewBinding.imSave.setOnFastClickListener {
                    if(!UserManager.hasVipAccess()){
                        vipDialog.show(supportFragmentManager, "videoCompleteDialog")
                        return@setOnFastClickListener
                    }
                    // If decoding failed, saving does nothing and state stays 1.
                    if (bitmap != null) {
                        ImageUtils.saveBitmapToGallery(this, bitmap)// 保存bitmap到相册
                        Toaster.show("图片已保存到相册")
                        state = 2
                    }
                }
                mBinding.viewImageSuccess.viewBinding.llShare.setOnFastClickListener { 
                    if(!UserManager.hasVipAccess()){
                        vipDialog.show(supportFragmentManager, "videoCompleteDialog")
                        return@setOnFastClickListener
                    }
                    if (bitmap != null) {
                        WxLoginHelper.shareImage(bitmap)
                    }
                }
            }
        }
    }

    override fun onBackPressed() {
        if(state==1){
            showSaveDialog()
        }else{
            super.onBackPressed()
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // A jump event tagged "xiufu" is posted on every destroy, whether or not a result was
        // produced.
        LiveEventBus
            .get<Any>("main_event")
            .post(MainEvent.GoToPlayItemEvent(type ="xiufu"))
    }


    /**
     * 显示离开提示弹窗
     */
    fun showSaveDialog(){
        // which 0 exits and 1 saves; any other value does nothing.
        val dialog = SaveTipsDialog { which ->

            when(which){
                0 -> finish() // 直接退出
                1 -> {
                    if(!UserManager.hasVipAccess()){
                        vipDialog.show(supportFragmentManager, "videoCompleteDialog")
                    }else{// 保存相册
                        // The bitmap is decoded again from resultImage, not taken from the
                        // observer.
                        val bitmap = ImageUtils.decodeBitmap(resultImage)
                        if (bitmap != null) {
                            ImageUtils.saveBitmapToGallery(this, bitmap)// 保存bitmap到相册
                            state = 2
                            Toaster.show("图片已保存到相册")
                        }
                    }
                }
            }
        }
        dialog.show(supportFragmentManager, "SaveTipsDialog")
    }

    override fun onResume() {
        super.onResume()
        // Acts only while the result is visible and the VIP dialog is still added.
        if(mBinding.viewImageSuccess.visibility == View.VISIBLE){
            if(vipDialog.isAdded){
                // Once VIP, the dialog is closed and the preview unblurred; state 1 keeps the save
                // prompt on leaving.
                if(UserManager.isVip()){
                    vipDialog.dismissAllowingStateLoss()
                    state = 1
                    mBinding.viewImageSuccess.viewBinding.imPortrait.setBlurEnabled(false)
                }

            }
        }


    }

    override fun getViewModelClass(): Class<PhotographViewModel> {
        return PhotographViewModel::class.java
    }

    // 添加图片处理功能
    fun setupMakeItNow() {
        mBinding.makeItNow.makeItNow.setOnFastClickListener {
            UmengClient().trackPageStart("click_make_old_photo")
            // If permissions are not yet granted, nothing else runs on this click.
            if (checkAndRequestPermissions()) {
                if(!TextUtils.isEmpty(imagePath)){
                    // Posting to the title view's queue runs the dialog and conversion after the
                    // current click handling returns.
                    mBinding.title.post{
                        loadingDialog = UpdateIngDialog()
                        // The current time is the tag, so each dialog gets its own tag.
                        loadingDialog.show(supportFragmentManager, System.currentTimeMillis().toString())
                        lifecycleScope.launch {
                            // Compression runs inside the coroutine; lifecycleScope cancels it if
                            // the activity is destroyed.
                            viewModel.convertPhoto(ImageUtils.compressToBase64(this@OldPhotoRestorationActivity,imagePath))

                        }
                    }

                }else{
                    // The picked path goes straight to the conversion and is not stored in
                    // imagePath.
                    UpdateImageDialog.showSingleSelect(this) { path ->
                        mBinding.title.post{
                            loadingDialog = UpdateIngDialog()
                            loadingDialog.show(supportFragmentManager, System.currentTimeMillis().toString())
                            lifecycleScope.launch {
                                viewModel.convertPhoto(ImageUtils.compressToBase64(this@OldPhotoRestorationActivity,path))
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 打开相册
     */
    private fun onPickImageClick(activity: OldPhotoRestorationActivity, block:View) {
        if (activity.checkAndRequestPermissions()) {
           
            // Picking from the preview starts a new conversion at once, without pressing the make
            // button.
            UpdateImageDialog.showSingleSelect(activity) { path ->
                
                mBinding.title.post{
                    loadingDialog = UpdateIngDialog()
                    loadingDialog.show(supportFragmentManager, System.currentTimeMillis().toString())
                    lifecycleScope.launch {
                        viewModel.convertPhoto(ImageUtils.compressToBase64(activity,path))

                    }
                }
                
            }
        }
    }

}
