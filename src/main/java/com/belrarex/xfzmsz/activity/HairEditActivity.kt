/*
 * Runs a hairstyle editing screen: the user picks a basic or a personal hairstyle on one of two
 * pages, supplies a face photo from the gallery or the camera, and the photo is sent to the view
 * model for generation. The tab buttons drive the pager, and the page callback keeps selectedTab,
 * the cost label and the button styling in step. Gallery and camera results arrive in
 * onActivityResult, are copied to a cache file in handleSelectedImage, and are dispatched by
 * selectedTab. Two LiveData observers take the responses, switch the layout to the result view,
 * and store the bitmap that save, share and onDestroy use.
 */
package com.belrarex.xfzmsz.activity

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.gcwl.common.utlis.UserMKHelper
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.hjq.toast.Toaster
import com.belrarex.xfzmsz.Constants
import com.belrarex.xfzmsz.R
import com.belrarex.xfzmsz.base.BaseMvvmActivity
import com.belrarex.xfzmsz.bean.EventReportBean
import com.belrarex.xfzmsz.bean.HairBean
import com.belrarex.xfzmsz.bean.VideoBean
import com.belrarex.xfzmsz.databinding.ActivityHairEditBinding
import com.belrarex.xfzmsz.dialog.CameraTipDialogFragment
import com.belrarex.xfzmsz.dialog.UploadSucaiTipDialogFragment
import com.belrarex.xfzmsz.fragment.SubHairEditFragment
import com.belrarex.xfzmsz.model.AiCreateViewModel
import com.belrarex.xfzmsz.utlis.HelperUtils
import com.belrarex.xfzmsz.utlis.ImageUtils
import com.belrarex.xfzmsz.utlis.UtilsApp
import com.belrarex.xfzmsz.utlis.WxLoginHelper
import kotlinx.coroutines.launch
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Base-class hooks initView, observeViewModel and getViewModelClass are overridden here; the view
 * model exposes both hair requests and their result streams.
 */
class HairEditActivity : BaseMvvmActivity<ActivityHairEditBinding, AiCreateViewModel>(){

    /**
     * Index 0 is the basic-hair page and index 1 the personal page; handleSelectedImage and the
     * tab buttons read each page's current selection through this list.
     */
    private var fragments:ArrayList<SubHairEditFragment>? = null
    /**
     * Written only by the page callback; it gates showBasicHair and showPersonalHair and chooses
     * which request handleSelectedImage sends.
     */
    private var selectedTab = 0//0:基础模板 1:个人模板
    /**
     * Holds the last successful result; save and share use it with !!, so they rely on a result
     * having arrived first.
     */
    private var currentBitmap: Bitmap? = null
    private var guiyinMode = false
    //是否已经拿到生成的结果
    private var hasResult = false
    /**
     * Set as soon as save is tapped, before the outcome is known, so a failed save still lets the
     * back paths finish without asking again.
     */
    private var saveRequested = false

    override fun getViewModelClass(): Class<AiCreateViewModel> = AiCreateViewModel::class.java

    override fun initView(savedInstanceState: Bundle?) {
        // Read once per initView; only the save handler uses it, and only when privacy is not
        // accepted.
        guiyinMode = UserMKHelper.getBoolean("APP_IS_GUIYIN",false)
        // FragmentStateAdapter tags its fragments "f" plus the item id, which defaults to the
        // position, so after recreation the restored pages are reused instead of building
        // duplicates.
        fragments = arrayListOf(
            supportFragmentManager.findFragmentByTag("f0") as? SubHairEditFragment ?: SubHairEditFragment(0),
            supportFragmentManager.findFragmentByTag("f1") as? SubHairEditFragment ?: SubHairEditFragment(1)
        )
        mBinding.viewPager.setAdapter(object : FragmentStateAdapter(this) {
            override fun createFragment(position: Int): Fragment = fragments!![position]
            override fun getItemCount(): Int = fragments!!.size
        })

        // With a limit of 2, both pages stay created, so their selections are readable from either
        // tab.
        mBinding.viewPager.setOffscreenPageLimit(2)
        // Swiping is off; only tvBasicHair and tvCustomHair change the page, so every page change
        // goes through those handlers.
        mBinding.viewPager.isUserInputEnabled = false

        initClick()
        // Shows the basic-hair cost for page 0 at start; the page callback rewrites it on later
        // page changes.
        mBinding.tvCost.text = "${HelperUtils.getCost("基础发型")}"
    }

