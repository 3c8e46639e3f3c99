/*
 * Runs the home video screen, which switches between a paging full-screen video mode and a
 * two-column mode of category tabs with one SubVideoFragment per category. startOperate asks the
 * view model for categories. The category observer builds the tabs and pages and requests the
 * first category's list. The list observer then installs a VideoAdapter into videoPager. showMode,
 * stored through AppMkHelper, decides which pager is visible, and videoView tracks the video of
 * the selected page so the lifecycle callbacks can pause, resume or stop it. resetData clears the
 * tabs and pages and reloads the categories.
 */
package com.belrarex.xfzmsz.fragment

import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.VideoView
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.gcwl.common.utlis.AppMkHelper
import com.gcwl.common.utlis.UserMKHelper
import com.belrarex.xfzmsz.Constants
import com.belrarex.xfzmsz.R
import com.belrarex.xfzmsz.activity.MySucaiActivity
import com.belrarex.xfzmsz.activity.VipOpenActivity
import com.belrarex.xfzmsz.adapter.VideoAdapter
import com.belrarex.xfzmsz.base.BaseFragment
import com.belrarex.xfzmsz.bean.EventReportBean
import com.belrarex.xfzmsz.databinding.FragmentHomeVideoBinding
import com.belrarex.xfzmsz.model.VideoViewModel
import kotlinx.coroutines.launch

/**
 * 视频
 */
class VideoFragment : BaseFragment<FragmentHomeVideoBinding, VideoViewModel>() {

    /**
     * Holds one page per category, appended by addCategories and served by the catePager adapter.
     * It is created in startOperate, so before that it is null and addCategories adds no pages.
     */
    private var subFragments: ArrayList<Fragment>? = null
    /**
     * Video inside the page last selected in videoPager. It stays null when that page's view
     * cannot be found.
     */
    private var videoView: VideoView? = null

    private var userSex = 0

    /**
     * Set true in onPause and onStop and false in onResume. While it is true, selecting a page
     * does not autoplay its video.
     */
    private var paused = false; //是否暂停状态
    /**
     * Counts videoPager selections and is never reset, so the double-column guide is shown only at
     * the fifth selection.
     */
    private var pageChangeCount = 0; //页面切换次数

    /**
     * Set from outside through setDetailVisible. onDoubleColumnClick reads it to decide whether to
     * hide the upload layout.
     */
    private var _isDetailVisible = false

    /**
     * Starts at 1 and is replaced in clickListener by the stored mode.
     */
    private var showMode = 1 //0 视频模式 1 双列模式

    private var cateNames: ArrayList<String> = ArrayList()

    override fun getViewModelClass(): Class<VideoViewModel> {
        return VideoViewModel::class.java
    }

    override fun startOperate() {
        // The VIP tag uses INVISIBLE rather than GONE, so it keeps its space in the layout.
        userSex = UserMKHelper.getInt("APP_USER_SEX", 0)
        subFragments = ArrayList<Fragment>()
        val isVIP = UserMKHelper.getBoolean("APP_IS_VIP", false)
        if (isVIP) {
            mBinding.vipTagIcon.visibility = View.INVISIBLE
        } else {
            mBinding.vipTagIcon.visibility = View.VISIBLE
        }
        loadCategories()
    }

    fun loadCategories() {
        viewModel.loadCategories()
    }

    override fun observeViewModel() {
        // 观察分类数据
        lifecycleScope.launch {
            // Needs a non-empty cate_list, because index 0 is read to load the list for video mode
            // before the tabs are built.
            viewModel.categoryLiveData.observe(this@VideoFragment) { categories ->
                categories?.let {
                    cateNames = it.cate_list
                    viewModel.loadSubList(cateNames[0])
                    addCategories(it.cate_list)
                }
            }
        }

        // 观察视频列表数据
        lifecycleScope.launch {
            viewModel.subLiveData.observe(this@VideoFragment) { data ->
                data?.let {
                    // Each emission builds a new adapter that replaces the previous one. Its
                    // callback only reports an analytics event.
                    val adapter = VideoAdapter(it.cate_list)
                    adapter.setCallback(object : VideoAdapter.Callback {
                        override fun onVideoSongClick() {
                            viewModel.reportEvent(EventReportBean("page_click", "click", "视频唱歌", "视频模式"))
                        }
                    })
                    mBinding.videoPager.adapter = adapter
                    // Shows the scroll guide after the first list arrives, and only if it has
                    // never been shown before.
                    showScrollGuide()
                }
            }
        }

    }

