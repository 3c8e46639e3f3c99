/*
 * Shows a two-column grid of template images passed in through the intent, lets the user pick one,
 * and sends the user's photo with the chosen template URL to the view model's face-swap call
 * behind a loading dialog. When the result arrives, it is decoded once and shown in the result
 * view. Users without VIP access see it blurred, with an upgrade dialog. Save and share re-check
 * access on each tap, and onResume lifts the blur once the user has become VIP. The shared fields
 * (templateUrl, imagePath, selectedIndex, resultImage and both dialogs) carry state between the
 * grid, the buttons and the observers.
 */
package com.selvoto.hyanbao.photograph

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.QuickViewHolder
import com.hjq.toast.Toaster
import com.selvoto.common.base.BaseMvvmActivity
import com.selvoto.common.bean.ImageBean
import com.selvoto.common.ext.dpToPx
import com.selvoto.common.ext.loadImage
import com.selvoto.common.ext.setOnFastClickListener
import com.selvoto.common.ext.setVisible
import com.selvoto.common.magager.UserManager
import com.selvoto.common.view.HorizontalDividerItemDecoration
import com.selvoto.hyanbao.R
import com.selvoto.hyanbao.databinding.ActivityEditImageBinding
import com.selvoto.hyanbao.dialog.UpdateImageDialog
import com.selvoto.hyanbao.dialog.UpdateIngDialog
import com.selvoto.hyanbao.dialog.VideoCompleteDialog
import com.selvoto.hyanbao.ext.checkAndRequestPermissions
import com.selvoto.hyanbao.home.MakeVideoViewModel
import com.selvoto.hyanbao.utils.ImageUtils
import com.selvoto.hyanbao.utils.WxLoginHelper
import com.selvoto.hyanbao.utils.getValidImagePath
import com.selvoto.umeng.UmengClient

/**
 * 人像写真
 *
 */
class PortraitPhotographyActivity : BaseMvvmActivity<ActivityEditImageBinding, MakeVideoViewModel>(){

    /**
     * Starts at 0. It becomes 1 when a result arrives or when VIP is confirmed in onResume, and 2
     * after a successful save to the gallery.
     */
    var state = 0
    /**
     * Holds the imageUrl of the last tapped grid item. While it is empty, the make button shows a
     * toast and stops.
     */
    var templateUrl = ""
    /**
     * A new instance is created before every show, so the observers' dismiss calls close the most
     * recent one.
     */
    var loadingDialog= UpdateIngDialog()
    /**
     * Preloaded from getValidImagePath in initView and replaced when the user picks a new photo
     * from the preview.
     */
    private  var imagePath=""
    /**
     * Replaced in the result observer with an instance carrying an upgrade message. onResume
     * checks whether it is still added before dismissing it.
     */
    var videoCompleteDialog = VideoCompleteDialog(payAction = "xiezhen")
    /**
     * Image string of the latest face-swap result, reused by saveUserData both in the observer and
     * in onResume.
     */
    var resultImage:String=""

    /**
     * The photo preview only appears when getValidImagePath returns a non-empty path that
     * ImageUtils.isValidImage accepts. Tapping it, after the permission check, lets the user pick
     * a replacement and immediately starts a swap with the current templateUrl.
     */
    override fun initView(savedInstanceState: Bundle?) {
        mBinding.title.setTitle("人像写真")
        clickListener()

        mBinding.rcvLise.layoutManager = GridLayoutManager(this, 2)
        mBinding.rcvLise.adapter = videoAdapter
        val decoration = HorizontalDividerItemDecoration(this, dpToPx(7))
        mBinding.rcvLise.addItemDecoration(decoration)

        bindImageList()

       imagePath =  getValidImagePath()

       if (imagePath.isNotEmpty() && ImageUtils.isValidImage(imagePath)){
       mBinding.include.calImage.setVisible()
       mBinding.include.rimg.loadImage(imagePath)
       mBinding.include.calImage.setOnFastClickListener {
            // 检查权限
            if (checkAndRequestPermissions()) {
            UpdateImageDialog.showSingleSelect(this@PortraitPhotographyActivity) { resolvedPath ->
                imagePath = resolvedPath
                mBinding.include.rimg.loadImage(resolvedPath)
                // Posting to the title view's queue runs the dialog and request after the picker
                // callback has returned, not inside it.
                mBinding.title.post {
                    loadingDialog = UpdateIngDialog()

                    // The current time as the tag gives each dialog instance its own fragment tag.
                    loadingDialog.show(supportFragmentManager,System.currentTimeMillis().toString())
                    viewModel.faceSwapWithBase64Json(this@PortraitPhotographyActivity, resolvedPath, templateUrl)
                }
            }
            }
        }
        }
    }

