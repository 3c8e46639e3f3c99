/*
 * Runs a hairstyle-editing screen: the user picks a style from a two-column grid and a photo, the
 * photo is uploaded with the chosen style id, and the returned image is shown in the host
 * activity's result view. Uploads start from onMakeItNowClick or onCalImageClick, which open an
 * UpdateIngDialog and call viewModel.uploadImageWithParams. observeViewModel routes uploadResult
 * to onFaceswapResult and errors to dismissUpdateDialog. operateState is shared by the back
 * button, close, save and resume paths to decide whether to ask about saving. Saving and sharing
 * are gated on UserManager.hasVipAccess, and non-VIP users get a blurred preview.
 */
package com.selvoto.hyanbao.photograph

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hjq.toast.Toaster
import com.selvoto.common.R
import com.selvoto.common.base.BaseFragment
import com.selvoto.common.bean.FaceswapaiBean
import com.selvoto.common.ext.loadImage
import com.selvoto.common.ext.setOnFastClickListener
import com.selvoto.common.ext.setVisible
import com.selvoto.common.magager.UserManager
import com.selvoto.common.view.CustomGridSpacingItemDecoration
import com.selvoto.hyanbao.databinding.FragmentBasicHairstyleBinding
import com.selvoto.hyanbao.databinding.ItemEditChooseBinding
import com.selvoto.hyanbao.dialog.SaveTipsDialog
import com.selvoto.hyanbao.dialog.UpdateImageDialog
import com.selvoto.hyanbao.dialog.UpdateIngDialog
import com.selvoto.hyanbao.dialog.VideoCompleteDialog
import com.selvoto.hyanbao.ext.checkAndRequestPermissions
import com.selvoto.hyanbao.utils.ImageUtils
import com.selvoto.hyanbao.utils.WxLoginHelper
import com.selvoto.hyanbao.utils.getValidImagePath
import com.selvoto.hyanbao.view.ViewImageSuccess
import com.selvoto.umeng.UmengClient
import java.io.File

class HairstyleEditingFoundationFragment : BaseFragment<FragmentBasicHairstyleBinding, PhotographViewModel>() {

    //项目的运作状态 0-编辑中  1-操作后  2-保存后
    var operateState = 0
    /** The host's result view, found by its id, so a fragment that the system restores finds it too. */
    val imageSuccessView: ViewImageSuccess get() = requireActivity().findViewById(R.id.viewImageSuccess)


    // 与发型列表一一对应的发型编号
    val styleIds = arrayOf(201, 403, 503, 801, 901, 101)
    private var styleResIds: List<Int>? = null
    /**
     * Style id sent with each upload; the grid callback keeps it equal to styleIds[position], and
     * the default 201 is styleIds[0].
     */
    var selectedStyleId = 201
    /**
     * Cached photo path read in startOperate; when it is empty, the make button asks the user to
     * pick a photo instead.
     */
    private var imagePath = ""
    /**
     * Replaced by a new instance before each upload, so the result and error handlers close the
     * dialog for the latest upload.
     */
    var updateIngDialog = UpdateIngDialog() //刷新中的弹框
    /**
     * Raw image value from the last result, kept so the save prompt can decode it again after the
     * result arrives.
     */
    var resultImage = ""

    //视频完成提示框
    var videoCompleteDialog = VideoCompleteDialog("已完成", "faxing")

    /**
     * Uploads only after checkAndRequestPermissions returns true. It uses the cached photo when
     * there is one and otherwise asks the user to pick one. The dialog tag is the current time in
     * milliseconds, so repeated uploads do not reuse a tag.
     */
    fun onMakeItNowClick(view: View) {
        val umengClient = UmengClient()
        umengClient.trackPageStart("click_make_hairstyleedit")
        if (requireActivity().checkAndRequestPermissions()) {
            if (!TextUtils.isEmpty(imagePath)) {
                updateIngDialog = UpdateIngDialog()
                updateIngDialog.show(
                    requireActivity().supportFragmentManager,
                    System.currentTimeMillis().toString()
                )
                viewModel.uploadImageWithParams(
                    File(imagePath), selectedStyleId.toString(), "3"
                )

            } else {
                UpdateImageDialog.showSingleSelect(requireActivity()) { path ->
                    updateIngDialog = UpdateIngDialog()
                    updateIngDialog.show(
                        requireActivity().supportFragmentManager,
                        System.currentTimeMillis().toString()
                    )
                    viewModel.uploadImageWithParams(
                        File(path), selectedStyleId.toString(), "3"
                    )
                }
            }
        }
    }

