/*
 * Runs a two-step picker and a face swap on one screen. The category list from viewModel.videoList
 * goes into EditChooseAdapter, and tapping a category switches the same RecyclerView to
 * videoAdapter, which shows that category's template images. Picking a template stores its URL in
 * template and shows the make panel. The make button or the photo card sends the user's photo and
 * template to faceSwapWithBase64Json under a progress dialog. The faceSwapResult observer shows
 * the result, blurred with an upgrade dialog for non-VIP users, and onResume clears the blur once
 * the user is VIP.
 */
package com.selvoto.hyanbao.photograph

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.QuickViewHolder
import com.hjq.toast.Toaster
import com.jeremyliao.liveeventbus.LiveEventBus
import com.selvoto.common.base.BaseMvvmActivity
import com.selvoto.common.bean.ImageBean
import com.selvoto.common.bean.Item0
import com.selvoto.common.event.MainEvent
import com.selvoto.common.ext.dpToPx
import com.selvoto.common.ext.loadImage
import com.selvoto.common.ext.setOnFastClickListener
import com.selvoto.common.ext.visible
import com.selvoto.common.magager.UserManager
import com.selvoto.common.view.CustomGridSpacingItemDecoration
import com.selvoto.common.view.HorizontalDividerItemDecoration
import com.selvoto.hyanbao.R
import com.selvoto.hyanbao.databinding.ActivityEditImageBinding
import com.selvoto.hyanbao.databinding.ItemEditChooseBinding
import com.selvoto.hyanbao.dialog.UpdateImageDialog
import com.selvoto.hyanbao.dialog.UpdateIngDialog
import com.selvoto.hyanbao.dialog.VideoCompleteDialog
import com.selvoto.hyanbao.ext.checkAndRequestPermissions
import com.selvoto.hyanbao.home.MakeVideoViewModel
import com.selvoto.hyanbao.utils.ImageUtils
import com.selvoto.hyanbao.utils.WxLoginHelper
import com.selvoto.hyanbao.utils.getValidImagePath
import com.selvoto.umeng.UmengClient

