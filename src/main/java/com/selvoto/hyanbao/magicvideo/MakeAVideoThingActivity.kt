/*
 * Builds a magic video from one or two user photos. When the launch intent carries a path, the
 * screen starts in single-photo mode (pickMode 1) with that image preselected. Otherwise it waits
 * for two picks (pickMode 2) and then merges the two images into one bitmap. The pick callbacks
 * record paths in the shared fields and reveal the make button. The make handler checks VIP
 * status, sends the file to MakeVideoViewModel.createVideo, and the createResult observer opens
 * the works list and closes this screen.
 */
package com.selvoto.hyanbao.magicvideo

import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils

import com.selvoto.common.base.BaseMvvmActivity
import com.selvoto.common.ext.loadImage
import com.selvoto.common.ext.setGone
import com.selvoto.common.ext.setOnFastClickListener
import com.selvoto.common.ext.setVisible
import com.selvoto.common.magager.UserManager
import com.selvoto.common.utils.UtilsApp
import com.selvoto.common.view.ActivityNavigator
import com.selvoto.hyanbao.databinding.ActivityFantasticVideoProductionBinding
import com.selvoto.hyanbao.dialog.OpenVipDialog
import com.selvoto.hyanbao.dialog.UpdateImageDialog
import com.selvoto.hyanbao.home.MakeVideoViewModel
import com.selvoto.hyanbao.pay.PayActivity
import com.selvoto.hyanbao.pay.PaymentEvent
import com.selvoto.hyanbao.utils.ImageUtils
import com.selvoto.umeng.UmengClient

import java.io.File

