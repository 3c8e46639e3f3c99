/*
 * Lets the user pick one of four emoji styles from a two-column grid, uploads a photo with that
 * style through the view model, and shows the generated result with save and share actions. A grid
 * click sets selectedStyle. The make-it-now button or the image picker then shows a progress
 * dialog and calls uploadImageWithParams, and the uploadResult observer closes that dialog and
 * shows the result overlay. saveState is shared by back handling, the delete button and the save
 * paths: while it is 1 (generated but not saved), leaving first shows a save prompt. Saving to the
 * gallery sets it to 2.
 */
package com.selvoto.hyanbao.photograph

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hjq.toast.Toaster
import com.jeremyliao.liveeventbus.LiveEventBus
import com.selvoto.common.base.BaseMvvmActivity
import com.selvoto.common.event.MainEvent
import com.selvoto.common.ext.loadImage
import com.selvoto.common.ext.setOnFastClickListener
import com.selvoto.common.ext.setVisible
import com.selvoto.common.magager.UserManager
import com.selvoto.common.view.CustomGridSpacingItemDecoration
import com.selvoto.hyanbao.databinding.ActivityEditImageBinding
import com.selvoto.hyanbao.databinding.ItemEditChooseBinding
import com.selvoto.hyanbao.dialog.SaveTipsDialog
import com.selvoto.hyanbao.dialog.UpdateImageDialog
import com.selvoto.hyanbao.dialog.UpdateIngDialog
import com.selvoto.hyanbao.ext.checkAndRequestPermissions
import com.selvoto.hyanbao.utils.ImageUtils
import com.selvoto.hyanbao.utils.WxLoginHelper
import com.selvoto.hyanbao.utils.getValidImagePath
import com.selvoto.umeng.UmengClient
import java.io.File

class EmojiEditingActivity : BaseMvvmActivity<ActivityEditImageBinding, PhotographViewModel>() {
    /**
     * Filled in initView from the gender check, in the same order as styleOptions, so grid
     * position N shows the preview for styleOptions[N].
     */
    var imageResIds: List<Int>? = null
    //更新中弹窗
    var updateIngDialog = UpdateIngDialog()
    private var imagePath = ""
    /**
     * Only the value 1 makes back and delete show the save prompt; every new upload result resets
     * it to 1.
     */
    var saveState = 0  //0默认，1 已经生成 2 已经保存
    /**
     * Indexed by grid position, for example tapping position 2 sends "cool" as the style.
     */
    val styleOptions = arrayOf(
        "classic_white_teeth",
        "liwo",
        "cool",
        "tight_smile"
        )

    /**
     * Replaced with styleOptions[0] in initView, when the listener is invoked for position 0.
     */
    var selectedStyle = "big_smile_white_teeth"
    /**
     * Set from each upload result and decoded again by showSaveDialog when the user saves from the
     * prompt.
     */
    var resultImagePath = ""
    override fun initView(savedInstanceState: Bundle?) {
        mBinding.title.setTitle("表情编辑")
        bindMakeItNowButton()
        mBinding.include.root.setVisible()
        // 1. 将 dp 转换为像素
        val spaceInPixels = (10 * resources.displayMetrics.density).toInt()
        val edgeSpaceInPixels = (5 * resources.displayMetrics.density).toInt()
        mBinding.rcvLise.setLayoutManager(GridLayoutManager(this, 2)) // 设置 GridLayoutManager，2列
        mBinding.rcvLise.addItemDecoration(
            CustomGridSpacingItemDecoration(
                spanCount = 2,
                horizontalSpacing = spaceInPixels,
                verticalSpacing = edgeSpaceInPixels
            )
        )
        imageResIds =  if (UserManager.isMale()) {
            listOf(
                com.selvoto.common.R.mipmap.bq_man_zzx,
                com.selvoto.common.R.mipmap.bq_man_lxx,
                com.selvoto.common.R.mipmap.bq_man_wy,
                com.selvoto.common.R.mipmap.bq_man_wx
            )
        }else {
            listOf(
                com.selvoto.common.R.mipmap.bq_zzx,
                com.selvoto.common.R.mipmap.bq_lxx,
                com.selvoto.common.R.mipmap.bq_wy,
                com.selvoto.common.R.mipmap.bq_wx
            )
        }
        val adapter = EditChooseAdapter(imageResIds!!).apply {
            onItemClickListener = { position ->
                 selectedStyle = styleOptions[position]
                "当前选中位置是 $position"

            }
        }
        mBinding.rcvLise.adapter = adapter
        // Runs the click callback for position 0 without a tap, so selectedStyle matches the
        // adapter's default selectedPosition of 0.
        adapter.onItemClickListener?.invoke(0)
        imagePath = getValidImagePath()
        // The thumbnail and its re-pick click are set up only when the stored path is non-empty
        // and passes the image check.
        if (!TextUtils.isEmpty(imagePath) && ImageUtils.isValidImage(imagePath)) {
            mBinding.include.calImage.setVisible()
            mBinding.include.rimg.loadImage(imagePath)
            mBinding.include.calImage.setOnFastClickListener {
                onPickImageClick(it)
            }
        }
    }

