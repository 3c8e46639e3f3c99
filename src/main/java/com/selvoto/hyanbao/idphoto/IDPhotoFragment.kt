/*
 * Runs a face-swap screen: the user picks a template from a two-column grid, supplies a photo, and
 * the view model sends both to faceSwapWithBase64Json while an UpdateIngDialog shows progress.
 * startOperate asks for the template list, and the videoList observer fills templateUrl and the
 * adapter. When faceSwapResult arrives, the host's ViewImageSuccess shows the image, blurred and
 * unsaved unless the user has VIP access. The shared fields saveState, templateUrl, photoPath,
 * imageUrl, updateDialog and vipDialog connect the click handlers, onResume and the back-press
 * callback.
 */
package com.selvoto.hyanbao.idphoto

import android.graphics.Bitmap
import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.hjq.toast.Toaster
import com.selvoto.common.base.BaseFragment
import com.selvoto.common.bean.Item0
import com.selvoto.common.ext.loadImage
import com.selvoto.common.ext.setOnFastClickListener
import com.selvoto.common.ext.setVisible
import com.selvoto.common.magager.UserManager
import com.selvoto.hyanbao.R
import com.selvoto.hyanbao.databinding.FragmentIdPhotoBinding
import com.selvoto.hyanbao.databinding.ItemEditChooseBinding
import com.selvoto.hyanbao.dialog.SaveTipsDialog
import com.selvoto.hyanbao.dialog.UpdateImageDialog
import com.selvoto.hyanbao.dialog.UpdateIngDialog
import com.selvoto.hyanbao.dialog.VideoCompleteDialog
import com.selvoto.hyanbao.ext.checkAndRequestPermissions
import com.selvoto.hyanbao.photograph.PhotographViewModel
import com.selvoto.hyanbao.utils.ImageUtils
import com.selvoto.hyanbao.utils.WxLoginHelper
import com.selvoto.hyanbao.utils.getValidImagePath
import com.selvoto.hyanbao.view.ViewImageSuccess
import com.selvoto.umeng.UmengClient

