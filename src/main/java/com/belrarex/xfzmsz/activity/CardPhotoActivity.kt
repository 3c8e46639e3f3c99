/*
 * Lets the user pick or photograph a face image, choose a template image from one of two pager
 * pages, send both to AiCreateViewModel for a face swap, then save or share the returned picture.
 * initView builds the two SubCardFragment pages and reloads any image chosen earlier, using the
 * path kept in AppMkHelper. Gallery and camera results pass through onActivityResult into
 * loadSelectedImage, which copies the image into a cache file held in selectedFile.
 * onCreateClicked checks login and that file before submitCreate runs, and observeViewModel turns
 * the response into resultBitmap and sets hasResult. hasResult and saveRequested together decide
 * whether leaving the screen first shows a dialog that offers to save.
 */
package com.belrarex.xfzmsz.activity

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager.PERMISSION_GRANTED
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
import com.gcwl.common.utlis.AppMkHelper
import com.gcwl.common.utlis.UserMKHelper
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.hjq.toast.Toaster
import com.belrarex.xfzmsz.Constants
import com.belrarex.xfzmsz.R
import com.belrarex.xfzmsz.base.BaseMvvmActivity
import com.belrarex.xfzmsz.bean.EventReportBean
import com.belrarex.xfzmsz.bean.VideoBean
import com.belrarex.xfzmsz.databinding.ActivityCardPhotoBinding
import com.belrarex.xfzmsz.dialog.CameraTipDialogFragment
import com.belrarex.xfzmsz.dialog.UploadSucaiTipDialogFragment
import com.belrarex.xfzmsz.fragment.SubCardFragment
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
import java.util.ArrayList
import java.util.Date
import java.util.Locale

class CardPhotoActivity : BaseMvvmActivity<ActivityCardPhotoBinding, AiCreateViewModel>() {

    private var videoBean: VideoBean? = null

    private var tabIndex = 0

    /**
     * The two template pages. Index 0 supplies getBasicVideo and index 1 supplies getHotVideo,
     * matching the pager position kept in currentPage.
     */
    private var fragments: ArrayList<SubCardFragment>? = null

    /**
     * Pager position last reported by onPageSelected. submitCreate and the code-101 branch read it
     * to pick which fragment's template img to use.
     */
    private var currentPage:Int = 0



    /**
     * Request codes that onActivityResult and onRequestPermissionsResult compare against to route
     * each result, so they must stay distinct from one another.
     */
    private val REQUEST_PICK_IMAGE = 1001

    private val REQUEST_CAMERA_PERMISSION = 100

    private val REQUEST_CAPTURE = 101

    /**
     * Content Uri from FileProvider, handed to the camera as EXTRA_OUTPUT so the capture is
     * written straight into cameraFile.
     */
    private var photoUri: Uri? = null

    private var imagePath: String? = null // 用于保存图片路径


    /**
     * Decoded face-swap result. Save and share use it with !!, so both assume a successful result
     * has arrived. onDestroy recycles it.
     */
    private var resultBitmap: Bitmap? = null

    /**
     * Cache copy of the chosen image. It stays null until loadSelectedImage succeeds, and
     * onCreateClicked does not submit while it is null.
     */
    private var selectedFile: File? = null

    /**
     * Read once in initView. onSaveClicked consults it only when privacy has not been accepted.
     */
    private var isGuiyin = false

    /**
     * Set once a successful result is displayed. Together with saveRequested it drives the exit
     * prompt in onCloseClicked and onBackPressed.
     */
    private var hasResult = false

    /**
     * Set on the first save tap whether or not the save succeeds. Once it is true, leaving the
     * screen no longer prompts.
     */
    private var saveRequested = false

    var bottomView: View? = null
    var bottomSheetDialog: BottomSheetDialog? = null

    /**
     * File the camera writes into. onActivityResult reads it back for REQUEST_CAPTURE.
     */
    private var cameraFile: File? = null


    override fun getViewModelClass(): Class<AiCreateViewModel> = AiCreateViewModel::class.java