    // 事件绑定
    fun initClick() {
        mBinding.ivBack.setOnClickListener{finish()}
        // Leaving the result view asks first only when there is an unsaved result; onBackPressed
        // repeats this same check.
        mBinding.ivResultBack.setOnClickListener {
            if (hasResult) {
                if (saveRequested) {
                    finish()
                } else {
                    // Confirm runs the save handler through performClick, which saves but does not
                    // close the screen; cancel closes without saving.
                    UtilsApp.showTipDialog(this, object : UtilsApp.Callback {
                        override fun onConfirm() {
                            mBinding.tvSave.performClick()
                        }

                        override fun onCancel() {
                            finish()
                        }
                    })
                }
            } else {
                finish()
            }
        }
        // Watermark choice: if privacy is accepted, the image is always watermarked. Otherwise it
        // is saved without a watermark only when guiyinMode and VIP are both true. For example,
        // guiyinMode true and VIP false gives a watermark.
        mBinding.tvSave.setOnClickListener {
            saveRequested = true
            val isVip = UserMKHelper.getBoolean("APP_IS_VIP",false)
            val result: String? = if (Constants.isPrivacyAccepted) {
                ImageUtils.saveBitmap(this, ImageUtils.addWatermark(currentBitmap!!))
            } else {
                if (guiyinMode) {
                    if (isVip){
                        ImageUtils.saveBitmap(this, currentBitmap!!)
                    }else{
                        ImageUtils.saveBitmap(this, ImageUtils.addWatermark(currentBitmap!!))
                    }
                }else{
                    ImageUtils.saveBitmap(this, ImageUtils.addWatermark(currentBitmap!!))
                }
            }

            // saveBitmap's return is treated as success when it is a non-empty string and as
            // failure when it is null or empty.
            if (!TextUtils.isEmpty(result)) {
                Toaster.show("保存成功")
            }else{
                Toaster.show("保存失败")
            }

        }
        mBinding.tvShare.setOnClickListener { WxLoginHelper.shareImage(currentBitmap!!) }
        // The event is reported before the login check, so taps by logged-out users are counted
        // too. Privacy-accepted users get the gallery-only tip; the rest get the gallery-or-camera
        // sheet.
        mBinding.tvMake.setOnClickListener {
            viewModel.reportEvent(EventReportBean("page_click","click","发型编辑","立即制作") )
            if (HelperUtils.isNotLogin()) {
                navigateTo(PhoneLoginActivity::class.java)
            }else{
                if (Constants.isPrivacyAccepted) {
                    showUploadTip()
                } else {
                    showSelectPicDialog()
                }
            }
        }
        mBinding.tvBasicHair.setOnClickListener {
            mBinding.viewPager.currentItem = 0
            val subFragment = fragments!![0]
            // Needs the page to already have a selection; a null selectedHair throws here.
            showBasicHair(subFragment.selectedHair!!)
        }
        mBinding.tvCustomHair.setOnClickListener {
            mBinding.viewPager.currentItem = 1
            val subFragment = fragments!![1]
            showPersonalHair(subFragment.selectedVideo!!)
        }

        // Keeps selectedTab, cost and button styles in sync. The personal page shows a cost of 0
        // for VIP users, while the basic page always shows its looked-up cost.
        mBinding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                selectedTab = position
                when(position){
                    0->{
                        mBinding.tvCost.text = "${HelperUtils.getCost("基础发型")}"
                        mBinding.tvBasicHair.setBackgroundResource(R.drawable.shape_btn_common)
                        mBinding.tvBasicHair.setTextColor(resources.getColor(R.color.color_101e19))
                        mBinding.tvCustomHair.setBackgroundResource(0)
                        mBinding.tvCustomHair.setTextColor(resources.getColor(R.color.white))
                    }
                    else->{
                        val isVip = UserMKHelper.getBoolean("APP_IS_VIP",false)
                        if (isVip){
                            mBinding.tvCost.text = "0"
                        }else{
                            mBinding.tvCost.text = "${HelperUtils.getCost("个性发型")}"
                        }
                        mBinding.tvBasicHair.setBackgroundResource(0)
                        mBinding.tvBasicHair.setTextColor(resources.getColor(R.color.white))
                        mBinding.tvCustomHair.setBackgroundResource(R.drawable.shape_btn_common)
                        mBinding.tvCustomHair.setTextColor(resources.getColor(R.color.color_101e19))
                    }
                }
            }
        })
    }

    /**
     * Both observers handle responses the same way; only the source stream differs, and either one
     * can set the result state.
     */
    override fun observeViewModel() {
        lifecycleScope.launch {
            viewModel.basicHairResult().observe(this@HairEditActivity) { bean ->
                if (bean != null){
                    // The progress dialog opened in handleSelectedImage closes on every non-null
                    // response, whether it succeeded or failed.
                    dismissDialog()
                    if (bean.isOk) {
                        hasResult = true
                        // Decodes the returned image into currentBitmap and swaps the edit layout
                        // for the result layout.
                        currentBitmap = ImageUtils.decodeBitmap(bean.image)
                        mBinding.ivResult.setImageBitmap(currentBitmap)
                        mBinding.layoutEdit.visibility = View.GONE
                        mBinding.layoutResult.visibility = View.VISIBLE
                    } else{
                        // Codes 101 to 103 open the VIP tip dialog; only 101 passes true, and any
                        // other code just shows the message.
                        when(bean.code){
                            101-> {
                                UtilsApp.showVipTipDialog(this@HairEditActivity,true,bean.msg,supportFragmentManager,3)
                            }
                            102-> {
                                UtilsApp.showVipTipDialog(this@HairEditActivity,false,bean.msg,supportFragmentManager,3)
                            }
                            103-> {
                                UtilsApp.showVipTipDialog(this@HairEditActivity,false,bean.msg,supportFragmentManager,3)
                            }
                            else->{
                                Toaster.show(bean.msg)
                            }
                        }
                    }
                }
            }
        }
        lifecycleScope.launch {
            viewModel.customHairResult().observe(this@HairEditActivity) { bean ->
                if (bean != null){
                    dismissDialog()
                    if (bean.isOk) {
                        hasResult = true
                        currentBitmap = ImageUtils.decodeBitmap(bean.image)
                        mBinding.ivResult.setImageBitmap(currentBitmap)
                        mBinding.layoutEdit.visibility = View.GONE
                        mBinding.layoutResult.visibility = View.VISIBLE
                    } else{
                        when(bean.code){
                            101-> {
                                UtilsApp.showVipTipDialog(this@HairEditActivity,true,bean.msg,supportFragmentManager,3)
                            }
                            102-> {
                                UtilsApp.showVipTipDialog(this@HairEditActivity,false,bean.msg,supportFragmentManager,3)
                            }
                            103-> {
                                UtilsApp.showVipTipDialog(this@HairEditActivity,false,bean.msg,supportFragmentManager,3)
                            }
                            else->{
                                Toaster.show(bean.msg)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * These request codes must stay distinct, because onActivityResult and
     * onRequestPermissionsResult route only by them.
     */
    private val pickRequestCode = 1001
    private val cameraPermissionRequestCode = 100// 请求码，用于标识权限请求
    private val cameraCaptureRequestCode = 101// 请求码，用于标识从相机请求的操作

    /**
     * Kept between openCamera and onActivityResult because the camera app writes the photo into
     * this file instead of returning it.
     */
    private var photoFile: File? = null// 文件名，存储从相机拍摄的照片
    private var cameraUri: Uri? = null// 存储相机拍摄的照片URI

    var bottomView: View? = null
    var bottomSheetDialog:BottomSheetDialog? = null
    /**
     * The picked image comes back as data.data in onActivityResult under pickRequestCode.
     */
    fun openGallery(){
        val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        intent.type = "image/*"
        startActivityForResult(intent, pickRequestCode)
    }

    /**
     * Does nothing unless the basic page is the current tab.
     */
    fun showBasicHair(basicHairBean: HairBean){
        if (selectedTab == 0){
            mBinding.ivHair.setImageResource(basicHairBean.resId)
        }
    }
    /**
     * Loads the personal style's img into the same preview view used by the basic style, but only
     * when the personal page is the current tab.
     */
    fun showPersonalHair(customHairBean: VideoBean){
        if (selectedTab == 1){
            Glide.with(this).load(customHairBean.img)
                .diskCacheStrategy(DiskCacheStrategy.a).into(mBinding.ivHair)
        }
    }

    /**
     * Permission is requested only after the user confirms the tip; the answer arrives in
     * onRequestPermissionsResult.
     */
    fun showCameraTip(){
        val cameraTipDialog = CameraTipDialogFragment()
        cameraTipDialog.setOnConfirmListener {
            // 回调：开始请求权限
            ActivityCompat.requestPermissions(this,
                arrayOf(Manifest.permission.CAMERA),
                cameraPermissionRequestCode)
        }
        cameraTipDialog.show(supportFragmentManager,"CameraTipDialogFragment")
    }

    fun showSelectPicDialog(){
        // A new dialog and view are built on every call; the fields keep the latest one so
        // handleSelectedImage can dismiss it.
        bottomSheetDialog = BottomSheetDialog(this, R.style.BottomSheetDialog)
        bottomView = LayoutInflater.from(this).inflate(R.layout.dialog_select_pic_bottom, null)
        bottomSheetDialog!!.setContentView(bottomView!!)

        bottomView!!.findViewById<View>(R.id.ivClose).setOnClickListener { bottomSheetDialog?.dismiss() }
        //相册
        bottomView!!.findViewById<View>(R.id.ivPicSel).setOnClickListener {
            openGallery()
        }
        //相机
        bottomView!!.findViewById<View>(R.id.ivCamera).setOnClickListener {
            startCameraFlow()
        }
        bottomSheetDialog?.show()
    }

    /**
     * Offers the gallery only; the camera path is reachable just through showSelectPicDialog.
     */
    fun showUploadTip(){
        val uploadDialog = UploadSucaiTipDialogFragment()
        uploadDialog.setCallback(object : UploadSucaiTipDialogFragment.Callback {
            override fun onConfirm() {
                openGallery()
            }
        })
        uploadDialog.show(supportFragmentManager,"UploadSucaiTipDialogFragment")
    }



    // 启动相机拍照
    fun openCamera() {
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // Without an app that handles the capture intent, no file is created and only a toast is
        // shown.
        if (takePictureIntent.resolveActivity(packageManager) != null) {
            try {
                photoFile = createImageFile()
            } catch (ex: IOException) {
                Toast.makeText(this,"创建照片文件失败",Toast.LENGTH_SHORT).show()
            }
            photoFile?.also {
                // The authority must match the FileProvider declared for
                // "$packageName.fileprovider"; passing the URI as EXTRA_OUTPUT makes the camera
                // write the full image to photoFile.
                val photoURI = FileProvider.getUriForFile(this, "$packageName.fileprovider", it)
                cameraUri = photoURI
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                startActivityForResult(takePictureIntent, cameraCaptureRequestCode)
            }
        } else {
            Toast.makeText(this,"未找到相机应用",Toast.LENGTH_SHORT).show()
        }
    }

    // 创建照片文件
    @Throws(IOException::class)
    fun createImageFile(): File {
        // 创建一个唯一的文件名
        val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
        // If this is null, File.createTempFile falls back to the default temporary directory.
        val storageDir: File? = getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        // createTempFile adds a unique part after the timestamp prefix, so two shots in the same
        // second still get different files.
        return File.createTempFile(
            "JPEG_${timeStamp}_", /* 文件前缀 */
            ".jpg", /* 文件后缀 */
            storageDir /* 文件存储的目录 */
        )
    }

    /**
     * Shows the rationale tip only when permission is missing; otherwise it goes straight to the
     * camera.
     */
    fun startCameraFlow(){
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA)
            != PackageManager.PERMISSION_GRANTED
        ) {
            showCameraTip()
        } else {
            openCamera()
        }
    }

    // 处理权限请求结果
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        if (requestCode == cameraPermissionRequestCode) {
            // An empty result array counts as denial, the same as an explicit refusal.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // 权限已授予，启动相机
                openCamera()
            } else {
                // 权限被拒绝，提示用户
                Toast.makeText(this,"需要相机权限才能拍照",Toast.LENGTH_SHORT).show()
            }
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A gallery result needs data for its URI. A camera result does not check data, because
        // the image is already in photoFile.
        if (requestCode == pickRequestCode && resultCode == RESULT_OK && data != null) {
            handleSelectedImage(data.data)
        } else if (requestCode == cameraCaptureRequestCode && resultCode == RESULT_OK) {
            handleSelectedImage(Uri.fromFile(photoFile))
        }
    }


    // 处理选择的图片或拍摄的照片
    private fun handleSelectedImage(uri: Uri?) {
        // Any IOException from opening, creating or copying is only logged: no dialog appears and
        // no request is sent.
        try {
            // 获取选择或拍照的文件
            val inputStream = contentResolver.openInputStream(uri!!)

            // 创建临时文件
            val tempFile = File.createTempFile("image_", "_temp", cacheDir)
            // Copies the source into the app cache so the view model gets a plain File whatever
            // the URI scheme is.
            tempFile.deleteOnExit() // 确保临时文件在退出时删除

            // 将文件内容写入临时文件
            val outputStream = FileOutputStream(tempFile)
            val buffer = ByteArray(1024)
            var length: Int
            try {
                // read returns -1 at the end of the stream, which ends the loop; each pass writes
                // only the bytes actually read.
                while (inputStream!!.read(buffer).also { length = it } > 0) {
                    outputStream.write(buffer, 0, length)
                }
            } finally {
                // Both streams are closed even when the copy fails; the IOException still reaches
                // the outer catch.
                outputStream.close()
                inputStream?.close()
            }

            showDialog("正在制作中，请稍候...",false)
            // 调用 AI 融合模型接口
            if (selectedTab == 0){
                // Page 0 sends its selected hair's type as a string with "3"; page 1 sends the
                // selected video's img with the cost key used for the personal tab's price.
                viewModel.createBasicHair(cacheDir,tempFile,fragments!![0].selectedHair!!.type.toString(),"3")
            }else{
                viewModel.createCustomHair(cacheDir,tempFile,fragments!![1].selectedVideo!!.img,"个性发型")
            }
            // Closes the picker sheet only after the request has been dispatched, and only if it
            // is still showing.
            bottomSheetDialog?.let {
                if (it.isShowing) bottomSheetDialog!!.dismiss()
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * Same rule as ivResultBack: with no result, the default back behaviour runs.
     */
    override fun onBackPressed() {
        if (hasResult) {
            if (saveRequested) {
                finish()
            } else {
                UtilsApp.showTipDialog(this, object : UtilsApp.Callback {
                    override fun onConfirm() {
                        mBinding.tvSave.performClick()
                    }

                    override fun onCancel() {
                        finish()
                    }
                })
            }
        } else {
            super.onBackPressed()
        }
    }


    override fun onDestroy() {
        // The recycled bitmap is the one still shown in ivResult, so this runs just before the
        // base teardown.
        if (currentBitmap != null && !currentBitmap!!.isRecycled){
            currentBitmap!!.recycle()
        }
        super.onDestroy()
    }

}
