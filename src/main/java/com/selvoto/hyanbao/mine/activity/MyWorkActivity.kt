/*
 * Hosts two MyWorkFragment pages in a ViewPager2 with a tab indicator, and switches both pages in
 * and out of a shared management mode. The title's more-text button flips isManaging, pushes the
 * flag into the visible page and shows or hides the button bar. Page changes push the same flag
 * into the newly selected page. Select-all and delete don't call the fragments directly; they post
 * a MyWorkEvent on the "my_work_event" LiveEventBus channel, tagged with the current page's type
 * number. exitManageMode resets the flag and the UI without a button press.
 */
package com.selvoto.hyanbao.mine.activity

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.jeremyliao.liveeventbus.LiveEventBus
import com.selvoto.common.R
import com.selvoto.common.base.BaseMvvmActivity
import com.selvoto.common.base.BaseViewModel
import com.selvoto.common.event.MainEvent
import com.selvoto.common.ext.setOnFastClickListener
import com.selvoto.hyanbao.databinding.ActivityMyWorkBinding
import com.selvoto.hyanbao.dialog.UpdateIngDialog

/**
 * My work page
 */
class MyWorkActivity : BaseMvvmActivity<ActivityMyWorkBinding, BaseViewModel>() {
    /**
     * One flag serves both pages; the fragments only learn it through setManaging.
     */
    private var isManaging = false
    var selectedTab = 0
    var updateDialog = UpdateIngDialog()
    var name: String = ""
    override fun initView(savedInstanceState: Bundle?) {
        // Initialize ViewPager and indicator
        mBinding.title.setTitle("我的作品")
        mBinding.title.moreText.visibility = View.VISIBLE
        mBinding.title.setMoreText("管理")
        mBinding.indicator.setAdjustMode(true)
        initViewPager()
        initClickListeners()
    }

    override fun observeViewModel() {
    }

    override fun getViewModelClass() = BaseViewModel::class.java

    fun getBinding(): ActivityMyWorkBinding = mBinding
    /**
     * Management button click event
     */
    fun onManageClick(view: View) {
        isManaging = !isManaging
        val currentFragment = supportFragmentManager
            .findFragmentByTag("f" + mBinding.vp2.currentItem) as? MyWorkFragment
        currentFragment?.setManaging(isManaging)
        if (isManaging) { // Enter management status
            mBinding.title.setMoreText("退出", R.drawable.red_100)
            mBinding.llButton.visibility = View.VISIBLE
        } else { // Exit management status
            mBinding.title.setMoreText("管理", R.drawable.purple_100)
            mBinding.llButton.visibility = View.GONE
        }
    }
    /**
     * Select All button click event
     */
    fun onSelectAllClick(view: View) {
        // Action "1". The second argument is 1 on page 0 and 3 on page 1, matching the number each
        // MyWorkFragment was built with; for example, select all on the video tab posts ("1",
        // "3").
        LiveEventBus.get<MainEvent.MyWorkEvent>("my_work_event").post(MainEvent.MyWorkEvent("1", if (mBinding.vp2.currentItem == 0) "1" else "3"))
    }

    /**
     * Delete button click event
     */
    fun onDeleteClick(view: View) {
        // Same channel and page number as select all, but with action "2".
        LiveEventBus.get<MainEvent.MyWorkEvent>("my_work_event").post(MainEvent.MyWorkEvent("2", if (mBinding.vp2.currentItem == 0) "1" else "3"))
    }

    override fun onResume() {
        super.onResume()

    }

    /**
     * Exit the management state
     */
    fun exitManageMode() {
        isManaging = false
        mBinding.title.setMoreText("管理", R.drawable.purple_100)
        mBinding.llButton.visibility = View.GONE
        val currentFragment = supportFragmentManager
            .findFragmentByTag("f" + mBinding.vp2.currentItem) as? MyWorkFragment
        currentFragment?.setManaging(false)
    }

    /**
     * Initialize ViewPager and synchronize with tab indicator
     */
    private fun initViewPager() {
        val tabList = listOf("照片", "视频")
        val fragmentList = listOf(
            MyWorkFragment(1),
            MyWorkFragment(3)
        )

        mBinding.vp2.adapter = object : FragmentStateAdapter(this) {
            override fun createFragment(position: Int): Fragment = fragmentList[position]
            override fun getItemCount(): Int = fragmentList.size
        }
        // With two pages this keeps both fragments alive, so the tag lookups can find either one.
        mBinding.vp2.offscreenPageLimit = tabList.size

        mBinding.indicator.bind(mBinding.vp2, tabList)

        mBinding.vp2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // onManageClick only updates the page that was visible, so the other page is brought
            // in line here when it becomes current.
            override fun onPageSelected(position: Int) {
                // Set management state into the new page
                val fragment = supportFragmentManager
                    .findFragmentByTag("f$position") as? MyWorkFragment
                fragment?.setManaging(isManaging)
            }
        })
    }

    /**
     * Initialize click listener
     */
    private fun initClickListeners() {
        mBinding.title.moreText.setOnFastClickListener { onManageClick(it) }
        mBinding.selectAll.setOnFastClickListener { onSelectAllClick(it) }
        mBinding.delete.setOnFastClickListener { onDeleteClick(it) }
    }
}
