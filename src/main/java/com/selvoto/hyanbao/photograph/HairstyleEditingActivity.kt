/*
 * An Android screen that lets the user pick one of six hairstyle tiles, upload a photo together
 * with the matching style id through the view model, and then view, save or share the returned
 * image. The grid adapter reports taps through a callback that sets selectedStyle, which each
 * upload reads when it starts. The make button, the thumbnail tap and the observers all share the
 * updateDialog, resultImage and state fields. A result sets state to 1, and a save sets it to 2.
 * The back press and the close icon read state to choose between the save prompt and leaving.
 */
package com.selvoto.hyanbao.photograph

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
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

class HairstyleEditingActivity: BaseMvvmActivity<ActivityEditImageBinding, PhotographViewModel>() {


    /**
     * Stays 0 until the first result arrives, so a back press before any result leaves at once.
     */
    var state = 0// 1:已生成结果未保存 2:已保存到相册
    /**
     * Each index matches the tile at the same position in the images list, so tapping the third
     * tile gives 503.
     */
    val styleIds = arrayOf(
        201,403,503,801,901,101
    )
    var selectedStyle  = styleIds[0]

    override fun getViewModelClass(): Class<PhotographViewModel> {
        return PhotographViewModel::class.java
    }


    var imagePath  = ""
    /**
     * Replaced before every upload so that both observers dismiss the dialog that is on screen.
     */
    var updateDialog = UpdateIngDialog()
    /**
     * Holds the image string from the last result, which showSaveDialog decodes again when it
     * saves.
     */
    var resultImage = ""


    override fun initView(savedInstanceState: Bundle?) {
        mBinding.title.setTitle("发型编辑")

        val viewUpgraded = mBinding.include.root
        viewUpgraded.setVisible()
        initMakeButton()




        // On a screen with density 3.0, spacing is 30 px and vMargin is 15 px.
        val spacing = (10 * resources.displayMetrics.density).toInt() // 10dp 转 px

        // 边距：5dp
        val vMargin = (5 * resources.displayMetrics.density).toInt()
        mBinding.rcvLise.layoutManager = GridLayoutManager(this,2)
        mBinding.rcvLise.addItemDecoration(
            CustomGridSpacingItemDecoration(
                2, // 二列
                spacing, // 水平间距
                vMargin  // 垂直间距
            )
        )
        // 发型选项图片
        val images = listOf(
            com.selvoto.common.R.mipmap.fx_cf,
            com.selvoto.common.R.mipmap.fx_tfzd,
            com.selvoto.common.R.mipmap.fx_jf,
            com.selvoto.common.R.mipmap.fx_jinfa,
            com.selvoto.common.R.mipmap.fx_zf,
            com.selvoto.common.R.mipmap.fx_lh
        )
        // 设置适配器
        val adapter = EditChooseAdapter(images)

        // The callback is invoked once with 0 right after the adapter is attached, matching the
        // adapter's starting selectedPosition, so selectedStyle is 201 before any tap.
        adapter.onItemSelected = object : ((Int) -> Unit) {
            override fun invoke(position: Int) {
                selectedStyle = styleIds[position]
            }
        }
        mBinding.rcvLise.adapter = adapter

        // 默认选择第一个

        adapter.onItemSelected?.invoke(0)


        // The preview and its tap handler are set up only when the path is non-empty and
        // ImageUtils accepts it as an image.
        imagePath = getValidImagePath()
        if (imagePath.isNotEmpty() && ImageUtils.isValidImage(imagePath)) {
            val upgrade = mBinding.include.calImage
            upgrade.setVisible()
            mBinding.include.rimg.loadImage(imagePath)
            // Tapping the preview picks a different photo for this upload only; imagePath keeps
            // its old value, so the make button still sends the original file.
            upgrade.setOnFastClickListener {
                if (checkAndRequestPermissions()) {
                    UpdateImageDialog.showSingleSelect(this){
                        // Posting to the title view runs the dialog and the upload on a later pass
                        // of the main thread, after the picker callback has returned.
                        mBinding.title.post {
                            updateDialog = UpdateIngDialog()
                            // A timestamp tag gives each progress dialog a distinct fragment tag.
                            updateDialog.show(supportFragmentManager, System.currentTimeMillis().toString())
                            viewModel.uploadImageWithParams(File(it),selectedStyle.toString(),"3")
                        }
                    }
                }
            }
        }
    }