class MakeAVideoThingActivity :
    BaseMvvmActivity<ActivityFantasticVideoProductionBinding, MakeVideoViewModel>() {

    // 1: single photo passed in, 2: two photos merged into one
    var pickMode = 1
    /**
     * An empty string means no photo has been chosen yet; the click handlers test the two path
     * fields for emptiness to decide whether the make button appears and whether a request is
     * sent.
     */
    var firstImagePath: String = ""
    var secondImagePath: String = ""
    var keyword: String = ""

    override fun initView(savedInstanceState: Bundle?) {
        mBinding.title.setTitle("魔法视频")
        bindClickListeners()

        val path = intent.getStringExtra("path")
        // If the extra is absent, calling toString on null gives the text "null" rather than an
        // empty string, and that text is what reaches createVideo.
        keyword = intent?.getStringExtra("keyword").toString()
        // A non-empty path keeps pickMode at 1 and shows the single-photo layout. Without a path
        // the make button is swapped for its disabled twin until both photos are picked.
        if (!path.isNullOrEmpty()) {
            mBinding.llUploadPeople0.setGone()
            mBinding.rlUploadPeople3.setVisible()
            mBinding.rImg3.loadImage(path)
            firstImagePath = path.toString()
            mBinding.content.setText("请选择1张人物照片，并确保只包含一个人脸")
        }else{
            mBinding.include.makeItNow.setGone()
            mBinding.include.makeItNowNo.setVisible()
            pickMode = 2
        }


    }

    /**
     * rImg1 and imQh1 share one handler, and rImg2 and imQh2 share another. In each pair, picking
     * a photo reveals the make button only if the other slot already holds a path. rImg3 only
     * replaces the single-mode photo.
     */
    private fun bindClickListeners() {
        mBinding.rImg1.setOnFastClickListener {
            UpdateImageDialog.showSingleSelect(this) { path ->
                mBinding.imgStickerView.post {
                    mBinding.imgStickerView.setVisible()
                    mBinding.imgStickerView.loadImage(path)
                }
                firstImagePath = path
                mBinding.imQh1.setVisible()
                if (!TextUtils.isEmpty(secondImagePath)) {
                    mBinding.include.makeItNow.setVisible()
                    mBinding.include.makeItNowNo.setGone()
                }
            }
        }

        mBinding.imQh1.setOnFastClickListener {
            UpdateImageDialog.showSingleSelect(this) { path ->
                mBinding.imgStickerView.post {
                    mBinding.imgStickerView.setVisible()
                    mBinding.imgStickerView.loadImage(path)
                }
                firstImagePath = path
                mBinding.imQh1.setVisible()
                if (!TextUtils.isEmpty(secondImagePath)) {
                    mBinding.include.makeItNow.setVisible()
                    mBinding.include.makeItNowNo.setGone()
                }
            }
        }

        mBinding.rImg2.setOnFastClickListener {
            UpdateImageDialog.showSingleSelect(this) { path ->
                mBinding.imgStickerView2.setVisible()
                mBinding.imgStickerView2.loadImage(path)
                secondImagePath = path
                mBinding.imQh2.setVisible()
                if (!TextUtils.isEmpty(firstImagePath)) {
                    mBinding.include.makeItNow.setVisible()
                    mBinding.include.makeItNowNo.setGone()
                }
            }
        }

        mBinding.imQh2.setOnFastClickListener {
            UpdateImageDialog.showSingleSelect(this) { path ->
                mBinding.imgStickerView2.setVisible()
                mBinding.imgStickerView2.loadImage(path)
                secondImagePath = path
                mBinding.imQh2.setVisible()
                if (!TextUtils.isEmpty(firstImagePath)) {
                    mBinding.include.makeItNow.setVisible()
                    mBinding.include.makeItNowNo.setGone()
                }
            }
        }

        mBinding.rImg3.setOnFastClickListener {
            UpdateImageDialog.showSingleSelect(this) { path ->
                mBinding.rImg3.loadImage(path)
                firstImagePath = path
            }
        }

        // ✅ 点击按钮 → 上传图片 → 调用接口
        mBinding.include.makeItNow.setOnFastClickListener {
            UmengClient().trackPageStart("click_make_video")
            // The tracking call runs before the VIP check, so taps by non-VIP users are recorded
            // too.
            if (!checkVip()) return@setOnFastClickListener
            if (pickMode == 1) {
                if (TextUtils.isEmpty(firstImagePath)) return@setOnFastClickListener
                // Mode 1 uploads the picked file as it is on disk, with no re-encoding.
                val file = File(firstImagePath)
                showDialog("")
                viewModel.createVideo(keyword,file)
            } else {
                if (TextUtils.isEmpty(firstImagePath)) return@setOnFastClickListener
                if (TextUtils.isEmpty(secondImagePath)) return@setOnFastClickListener


                // The bitmaps are captured from the on-screen containers, not decoded from the
                // paths. The merged result therefore matches what is displayed, and the paths
                // serve only as guards.
                val firstBitmap = ImageUtils.getViewBitmap(mBinding.rImg1) // 图片1容器
                val secondBitmap = ImageUtils.getViewBitmap(mBinding.rImg2)



                // ✅ 合并为一张图
                val mergedBitmap = ImageUtils.mergeBitmaps(firstBitmap, secondBitmap)

                showDialog("")
                // The merged bitmap goes to the default cache file name, so each merge overwrites
                // the previous upload image.
                viewModel.createVideo(keyword, saveBitmapToCache(mergedBitmap))
            }


        }
    }


    /**
     * Writes to a fixed name under cacheDir, replacing any earlier file with that name. The JPEG
     * is written at quality 100, and the stream is closed by use even if compress throws.
     */
    fun saveBitmapToCache(bitmap: Bitmap, fileName: String = "upload_image.jpg"): File {
        val file = File(cacheDir, fileName)                // 指向 App 专属缓存目录 + 文件名
        file.outputStream().use { out ->                   // Kotlin 扩展函数，自动关闭流（类似 try-with-resources）
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)     // 把 Bitmap 按 JPEG 格式、质量100 写入到输出流
            out.flush()                                     // 确保所有数据都被写入系统缓冲区
        }
        return file                                        // 返回生成好的本地 File
    }

    /**
     * Returns true only when the current user exists and is_vip is true. A null user counts as
     * non-VIP: it shows the dialog on the top activity, where confirming launches PayActivity, and
     * returns false so the caller stops.
     */
    fun checkVip():Boolean{
        if (UserManager.getCurrentUser()?.is_vip == true) {
            return true
        }else{
            OpenVipDialog {
                PayActivity.launch(this, PaymentEvent.FUNCTION_PAGE_TO_PAY,"video")
            }.show(UtilsApp.getTopActivity().supportFragmentManager,"OpenVipDialog")
            return false
        }
    }

    override fun getViewModelClass() = MakeVideoViewModel::class.java

    /**
     * Every emission of createResult, whatever its value, opens RecordOfWorksActivity and finishes
     * this activity.
     */
    override fun observeViewModel() {
        viewModel.createResult.observe(this) {
            ActivityNavigator.startActivity(this,RecordOfWorksActivity::class.java)
            finish()
        }
    }
}
