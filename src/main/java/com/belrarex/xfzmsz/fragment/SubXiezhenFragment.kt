/*
 * Shows portrait items for one title as a two-column grid of covers with a bold tag. startOperate
 * attaches the grid and requests the list for the title from the arguments. observeViewModel
 * passes each non-null result to the adapter. A tap reports a click event and opens the portrait
 * screen with the item's link list.
 */
package com.belrarex.xfzmsz.fragment

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.QuickViewHolder
import com.gcwl.common.utlis.UserMKHelper
import com.belrarex.xfzmsz.R
import com.belrarex.xfzmsz.activity.PeopleXiezhenActivity
import com.belrarex.xfzmsz.base.BaseFragment
import com.belrarex.xfzmsz.bean.EventReportBean
import com.belrarex.xfzmsz.bean.VideoBean
import com.belrarex.xfzmsz.databinding.FragmentSubXiezhenLayoutBinding
import com.belrarex.xfzmsz.model.VideoViewModel
import kotlinx.coroutines.launch

class SubXiezhenFragment() : BaseFragment<FragmentSubXiezhenLayoutBinding, VideoViewModel>() {
    /**
     * The title goes into the arguments so it survives recreation through the empty constructor.
     */
    constructor(title: String) : this() { arguments = bundleOf("title" to title) }
    private val title: String get() = requireArguments().getString("title")!!
    private val adapter = object : BaseQuickAdapter<VideoBean, QuickViewHolder>() {
        override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: VideoBean?) {
            if (item == null) return
            val ivCover = holder.getView<ImageView>(R.id.ivCover)
            Glide.with(mContext).load(item.img).diskCacheStrategy(DiskCacheStrategy.ALL).into(ivCover)
            val tvTag = holder.getView<TextView>(R.id.tvTag)
            // Checked on every bind: an empty title hides the tag and clears its text, so a
            // recycled holder shows nothing stale; otherwise the tag shows the item's category.
            if (TextUtils.isEmpty(title)) {
                tvTag.visibility = View.GONE
                tvTag.text = ""
            } else {
                tvTag.visibility = View.VISIBLE
                tvTag.text = item.category
            }
            // Bold is applied in both branches.
            tvTag.typeface = Typeface.DEFAULT_BOLD
        }

        override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
            // TODO: 如果是一个item对应多个类型的view，需要通过viewType，去绑定不同的xml
            return QuickViewHolder(R.layout.item_home_xiezhen_list_layout, parent)
        }
    }

    override fun startOperate() {
        mBinding.rvHome.layoutManager = GridLayoutManager(getContext(), 2)
        mBinding.rvHome.adapter = adapter
        UserMKHelper.getInt("APP_USER_SEX", 0)
        // The list comes back through getXiezhenData in observeViewModel.
        viewModel.loadXiezhenList(title, "")

    }

    override fun clickListener() {
        adapter.setOnItemClickListener { adapter1, view, position ->
            viewModel.reportEvent(
                EventReportBean(
                    "page_click",
                    "click",
                    "人像写真",
                    "列表",
                )
            )

            // The clicked item is read from the adapter's current items, so the fragment keeps no
            // copy of the list.
            val item = adapter1.items[position] as VideoBean
            val bundle = Bundle()
            // Only the item's link list is passed on, under the key link.
            bundle.putStringArrayList("link", item.link)
            navigateTo(PeopleXiezhenActivity::class.java, bundle)
        }
    }

    override fun getViewModelClass(): Class<VideoViewModel> {
        return VideoViewModel::class.java
    }

    override fun observeViewModel() {

        lifecycleScope.launch {
            viewModel.getXiezhenData().observe(this@SubXiezhenFragment) {
                // Null results are skipped and the grid keeps its previous items.
                if (it != null) {
                    val videoList = it.cate_list
                    adapter.submitList(videoList)
                }
            }
        }
    }
}
