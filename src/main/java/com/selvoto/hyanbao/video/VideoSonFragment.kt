/*
 * Shows one category's items in a two-column grid, with the items and the pay action read from the
 * fragment arguments. Tapping an item opens MakeVideoActivity with that item, the whole list and
 * the pay action, but only when isSex() returns true. The adapter loads each item's image as a GIF
 * and shows a label based on video_type, which is always hidden for VIP users.
 */
package com.selvoto.hyanbao.video

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.QuickViewHolder
import com.selvoto.common.base.BaseFragment
import com.selvoto.common.bean.Item0
import com.selvoto.common.ext.dpToPx
import com.selvoto.common.magager.UserManager
import com.selvoto.common.view.HorizontalDividerItemDecoration
import com.selvoto.hyanbao.R
import com.selvoto.hyanbao.databinding.FragmentVideoSonBinding
import com.selvoto.hyanbao.ext.isSex
import com.selvoto.hyanbao.makevideo.MakeVideoActivity

class VideoSonFragment()
    : BaseFragment<FragmentVideoSonBinding,VideoViewModel>() {
    /**
     * The list is copied into an ArrayList because Bundle stores parcelable lists only as
     * ArrayList.
     */
    constructor(list: List<Item0>, payAction: String) : this() {
        arguments = Bundle().apply {
            putParcelableArrayList("list", ArrayList(list))
            putString("payAction", payAction)
        }
    }
    /**
     * Read from the arguments again on every access, and throws if the key is missing.
     */
    val list: List<Item0> get() = requireArguments().getParcelableArrayList<Item0>("list")!!
    val payAction: String get() = requireArguments().getString("payAction")!!
    override fun observeViewModel() {
    }
    override fun startOperate() {
        mBinding.run {
            rcvList.layoutManager = GridLayoutManager(requireActivity(),2)
            rcvList.adapter = videoAdapter
            rcvList.addItemDecoration(
                HorizontalDividerItemDecoration(requireActivity(),requireActivity().dpToPx(7).toFloat()))
            videoAdapter.setOnItemClickListener { adapter, view, position ->
                if (requireActivity().isSex()){
                    startActivity(Intent(requireActivity(),MakeVideoActivity::class.java).apply {
                        putExtra("item_key", videoAdapter.getItem(position))
                        // The whole category list is passed along with the tapped item.
                        putExtra("list_key", ArrayList(list))
                        putExtra("payAction", payAction)
                    })
                }
            }
            videoAdapter.submitList(list)
        }
    }
    override fun clickListener() {}
    override fun getViewModel(): Class<VideoViewModel> {
        return VideoViewModel::class.java
    }
    /**
     * Created when the fragment is constructed, so it already exists when startOperate attaches it
     * and submits the list.
     */
    private val videoAdapter: BaseQuickAdapter<Item0, QuickViewHolder> = object :
        BaseQuickAdapter<Item0, QuickViewHolder>() {
        override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: Item0?) {
            item?.run {
                // asGif makes Glide decode the image as an animated GIF into rImage.
                Glide.with(requireActivity()).asGif().load(this.img).into(holder.getView<ImageView>(R.id.rImage))
                // Sets the label on every bind, so a recycled holder does not keep a state from a
                // previous item.
                holder.setVisible(R.id.imLabe,this.video_type)
                // VIP users get the label hidden. Other users see it on video items.
                if (UserManager.isVip){
                    // Runs after the video_type call, so for VIP users it overrides that result.
                    holder.setGone(R.id.imLabe,true)
                }
            }
        }
        override fun onCreateViewHolder(
            context: Context,
            parent: ViewGroup,
            viewType: Int
        ): QuickViewHolder {
            return QuickViewHolder(R.layout.item_video_2, parent)
        }
    }
}