class NewPortraitPhotographyActivity :
    BaseMvvmActivity<ActivityEditImageBinding, MakeVideoViewModel>() {
    /**
     * 0 until a result arrives, 1 once it is shown or unlocked, and 2 after a save to the gallery.
     */
    var stage = 0
    /**
     * URL of the chosen template image; it stays empty until a template is tapped, and the make
     * button refuses to start while it is empty.
     */
    var template = ""
    /**
     * A new instance is created for each request, so the buy-error and result observers act on the
     * dialog that is currently showing.
     */
    var progressDialog = UpdateIngDialog()
    /**
     * Set from getValidImagePath in initView; when it is not empty, the make button uses it
     * directly and skips the photo picker.
     */
    private var imagePath = ""
    /**
     * Replaced by an upgrade dialog when a non-VIP result arrives; onResume checks isAdded on
     * whichever instance is current.
     */
    var completeDialog = VideoCompleteDialog(payAction = "xiezhen")
    var resultImage = ""
    /**
     * Built from the tapped category's links, with labels depending on the lock flag, and
     * submitted to videoAdapter.
     */
    val imageBeans = mutableListOf<ImageBean>()
    /**
     * -1 means no template is chosen yet, so cells show labels; any other value switches every
     * cell to showing only the selection mark.
     */
    var selectedPosition: Int = -1


    /**
     * Second-stage grid of template images for one category, bound from imageBeans.
     */
    private val videoAdapter = object : BaseQuickAdapter<ImageBean, QuickViewHolder>() {
        override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: ImageBean?) {
            item?.let {
                holder.getView<ImageView>(R.id.rImg).loadImage(it.imageUrl)
                // 未选中模板时显示标签，选中后只显示选中标记
                if (selectedPosition == -1) {
                    holder.setVisible(R.id.imSelect, false)
                    // free is checked before hot, so a bean with both flags shows only the free
                    // label.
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
                    // Only the tapped cell shows imSelect; notifyDataSetChanged in the click
                    // listener rebinds all cells to move the mark.
                    holder.setVisible(R.id.imSelect,  position == selectedPosition)
                }
            }
        }

        override fun onCreateViewHolder(
            context: Context,
            parent: ViewGroup,
            viewType: Int
        ): QuickViewHolder {
            return QuickViewHolder(R.layout.item_make_view, parent)
        }
    }

    /**
     * Sets up the category grid, requests the list, and shows the stored-photo card when a valid
     * image path exists.
     */
    override fun initView(savedInstanceState: Bundle?) {
        mBinding.title.setTitle("人像写真")
        onClick()

        val density = resources.displayMetrics.density // 获取屏幕密度
        // For example, at density 3.0, spacing is 30 px and space is 15 px.
        val spacing = (10 * density).toInt() // 将 10dp 转换为像素
        val space = (5 * density).toInt() // 将 5dp 转换为像素

        mBinding.rcvLise.layoutManager =
            GridLayoutManager(this, 2)
        val itemDecoration = CustomGridSpacingItemDecoration(2, spacing, space)
        mBinding.rcvLise.addItemDecoration(itemDecoration)

        // The response arrives through the videoList observer set up in observeViewModel.
        viewModel.loadVideoList("3")

        imagePath = getValidImagePath()
        // Both checks must pass: a non-empty path whose file ImageUtils accepts as an image.
        if (imagePath.isNotEmpty() && ImageUtils.isValidImage(imagePath)) {
            mBinding.include.calImage.visible()
            mBinding.include.rimg.loadImage(
                imagePath
            ) // 加载本地路径

            mBinding.include.calImage.setOnFastClickListener {
                val context = this
                // Continues only when the permission check returns true; otherwise the tap does
                // nothing further.
                if (context.checkAndRequestPermissions()) {
                    UpdateImageDialog.showSingleSelect(context) { uri ->
                        mBinding.title.post {
                            progressDialog = UpdateIngDialog()
                            progressDialog.show(
                                supportFragmentManager,
                                System.currentTimeMillis().toString()
                            )
                            // The picked uri is used only for this request; imagePath keeps its
                            // stored value.
                            viewModel.faceSwapWithBase64Json(context, uri, template)
                        }
                    }
                }
            }
        }

    }


    /**
     * Wires the list, error and face-swap LiveData to the screen.
     */
    override fun observeViewModel() {
        viewModel.videoList.observe(this) {
            // Each emission installs a fresh category adapter, which resets the screen to the
            // category step.
            mBinding.rcvLise.adapter =
                EditChooseAdapter(it).apply {
                    // Tapping a category reconfigures the same RecyclerView: a new 2-column
                    // layout, videoAdapter, and a horizontal divider.
                    itemClickListener = { item ->
                        mBinding.rcvLise.layoutManager =
                            GridLayoutManager(this@NewPortraitPhotographyActivity, 2)
                        mBinding.rcvLise.adapter = videoAdapter
                        val space = this@NewPortraitPhotographyActivity.dpToPx(7)
                        mBinding.rcvLise.addItemDecoration(
                            HorizontalDividerItemDecoration(
                                this@NewPortraitPhotographyActivity, space
                            )
                        )
                        val isLocked = UserManager.isLockedFlag()
                        val urls = item.link
                        urls.forEachIndexed { index: Int, url: String ->
                            val bean = when {
                                // Labels follow the lock flag. With three links, a locked user
                                // sees free, hot, plain, and an unlocked user sees hot, plain,
                                // plain.
                                isLocked && index == 0 -> ImageBean(
                                    imageUrl = url,
                                    free = true
                                )

                                isLocked && index == 1 -> ImageBean(imageUrl = url, hot = true)
                                !isLocked && index == 0 -> ImageBean(imageUrl = url, hot = true)
                                else -> ImageBean(imageUrl = url)
                            }
                            imageBeans.add(bean)
                        }
                        videoAdapter.submitList(imageBeans)
                        videoAdapter.setOnItemClickListener { adapter, view, position ->
                            selectedPosition = position
                            // The position comes from the click, so the item is assumed to exist;
                            // template then holds that image's URL.
                            template = videoAdapter.getItem(position)!!.imageUrl
                            videoAdapter.notifyDataSetChanged()
                            // Reveals the panel containing the make button once a template is
                            // chosen.
                            mBinding.include.root.visible()
                        }
                    }
                }

            if (it.isEmpty()) {

            }
        }

        // A failed request closes the progress dialog so the screen is usable again.
        viewModel.onBuyErrorLiveData.observe(this@NewPortraitPhotographyActivity) {
            progressDialog.dismissAllowingStateLoss()
        }
        // Shows the swapped image and decides from VIP access whether it stays blurred.
        viewModel.faceSwapResult.observe(this) {
            stage = 1
            progressDialog.completeProgress()
            resultImage = it.image
            mBinding.viewImageSuccess.visible()
            // decodeBitmap may return null; then the preview stays empty and the save and share
            // taps do nothing for VIP users.
            val bitmap = ImageUtils.decodeBitmap(resultImage)

            bitmap?.let {
                mBinding.viewImageSuccess.viewBinding.imPortrait.setBitmap(it)
            }

            // Non-VIP users get a blurred preview and the upgrade dialog. VIP users get a clear
            // image, and saveUserData records the result.
            if (!UserManager.hasVipAccess()) {
                completeDialog =
                    VideoCompleteDialog("请升级VIP", "xiezhen")
                mBinding.viewImageSuccess.viewBinding.imPortrait.setBlurEnabled(true)
                completeDialog.show(supportFragmentManager, "videoCompleteDialog")
            } else {
                mBinding.viewImageSuccess.viewBinding.imPortrait.setBlurEnabled(false)
                viewModel.saveUserData(resultImage, "人像写真", "1")
            }

            // These listeners are set again on each result, so they capture that result's bitmap.
            mBinding.viewImageSuccess.viewBinding.imDel.setOnFastClickListener {
                finish()
            }
            mBinding.viewImageSuccess.viewBinding.imSave.setOnFastClickListener {
                // Access is checked at tap time, so a user who upgraded after the result arrived
                // can save without a new swap.
                if (!UserManager.hasVipAccess()) {
                    completeDialog.show(supportFragmentManager, "videoCompleteDialog")
                } else {
                    bitmap?.let {
                        ImageUtils.saveBitmapToGallery(this@NewPortraitPhotographyActivity, it)
                        stage = 2
                        Toaster.show("图片已保存到相册")
                    }
                }
            }
            mBinding.viewImageSuccess.viewBinding.llShare.setOnFastClickListener {
                if (!UserManager.hasVipAccess()) {
                    completeDialog.show(supportFragmentManager, "videoCompleteDialog")
                } else {
                    bitmap?.let {
                        WxLoginHelper.shareImage(it)
                    }
                }
            }
        }
    }

    override fun getViewModelClass(): Class<MakeVideoViewModel> {
        return MakeVideoViewModel::class.java
    }


    /**
     * Unblurs the result and records it once the user is VIP while the upgrade dialog is still
     * attached.
     */
    override fun onResume() {
        super.onResume()
        if (mBinding.viewImageSuccess.visibility == View.VISIBLE) {
            // Uses isVip here, while the result and button paths use hasVipAccess.
            if (completeDialog.isAdded && UserManager.isVip()) {
                completeDialog.dismissAllowingStateLoss()
                stage = 1
                mBinding.viewImageSuccess.viewBinding.imPortrait.setBlurEnabled(false)
                viewModel.saveUserData(resultImage, "人像写真", "1")
            }
        }
    }

    /**
     * Wires the make button: it checks the template, then the permission, then picks a photo
     * source.
     */
    fun onClick() {
        mBinding.include.makeItNow.setOnFastClickListener {
            // The tracking event fires on every tap, before the template and permission checks.
            UmengClient().trackPageStart("click_make_portrait_photo")


            if (TextUtils.isEmpty(template)) {
                Toaster.show("请选择模版")
                return@setOnFastClickListener
            }

            if (this@NewPortraitPhotographyActivity.checkAndRequestPermissions()) {
                // A stored photo is swapped directly; without one, the user picks an image first.
                if (!TextUtils.isEmpty(imagePath)) {
                    mBinding.title.post {
                        progressDialog = UpdateIngDialog()
                        progressDialog.show(supportFragmentManager, System.currentTimeMillis().toString())
                        viewModel.faceSwapWithBase64Json(
                            this@NewPortraitPhotographyActivity, imagePath, template
                        )
                    }
                } else {
                    // Same post-then-show sequence as the photo card, so the dialog appears after
                    // the picker closes.
                    UpdateImageDialog.showSingleSelect(this@NewPortraitPhotographyActivity) { uri ->
                        // FIXME: 延迟之后调用Dialog
                        mBinding.title.post {
                            progressDialog = UpdateIngDialog()
                            progressDialog.show(
                                supportFragmentManager,
                                System.currentTimeMillis().toString()
                            )
                            viewModel.faceSwapWithBase64Json(
                                this@NewPortraitPhotographyActivity, uri, template
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Posts GoToPlayItemEvent on the "main_event" bus whenever this screen is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        LiveEventBus.get<Any>("main_event").post(MainEvent.GoToPlayItemEvent("xiezhen"))
    }


    /**
     * Category list with a single highlighted selection; it reports the tapped Item0 through
     * itemClickListener.
     */
    class EditChooseAdapter(private val imageResIds: List<Item0>) :
        RecyclerView.Adapter<EditChooseAdapter.ChooseViewHolder>() {

        var itemClickListener: ((Item0) -> Unit)? = null

        /**
         * -1 until the first tap, so no row is highlighted at first.
         */
        private var selectedIndex: Int = -1


        inner class ChooseViewHolder(val binding: ItemEditChooseBinding) :
            RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(
            parent: ViewGroup, viewType: Int
        ): ChooseViewHolder {
            val view = ItemEditChooseBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            return ChooseViewHolder(view)

        }

        override fun getItemCount(): Int {
            return imageResIds.size
        }

        override fun onBindViewHolder(holder: ChooseViewHolder, @SuppressLint("RecyclerView") position: Int) {
            val item = imageResIds[position]
            holder.binding
                .rImg
                .loadImage(
                    item.img
                )

            // Rebinding clears the highlight on recycled views that are not the selected row.
            if (position == selectedIndex) {
                holder.binding.conSelectedStatus.setBackgroundResource(com.selvoto.common.R.mipmap.img_yxz)
            } else {
                holder.binding.conSelectedStatus.setBackground(null)
            }

            holder.binding.root.setOnClickListener {
                // Reads the holder's current position at click time, because the bound position
                // can be stale; NO_POSITION means the row is no longer in the adapter.
                val cur = holder.adapterPosition
                if (cur == RecyclerView.NO_POSITION) return@setOnClickListener

                val prev = selectedIndex
                selectedIndex = cur
                // The old and new rows are both rebound, so only one row keeps the highlight.
                notifyItemChanged(prev)
                notifyItemChanged(selectedIndex)

                // item was captured at bind time, so the listener receives the Item0 this view was
                // last bound to.
                itemClickListener?.invoke(item)
            }
        }
    }
}