    private fun addCategories(cates: ArrayList<String>) {
        cates.forEachIndexed { index, cate ->
            subFragments?.add(SubVideoFragment(cate))

            // Tabs are expected to be nested as root ViewGroup, then an inner ViewGroup, then a
            // TextView at index 0. onCateTabClick and the catePager callback walk the same path,
            // so the layout must keep that shape.
            val itemView = View.inflate(mContext, R.layout.item_video_cate_layout, null) as ViewGroup
            val childLayout = itemView.getChildAt(0) as ViewGroup
            val cateTV = childLayout.getChildAt(0) as TextView
            cateTV.text = cate
            // The first tab starts highlighted to match catePager's initial page 0.
            if (index == 0) {
                cateTV.setTextColor(resources.getColor(R.color.white))
                cateTV.typeface = Typeface.DEFAULT_BOLD
            } else {
                cateTV.setTextColor(resources.getColor(R.color.white50))
                cateTV.typeface = Typeface.DEFAULT
            }

            // The click listener captures this tab's index, which equals its page position because
            // tabs and pages are built in the same loop.
            childLayout.setOnClickListener { view ->
                onCateTabClick(cateTV, index, view)
            }
            mBinding.llCate.addView(itemView)
        }

        // The adapter hands out the stored fragment instances instead of creating new ones, and
        // its count follows the list size. A new adapter is set on every category emission.
        mBinding.catePager.adapter = object : FragmentStateAdapter(this) {
            override fun createFragment(position: Int): Fragment {
                return subFragments!![position]
            }

            override fun getItemCount(): Int {
                return subFragments!!.size
            }
        }
    }

    // 重置数据
    fun resetData() {
        // Clears the tabs and pages so the next category emission rebuilds them from scratch
        // instead of appending to the old ones.
        cateNames.clear()
        mBinding.llCate.removeAllViews()

        subFragments?.let {
            if (it.isNotEmpty()) {
                it.clear()
            }
        }

        userSex = UserMKHelper.getInt("APP_USER_SEX", 0)
        loadCategories()
    }

    fun selectFirstCate() {
        // performClick runs onDoubleColumnClick, which switches to and saves double-column mode
        // before the pager jumps to the first category.
        mBinding.sel2Layout.performClick()
        mBinding.catePager.setCurrentItem(0)
    }

    fun showDoubleColumnMode() {
        // The video is paused before videoPager is hidden, so it does not keep playing out of
        // view.
        videoView?.pause()

        mBinding.modeText.text = "双列模式"
        mBinding.sel2Layout.setBackgroundResource(R.drawable.shape_bg_white90_r12)
        mBinding.sel1Layout.setBackgroundResource(R.drawable.shape_bg_white20_r12)

        mBinding.sel2Icon.visibility = View.VISIBLE
        mBinding.sel1Icon.visibility = View.INVISIBLE

        mBinding.sel2Text.setTextColor(mContext.resources.getColor(R.color.color_101e19))
        mBinding.sel1Text.setTextColor(mContext.resources.getColor(R.color.white))

        mBinding.cateScroll.visibility = View.VISIBLE
        mBinding.catePager.visibility = View.VISIBLE
        mBinding.videoPager.visibility = View.GONE
    }