    override fun observeViewModel() {
        // On an error, only the progress dialog is closed; state and the result views are left
        // unchanged.
        viewModel.onBuyErrorLiveData.observe(this){
            updateDialog.dismissAllowingStateLoss()
        }
        viewModel.uploadResult.observe(this){
            state = 1
            // The close icon opens the save prompt while a result is unsaved and otherwise
            // finishes the activity.
            mBinding.viewImageSuccess.viewBinding.imDel.setOnFastClickListener {
                if (state == 1){
                    showSaveDialog()
                }else{
                    finish()
                }
            }
            // This throws if the result carries no image.
            resultImage = it.image!!
            updateDialog.dismissAllowingStateLoss()
            mBinding.viewImageSuccess.setVisible()
            // The result is decoded once and the same bitmap is used by the save and share
            // listeners. If it is null, save does nothing.
            val bitmap = ImageUtils.decodeBitmap(it.image!!)
                // If decoding fails, the portrait is set to null and sharing does nothing.
                mBinding.viewImageSuccess.viewBinding.imPortrait.setImageBitmap(bitmap)
                mBinding.viewImageSuccess.viewBinding.imSave.setOnFastClickListener {
                    if (bitmap != null) {
                        ImageUtils.saveBitmapToGallery(this, bitmap)
                        state = 2
                        Toaster.show("图片已保存到相册")
                    }
                }
            mBinding.viewImageSuccess.viewBinding.llShare.setOnFastClickListener {
                bitmap?.let { it1 -> WxLoginHelper.shareImage(it1) }
            }
        }
    }


    /**
     * While the result is unsaved, the back press opens the save prompt instead of leaving.
     */
    override fun onBackPressed() {
        if (state == 1){
            showSaveDialog()
        }else{
            super.onBackPressed()
        }
    }

    /**
     * Each time this screen is destroyed, an event is posted on the "main_event" bus.
     */
    override fun onDestroy() {
        super.onDestroy()
        LiveEventBus.get<Any>("main_event").post(MainEvent.GoToPlayItemEvent("faxing"))
    }

    /**
     * Choice 0 finishes the activity. Choice 1 saves the result and sets state to 2, but the
     * screen stays open. Any other value does nothing.
     */
    fun showSaveDialog(){
         SaveTipsDialog{
            when(it){
                0->{
                    finish()
                }
                1->{
                    ImageUtils.decodeBitmap(resultImage)?.let { it1 ->
                        ImageUtils.saveBitmapToGallery(
                            this,
                            it1
                        )
                        state = 2
                        Toaster.show("图片已保存到相册")
                    }
                }
            }
        }.show(supportFragmentManager, "SaveTipsDialog")
    }

    /**
     * The click is tracked before the permission check. When a path is already stored, it is
     * uploaded directly without the isValidImage check; otherwise the user picks a photo first.
     */
    fun initMakeButton() {
        mBinding.include.makeItNow.setOnFastClickListener {
            UmengClient().trackPageStart("click_make_hairstyle_ed")

            if (checkAndRequestPermissions()) {
                if (!TextUtils.isEmpty(imagePath)){
                    mBinding.title.post {
                        updateDialog = UpdateIngDialog()
                        updateDialog.show(supportFragmentManager, System.currentTimeMillis().toString())
                        viewModel.uploadImageWithParams(File(imagePath),selectedStyle.toString(),"3")
                    }
                } else{
                    UpdateImageDialog.showSingleSelect(this){
                        mBinding.title.post {
                             updateDialog = UpdateIngDialog()
                            updateDialog.show(supportFragmentManager, System.currentTimeMillis().toString())
                            viewModel.uploadImageWithParams(File(it),selectedStyle.toString(),"3")
                        }
                    }
                }
            }
        }
    }

    // 适配器类
    class EditChooseAdapter(private val images: List<Int>) : RecyclerView.Adapter<EditChooseAdapter.ChooseViewHolder>() {

        /**
         * Starts at 0, so the first tile shows the highlight before any tap.
         */
        private var selectedPosition = 0

        var onItemSelected: ((Int) -> Unit)? = null

        override fun onBindViewHolder(holder: ChooseViewHolder, @SuppressLint("RecyclerView") position: Int) {
            val imageRes = images[position]
            holder.binding.rImg.setImageResource(imageRes)

            // 设置选中状态
            if (position == selectedPosition) {
                holder.binding.conSelectedStatus.setBackgroundResource(com.selvoto.common.R.mipmap.img_yxz) // 高亮背景
            } else {
                holder.binding.conSelectedStatus.background = null
            }

            // The position is read when the click happens, not when the row is bound, because the
            // holder may be rebound to another row. Moving from tile 0 to tile 3 redraws rows 0
            // and 3, and the callback then sets selectedStyle to 801.
            holder.binding.root.setOnClickListener {
                val adapterPosition = holder.adapterPosition
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    val previous = selectedPosition
                    selectedPosition = adapterPosition
                    notifyItemChanged(previous)
                    notifyItemChanged(selectedPosition)
                    onItemSelected?.invoke(adapterPosition)
                }
            }
        }

        inner class ChooseViewHolder(val binding: ItemEditChooseBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChooseViewHolder {
            val binding = ItemEditChooseBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return ChooseViewHolder(binding)
        }

        /**
         * The count follows the images list, so styleIds needs at least as many entries or the
         * selection callback goes out of range.
         */
        override fun getItemCount() = images.size
    }
}