    /**
     * Unlike the make button, this always opens the picker, even when a cached photo exists, and
     * uploads the new photo with the current style.
     */
    fun onCalImageClick(view: View) {
        if (requireActivity().checkAndRequestPermissions()) {
            UpdateImageDialog.showSingleSelect(requireActivity()) { path ->
                updateIngDialog = UpdateIngDialog()
                updateIngDialog.show(
                    requireActivity().supportFragmentManager,
                    System.currentTimeMillis().toString()
                )
                viewModel.uploadImageWithParams(
                    File(path), selectedStyleId.toString(), "3"
                )
            }
        }
    }


    /**
     * Prompts only while a result is unsaved (state 1). In the prompt, choice 0 leaves the screen
     * and choice 1 tries to save. In states 0 and 2, the activity finishes at once.
     */
    fun onBackClick(view: View) {
        if (operateState == 1) {
            val closeDialog = SaveTipsDialog { index ->
                when (index) {
                    0 -> {
                        requireActivity().finish()
                    }

                    1 -> {
                        // A non-VIP user sees the VIP dialog, nothing is saved, and operateState
                        // stays 1, so the prompt appears again on the next back press.
                        if (!UserManager.hasVipAccess()) {
                            videoCompleteDialog.show(
                                requireActivity().supportFragmentManager, "videoCompleteDialog"
                            )
                        } else {
                            val imageBitmap = ImageUtils.decodeBitmap(resultImage)
                            // If the stored result cannot be decoded, nothing is saved, no toast
                            // appears and operateState stays 1.
                            if (imageBitmap != null) {
                                ImageUtils.saveBitmapToGallery(requireActivity(), imageBitmap)
                                operateState = 2
                                Toaster.show("图片已保存到相册")
                            }
                        }

                    }
                }
            }
            closeDialog.show(requireActivity().supportFragmentManager, "SaveTipsDialog")
        } else {
            requireActivity().finish()
        }
    }

    private fun onCloseClick(view: View) {
        if (operateState == 1) {
            val closeDialog = SaveTipsDialog { index ->
                when (index) {
                    0 -> {
                        requireActivity().finish()
                    }

                    1 -> {
                        if (!UserManager.hasVipAccess()) {
                            videoCompleteDialog.show(
                                requireActivity().supportFragmentManager, "videoCompleteDialog"
                            )
                        } else {
                            val imageBitmap = ImageUtils.decodeBitmap(resultImage)
                            if (imageBitmap != null) {
                                ImageUtils.saveBitmapToGallery(requireActivity(), imageBitmap)
                                operateState = 2
                                Toaster.show("图片已保存到相册")   // 保存成功提示
                            }
                        }
                    }
                }
            }
            closeDialog.show(requireActivity().supportFragmentManager, "SaveTipsDialog")
        } else {
            requireActivity().finish()
        }
    }

    /**
     * 保存
     */
    private fun onSaveClick(imageBitmap: Bitmap?, view: View) {
        // The bitmap is the one decoded when the result arrived, so a failed decode makes this
        // button do nothing for VIP users.
        if (!UserManager.hasVipAccess()) {
            videoCompleteDialog.show(
                requireActivity().supportFragmentManager, "videoCompleteDialog"
            )
        } else {
            if (imageBitmap != null) {
                ImageUtils.saveBitmapToGallery(requireActivity(), imageBitmap)
                // Moving to state 2 lets the back and close paths finish without asking again.
                operateState = 2
                Toaster.show("图片已保存到相册")   // 保存成功提示
            }
        }
    }


    /**
     * 分享
     */
    private fun onShareClick(imageBitmap: Bitmap?, view: View) {
        // Uses the same VIP gate as saving. The bitmap is handed to the WeChat share helper only
        // when it was decoded.
        if (!UserManager.hasVipAccess()) {
            videoCompleteDialog.show(
                requireActivity().supportFragmentManager, "videoCompleteDialog"
            )
        } else {
            if (imageBitmap != null) {
                WxLoginHelper.shareImage(imageBitmap)
            }
        }
    }

