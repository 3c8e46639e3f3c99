/*
 * Shows one category's videos as a two-column grid of rounded cover images and sends taps and deep
 * scrolling to other screens. startOperate attaches the grid and asks the view model for the list
 * matching the title in the arguments. observeViewModel receives the result, keeps it in videoList
 * and hands it to the adapter. A tap reports a click event and opens the face-change screen with
 * the tapped id plus the whole list. Reaching the 30th item while the parent VideoFragment's
 * detail flag is off sets that flag and shows a dialog leading to the material screen.
 */
package com.belrarex.xfzmsz.fragment

import android.app.AlertDialog
import android.content.Context
import android.graphics.Outline
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.ImageView
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.QuickViewHolder
import com.lzf.easyfloat.utils.DisplayUtils
import com.belrarex.xfzmsz.R
import com.belrarex.xfzmsz.activity.MySucaiActivity
import com.belrarex.xfzmsz.activity.VideoChangeFaceActivity
import com.belrarex.xfzmsz.base.BaseFragment
import com.belrarex.xfzmsz.bean.EventReportBean
import com.belrarex.xfzmsz.bean.VideoBean
import com.belrarex.xfzmsz.databinding.FragmentSubVideoBinding
import com.belrarex.xfzmsz.model.VideoViewModel
import kotlinx.coroutines.launch

class SubVideoFragment() : BaseFragment<FragmentSubVideoBinding, VideoViewModel>() {
    /**
     * Stores the title in the arguments bundle rather than a field, so it survives the system
     * recreating the fragment through the empty constructor.
     */
    constructor(title: String) : this() { arguments = bundleOf("title" to title) }
    /**
     * Throws if the fragment was built without a title argument.
     */
    private val title: String get() = requireArguments().getString("title")!!
    /**
     * Replaced whenever new data arrives; clicks send this whole list to the next screen.
     */
    private var videoList: ArrayList<VideoBean> = arrayListOf()


    private val adapter = object : BaseQuickAdapter<VideoBean, QuickViewHolder>() {
        override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: VideoBean?) {
            if (item == null) return
            val ivCover = holder.getView<ImageView>(R.id.ivCover)
            Glide.with(mContext)
                .load(item.img)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(ivCover)
            //设置圆角
            val radius = DisplayUtils.dp2px(holder.itemView.context, 16f)
            val viewOutlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View, outline: Outline) {
                    outline.setRoundRect(0, 0, view.width, view.height, radius.toFloat())
                }
            }
            ivCover.outlineProvider = viewOutlineProvider
            // Without clipping, the outline would only shape shadows and the image corners would
            // stay square.
            ivCover.clipToOutline = true

        }

        override fun onCreateViewHolder(
            context: Context,
            parent: ViewGroup,
            viewType: Int
        ): QuickViewHolder {
            // TODO: 如果是一个item对应多个类型的view，需要通过viewType，去绑定不同的xml
            return QuickViewHolder(R.layout.item_home_video_list_layout, parent)
        }


    }

    override fun clickListener() {
        adapter.setOnItemClickListener { adapter, view, position ->

            viewModel.reportEvent(
                EventReportBean(
                    "page_click",
                    "click",
                    "视频唱歌",
                    "双列模式"
                )
            )
            //获取点击条目中的数据
            val item = adapter.items[position] as VideoBean
            val bundle = Bundle()
            bundle.putInt("videoId", item.itemid)
            bundle.putSerializable("videoList", videoList)
            navigateTo(VideoChangeFaceActivity::class.java, bundle)

        }
        mBinding.rvHome.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                val layoutManager = recyclerView.layoutManager as GridLayoutManager
                // Last visible position 29 gives 29 + 1 = 30, which triggers; this check runs
                // again on every scroll event past that point.
                if (layoutManager.findLastVisibleItemPosition() + 1 >= 30) {
                    val pFragment = (parentFragment as VideoFragment)
                    if (!pFragment.isDetailVisible()) {
                        (parentFragment as VideoFragment).setDetailVisible(true)
                        showSucaiTipDialog()

                    }

                }
            }
        })

    }

    /**
     * 使用android自带的dialog弹出去素材的弹窗
     */
    private fun showSucaiTipDialog() {
        val builder =
            AlertDialog.Builder(mContext, R.style.DialogNoBackground).create()
        val alertDialog = builder.window
        // AlertDialog installs its own layout when first shown, so content set on the window
        // earlier would be replaced.
        builder.show() //必须放在setContentView前

        alertDialog!!.setContentView(R.layout.dialog_go_sucai_tip_dialog)
        //设置屏幕外不可点击
        builder.setCancelable(false)
        // With cancelling and outside touches turned off, only the two buttons below close the
        // dialog.
        builder.setCanceledOnTouchOutside(false)
        alertDialog.findViewById<View>(R.id.ivConfirm).setOnClickListener {
            //跳转去我的素材页面
            navigateTo(MySucaiActivity::class.java)
            builder.dismiss()
        }
        // Cancelling lets the parent VideoFragment react before the dialog closes.
        alertDialog.findViewById<View>(R.id.tvCancel).setOnClickListener {
            (parentFragment as VideoFragment).onSucaiTipCancel()
            builder.dismiss()
        }

    }

    override fun startOperate() {
        mBinding.rvHome.layoutManager = GridLayoutManager(getContext(), 2)
        mBinding.rvHome.adapter = adapter
        // Results arrive through the observer set up in observeViewModel.
        viewModel.loadVideoList(title)
    }

    override fun getViewModelClass(): Class<VideoViewModel> {
        return VideoViewModel::class.java
    }

    override fun observeViewModel() {
        lifecycleScope.launch {
            viewModel.getVideoSubData().observe(this@SubVideoFragment) {
                if (it != null) {
                    // Null results are ignored, leaving the previous list on screen.
                    videoList = it.cate_list
                    adapter.submitList(videoList)
                }
            }
        }

    }
}