    override fun observeViewModel() {

        // A purchase error only closes the loading dialog, so the user can try again.
        viewModel.onBuyErrorLiveData.observe(this) {
            loadingDialog.dismissAllowingStateLoss()
        }

        // The bitmap is decoded once per result and captured by the save and share listeners. If
        // decoding gives null, the preview stays empty and both buttons do nothing for users with
        // access.
        viewModel.faceSwapResult.observe(this){
                state = 1
            mBinding.viewImageSuccess.viewBinding.imDel.setOnFastClickListener {
                finish()
            }
            loadingDialog.dismissAllowingStateLoss()
            resultImage=it.image
            mBinding.viewImageSuccess.setVisible()
            val bitmap = ImageUtils.decodeBitmap(it.image)
            if (bitmap != null) {
                mBinding.viewImageSuccess.viewBinding.imPortrait.setBitmap(bitmap)
            }
            // The result is recorded with saveUserData only when access exists at this point, or
            // later through onResume.
            if (!UserManager.hasVipAccess()){
                videoCompleteDialog =  VideoCompleteDialog("请升级VIP", "xiezhen")
                mBinding.viewImageSuccess.viewBinding.imPortrait.setBlurEnabled(true)
                videoCompleteDialog.show(supportFragmentManager,"videoCompleteDialog")
            }else{
                mBinding.viewImageSuccess.viewBinding.imPortrait.setBlurEnabled(false)
                viewModel.saveUserData(resultImage, "人像写真", "1")
            }
            // Access is checked again at click time, so a user who upgraded after the result can
            // save without a new swap.
            mBinding.viewImageSuccess.viewBinding.imSave.setOnFastClickListener {
                if (!UserManager.hasVipAccess()){
                    videoCompleteDialog.show(supportFragmentManager,"videoCompleteDialog")
                }else{
                    if (bitmap != null) {
                        ImageUtils.saveBitmapToGallery(this@PortraitPhotographyActivity, bitmap)
                        Toaster.show("图片已保存到相册")
                        state = 2
                    }
                }
            }
            mBinding.viewImageSuccess.viewBinding.llShare.setOnFastClickListener {
                if (!UserManager.hasVipAccess()){
                    videoCompleteDialog.show(supportFragmentManager,"videoCompleteDialog")
                }else{
                    if (bitmap != null) {
                        WxLoginHelper.shareImage( bitmap)
                    }
                }
            }
        }
    }

    /**
     * After returning to the screen, for example from a purchase flow: if the result is visible,
     * the upgrade dialog is still attached and UserManager.isVip is true, it closes the dialog,
     * removes the blur and records the result.
     */
    override fun onResume() {
        super.onResume()
        if (mBinding.viewImageSuccess.visibility == View.VISIBLE){
            if (videoCompleteDialog.isAdded) {
                if (UserManager.isVip()) {
                    videoCompleteDialog.dismissAllowingStateLoss()
                    state = 1
                    mBinding.viewImageSuccess.viewBinding.imPortrait.setBlurEnabled(false)
                    viewModel.saveUserData(resultImage, "人像写真", "1")

                }
            }
        }
    }
    /**
     * Makes one ImageBean per URL from the "image_list" extra. With three URLs and the locked
     * flag, they come out free, hot, plain. Without the flag, they come out hot, plain, plain. A
     * missing extra gives an empty grid.
     */
    fun bindImageList() {
        val listJson = intent.getStringArrayListExtra("image_list")
        // 如果listJson为null，则使用空列表
        val list =  listJson ?: ArrayList<String>()
        val lockedFlag= UserManager.isLockedFlag()
        list.forEachIndexed { index, item ->
            imageBeans.add(
             if (lockedFlag&&index==0){
                ImageBean(item, free = true)
            }else if (lockedFlag&&index==1){
                ImageBean(item, hot = true)
            }else if ((!lockedFlag)&&index==0){
                ImageBean(item, hot = true)
            }else{
                ImageBean(item)
            }
            )
        }
        videoAdapter.submitList(imageBeans)
        // A tap stores the position and its URL, rebinds every row so labels hide and the check
        // mark moves, and reveals the include panel holding the make button.
        videoAdapter.setOnItemClickListener { _, _, position ->
            selectedIndex = position
            templateUrl =videoAdapter.getItem(position)!!.imageUrl
            videoAdapter.notifyDataSetChanged()
            mBinding.include.root.setVisible()

        }
    }