    /**
     * Handles each upload result. It marks the screen as having an unsaved result, shows the
     * image, ends the progress dialog and wires the result view's delete, save and share buttons
     * to this result's bitmap.
     */
    fun onFaceswapResult(faceswapBean: FaceswapaiBean) {
        operateState = 1
        imageSuccessView.viewBinding.imDel.setOnFastClickListener {
            onBackClick(it)
        }
        val imageBitmap = ImageUtils.decodeBitmap(faceswapBean.image)
        if (imageBitmap != null) {
            imageSuccessView.viewBinding.imPortrait.setBitmap(imageBitmap)
        }

        // For non-VIP users, the preview is blurred and the completion dialog is replaced with an
        // upgrade prompt. Later save and share attempts then show that prompt.
        if (!UserManager.hasVipAccess()) {
            videoCompleteDialog = VideoCompleteDialog("请升级VIP", "faxing")
            imageSuccessView.viewBinding.imPortrait.setBlurEnabled(true)
            videoCompleteDialog.show(
                requireActivity().supportFragmentManager, "videoCompleteDialog"
            )
        } else {
            imageSuccessView.viewBinding.imPortrait.setBlurEnabled(false)
        }

        // Stored before the progress dialog completes, so a save prompt opened afterwards decodes
        // this newest result.
        resultImage = faceswapBean.image
        updateIngDialog.completeProgress()
        imageSuccessView.setVisible()

        imageSuccessView.viewBinding.imDel.setOnFastClickListener {
            onCloseClick(it)
        }
        imageSuccessView.viewBinding.imSave.setOnFastClickListener {
            onSaveClick(imageBitmap, it)
        }
        imageSuccessView.viewBinding.llShare.setOnFastClickListener {
            onShareClick(imageBitmap, it)
        }

    }


    /**
     * Both observers are bound to this fragment, so a failed VIP purchase also closes the upload
     * progress dialog.
     */
    override fun observeViewModel() {
        //开通vip失败
        viewModel.onBuyErrorLiveData.observe(this) {
            dismissUpdateDialog(it)
        }
        viewModel.uploadResult.observe(this) {
            onFaceswapResult(it)
        }
    }

    override fun onResume() {
        super.onResume()
        // Handles a resume while the result is visible, the VIP prompt is still attached and the
        // user now counts as VIP. The prompt is closed and the preview is unblurred. The state is
        // set to 1 because the result is still unsaved.
        if (imageSuccessView.visibility == View.VISIBLE && videoCompleteDialog.isAdded && UserManager.isVip()) {
            videoCompleteDialog.dismissAllowingStateLoss()
            operateState = 1
            imageSuccessView.viewBinding.imPortrait.setBlurEnabled(false)
        }
    }


