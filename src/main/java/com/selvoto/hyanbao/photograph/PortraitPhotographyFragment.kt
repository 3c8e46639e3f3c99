/*
 * Shows portrait templates in a two-column grid and handles the finished portrait result.
 * Templates are requested from MakeVideoViewModel with "3" on start, and again on resume while the
 * grid is empty. Tapping a template opens PortraitPhotographyActivity with that template's links,
 * but only when the activity's isSex check passes. When faceSwapResult arrives, the finished image
 * is shown in viewImageSuccess. Non-VIP users see a blurred image and an upgrade dialog; VIP users
 * see it clear and get a record saved. The save and share buttons check VIP status again on each
 * tap.
 */
package com.selvoto.hyanbao.photograph

import android.annotation.SuppressLint
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.hjq.toast.Toaster
import com.selvoto.common.R
import com.selvoto.common.base.BaseFragment
import com.selvoto.common.bean.Item0
import com.selvoto.common.ext.setGone
import com.selvoto.common.ext.setOnFastClickListener
import com.selvoto.common.ext.setVisible
import com.selvoto.common.magager.UserManager
import com.selvoto.common.view.CustomGridSpacingItemDecoration
import com.selvoto.hyanbao.databinding.ActivityEditImageBinding
import com.selvoto.hyanbao.databinding.ItemEditChooseBinding
import com.selvoto.hyanbao.dialog.UpdateIngDialog
import com.selvoto.hyanbao.dialog.VideoCompleteDialog
import com.selvoto.hyanbao.ext.isSex
import com.selvoto.hyanbao.home.MakeVideoViewModel
import com.selvoto.hyanbao.utils.ImageUtils
import com.selvoto.hyanbao.utils.WxLoginHelper
import com.selvoto.hyanbao.utils.getValidImagePath
import com.selvoto.umeng.UmengClient

/**
 * 功能描述：人像写真
 */
class PortraitPhotographyFragment : BaseFragment<ActivityEditImageBinding, MakeVideoViewModel>() {
    /**
     * Set to 1 when a faceSwapResult arrives and to 2 after the bitmap is written to the gallery.
     */
    var saveStatus = 0//保存状态，0：未保存，1：制作完成，2：已保存到相册
    /**
     * Only dismissed in this class, on a buy error or a result; dismissAllowingStateLoss avoids a
     * state-loss exception if the fragment state is already saved.
     */
    var updateDialog = UpdateIngDialog()
    private var imagePath: String = ""
    /**
     * Replaced by an instance carrying an upgrade message when a non-VIP result arrives; the save
     * and share taps show whichever instance is current at that moment.
     */
    var videoCompleteDialog = VideoCompleteDialog(payAction = "xiezhen")
    /**
     * Filled from the result's image and passed to saveUserData for VIP users.
     */
    var imageUrl = ""//制作完成的地址
    /**
     * Starts empty; onResume uses its emptiness to decide whether to request the list again.
     */
    val adapter = EditChooseAdapter(ArrayList())

    override fun startOperate() {
        mBinding.title.ibBack.setGone()
        mBinding.title.setTitle("人像写真")
        val screenDensity = resources.displayMetrics.density
        // 将 dp 值转换为像素值
        val spacingHorizontal = (10 * screenDensity).toInt()//图片间距
        // With density 3.0 this gives 30 px between columns and 15 px between rows.
        val spacingVerticalNew = (5 * screenDensity).toInt()
        mBinding.rcvLise.layoutManager = GridLayoutManager(requireActivity(), 2)
        mBinding.rcvLise.addItemDecoration(
            CustomGridSpacingItemDecoration(
                2,
                spacingHorizontal,
                spacingVerticalNew
            )
        )
        // Same request that onResume repeats while the adapter has no data.
        viewModel.loadVideoList("3")
        imagePath = getValidImagePath()
        mBinding.rcvLise.adapter = adapter


    }