    override fun getViewModelClass(): Class<MakeVideoViewModel> =
        MakeVideoViewModel::class.java

    /**
     * The make button runs in this order: analytics event, template check, permission check, then
     * either reuse imagePath or ask for a photo. If permissions are not granted yet, the click
     * just returns and must be repeated.
     */
    fun clickListener() {
        mBinding.include.makeItNow.setOnFastClickListener {
            UmengClient().trackPageStart("click_make_portait")
            // 检查是否选择了模板
            if (templateUrl.isEmpty()) {
                Toaster.show("请选择模版")
                return@setOnFastClickListener
            }
            // 检查权限
            if (!checkAndRequestPermissions()
            ) {
                return@setOnFastClickListener
            }
            // 检查图片路径是否有效
            if (imagePath.isNotEmpty()) {
                mBinding.title.post {
                    loadingDialog = UpdateIngDialog()

                    loadingDialog.show(supportFragmentManager,System.currentTimeMillis().toString())
                    viewModel.faceSwapWithBase64Json(this, imagePath, templateUrl)
                }
                return@setOnFastClickListener
            }
            // The photo picked here is not stored in imagePath, so the next tap with an empty
            // imagePath opens the picker again.
            UpdateImageDialog.showSingleSelect(this@PortraitPhotographyActivity) { resolvedPath ->
                mBinding.title.post {
                    loadingDialog = UpdateIngDialog()

                    loadingDialog.show(supportFragmentManager,System.currentTimeMillis().toString())
                    viewModel.faceSwapWithBase64Json(this, resolvedPath, templateUrl)
                }
            }
        }
    }
    /**
     * -1 means nothing is chosen, and the free or hot labels are shown. Once any item is chosen,
     * every row hides its label and only the selected row shows imSelect.
     */
    var selectedIndex = -1
    /**
     * Filled once by bindImageList and handed to the adapter as its list.
     */
    val imageBeans = mutableListOf<ImageBean>()
    private val videoAdapter = object : BaseQuickAdapter<ImageBean, QuickViewHolder>() {
        override fun onCreateViewHolder(
            context: Context,
            parent: ViewGroup,
            viewType: Int
        ): QuickViewHolder = QuickViewHolder(R.layout.item_make_view, parent)

        // Binding reads selectedIndex from the activity, which is why a tap calls
        // notifyDataSetChanged. For example, with selectedIndex 2, row 2 shows imSelect and every
        // other row hides it along with all tvLabs.
        override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: ImageBean?) {
            item?.let {
                // 绑定数据
                holder.getView<ImageView>(R.id.rImg).loadImage(it.imageUrl)

                // 处理选中状态
                if (selectedIndex == -1) {
                    holder.setVisible(R.id.imSelect, false)
                    // 处理标签显示
                    if (it.free) {
                        holder.setText(R.id.tvLabs, "免费制作")
                        holder.setVisible(R.id.tvLabs, true)
                    } else if (it.hot) {
                        holder.setText(R.id.tvLabs, "热门写真")
                        holder.setVisible(R.id.tvLabs, true)
                    } else {
                        holder.setVisible(R.id.tvLabs, false)
                    }
                } else {
                    holder.setVisible(R.id.tvLabs, false)
                    holder.setVisible(R.id.imSelect, position == selectedIndex)

                }
            }
        }
    }

}