    fun showVideoMode() {
        // The video restarts only when showMode is already 0. For example, onVideoModeClick sets
        // showMode to 0 first, so a video paused by showDoubleColumnMode resumes here. At startup
        // videoView is still null, so nothing starts.
        videoView?.let {
            if (showMode == 0) {
                it.start()
            }
        }

        mBinding.modeText.text = "视频模式"
        mBinding.sel1Layout.setBackgroundResource(R.drawable.shape_bg_white90_r12)
        mBinding.sel2Layout.setBackgroundResource(R.drawable.shape_bg_white20_r12)

        mBinding.sel1Icon.visibility = View.VISIBLE
        mBinding.sel2Icon.visibility = View.INVISIBLE

        mBinding.sel1Text.setTextColor(mContext.resources.getColor(R.color.color_101e19))
        mBinding.sel2Text.setTextColor(mContext.resources.getColor(R.color.white))

        mBinding.cateScroll.visibility = View.GONE
        mBinding.catePager.visibility = View.GONE
        mBinding.videoPager.visibility = View.VISIBLE
    }

    override fun clickListener() {
        // The stored mode defaults to 1, so without a saved choice the screen opens in
        // double-column mode.
        showMode = AppMkHelper.getInt("APP_VIDEO_SHOW_MODE", 1)
        if (showMode == 0) {
            showVideoMode()
        } else {
            showDoubleColumnMode()
        }

        mBinding.uploadSucaiLayout.setOnClickListener {
            onMySucaiClick(it)
        }

        mBinding.guideVideoLayout.setOnClickListener { view ->
            onGuideDismissClick(view)
        }

        mBinding.changeLayout.setOnClickListener { view ->
            onPanelToggleClick(view)
        }

        mBinding.sel1Layout.setOnClickListener { view ->
            onVideoModeClick(view)
        }

        mBinding.sel2Layout.setOnClickListener { view ->
            onDoubleColumnClick(view)
        }

        mBinding.vipTagIcon.setOnClickListener { view ->
            onVipClick(view)
        }

        // Keeps the tab highlight in step when the user swipes catePager. Tab index and page
        // position match because both come from the same list order.
        mBinding.catePager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)