    fun onPickImageClick(view: View) {
        if(checkAndRequestPermissions()) {
            UpdateImageDialog.showSingleSelect(this) {
                // Posting defers the upload to a later main-thread pass instead of running it
                // inside the picker callback.
                mBinding.title.post {
                    // The picked path is uploaded directly and not stored in imagePath, so a later
                    // make-it-now still uses the earlier path.
                    startUpdateWithPath(it)
                }
            }
        }
    }

    override fun observeViewModel() {
        // On an upload error only the progress dialog is closed; saveState is left unchanged.
        viewModel.onBuyErrorLiveData.observe(this) {
            dismissLoadingDialog(it)
        }
        viewModel.uploadResult.observe(this) {
            saveState = 1
            // The listener is registered again for each result and reads saveState when clicked,
            // so after a save it finishes without prompting.
            mBinding.viewImageSuccess.viewBinding.imDel.setOnFastClickListener {
                if (saveState == 1) {
                    showSaveDialog()
                }else {
                    finish()
                }
            }
            resultImagePath = it.image
            updateIngDialog.completeProgress()
            mBinding.viewImageSuccess.setVisible()
            // Decoded once per result; if this is null, the save and share buttons do nothing.
            val good = ImageUtils.decodeBitmap(it.image)
            mBinding.viewImageSuccess.viewBinding.imPortrait.setImageBitmap(good)
            mBinding.viewImageSuccess.viewBinding.imSave.setOnFastClickListener {
                good?.let { bitmap ->
                    ImageUtils.saveBitmapToGallery(this, bitmap)
                    Toaster.show("图片已保存到相册")
                    // Marks the result as saved, so back and delete now leave without the prompt.
                    saveState = 2
                }
            }
            // A click listener makes the view clickable, so taps on it are consumed and do not
            // reach views underneath the overlay.
            mBinding.viewImageSuccess.viewBinding.calView.setOnClickListener {  }

            mBinding.viewImageSuccess.viewBinding.llShare.setOnFastClickListener {
                good?.let { bitmap ->
                   WxLoginHelper.shareImage(bitmap)
                }
            }
        }
    }