    override fun initView(savedInstanceState: Bundle?) {

        isGuiyin = UserMKHelper.getBoolean("APP_IS_GUIYIN", false)

        fragments  = ArrayList()
        // The pages are built up front and createFragment returns these same instances, so the
        // activity can call into them by index later on.
        fragments!!.add(SubCardFragment(0))//偏好风格上方的list
        fragments?.add(SubCardFragment(1))//热门风格上方的list
        mBinding.q.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int {
                return fragments!!.size
            }

            override fun createFragment(position: Int): Fragment {
                return fragments!![position]
            }
        }

        // A limit of 2 keeps both pages created even while page 0 is shown. Swiping is turned off,
        // so the page changes through the currentItem assignments in the tab click handlers.
        mBinding.q.offscreenPageLimit = 2
        mBinding.q.isUserInputEnabled = false


        // 注册点击事件
        initClickListeners()

        // Reloads the image from a previous session. loadSelectedImage copies it again into a new
        // temp file and stores that new path. If the old file is gone, openInputStream throws
        // FileNotFoundException, which is an IOException, and the load is skipped.
        val imagePath =  AppMkHelper.getString("SELECT_IMAGE_PATH")
        if (!TextUtils.isEmpty(imagePath)) {
            val selectedFile = File(imagePath)
            val imageUri: Uri = Uri.fromFile(selectedFile)
            loadSelectedImage(imageUri)
        }