    override fun observeViewModel() {
        viewModel.videoList.observe(this) {
            if (it.isEmpty()) {
            } else {
            }
            adapter.setData(it)
            // The click callback is reassigned on every list emission, so only the latest lambda
            // is used.
            adapter.onItemClickListener = { item0: Item0 ->
                if (requireActivity().isSex()) {
                    val intent =
                        Intent(requireActivity(), PortraitPhotographyActivity::class.java)
                    // The item's links are copied into an ArrayList because Intent extras need
                    // that type.
                    intent.putStringArrayListExtra(
                        "image_list", ArrayList(item0.link)
                    )
                    startActivity(intent)
                }
            }
        }
        viewModel.onBuyErrorLiveData.observe(this) {
            updateDialog.dismissAllowingStateLoss()
        }
        viewModel.faceSwapResult.observe(this) {
            saveStatus = 1
            mBinding.viewImageSuccess.viewBinding.imDel.setOnFastClickListener(
                listener = {
                }
            )
            updateDialog.dismissAllowingStateLoss()
            // Assumes the result always carries an image; a null image throws here, after the
            // dialog is already dismissed.
            imageUrl = it.image!!
            mBinding.viewImageSuccess.setVisible()
            // If decoding returns null, the preview keeps its old content and the save and share
            // taps do nothing for VIP users.
            val mBitmap = ImageUtils.decodeBitmap(it.image)
            if (mBitmap != null) {
                mBinding.viewImageSuccess.viewBinding.imPortrait.setBitmap(mBitmap)
            }
            // Non-VIP users get a blurred preview and no record saved; VIP users get a clear
            // preview and saveUserData is called once per result.
            if (!UserManager.hasVipAccess()) {//非VIP，先不保存
                videoCompleteDialog =
                    VideoCompleteDialog(
                        "请升级VIP",
                        payAction = "xiezhen"
                    )
                mBinding.viewImageSuccess.viewBinding.imPortrait.setBlurEnabled(true)
                videoCompleteDialog.show(
                    requireActivity().supportFragmentManager,
                    "videoCompleteDialog"
                )
            } else {
                mBinding.viewImageSuccess.viewBinding.imPortrait.setBlurEnabled(false)
                viewModel.saveUserData(imageUrl, "人像写真", "1")
            }
            // VIP status is read at tap time, so a user who upgrades after the result arrives can
            // save without a new result.
            mBinding.viewImageSuccess.viewBinding.imSave.setOnFastClickListener {
                if (!UserManager.hasVipAccess()) {//非VIP，弹出升级提示
                    videoCompleteDialog.show(
                        requireActivity().supportFragmentManager,
                        "videoCompleteDialog"
                    )
                } else {
                    mBitmap?.let {
                        ImageUtils.saveBitmapToGallery(
                            requireActivity(),
                            it
                        )
                        Toaster.show("图片已保存到相册")
                        saveStatus = 2
                    }
                }
            }
            // Shares the decoded bitmap, not imageUrl, so sharing needs the decode to have
            // succeeded.
            mBinding.viewImageSuccess.viewBinding.llShare.setOnFastClickListener {
                if (!UserManager.hasVipAccess()) {//非VIP，弹出升级提示
                    videoCompleteDialog.show(
                        requireActivity().supportFragmentManager,
                        "videoCompleteDialog"
                    )
                } else {
                    if (mBitmap != null) {
                        WxLoginHelper.shareImage(
                            mBitmap
                        )
                    }
                }
            }
        }
    }

    override fun clickListener() {

    }

    /**
     * Reloads when the earlier load produced no items, then reports the page start to Umeng.
     */
    override fun onResume() {
        super.onResume()
        if (adapter.data.isEmpty()) {
            viewModel.loadVideoList("3")
        }
        UmengClient().trackPageStart("InPrtraitFreagment")
    }

    override fun onPause() {
        super.onPause()
        UmengClient().trackPageStart("OutPrtraitFreagment")
    }

    override fun getViewModel(): Class<MakeVideoViewModel> {
        return MakeVideoViewModel::class.java
    }

    /**
     * A plain list adapter whose rows forward taps to onItemClickListener with the bound Item0.
     */
    class EditChooseAdapter(private var imageResIds: List<Item0>) :
        RecyclerView.Adapter<EditChooseAdapter.ChooseViewHolder>() {

        /**
         * Compared with each bound position; a row gets the img_yxz background only when they
         * match.
         */
        private var selectedPosition = -1
        var onItemClickListener: ((Item0) -> Unit)? = null

        /**
         * Replaces the list reference and redraws every row, with no per-item diffing.
         */
        fun setData(list: List<Item0>) {
            imageResIds = list
            notifyDataSetChanged()
        }

        val data: List<Item0>
            get() = imageResIds

        /**
         * Glide skips both the disk and memory cache, so each bind fetches item.img again.
         */
        override fun onBindViewHolder(holder: ChooseViewHolder, @SuppressLint("RecyclerView") position: Int) {
            // 绑定数据
            val item = imageResIds[position]
            // 使用Glide加载图像
            Glide.with(holder.binding.rImg)
                .load(item.img) // 加载图像的URL或资源
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(holder.binding.rImg)
            // 选中项设置选中背景
            if (position == selectedPosition) {
                holder.binding.conSelectedStatus.setBackgroundResource(R.mipmap.img_yxz)
            } else {
                holder.binding.conSelectedStatus.background = null
            }
            holder.binding.root.setOnClickListener {
                // The bound item is captured at bind time; the NO_POSITION check ignores taps on
                // rows that are being removed or rebound.
                if (holder.adapterPosition != RecyclerView.NO_POSITION) {
                    onItemClickListener?.invoke(item)
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChooseViewHolder {
            val binding = ItemEditChooseBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return ChooseViewHolder(binding)
        }

        override fun getItemCount(): Int {
            return imageResIds.size
        }

        inner class ChooseViewHolder(val binding: ItemEditChooseBinding) : RecyclerView.ViewHolder(binding.root)
    }
}
