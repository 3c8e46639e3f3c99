/*
 * Lets the user pick a hairstyle template from a two-column grid and run a face swap on a photo,
 * then shows the result in the host activity's result view. Picking a template sets templatePath.
 * Make, or tapping the cached photo, shows a fresh loading dialog and calls faceSwapWithBase64Json
 * with a photo path and templatePath. The faceSwapResult observer decodes the image, blurs it and
 * gates save and share behind a VIP dialog for users without VIP access. The shared resultState
 * decides whether back press and the delete button ask to save or leave directly.
 */
package com.selvoto.hyanbao.photograph

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.hjq.toast.Toaster
import com.selvoto.common.R
import com.selvoto.common.base.BaseFragment
import com.selvoto.common.bean.Item0
import com.selvoto.common.ext.loadImage
import com.selvoto.common.ext.setOnFastClickListener
import com.selvoto.common.ext.visible
import com.selvoto.common.magager.UserManager
import com.selvoto.hyanbao.databinding.FragmentIdPhotoBinding
import com.selvoto.hyanbao.databinding.ItemEditChooseBinding
import com.selvoto.hyanbao.dialog.SaveTipsDialog
import com.selvoto.hyanbao.dialog.UpdateImageDialog
import com.selvoto.hyanbao.dialog.UpdateIngDialog
import com.selvoto.hyanbao.dialog.VideoCompleteDialog
import com.selvoto.hyanbao.ext.checkAndRequestPermissions
import com.selvoto.hyanbao.home.MakeVideoViewModel
import com.selvoto.hyanbao.utils.ImageUtils
import com.selvoto.hyanbao.utils.WxLoginHelper
import com.selvoto.hyanbao.utils.getValidImagePath
import com.selvoto.hyanbao.view.ViewImageSuccess
import com.selvoto.umeng.UmengClient