    override fun onBackPressed() {
        if (saveState == 1) {
            showSaveDialog()
        }else{
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Posted on every destroy of this activity, whether or not a result was generated.
        LiveEventBus.get<Any>("main_event").post(MainEvent.GoToPlayItemEvent("biaoqing"))
    }

    override fun getViewModelClass(): Class<PhotographViewModel> = PhotographViewModel::class.java

    fun bindMakeItNowButton() {
        mBinding.include.makeItNow.setOnFastClickListener { view ->
            onMakeItNowClick(view)
        }
    }
    private fun dismissLoadingDialog(content: Any?) {
        updateIngDialog.dismissAllowingStateLoss()
    }

    private fun onMakeItNowClick(view: View) {
        // The tracking call runs before the permission check, so it is recorded even when
        // permission is not granted.
        UmengClient().trackPageStart("click_make_emoji")
        if(checkAndRequestPermissions()) {
            // Only emptiness is checked here, unlike the thumbnail setup in initView, which also
            // validates the image.
            if (!TextUtils.isEmpty(imagePath)) {
                mBinding.title.post {
                    startEmojiGeneration()
                }
            } else {
                UpdateImageDialog.showSingleSelect(this) {
                    mBinding.title.post {
                        startUpdateWithPath(it)
                    }
                }
            }
        }
    }

    /**
     * 初始化更新照片dialog
     */
    private fun startEmojiGeneration() {
        // A new dialog replaces the field for each upload, so the observers' completeProgress and
        // dismiss calls act on the latest one; the timestamp tag differs per show.
        updateIngDialog = UpdateIngDialog()
        updateIngDialog.show(supportFragmentManager, "${System.currentTimeMillis()}")
        viewModel.uploadImageWithParams(File(imagePath), selectedStyle.toString(), "9")

    }
    private fun startUpdateWithPath(it: String) {
        updateIngDialog = UpdateIngDialog()
        updateIngDialog.show(supportFragmentManager, "${System.currentTimeMillis()}")
        viewModel.uploadImageWithParams(File(it), selectedStyle.toString(), "9")
    }

    /**
     * Index 0 leaves the screen, index 1 saves and stays, and any other index does nothing.
     */
    fun showSaveDialog() {
        val dialog =
            SaveTipsDialog { index ->
                when (index) {
                    0 -> {
                        finish()

                    }

                    1 -> {
                        // If decoding fails, nothing is saved and saveState stays 1, so the prompt
                        // appears again on the next back press.
                        val bitmap = ImageUtils.decodeBitmap(resultImagePath)
                        bitmap?.let {
                            ImageUtils.saveBitmapToGallery(this, it)
                            saveState = 2
                            Toaster.show("图片已保存到相册")
                        }
                    }
                }
            }
        dialog.show(supportFragmentManager, "SaveTipsDialog")
    }

    /**
     * Shows the style previews and marks one selected item with a background image, reporting taps
     * by position.
     */
    class EditChooseAdapter(private val imageResIds: List<Int>) :
        RecyclerView.Adapter<EditChooseAdapter.ChooseViewHolder>() {

        // 当前选中的位置，默认为0
        var selectedPosition: Int = 0
        var onItemClickListener: ((position: Int) -> Unit)? = null

        // 创建 ViewHolder
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChooseViewHolder {
            val binding = ItemEditChooseBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return ChooseViewHolder(binding)
        }

        // 绑定数据到 ViewHolder
        override fun onBindViewHolder(holder: ChooseViewHolder, @SuppressLint("RecyclerView") position: Int) {
            val imageResId = imageResIds[position]
            holder.binding.rImg.setImageResource(imageResId)
            // 根据 selectedPosition 设置选中状态图标
            if (position == selectedPosition) {
                holder.binding.conSelectedStatus.setBackgroundResource(com.selvoto.common.R.mipmap.img_yxz)
            } else {
                holder.binding.conSelectedStatus.background = null
            }

            // 设置点击监听器
            holder.binding.root.setOnClickListener {
                // 1. 只有当点击的位置是有效位置才进行处理
                val currentPosition = holder.adapterPosition
                // NO_POSITION means the holder is no longer tied to an item, so the tap is
                // ignored.
                if (currentPosition != RecyclerView.NO_POSITION) {
                    val previousPosition = selectedPosition // 之前选中的位置
                    selectedPosition = currentPosition // 2. 更新当前选中的位置
                    // Both old and new items are rebound so that only one shows the marker, for
                    // example with 0 selected, tapping 2 rebinds 0 and 2.
                    notifyItemChanged(previousPosition) // 3. 刷新之前选中的项
                    notifyItemChanged(selectedPosition) // 4. 刷新当前选中的项
                    // Fires even when the already selected item is tapped again, in which case
                    // both notify calls above target the same position.
                    onItemClickListener?.invoke(currentPosition)
                }
            }
        }

        // 返回图片数量
        override fun getItemCount(): Int = imageResIds.size

        // ViewHolder 类，绑定数据和控件
        inner class ChooseViewHolder(val binding: ItemEditChooseBinding) :
            RecyclerView.ViewHolder(binding.root)
    }
}