class IDPhotoFragment() :
    BaseFragment<FragmentIdPhotoBinding, PhotographViewModel>() {
    /**
     * The state goes into arguments rather than a field, so it survives when the system re-creates
     * the fragment through the no-argument constructor.
     */
    constructor(state: String) : this() { arguments = bundleOf("state" to state) }
    /**
     * This throws if the fragment has no arguments or no "state" entry.
     */
    val state: String get() = requireArguments().getString("state")!!
    /** The host's result view, found by its id, so a fragment that the system restores finds it too. */
    val viewImageSuccess: ViewImageSuccess get() = requireActivity().findViewById(R.id.viewImageSuccess)
    /**
     * 0 means no result yet, 1 means a result is shown but not saved, and 2 means it was saved to
     * the gallery. Back presses show the save prompt only at 1.
     */
    var saveState = 0
    /**
     * A new dialog is created before every request, so completeProgress and dismissProgress always
     * act on the latest one.
     */
    var updateDialog = UpdateIngDialog()

    /**
     * This instance exists before any result, so the isAdded check in onResume and the gated click
     * handlers always have a dialog to use.
     */
    var vipDialog = VideoCompleteDialog("已完成", "usercard")
    private lateinit var adapter: EditChooseAdapter
    var photoPath = ""
    var templateUrl = ""
    var imageUrl = ""
    override fun getViewModel(): Class<PhotographViewModel> {
        return PhotographViewModel::class.java
    }

    override fun startOperate() {
        viewModel.getVideoList("6", state)
        photoPath = getValidImagePath()
        // A photo is previewed only when the path is non-empty and decodes as an image; otherwise
        // onMakeClick falls back to the picker.
        if (!TextUtils.isEmpty(photoPath) && ImageUtils.isValidImage(photoPath)) {
           mBinding.include.calImage.setVisible()
           mBinding.include.rimg.loadImage(photoPath)
           mBinding.include.calImage.setOnFastClickListener {
                // A picked image replaces the preview and starts a swap at once with the current
                // templateUrl, but photoPath is left unchanged.
                UpdateImageDialog.showSingleSelect(requireActivity()){ imgUrl ->
                    mBinding.rcvLise.post {
                        // Posting to the list defers showing the dialog and sending the request
                        // until after the picker callback has returned.
                        mBinding.include.rimg.loadImage(imgUrl)
                        updateDialog = UpdateIngDialog()
                        updateDialog.show(
                            requireActivity().supportFragmentManager,
                            System.currentTimeMillis().toString()
                        )
                        viewModel.faceSwapWithBase64Json(requireActivity(), imgUrl, templateUrl)
                    }

                }
            }
        }
        // The template grid has two columns.
        mBinding.rcvLise.layoutManager = GridLayoutManager(requireActivity(), 2)
    }


    override fun observeViewModel() {
        viewModel.faceSwapResult.observe(this) { result ->
            saveState = 1
            // This listener is replaced further down in the same callback by onBackClick.
            viewImageSuccess.viewBinding.imDel.setOnFastClickListener(onDeleteClick())
            // This completes the dialog from the most recent request.
            updateDialog.completeProgress()
            imageUrl = result.image
            viewImageSuccess.setVisible()
            // If decoding fails, the portrait is not set, and the save and share handlers then do
            // nothing because they get a null bitmap.
            val imBitmap = ImageUtils.decodeBitmap(result.image)
            imBitmap?.let {
                viewImageSuccess.viewBinding.imPortrait.setBitmap(it)
            }
            // Without VIP access, the result stays blurred and saveUserData is skipped; onResume
            // catches a later upgrade.
            if (!UserManager.hasVipAccess()) {
                // 请升级VIP
                vipDialog = VideoCompleteDialog("请升级VIP", "usercard")
                vipDialog.show(
                    requireActivity().supportFragmentManager,
                    "videoCompleteDialog"
                )
                viewImageSuccess.viewBinding.imPortrait.setBlurEnabled(true)
            } else {
                viewModel.saveUserData(imageUrl, "证件照", "1")
                viewImageSuccess.viewBinding.imPortrait.setBlurEnabled(false)
            }
            viewImageSuccess.viewBinding.imDel.setOnFastClickListener(onBackClick())
            // The save and share handlers keep the bitmap decoded here rather than decoding it
            // again on each tap.
            viewImageSuccess.viewBinding.imSave.setOnFastClickListener(onSaveClick(imBitmap))
            viewImageSuccess.viewBinding.llShare.setOnFastClickListener(onShareClick(imBitmap))

        }
        // On failure, the progress dialog is closed and the message is dropped.
        viewModel.onBuyErrorLiveData.observe(this) { contextMsg ->
            dismissProgress(contextMsg)
        }
        viewModel.videoList.observe(this, Observer { imageResIds ->
            templateUrl = imageResIds.firstOrNull()?.img ?: ""
            // A new adapter is built for each emission, so the highlight resets to the first item.
            adapter = EditChooseAdapter(imageResIds)
            adapter.itemClickListener = { position ->
                // 处理选中事件
                mBinding.include.root.setVisible()
                templateUrl = position.img
                "当前选中位置是 $position"
            }
            // 使用 Binding ViewHolder 的 RecyclerView
            mBinding.rcvLise.adapter = adapter
        })

    }

    override fun onResume() {
        super.onResume()
        // This only fires while a result is visible and vipDialog is attached. For example, a user
        // without access taps save, leaves to upgrade, and returns as VIP: the dialog closes, the
        // blur is removed and the data is saved.
        if (viewImageSuccess.visibility == View.VISIBLE && vipDialog.isAdded && UserManager.getIsVip()) {
            // The AllowingStateLoss variant avoids an exception if the activity has already saved
            // its state.
            vipDialog.dismissAllowingStateLoss()
            saveState = 1
            viewImageSuccess.viewBinding.imPortrait.setBlurEnabled(
                false
            )
            viewModel.saveUserData(imageUrl, "证件照", "1")
        }
    }

    override fun clickListener() {
        mBinding.include.makeItNow.setOnFastClickListener(onMakeClick())

    }

    private fun onBackClick(): View.OnClickListener {
        return View.OnClickListener {
            // At saveState 1 the result is unsaved, so the user is prompted. At 0 or 2 the
            // activity simply finishes.
            if (saveState == 1) {
                showSaveDialog()
            } else {
                requireActivity().finish()
            }
        }
    }

    private fun onSaveClick(imBitmap: Bitmap?): View.OnClickListener {
        return View.OnClickListener {
            if (!UserManager.hasVipAccess()) {
                vipDialog.show(
                    requireActivity().supportFragmentManager,
                    "videoCompleteDialog"
                )
            } else {
                // With a null bitmap, nothing happens: no toast appears and saveState stays
                // unchanged.
                imBitmap?.let { bitmap ->
                    ImageUtils.saveBitmapToGallery(requireActivity(), bitmap)
                    Toaster.show("图片已保存到相册")
                    saveState = 2
                }
            }
        }
    }

    private fun onShareClick(imBitmap: Bitmap?): View.OnClickListener {
        return View.OnClickListener {
            if (!UserManager.hasVipAccess()) {
                vipDialog.show(
                    requireActivity().supportFragmentManager,
                    "videoCompleteDialog"
                )
            } else {
                // Sharing is skipped silently if the result bitmap could not be decoded.
                imBitmap?.let { bitmap ->
                    WxLoginHelper.shareImage(bitmap)
                }
            }
        }
    }

    private fun onDeleteClick(): View.OnClickListener {
        return View.OnClickListener {

        }
    }

    private fun onMakeClick(): View.OnClickListener {
        return View.OnClickListener {
            UmengClient().trackPageStart("click_make_portait_id")
            // Without a selected template, no request is made.
            if (TextUtils.isEmpty(templateUrl)) {  //判断是否选择了模板
                Toaster.show("请选择模版")
            } else if (requireActivity().checkAndRequestPermissions()){
                // A stored photo path is used directly; only when it is empty does the picker
                // open.
                if(!TextUtils.isEmpty(photoPath)){
                    mBinding.rcvLise.post {
                        updateDialog = UpdateIngDialog()
                        updateDialog.show(
                            requireActivity().supportFragmentManager,
                            System.currentTimeMillis().toString()
                        )
                        viewModel.faceSwapWithBase64Json(requireActivity(),photoPath,templateUrl)
                    }
                }else{
                    UpdateImageDialog.showSingleSelect(requireActivity()){ imgUrl ->
                        mBinding.rcvLise.post {
                            updateDialog = UpdateIngDialog()
                            updateDialog.show(
                                requireActivity().supportFragmentManager,
                                System.currentTimeMillis().toString()
                            )
                            viewModel.faceSwapWithBase64Json(requireActivity(), imgUrl, templateUrl)
                        }

                    }
                }
            }
        }
    }

    private fun dismissProgress(contextMsg: Any?) {
        // Only the current updateDialog is closed; earlier ones were already completed or
        // dismissed.
        updateDialog.dismissAllowingStateLoss()
    }

    /**
     * 显示保存对话框
     */
    private fun showSaveDialog() {
        // Type 0 leaves without saving and type 1 saves; any other value does nothing.
        val dialog = SaveTipsDialog { type ->
            when (type) {
                0 -> {
                    requireActivity().finish()
                }

                1 -> {
                    if (!UserManager.hasVipAccess()) {
                        // 请升级VIP
                        vipDialog.show(
                            requireActivity().supportFragmentManager,
                            "videoCompleteDialog"
                        )
                    } else {
                        // This decodes imageUrl again instead of reusing the bitmap from the
                        // result observer.
                        val responseBitmap = ImageUtils.decodeBitmap(
                            imageUrl
                        )

                        responseBitmap?.let { bitmap ->
                            ImageUtils.saveBitmapToGallery(requireActivity(), bitmap)
                            // Like onSaveClick, this only marks the image saved when decoding
                            // succeeded.
                            saveState = 2
                            Toaster.show("图片已保存到相册")
                        }
                    }
                }
            }
        }
        dialog.show(requireActivity().supportFragmentManager, "SaveTipsDialog")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tying the callback to viewLifecycleOwner removes it when the view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner
        ) {
            if (saveState == 1) {
                showSaveDialog()
            } else {
                // The callback disables itself before re-dispatching so the dispatcher skips it
                // and runs the default behaviour. Without this, it would call itself again. It
                // stays disabled afterwards.
                isEnabled = false
                // 需要手动调用以触发系统默认行为
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
        }
    }

    /**
     * The adapter keeps a single selected item and reports that item, not its index, to
     * itemClickListener.
     */
    class EditChooseAdapter(private val imageResIds: List<Item0>) :
        RecyclerView.Adapter<EditChooseAdapter.ChooseViewHolder>() {
        /**
         * This starts at 0 so the first item is highlighted, matching the default templateUrl set
         * in the observer.
         */
        private var selectedPosition: Int = 0
        var itemClickListener: ((Item0) -> Unit)? = null
        // 创建 ViewHolder，返回 Binding 对象
        inner class ChooseViewHolder(val binding: ItemEditChooseBinding) :
            RecyclerView.ViewHolder(binding.root)

        // 创建 ViewHolder
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChooseViewHolder {
            val binding = ItemEditChooseBinding.inflate(LayoutInflater.from(parent.context), parent ,false)
            return ChooseViewHolder(binding)
        }

        // 绑定数据到 ViewHolder
        override fun onBindViewHolder(holder: ChooseViewHolder, @SuppressLint("RecyclerView") position: Int) {
            val item = imageResIds[position]
            // Caching is off on both disk and memory, so every bind loads the image from its
            // source again.
            Glide.with(holder.itemView.context)
                .load(item.img)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(holder.binding.rImg)
            if (position == selectedPosition) {
                // 选中状态，显示选中图标
                holder.binding.conSelectedStatus.setBackgroundResource(
                    com.selvoto.common.R.mipmap.img_yxz
                )
            } else {
                // 未选中状态，移除背景
                holder.binding.conSelectedStatus.background = null
            }

            // 设置点击事件
            holder.binding.root.setOnClickListener {
                // The position is read at click time, because the bound position may be stale
                // after changes. NO_POSITION appears while the item is being removed.
                val currentPosition = holder.adapterPosition
                if (currentPosition != RecyclerView.NO_POSITION) {
                    val previousSelected = selectedPosition
                    selectedPosition = currentPosition

                    // 通知相关项更新
                    notifyItemChanged(previousSelected)
                    notifyItemChanged(selectedPosition)

                    // 调用外部事件
                    itemClickListener?.invoke(item)
                }
            }
        }

        /**
         * The item count follows the list passed at construction; the adapter never changes it.
         */
        override fun getItemCount(): Int = imageResIds.size
    }
}