    /**
     * The argument is ignored. Any error from onBuyErrorLiveData only closes the progress dialog.
     */
    private fun dismissUpdateDialog(it: Any?) {
        updateIngDialog.dismissAllowingStateLoss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The callback is bound to viewLifecycleOwner, so it is removed with the view. While a
        // result is unsaved, the system back press shows the save prompt instead of leaving.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            if (operateState == 1) {
                showSaveDialog()
            } else {
                // The callback is disabled before re-dispatching. Otherwise the dispatcher would
                // hand the event straight back to this callback, and the back press would never
                // reach the next handler.
                isEnabled = false        // 关闭当前回调，让系统继续处理后续逻辑
                 requireActivity().onBackPressedDispatcher.onBackPressed()
            }
        }
    }
    /**
     * Shows the upload panel, builds the style grid and checks for a cached photo to preview.
     */
    override fun startOperate() {
        mBinding.include.root.setVisible()

        val spanCount = 2 // 每行显示 2 个
        // Dividing by density is not needed because the values are already pixels. For example, at
        // density 2.625, 10dp becomes 26.25 and toInt truncates it to 26 px, and 5dp becomes 13
        // px.
        val spacingHorizontal = (10 * resources.displayMetrics.density).toInt() // 10dp 的像素值
        val spacingVertical = (5 * resources.displayMetrics.density).toInt() // 5dp 的像素值

        mBinding.rcvLise.layoutManager = GridLayoutManager(requireActivity(), spanCount)
        mBinding.rcvLise.addItemDecoration(
            CustomGridSpacingItemDecoration(spanCount, spacingHorizontal, spacingVertical)
        )
        // The six images of each list must stay in the same order as styleIds, because a grid
        // position is used directly as an index into styleIds.
        styleResIds = if (UserManager.isMale()) {
            listOf(
                R.mipmap.fx_man_cf,
                R.mipmap.fx_man_tfzd,
                R.mipmap.fx_man_jf,
                R.mipmap.fx_man_jinfa,
                R.mipmap.fx_man_zf,
                R.mipmap.fx_man_lh
            )
        } else {
            listOf(
                R.mipmap.fx_cf,
                R.mipmap.fx_tfzd,
                R.mipmap.fx_jf,
                R.mipmap.fx_jinfa,
                R.mipmap.fx_zf,
                R.mipmap.fx_lh
            )
        }

        // Built on the adapter from HairstyleEditingActivity. Its callback maps a tapped position
        // to a style id; for example, position 2 selects 503.
        val adapter = HairstyleEditingActivity.EditChooseAdapter(styleResIds!!)
        adapter.onItemSelected = { position ->
            // 选中某个位置后的逻辑
            selectedStyleId = styleIds[position]
        }
        mBinding.rcvLise.adapter = adapter
        // Firing the callback once makes selectedStyleId match the first grid item before any tap.
        adapter.onItemSelected?.invoke(0)


        // 获取缓存图片路径
        imagePath = getValidImagePath()
        // The preview and change-photo button appear only when the path is non-empty and
        // ImageUtils accepts it as an image.
        if (!TextUtils.isEmpty(imagePath) && ImageUtils.isValidImage(imagePath)) {

            mBinding.include.calImage.setVisible()
            mBinding.include.rimg.loadImage(imagePath)

            mBinding.include.calImage.setOnFastClickListener {
                onCalImageClick(it)
            }
        }


    }


    /**
     * Shown by the system back callback. It offers the same two choices as onBackClick, but never
     * checks operateState itself.
     */
    fun showSaveDialog() {
        val closeDialog = SaveTipsDialog { index ->
            when (index) {
                0 -> {
                    requireActivity().finish()
                }

                1 -> {
                    if (!UserManager.hasVipAccess()) {
                        videoCompleteDialog.show(
                            requireActivity().supportFragmentManager, "videoCompleteDialog"
                        )
                    } else {
                        val imageBitmap = ImageUtils.decodeBitmap(resultImage)

                        if (imageBitmap != null) {
                            ImageUtils.saveBitmapToGallery(requireActivity(), imageBitmap)
                            operateState = 2
                            Toaster.show("图片已保存到相册")   // 保存成功提示
                        }

                    }
                }
            }
        }
        closeDialog.show(requireActivity().supportFragmentManager, "SaveTipsDialog")
    }


    override fun clickListener() {
        mBinding.include.makeItNow.setOnFastClickListener {
            onMakeItNowClick(it)
        }
    }


    /**
     * Single-selection adapter. It keeps one selected index, draws a marker on that item and
     * reports taps through onItemSelected. The first item starts selected.
     */
    class EditChooseAdapter(private val imageResIds: List<Int> // 图片资源列表
    ) : RecyclerView.Adapter<EditChooseAdapter.ChooseViewHolder>() {

        // 当前选中的位置
        private var selectedPosition: Int = 0

        // 选中变化监听器
        var onItemSelected: ((Int) -> Unit)? = null

        override fun onCreateViewHolder(
            parent: ViewGroup, viewType: Int
        ): ChooseViewHolder {
            val binding: ItemEditChooseBinding = ItemEditChooseBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            return ChooseViewHolder(binding)

        }

        /**
         * The listener reads adapterPosition when tapped instead of the bound position, so taps
         * stay correct after items move.
         */
        @SuppressLint("RecyclerView")
        override fun onBindViewHolder(holder: ChooseViewHolder, position: Int) {

            // 绑定图片和选中状态
            val imageResId = imageResIds[position]
            holder.binding.rImg.setImageResource(imageResId)

            if (position == selectedPosition) {
                // Only the selected item gets the marker background. Others have it cleared,
                // because recycled holders may still carry it.
                holder.binding.conSelectedStatus.setBackgroundResource(R.mipmap.img_yxz) // 设置选中图标
            } else {
                holder.binding.conSelectedStatus.background = null
            }
            holder.binding.root.setOnClickListener {
                onItemClick(holder, it)
            }
        }

        override fun getItemCount(): Int = imageResIds.size


        inner class ChooseViewHolder(val binding: ItemEditChooseBinding) :
            RecyclerView.ViewHolder(binding.root)

        // 选中某一项的方法
        private fun onItemClick(holder: ChooseViewHolder, view: View) {
            /**
             * NO_POSITION is returned when the holder is no longer tied to a position, for example
             * during removal, so those taps are ignored.
             */
            val position = holder.adapterPosition
            if (position != RecyclerView.NO_POSITION) {
                val previousPosition = selectedPosition
                selectedPosition = position
                // Both the old and new rows are redrawn so the marker moves. Tapping the selected
                // item redraws it twice and still reports it.
                notifyItemChanged(previousPosition) // 更新未选中状态
                notifyItemChanged(selectedPosition) // 更新选中状态
                onItemSelected?.invoke(selectedPosition) // 触发监听器
            }
        }

    }


    override fun getViewModel() = PhotographViewModel::class.java
}
