/*
 * Lets the user pick one of four cartoon styles from a two-column grid and uploads a photo to the
 * view model with that style name while a progress dialog shows. The photo is either the stored
 * path or one chosen through UpdateImageDialog. When uploadResult arrives, the generated image is
 * decoded into a result view. Without VIP access it is blurred, and save and share open
 * VideoCompleteDialog instead. photoState records whether the result is still unsaved, which makes
 * back and delete ask through showSaveDialog before closing.
 */
package com.selvoto.hyanbao.photograph

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.hjq.toast.Toaster
import com.jeremyliao.liveeventbus.LiveEventBus
import com.selvoto.common.R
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
import com.selvoto.hyanbao.dialog.VideoCompleteDialog
import com.selvoto.hyanbao.ext.checkAndRequestPermissions
import com.selvoto.hyanbao.utils.ImageUtils
import com.selvoto.hyanbao.utils.WxLoginHelper
import com.selvoto.hyanbao.utils.getValidImagePath
import com.selvoto.umeng.UmengClient

import java.io.File

class PortraitCaricatureActivity : BaseMvvmActivity<ActivityEditImageBinding, PhotographViewModel>() {


    private var imageResIds: List<Int>? = null

    /**
     * Set to 1 by each result and by onResume, and to 2 after a gallery save; only 1 makes back or
     * delete ask before closing.
     */
    var photoState = 0  //0.未下载，1.下载未保存，2.下载并保存

    override fun initView(savedInstanceState: Bundle?) {
        mBinding.title.setTitle("人像漫画风")
        mBinding.include.root.setVisible()
        initMakeItNowButton()

        // Converts dp to pixels by screen density: at density 3.0, 10 gives 30px between columns
        // and 5 gives 15px between rows.
        val horizontalSpacingPx = (10 * resources.displayMetrics.density).toInt()
        val verticalSpacingPx = (5 * resources.displayMetrics.density).toInt()

        // 设置为 2 列垂直排列
        mBinding.rcvLise.layoutManager = GridLayoutManager(this, 2)
        mBinding.rcvLise.addItemDecoration(CustomGridSpacingItemDecoration(2, horizontalSpacingPx, verticalSpacingPx))

        // Order must match styleNames, since a grid position n is mapped to styleNames[n].
        imageResIds = if (UserManager.isMale()) listOf(
            R.mipmap.rx_man_gc,
            R.mipmap.rx_man_rm,
            R.mipmap.rx_man_fg,
            R.mipmap.rx_man_mm
        ) else listOf(
            R.mipmap.rx_gc,
            R.mipmap.rx_rm,
            R.mipmap.rx_fg,
            R.mipmap.rx_mm
        )

        val adapter = EditChooseAdapter(imageResIds!!)
        // Only styleName changes here; the string expression is evaluated and discarded.
        adapter.itemClickListener = { position ->
            styleName = styleNames[position]
            "当前选中位置是 $position"
        }
        mBinding.rcvLise.adapter = adapter
        // 默认选中第一项
        adapter.itemClickListener?.invoke(0)

        imagePath = getValidImagePath()

        // The preview and the re-pick button appear only for a non-empty path that also passes
        // ImageUtils.isValidImage.
        if (!TextUtils.isEmpty(imagePath) && ImageUtils.isValidImage(imagePath)) {
            mBinding.include.calImage.setVisible()
            mBinding.include.rimg.loadImage(imagePath)
            // 设置点击事件
            mBinding.include.calImage.setOnFastClickListener {
                if (checkAndRequestPermissions()) {
                    // A picked file is uploaded at once with the current styleName but does not
                    // replace imagePath.
                    UpdateImageDialog.showSingleSelect(this) { filePath: String ->
                        mBinding.title.post {
                            // A new dialog each upload, tagged with the current time; the field is
                            // what the observers later dismiss or complete.
                            updateIngDialog = UpdateIngDialog()
                            updateIngDialog.show(supportFragmentManager, System.currentTimeMillis().toString())
                            viewModel.uploadImageWithParams(File(filePath), styleName, "1")
                        }
                    }
                }
            }
        }
    }