class HairstyleEditingPersonalityFragment :
    BaseFragment<FragmentIdPhotoBinding, MakeVideoViewModel>() {
    /** The host's result view, found by its id, so a fragment that the system restores finds it too. */
    val viewImageSuccess: ViewImageSuccess get() = requireActivity().findViewById(R.id.viewImageSuccess)

    /**
     * Created only when videoList emits; being lateinit, reading it before the first emission
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var adapter: EditChooseAdapter
    /**
     * 0 while no result is shown, 1 once faceSwapResult delivers an image, 2 after the result is
     * saved to the gallery. Only 1 makes back press and delete open showSaveDialog instead of
     * leaving.
     */
    var resultState: Int = 0

    /**
     * Replaced with a new dialog before every submission, so completeProgress and
     * dismissAllowingStateLoss act on the one shown last.
     */
    var loadingDialog = UpdateIngDialog()
    /**
     * Path of the latest result image, decoded again when the user saves from showSaveDialog.
     */
    var imagePath: String = ""
    /**
     * img of the selected template; empty means none is chosen, and onMakeClick then stops with a
     * toast.
     */
    var templatePath: String = ""

    /**
     * Replaced on each result seen without VIP access; onResume checks whether the current
     * instance is still added.
     */
    var vipDialog = VideoCompleteDialog("已完成", "faxing_vip")

    /**
     * Photo reused by Make when non-empty; filled once in startOperate from getValidImagePath.
     */
    var cachedImagePath: String = ""

    /**
     * Renders template thumbnails with a single highlighted selection and reports taps through
     * onItemClickListener.
     */
    class EditChooseAdapter(private val imageResIds: List<Item0>) :
        RecyclerView.Adapter<EditChooseAdapter.ChooseViewHolder>() {

        var onItemClickListener: ((Item0) -> Unit)? = null
        /**
         * Starts at 0 so the first row is highlighted, matching the fragment preselecting the
         * first template.
         */
        private var selectedPosition = 0

        inner class ChooseViewHolder(val binding: ItemEditChooseBinding) :
            RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChooseViewHolder {
            val binding =
                ItemEditChooseBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return ChooseViewHolder(binding)
        }

        override fun onBindViewHolder(holder: ChooseViewHolder, @SuppressLint("RecyclerView") position: Int) {
            val item = imageResIds[position]
            // Thumbnails bypass both Glide's disk and memory cache, so every bind loads item.img
            // again.
            Glide.with(holder.itemView.context).load(item.img).diskCacheStrategy(
                DiskCacheStrategy.NONE
            ).skipMemoryCache(true).into(holder.binding.rImg)

            if (position == selectedPosition) {
                holder.binding.conSelectedStatus.setBackgroundResource(R.mipmap.img_yxz)
            } else {
                holder.binding.conSelectedStatus.background = null
            }

            holder.binding.root.setOnClickListener {
                onItemClicked(holder, this, item, it)
            }
        }

        private fun onItemClicked(
            holder: ChooseViewHolder,
            adapter: EditChooseAdapter,
            resId: Item0,
            view: View
        ) {
            // The position is read from the holder at tap time, because the bound position can be
            // stale; NO_POSITION while the row is being removed or rebound makes the tap do
            // nothing.
            val adapterPosition = holder.adapterPosition
            if (adapterPosition != RecyclerView.NO_POSITION) {
                val previousSelected = adapter.selectedPosition
                adapter.selectedPosition = adapterPosition
                // Both old and new rows are rebound so onBindViewHolder moves the highlight;
                // tapping row 3 while row 0 is selected refreshes rows 0 and 3.
                adapter.notifyItemChanged(previousSelected)
                adapter.notifyItemChanged(adapter.selectedPosition)

                adapter.onItemClickListener?.invoke(resId)
            }
        }

        override fun getItemCount(): Int = imageResIds.size

    }

    override fun getViewModel(): Class<MakeVideoViewModel> = MakeVideoViewModel::class.java


    override fun clickListener() {
        mBinding.include.makeItNow.setOnFastClickListener {
            onMakeClick(it)
        }
    }

    override fun startOperate() {
        viewModel.loadVideoList("7")
        // Two columns of templates; the adapter itself is attached later by the videoList
        // observer.
        mBinding.rcvLise.layoutManager = GridLayoutManager(requireActivity(), 2)
        cachedImagePath = getValidImagePath()
        // Show the previously used photo if it is still available
        if (!TextUtils.isEmpty(cachedImagePath) && ImageUtils.instance.isValidImage(cachedImagePath)) {
            mBinding.include.calImage.visible()
            mBinding.include.rimg.loadImage(cachedImagePath)
            mBinding.include.calImage.setOnFastClickListener {
                openImagePicker(it)
            }
        }
    }

    /**
     * The view argument is unused; the picked path is submitted through the list's post, so it
     * runs after the picker callback returns.
     */
    private fun openImagePicker(view: View?) {
        UpdateImageDialog.showSingleSelect(requireActivity()) {
            mBinding.rcvLise.post { submitWithCachedPath(it) }
        }
    }

    override fun observeViewModel() {
        // The listeners set below capture this emission's decodeBitmap, so save and share always
        // act on the latest result.
        viewModel.faceSwapResult.observe(this) {
            resultState = 1
            viewImageSuccess.viewBinding.imDel.setOnFastClickListener { ignoreClick(it) }
            loadingDialog.completeProgress()
            imagePath = it.image
            viewImageSuccess.visible()
            // A null bitmap leaves the portrait unchanged, and save and share then do nothing even
            // with VIP access.
            val decodeBitmap = ImageUtils.instance.decodeBitmap(it.image)
            decodeBitmap?.let {
                viewImageSuccess.viewBinding.imPortrait.setBitmap(it)
            }

            // Non-VIP users only see a blurred result until they upgrade
            if (!UserManager.instance.hasVipAccess()) {
                vipDialog = VideoCompleteDialog("请升级VIP", "faxing_vip")
                viewImageSuccess.viewBinding.imPortrait.setBlurEnabled(true)
                vipDialog.show(
                    requireActivity().supportFragmentManager,
                    "videoCompleteDialog"
                )
            } else {
                viewImageSuccess.viewBinding.imPortrait.setBlurEnabled(false)
            }

            // While resultState is 1 the user is prompted to save; after a save (state 2) delete
            // closes the activity directly.
            viewImageSuccess.viewBinding.imDel.setOnFastClickListener {
                if (resultState == 1) {
                    showSaveDialog()
                } else {
                    requireActivity().finish()
                }
            }
            viewImageSuccess.viewBinding.imSave.setOnFastClickListener {
                if (!UserManager.instance.hasVipAccess()) {
                    vipDialog.show(
                        requireActivity().supportFragmentManager,
                        "videoCompleteDialog"
                    )
                } else {
                    decodeBitmap?.let { b ->
                        Toaster.show("图片已保存到相册")
                        // Set before saving so that back press and delete leave without prompting
                        // from then on.
                        resultState = 2
                        ImageUtils.instance.saveBitmapToGallery(
                            requireActivity(),
                            b
                        )
                    }
                }
            }
            viewImageSuccess.viewBinding.llShare.setOnFastClickListener {
                if (!UserManager.instance.hasVipAccess()) {
                    vipDialog.show(
                        requireActivity().supportFragmentManager,
                        "videoCompleteDialog"
                    )
                } else {
                    decodeBitmap?.let { b ->
                        WxLoginHelper.instance.shareImage(
                            b
                        )
                    }
                }
            }
        }
        // An error emission only closes the loading dialog; its value is unused.
        viewModel.onBuyErrorLiveData.observe(this) {
            dismissLoading(it)
        }
        viewModel.videoList.observe(this) {
            // The first template, if any, is preselected so Make works without a tap.
            templatePath = it.getOrNull(0)?.img ?: ""
            // A new adapter per emission resets the highlight to the first row, which matches
            // templatePath set just above.
            adapter = EditChooseAdapter(it)
            adapter.onItemClickListener = { resId ->
                mBinding.include.root.visible()
                templatePath = resId.img
            }
            mBinding.rcvLise.adapter = adapter
        }
    }

    override fun onResume() {
        super.onResume()
        // Remove the blur once the user has become VIP while the dialog was open
        if (this.viewImageSuccess.visibility == View.VISIBLE) {
            // Only acts while the VIP dialog is still attached; resultState returns to 1, so
            // leaving still prompts to save.
            if (vipDialog.isAdded && UserManager.instance.isVip()) {
                vipDialog.dismissAllowingStateLoss()
                resultState = 1
                this.viewImageSuccess.viewBinding.imPortrait.setBlurEnabled(false)
            }
        }
    }

    private fun ignoreClick(view: View) {

    }

    private fun dismissLoading(it: Any?) {
        loadingDialog.dismissAllowingStateLoss()
    }

    /**
     * Needs a chosen template and a true result from checkAndRequestPermissions; otherwise this
     * tap ends and the user must tap Make again.
     */
    private fun onMakeClick(view: View) {
        UmengClient().trackPageStart("click_make_hairstyle")
        if (TextUtils.isEmpty(templatePath)) {
            Toaster.show("请选择模版")
            return
        }
        if (!requireActivity().checkAndRequestPermissions()) return
        // With a cached photo the picker is skipped and submitTask sends cachedImagePath;
        // otherwise the user picks one photo first.
        if (!TextUtils.isEmpty(cachedImagePath)) {
            mBinding.rcvLise.post { submitTask() }
        } else {
            UpdateImageDialog.showSingleSelect(requireActivity()) { imagePath ->
                mBinding.rcvLise.post {
                    submitWithPath(imagePath)
                }
            }
        }
    }

    /**
     * Each submission shows a new loading dialog tagged with the current time, so tags differ
     * between shows, then starts the face swap with cachedImagePath and templatePath.
     */
    private fun submitTask() {
        loadingDialog = UpdateIngDialog()
        loadingDialog.show(
            requireActivity().supportFragmentManager,
            "${System.currentTimeMillis()}"
        )
        viewModel.faceSwapWithBase64Json(requireActivity(), cachedImagePath, templatePath)
    }

    /**
     * cachedImagePath is not updated here, so the next Make again asks for a photo when no cached
     * one exists.
     */
    private fun submitWithPath(path: String) {
        loadingDialog = UpdateIngDialog()
        loadingDialog.show(
            requireActivity().supportFragmentManager,
            "${System.currentTimeMillis()}"
        )
        viewModel.faceSwapWithBase64Json(requireActivity(), path, templatePath)
    }

    /**
     * Reached by tapping the cached photo; submits the newly picked path with the current
     * templatePath.
     */
    private fun submitWithCachedPath(path: String) {
        loadingDialog = UpdateIngDialog()
        loadingDialog.show(
            requireActivity().supportFragmentManager,
            "${System.currentTimeMillis()}"
        )
        viewModel.faceSwapWithBase64Json(requireActivity(), path, templatePath)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound to viewLifecycleOwner so the callback is removed with the view; while resultState
        // is 1, back opens the save prompt instead of leaving.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner
        ) {
            if (resultState == 1) {
                showSaveDialog()
            } else {
                // Disabling the callback before re-dispatching keeps it from catching the same
                // back press again, so the next handler or the activity acts.
                isEnabled = false
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
        }
    }

    /**
     * Option 0 finishes the activity; option 1 saves for users with VIP access and sets
     * resultState to 2, or shows the VIP dialog otherwise. Other values do nothing.
     */
    fun showSaveDialog() {
        SaveTipsDialog { pos ->
            when (pos) {
                0 -> {
                    requireActivity().finish()
                }
                1 -> {
                    if (!UserManager.instance.hasVipAccess()) {
                        vipDialog.show(
                            requireActivity().supportFragmentManager,
                            "videoCompleteDialog"
                        )
                    } else {
                        // Decodes from imagePath rather than reusing the observer's bitmap, so it
                        // saves whichever result arrived last.
                        val decodeBitmap = ImageUtils.instance.decodeBitmap(imagePath)
                        decodeBitmap?.let { b ->
                            ImageUtils.instance.saveBitmapToGallery(
                                requireActivity(),
                                b
                            )
                            resultState = 2
                            Toaster.show("图片已保存到相册")
                        }
                    }

                }
            }
        }.show(requireActivity().supportFragmentManager, "SaveTipsDialog")
    }
}
