/*
 * Loads the video categories for one page type through VideoViewModel and shows each non-empty
 * category as a VideoSonFragment page in an inner pager, with a tab indicator. startOperate hides
 * the outer tab controls of the shared layout and requests the list, and observeViewModel rebuilds
 * the inner pager each time the LiveData emits. The first onResume subscribes to the
 * "refresh_the_video_event" bus event, which repeats the same request, and every resume or pause
 * reports a page name chosen by type.
 */
package com.selvoto.hyanbao.video

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.jeremyliao.liveeventbus.LiveEventBus
import com.selvoto.common.base.BaseFragment
import com.selvoto.common.bean.VideoNew
import com.selvoto.common.event.MainEvent
import com.selvoto.common.ext.gone
import com.selvoto.hyanbao.databinding.FragmentVideoBinding
import com.selvoto.umeng.UmengClient

class ImageKtvFragment()
    : BaseFragment<FragmentVideoBinding,VideoViewModel>() {
    /**
     * The type is kept in the arguments Bundle rather than a field, so it is still there when the
     * framework recreates the fragment through the no-arg constructor.
     */
    constructor(type: String) : this() { arguments = bundleOf("type" to type) }
    val type: String get() = requireArguments().getString("type")!!
    /**
     * Guards the bus subscription so it is registered on the first resume only, not once per
     * resume.
     */
    private var refreshObserved = false
    override fun observeViewModel() {
        viewModel.getVideoListData().observe(this){
           it.videos.forEach { video->
               val cate_id = video.category.toString()
           }
            showVideoCategories(it.videos)
        }
    }
    override fun startOperate() {
        mBinding.run {
            // The layout is shared with VideoFragment, and these outer-pager views have no use on
            // this page.
            vp.gone()
            imTitle.gone()
            imTitleNew.gone()
            imOpenVip.gone()
        }

        // The category id is always "1". Only the page type changes the request.
        viewModel.loadVideoList("1",type)
    }
    override fun clickListener() {}
    override fun getViewModel(): Class<VideoViewModel> {
        return VideoViewModel::class.java
    }

    private fun refreshVideoList(it: MainEvent) {
        viewModel.loadVideoList("1",type)
    }
    /**
     * Categories with an empty list are skipped, so pages and titles stay aligned index for index.
     * For example, categories A, B (empty) and C give two pages titled A and C.
     */
    fun showVideoCategories(list: List<VideoNew>){
        val videoSonFragments = mutableListOf<VideoSonFragment>()
        val videoCategories  = mutableListOf<String>()
        list.forEach {
           // Throws if a category's list is null.
           if (it.list!!.isNotEmpty()){
               // Type "1" gives the pay action "video_dance". Any other type gives "video_sing".
               videoSonFragments.add(VideoSonFragment(it.list!!,if (type == "1") "video_dance" else "video_sing"))
               videoCategories.add(it.category)
           }
        }
        // A new adapter is installed on every emission and replaces the previous pages.
        mBinding.vp2.adapter = object : FragmentStateAdapter(this){
            override fun getItemCount(): Int {
                return videoSonFragments.size
            }
            override fun createFragment(position: Int): Fragment {
                return videoSonFragments[position]
            }
        }
        // Keeps every category page alive offscreen. coerceAtLeast(1) is needed because ViewPager2
        // throws when the limit is 0, which would happen for an empty list.
        mBinding.vp2.offscreenPageLimit = videoCategories.size.coerceAtLeast(1)
        mBinding.indicator.bind(mBinding.vp2,videoCategories)
    }

    override fun onPause() {
        super.onPause()
        // Type "0" reports the sing page names. Every other type reports the face page names.
        if (type=="0"){
            UmengClient().trackPageStart("OutSingFreagment")
        } else {
            UmengClient().trackPageStart("OutFaceFreagment")
        }
    }
    override fun onResume() {
        super.onResume()
        if (!refreshObserved) {
            refreshObserved = true
            // The observer is tied to this fragment's lifecycle, so it stops receiving events once
            // the fragment is destroyed.
            LiveEventBus.get("refresh_the_video_event", MainEvent::class.java).observe(this) {
                refreshVideoList(it)
            }
        }

        if (type=="0"){
            UmengClient().trackPageStart("InSingFreagment")
        } else {
            UmengClient().trackPageStart("InFaceFreagment")
        }
    }
}