    private fun initMakeItNowButton() {
        // 设置按钮点击事件

        mBinding.include.makeItNow.setOnFastClickListener {
            UmengClient().trackPageStart("click_make_portaitcaricature")
            if (checkAndRequestPermissions()) {
                // A non-empty imagePath is uploaded directly; an empty one sends the user to pick
                // a file first.
                if (!TextUtils.isEmpty(imagePath))
                    // Posting onto the title view defers the dialog and upload to a later
                    // main-thread pass.
                    mBinding.title.post {
                        // 执行漫画任务
                        updateIngDialog = UpdateIngDialog()
                        updateIngDialog.show(supportFragmentManager, System.currentTimeMillis().toString())
                        viewModel.uploadImageWithParams(File(imagePath), styleName, "1")
                    }
                else {
                    UpdateImageDialog.showSingleSelect(this) { filePath: String ->

                        mBinding.title.post {
                            updateIngDialog = UpdateIngDialog()
                            updateIngDialog.show(supportFragmentManager, System.currentTimeMillis().toString())
                            viewModel.uploadImageWithParams(File(filePath), styleName, "1")
                        }
                    }
                }
            }
        }
    }

    override fun observeViewModel() {
        // An error only closes the progress dialog; photoState and the result view are left as
        // they were.
        viewModel.onBuyErrorLiveData.observe(this) {
            updateIngDialog.dismissAllowingStateLoss()
        }

        // Every result re-registers the result view's click listeners, so they capture this
        // result's bitmap.
        viewModel.uploadResult.observe(this) { data ->
            photoState = 1
            //生成图片成功
            mBinding.viewImageSuccess.viewBinding.imDel.setOnFastClickListener {
                if (photoState == 1) {
                    showSaveDialog()
                } else {
                    finish()
                }
            }

            updateIngDialog.completeProgress()
            mBinding.viewImageSuccess.setVisible()
            // Kept so showSaveDialog can decode the result again from its path.
            resultImagePath = data.image
            val imageBitmap = ImageUtils.decodeBitmap(data.image)
            // If decoding gives null, the preview stays unset and save and share silently do
            // nothing.
            imageBitmap?.let {
                mBinding.viewImageSuccess.viewBinding.imPortrait.setBitmap(it)
            }

            if (!UserManager.hasVipAccess()) {

                // Replaces the default dialog instance, so later save and share taps and onResume
                // refer to this one.
                videoCompleteDialog = VideoCompleteDialog("请升级VIP", "manhua")
                mBinding.viewImageSuccess.viewBinding.imPortrait.setBlurEnabled(true)
                videoCompleteDialog.show(supportFragmentManager, "videoCompleteDialog")
            } else {
                mBinding.viewImageSuccess.viewBinding.imPortrait.setBlurEnabled(false)
            }

            // 设置点击事件
            mBinding.viewImageSuccess.viewBinding.imSave.setOnFastClickListener {
                if (!UserManager.hasVipAccess()) {
                    videoCompleteDialog.show(supportFragmentManager, "videoCompleteDialog")
                } else {
                    imageBitmap?.let { it1 ->
                        ImageUtils.saveBitmapToGallery(this, it1)
                        Toaster.show("图片已保存到相册")
                        photoState = 2
                    }
                }
            }

            // 设置点击事件
            mBinding.viewImageSuccess.viewBinding.llShare.setOnFastClickListener {
                if (!UserManager.hasVipAccess()) {
                    videoCompleteDialog.show(supportFragmentManager, "videoCompleteDialog")
                } else {
                    imageBitmap?.let { it1 -> WxLoginHelper.shareImage(it1) }
                }
            }
        }


    }