                for (index in 0 until mBinding.llCate.childCount) {
                    val cateChild = mBinding.llCate.getChildAt(index) as ViewGroup
                    val childLayout = cateChild.getChildAt(0) as ViewGroup
                    val cateTV = childLayout.getChildAt(0) as TextView

                    if (position == index) {
                        cateTV.setTextColor(resources.getColor(R.color.white))
                        cateTV.typeface = Typeface.DEFAULT_BOLD
                    } else {
                        cateTV.setTextColor(resources.getColor(R.color.white50))
                        cateTV.typeface = Typeface.DEFAULT
                    }
                }
            }

        })

        mBinding.videoPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)

                pageChangeCount++
                if (pageChangeCount == 5) {
                    mBinding.guideVideoDoubleLayout.visibility = View.VISIBLE
                }

                // ViewPager2's first child is its internal RecyclerView. The page view for this
                // position comes from its layout manager and can be null if the page is not laid
                // out yet.
                val recyclerView = mBinding.videoPager.getChildAt(0) as RecyclerView
                val layoutManager = recyclerView.layoutManager
                val cur = layoutManager?.findViewByPosition(position)
                videoView = cur?.findViewById(R.id.videoView)
                // Comparing isPlaying with false is false when videoView is null, so a missing
                // video is skipped. A video that is already playing is not restarted.
                if (!paused && videoView?.isPlaying == false) {
                    // 自动播放当前页视频
                    videoView?.start()
                }
            }
        })

    }

    /**
     * 关闭滑动引导
     */
    private fun onGuideDismissClick(view: View) {
        mBinding.guideVideoLayout.visibility = View.GONE

    }

    /**
     * 切换模式面板
     */
    private fun onPanelToggleClick(view: View) {
        // Any toggle of the panel also hides the double-column guide.
        mBinding.guideVideoDoubleLayout.visibility = View.GONE

        if (panelOpen) {
            panelOpen = false
            mBinding.modeLayout.visibility = View.GONE
        } else {
            panelOpen = true
            mBinding.modeLayout.visibility = View.VISIBLE
        }
    }

    /**
     * 视频模式
     */
    private fun onVideoModeClick(view: View) {
        // showMode is set before showVideoMode runs so that its restart branch applies. The choice
        // is saved for the next launch.
        showMode = 0
        mBinding.modeLayout.visibility = View.GONE
        AppMkHelper.put("APP_VIDEO_SHOW_MODE", 0)
        showVideoMode()
        mBinding.uploadSucaiLayout.visibility = View.GONE
    }

    /**
     * 双列模式
     */
    private fun onDoubleColumnClick(view: View) {
        showMode = 1
        AppMkHelper.put("APP_VIDEO_SHOW_MODE", 1)
        mBinding.modeLayout.visibility = View.GONE
        showDoubleColumnMode()
        // The upload layout is hidden only when no detail is visible; otherwise its visibility is
        // left as it is.
        if (!isDetailVisible()) {
            mBinding.uploadSucaiLayout.visibility = View.GONE
        }
    }

    /**
     *  VIP标识按钮
     */
    private fun onVipClick(view: View) {
        val bundle = Bundle()
        // Tags the VIP page with where the user came from, here the index screen's VIP icon.
        bundle.putString(Constants.instance.ENTER_VIP_PAY_FROM_LOG_KEY, "index_vip")
        navigateTo(VipOpenActivity::class.java, bundle)
    }

    private fun onCateTabClick(tvCate: TextView, index: Int, view: View) {
        // All tabs are reset first and then the clicked one is highlighted. setCurrentItem then
        // fires the catePager callback, which applies the same highlight again.
        mBinding.llCate.children.forEachIndexed { ix, it ->
            val childLayout = it as ViewGroup
            val childView = childLayout.getChildAt(0) as ViewGroup
            val itemText = childView.getChildAt(0) as TextView
            itemText.setTextColor(resources.getColor(R.color.white50))
            itemText.typeface = Typeface.DEFAULT
        }
        tvCate.setTextColor(resources.getColor(R.color.white))
        tvCate.typeface = Typeface.DEFAULT_BOLD
        mBinding.catePager.setCurrentItem(index)
    }

    /**
     * Tracks whether the mode panel is open, flipped only by onPanelToggleClick.
     */
    private var panelOpen = false
    private fun onMySucaiClick(view: View) {
        navigateTo(MySucaiActivity::class.java)
    }

    override fun onPause() {
        super.onPause()

        paused = true

        // Only in video mode: the video is paused and playback stopped. onResume calls resume() to
        // reopen it before starting.
        videoView?.let {
            if (showMode == 0) {
                it.pause()// 暂停视频
                videoView?.stopPlayback()
            }
        }
    }

    override fun onResume() {
        super.onResume()

        paused = false
        // The VIP flag is checked again on every resume, so the tag updates after the user returns
        // from VipOpenActivity.
        val isVIP = UserMKHelper.getBoolean("APP_IS_VIP", false)
        if (isVIP) {
            mBinding.vipTagIcon.visibility = View.INVISIBLE
        } else {
            mBinding.vipTagIcon.visibility = View.VISIBLE
        }

        videoView?.let {
            if (showMode == 0) {
                it.resume() // 恢复视频
                videoView?.start()
            }
        }
    }

    override fun onStop() {
        super.onStop()

        paused = true

        videoView?.let {
            if (showMode == 0) {
                // 页面不可见时释放资源
                if (it.isPlaying) {
                    videoView?.stopPlayback()
                }
            }
        }
    }

    private fun showScrollGuide() {
        // The flag is stored in UserMKHelper and set right after showing, so the guide appears
        // once for that store.
        val hasGuide = UserMKHelper.getBoolean("APP_HAS_GUIDE_VIDEO_SCROLL", false)
        if (!hasGuide) {
            mBinding.guideVideoLayout.visibility = View.VISIBLE

            UserMKHelper.put("APP_HAS_GUIDE_VIDEO_SCROLL", true)
        }
    }

    fun isDetailVisible(): Boolean {
        return _isDetailVisible
    }

    fun setDetailVisible(isVisible: Boolean) {
        this._isDetailVisible = isVisible
    }

    fun placeholder() {
    }
}