        // When APP_IS_VIP is true, m shows "0". Otherwise it shows the count HelperUtils returns
        // for the 证件照 key.
        if(UserMKHelper.getBoolean("APP_IS_VIP",false)){
            mBinding.m.text = "0"
        }else{
            val count = HelperUtils.getCount("证件照")
            mBinding.m.text = count.toString()
        }

    }

    override fun observeViewModel() {
        lifecycleScope.launch {
            viewModel.resultData.observe(this@CardPhotoActivity) { resultBean ->
                if (null != resultBean) {
                    // The progress dialog opened by submitCreate is dismissed for every non-null
                    // result, whether it succeeded or failed.
                    dismissDialog()
                    if (resultBean.isOk()) {
                        hasResult = true
                        // The result image arrives as Base64 text in resultBean.image and is
                        // decoded here before being shown in i.
                        resultBitmap = ImageUtils.decodeBase64(resultBean.image)
                        mBinding.i.setImageBitmap(resultBitmap)
                        mBinding.c.visibility = View.GONE
                        mBinding.d.visibility = View.VISIBLE
                    } else {
                        // Code 101 opens VipOpenActivity with the current page's template img as
                        // vipBgUrl. For a page other than 0 or 1, no vipBgUrl is added.
                        if (resultBean.code == 101) {
                            val bundle = Bundle()
                            bundle.putString("vipBgType", "img")
                            if(currentPage == 0){
                                bundle.putString("vipBgUrl", fragments!![0].getBasicVideo()?.img)
                            }else if (currentPage == 1){
                                bundle.putString("vipBgUrl", fragments!![1].getHotVideo()?.img)
                            }
                            bundle.putString(Constants.enterVipPayFromLogKey, "into_pay_page_func")
                            navigateTo(VipOpenActivity::class.java, bundle)
                        }else if (resultBean.code == 102) {
                            UtilsApp.showTipDialog(this@CardPhotoActivity,false,resultBean.msg,supportFragmentManager,0)
                        } else if (resultBean.code == 103) {
                            UtilsApp.showTipDialog(this@CardPhotoActivity, false, resultBean.msg, supportFragmentManager,0)
                        }else{
                            Toaster.show(resultBean?.msg)
                        }
                    }
                }
            }
        }
    }

    // 所有点击事件处理方法
    private fun onBackClicked(view: View) {
        finish()
    }

    private fun onCloseClicked(view: View) {
        // With an unsaved result, a dialog appears. Confirming runs the save handler through
        // p.performClick without finishing, and cancelling finishes. Every other case finishes at
        // once.
        if (hasResult) {
            if (saveRequested) {
                finish()
            } else {
                UtilsApp.showVipDialog(this, object : UtilsApp.Callback {
                    override fun onConfirm() {
                        mBinding.p.performClick()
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

    private fun onSaveClicked(view: View) {
        saveRequested = true
        var saveRes: String? = null
        // Decides which bitmap is saved. The uncompressed one is saved only when privacy is not
        // accepted, isGuiyin is true and APP_IS_VIP is true. Every other combination saves
        // ImageUtils.compress of it.
        val isVipGetCount = UserMKHelper.getBoolean("APP_IS_VIP", false)
        if (Constants.isPrivacyAccepted) {
            saveRes = ImageUtils.saveToGallery(this, ImageUtils.compress(resultBitmap!!))
        } else {
            if (isGuiyin) {
                if(isVipGetCount){
                    saveRes = ImageUtils.saveToGallery(this, resultBitmap!!)
                }else {
                    saveRes = ImageUtils.saveToGallery(this, ImageUtils.compress(resultBitmap!!))
                }
            } else {
                saveRes = ImageUtils.saveToGallery(this, ImageUtils.compress(resultBitmap!!))
            }
        }
        // Success is judged only by saveToGallery returning a non-empty string.
        if (!TextUtils.isEmpty(saveRes)) {
            Toaster.show("保存成功")
        } else {
            Toaster.show("保存失败")
        }
    }

    private fun onShareClicked(view: View) {
        WxLoginHelper.shareImage(resultBitmap!!)
    }

    private fun onSelectImageClicked(view: View) {
        showSelectPicSheet()
    }

    private fun onCreateClicked(view: View) {
        // The event is reported before any check, so it is sent even when the user is then sent to
        // login or to the image picker.
        viewModel.reportEvent(
            EventReportBean(
            "page_click",
            "click",
                "证件照",
            "立即制作",
        )
        )
        if (!HelperUtils.isLoggedIn()) {
            navigateTo(PhoneLoginActivity::class.java)
            return
        }
        // With no image, privacy acceptance decides whether an explanatory dialog comes before the
        // picker sheet. Either way, nothing is submitted on this tap.
        if (selectedFile == null) {
            if (Constants.isPrivacyAccepted) {
                showUploadSucaiTip()
            } else {
                showSelectPicSheet()
            }
            return
        }
        submitCreate()
    }

    private fun onFirstTabClicked(view: View) {
        // Switching the page lets onPageSelected update currentPage and the tab styling. This
        // handler then loads that page's template image into h.
        mBinding.q.currentItem = 0
        val basicData =  fragments!![0].getBasicVideo()!!
        showFirstTemplate(basicData)
    }

    private fun onSecondTabClicked(view: View) {
        mBinding.q.currentItem = 1
        val hotData =  fragments!![1].getHotVideo()!!
        showSecondTemplate(hotData)
    }


    /**
     * The template img follows currentPage: 0 uses the first fragment's getBasicVideo, and any
     * other value uses the second's getHotVideo. The dialog shown here is dismissed by the
     * observer when a response arrives.
     */
    private fun submitCreate() {
        showDialog("正在制作中，请稍候...", false)
        if (currentPage == 0) {
            viewModel.createFaceSwap(
                cacheDir,
                selectedFile!!, fragments!![0].getBasicVideo()!!.img, "证件照"
            )
        } else {
            viewModel.createFaceSwap(
                cacheDir,
                selectedFile!!, fragments!![1].getHotVideo()!!.img, "证件照"
            )
        }
    }

    private fun initClickListeners() {
        mBinding.f.setOnClickListener { onBackClicked(it) }
        mBinding.g.setOnClickListener { onCloseClicked(it) }
        mBinding.p.setOnClickListener { onSaveClicked(it) }
        mBinding.j.setOnClickListener { onShareClicked(it) }
        mBinding.e.setOnClickListener { onSelectImageClicked(it) }
        mBinding.k.setOnClickListener { onCreateClicked(it) }
        mBinding.n.setOnClickListener { onFirstTabClicked(it) }
        mBinding.o.setOnClickListener { onSecondTabClicked(it) }
        mBinding.q.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // Keeps currentPage in step with the pager and moves the highlight between n and o.
            // The selected tab gets shape_btn_common and dark text, and the other gets no
            // background and white text.
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                currentPage = position

                if (position == 0) {
                    mBinding.n.setBackgroundResource(R.drawable.shape_btn_common)
                    mBinding.n.setTextColor(resources.getColor(R.color.color_101e19))
                    mBinding.o.setBackgroundResource(0)
                    mBinding.o.setTextColor(resources.getColor(R.color.white))
                } else {
                    mBinding.n.setBackgroundResource(0)
                    mBinding.n.setTextColor(resources.getColor(R.color.white))
                    mBinding.o.setBackgroundResource(R.drawable.shape_btn_common)
                    mBinding.o.setTextColor(resources.getColor(R.color.color_101e19))
                }
            }
        })
    }

    private fun startPickImage() {
        // The picked item's content Uri returns in data to onActivityResult under
        // REQUEST_PICK_IMAGE.
        val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        intent.type = "image/*"
        startActivityForResult(intent, REQUEST_PICK_IMAGE)
    }

    private fun showFirstTemplate(bean: VideoBean) {
        // Both template loaders write into the same h view, so the last tab tapped decides what is
        // shown. DiskCacheStrategy.ALL keeps both the source and the transformed image on disk.
        Glide.with(this)
            .load(bean.img)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(mBinding.h)
    }

    private fun showSecondTemplate(bean: VideoBean) {
        Glide.with(this)
            .load(bean.img)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(mBinding.h)
    }

    /**
     * Shown only when CAMERA is not yet granted. Confirming sends the permission request, and
     * onRequestPermissionsResult launches the camera if it is granted.
     */
    private fun showCameraTip() {
        val dialog = CameraTipDialogFragment()
        dialog.setOnConfirmListener {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.CAMERA),
                REQUEST_CAMERA_PERMISSION
            )
        }
        dialog.show(supportFragmentManager, "CameraTipDialogFragment")
    }

     private fun showSelectPicSheet() {
        // A new sheet and view are built on every call and stored in the fields, so
        // loadSelectedImage can dismiss the most recent sheet once an image has loaded.
        bottomSheetDialog = BottomSheetDialog(this, R.style.BottomSheetDialog)
        bottomView = LayoutInflater.from(this)
            .inflate(R.layout.dialog_select_pic_bottom, null)
        bottomSheetDialog!!.setContentView(bottomView!!)
        val ivClose = bottomView!!.findViewById<View>(R.id.ivClose)
        ivClose.setOnClickListener { onSheetCloseClicked(it) }
        bottomView!!.findViewById<View>(R.id.ivPicSel)
            .setOnClickListener { onPickOptionClicked(it) }
        bottomView!!.findViewById<View>(R.id.ivCamera)
            .setOnClickListener { onCameraOptionClicked(it) }
         bottomSheetDialog?.show()
    }

    private fun onSheetCloseClicked(view: View) {
        bottomSheetDialog?.dismiss()
    }

    private fun onPickOptionClicked(view: View) {
        startPickImage()
    }

    private fun onCameraOptionClicked(view: View) {
        checkCameraAndLaunch()
    }

    private fun showUploadSucaiTip() {
        val dialog = UploadSucaiTipDialogFragment()
        dialog.setCallback(object : UploadSucaiTipDialogFragment.Callback {
            override fun onConfirm() {
                showSelectPicSheet()
            }
        })
        dialog.show(supportFragmentManager, "UploadSucaiTipDialogFragment")
    }

    private fun launchCamera() {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // resolveActivity checks that some app can handle the capture intent before any file is
        // created.
        if (intent.resolveActivity(packageManager) != null) {
            try {
                cameraFile = createImageFile()
            } catch (e: IOException) {
                Toast.makeText(this, "创建照片文件失败", Toast.LENGTH_SHORT).show()
            }
            // The capture intent starts only when cameraFile is non-null.
            if (cameraFile != null) {
                // The authority must match a FileProvider declared for the app, or getUriForFile
                // throws IllegalArgumentException.
                photoUri = FileProvider.getUriForFile(
                    this,
                    packageName + ".fileprovider",
                    cameraFile!!
                )
                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
                startActivityForResult(intent, REQUEST_CAPTURE)
            }
        } else {
            Toast.makeText(this, "未找到相机应用", Toast.LENGTH_SHORT).show()
        }
    }

    private fun checkCameraAndLaunch() {
        val hasCamera = ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.CAMERA
        ) == PERMISSION_GRANTED
        if (!hasCamera) {
            showCameraTip()
        } else {
            launchCamera()
        }
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK results are handled, so a cancelled pick or capture leaves selectedFile
        // unchanged.
        if (requestCode == REQUEST_PICK_IMAGE && resultCode == RESULT_OK) {
            if (data != null) {
                loadSelectedImage(data.data)
            }
        } else if (requestCode == REQUEST_CAPTURE && resultCode == RESULT_OK) {
            // A capture is read back from cameraFile through a file Uri, because with EXTRA_OUTPUT
            // set the image goes to that file.
            val imageUri: Uri = Uri.fromFile(cameraFile)
            loadSelectedImage(imageUri)
        }
    }

    override fun onBackPressed() {
        // Same exit rule as onCloseClicked. Only when no result is shown does it fall through to
        // the default back handling.
        if (hasResult) {
            if (saveRequested) {
                finish()
            } else {
                UtilsApp.showVipDialog(this, object : UtilsApp.Callback {
                    override fun onConfirm() {
                        mBinding.p.performClick()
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
        // Frees the result bitmap's pixel memory. The isRecycled check keeps it from being
        // recycled twice.
        if (resultBitmap != null && !resultBitmap!!.isRecycled) {
            resultBitmap?.recycle()
        }
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String?>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == REQUEST_CAMERA_PERMISSION) {
            // grantResults can be empty if the request is interrupted, so its size is checked
            // before index 0 is read.
            if (grantResults.isNotEmpty() && grantResults[0] == PERMISSION_GRANTED) {
                launchCamera()
            } else {
                Toast.makeText(this, "需要相机权限才能拍照", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun loadSelectedImage(uri: Uri?) {
        try {
            // Copies the data behind uri into a new temp file in cacheDir, then saves that path
            // under SELECT_IMAGE_PATH for the next launch and keeps the file as selectedFile for
            // submitCreate. Only IOException is caught, so a failed open keeps the earlier
            // selectedFile.
            val inputStream = contentResolver.openInputStream(uri!!)
            val selectedFile = File.createTempFile("image_", "_temp", this.cacheDir)
            // deleteOnExit only marks the file for removal when the VM exits normally.
            selectedFile.deleteOnExit()
            inputStream!!.use {
                FileOutputStream(selectedFile).use { outputStream ->
                    val buffer = ByteArray(1024)
                    var bytesRead: Int
                    // Copies in 1024-byte chunks. read returns -1 at end of stream, and the loop
                    // stops on any count that is not above 0.
                    while (inputStream.read(buffer).also { bytesRead = it } > 0) {
                        outputStream.write(buffer, 0, bytesRead)
                    }
                }
            }
            AppMkHelper.putString("SELECT_IMAGE_PATH",selectedFile.absolutePath)
            this.selectedFile = selectedFile
            // The preview in e is loaded from the original uri, not from the cached copy.
            Glide.with(this@CardPhotoActivity)
                .load(uri)
                .into(mBinding.e)

            // On the restore path from initView no sheet was ever created, so the null check skips
            // dismissal there.
            if (bottomSheetDialog != null) {
                if (bottomSheetDialog?.isShowing!!) {
                    bottomSheetDialog?.dismiss()
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * Names the file from the current time to the second, with createTempFile adding a random
     * part, giving JPEG_yyyyMMdd_HHmmss_<random>.jpg. getExternalFilesDir can return null, in
     * which case createTempFile falls back to the default temp directory. The absolute path is
     * also kept in imagePath.
     */
    @Throws(IOException::class)
    private fun createImageFile(): File {
        val timeStamp: String =
            SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
        val imageFileName = "JPEG_${timeStamp}_"
        val storageDir: File? = getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        val image = File.createTempFile(imageFileName, ".jpg", storageDir)
        imagePath = image.absolutePath
        return image
    }

}