    /**
     * At photoState 1 back asks to save instead of leaving; at 0 or 2 it behaves normally.
     */
    override fun onBackPressed() {
        if (photoState == 1) {
            showSaveDialog()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * 适配
     */
    class EditChooseAdapter(private val imageResIds: List<Int>) :
        RecyclerView.Adapter<EditChooseAdapter.ChooseViewHolder>() {

        /**
         * Starts at 0 to match the style chosen by default in initView.
         */
        private var selectedPosition = 0

        var itemClickListener: ((Int) -> Unit)? = null

        inner class ChooseViewHolder(val binding: ItemEditChooseBinding) :
            RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChooseViewHolder {
            val binding = ItemEditChooseBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )

            return ChooseViewHolder(binding)
        }

        override fun onBindViewHolder(holder: ChooseViewHolder, @SuppressLint("RecyclerView") position: Int) {
            val currentItem = imageResIds[position]


            holder.binding.rImg.setImageResource(currentItem)
            if (position == selectedPosition) {
                holder.binding.conSelectedStatus.setBackgroundResource(R.mipmap.img_yxz)
            } else {
                holder.binding.conSelectedStatus.background = null
            }

            // 设置整个item的点击事件
            holder.binding.root.setOnClickListener {
                // The old position is read before being overwritten so both rows rebind, e.g.
                // moving from 0 to 2 clears row 0's background and sets img_yxz on row 2.
                // NO_POSITION is skipped, since the holder may no longer be bound to the list.
                val previousPosition = selectedPosition
                holder.adapterPosition.takeIf { it != RecyclerView.NO_POSITION }?.let { position ->
                    selectedPosition = position
                    notifyItemChanged(previousPosition)
                    notifyItemChanged(selectedPosition)
                    itemClickListener?.invoke(position)
                }
            }
        }

        override fun getItemCount(): Int {
            return imageResIds.size
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Posted on every destroy, whatever the cause.
        LiveEventBus.get<Any>("main_event").post(MainEvent.GoToPlayItemEvent("manhua"))
    }

    override fun onResume() {
        super.onResume()
        // Acts only while the result is shown and the VIP dialog is still added, and checks isVip
        // rather than hasVipAccess. On success it unblurs, marks the result as unsaved and closes
        // the dialog.
        if (mBinding.viewImageSuccess.isVisible && videoCompleteDialog.isAdded) {
            //购买会员成功回调
            if (UserManager.isVip()) {
                photoState = 1
                mBinding.viewImageSuccess.viewBinding.imPortrait.setBlurEnabled(false)
                videoCompleteDialog.dismissAllowingStateLoss()

            }
        }
    }

    /**
     * Same order as imageResIds; hkcartoon is also styleName's starting value.
     */
    val styleNames = arrayOf("hkcartoon", "jpcartoon", "classic_cartoon", "tccartoon")

    // 风格名称
    var styleName = "hkcartoon"

    /**
     * Starts as an unshown instance and is replaced before each upload.
     */
    var updateIngDialog = UpdateIngDialog()
    override fun getViewModelClass(): Class<PhotographViewModel> {
        return PhotographViewModel::class.java
    }

    /**
     * Unshown until a non-VIP result replaces and shows it, so the isAdded check in onResume is
     * false before that.
     */
    var videoCompleteDialog = VideoCompleteDialog(payAction = "manhua")

    private var imagePath: String = ""

    /**
     *  提示保存弹框
     */
    fun showSaveDialog() {
        // Position 0 closes the screen. Position 1 saves, or opens the VIP dialog without access.
        // Any other position does nothing.
        val dialogFragment = SaveTipsDialog { position ->
            when (position) {
                0 -> finish()
                1 ->     //打开vip弹框
                    if (!UserManager.hasVipAccess()) {
                        videoCompleteDialog.show(supportFragmentManager, "videoCompleteDialog")
                    } else {
                        // Decodes again from resultImagePath rather than reusing the bitmap
                        // captured by the result observer; a null decode leaves photoState at 1.
                        val imageBitmap = ImageUtils.decodeBitmap(resultImagePath)
                        imageBitmap?.let { it1 ->

                            ImageUtils.saveBitmapToGallery(this, it1)
                            photoState = 2
                            Toaster.show("图片已保存到相册")
                        }
                    }
            }
        }
        dialogFragment.show(supportFragmentManager, "SaveTipsDialog")
    }

    /**
     * Empty until the first upload result sets it.
     */
    var resultImagePath = ""

}
