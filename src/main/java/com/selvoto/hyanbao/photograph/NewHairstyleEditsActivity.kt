/*
 * Hosts a two-page hairstyle editor: a ViewPager2 shows a foundation page and a personality page,
 * and a tab indicator labels them with titles in the same order. When the activity is destroyed,
 * it posts a navigation event on the "main_event" bus for whichever screen is listening.
 */
package com.selvoto.hyanbao.photograph

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.jeremyliao.liveeventbus.LiveEventBus
import com.selvoto.common.base.BaseFragment
import com.selvoto.common.base.BaseMvvmActivity
import com.selvoto.common.base.BaseViewModel
import com.selvoto.common.event.MainEvent
import com.selvoto.hyanbao.databinding.ActivityIdPhotoBinding
import com.selvoto.hyanbao.dialog.UpdateIngDialog

class NewHairstyleEditsActivity : BaseMvvmActivity<ActivityIdPhotoBinding, BaseViewModel>() {

    var selectedTab = 0

    var updateDialog = UpdateIngDialog()


    var currentTag = ""
    override fun initView(savedInstanceState: Bundle?) {
        mBinding.title.setTitle("发型编辑")
        setupViewPager()
        initData()
    }


    fun setupViewPager() {
        // Titles pair with fragments by index, so position 0 is labelled with the first title and
        // shows the foundation fragment.
        val pageTitles = listOf("基础发型","个性发型")
        // Both fragments find the same viewImageSuccess view by its id, so either page's edits
        // render in one shared preview.
        val fragments = arrayOf<BaseFragment<*, *>>(
            HairstyleEditingFoundationFragment(),
            HairstyleEditingPersonalityFragment(),
        ).toList()
        mBinding.vp2.adapter = object : FragmentStateAdapter(this) {
            override fun createFragment(position: Int): Fragment = fragments[position]
            override fun getItemCount() = fragments.size
        }
        // With a limit of two, both pages stay attached, so switching tabs does not rebuild either
        // fragment.
        mBinding.vp2.offscreenPageLimit = pageTitles.size
        mBinding.indicator.bind(mBinding.vp2, pageTitles)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs on every destroy and posts GoToPlayItemEvent carrying "faxing" to all observers of
        // "main_event".
        LiveEventBus.get<Any>("main_event").post(MainEvent.GoToPlayItemEvent("faxing"))
    }

    override fun observeViewModel() {

    }

    override fun getViewModelClass(): Class<BaseViewModel> {
        return BaseViewModel::class.java
    }

    fun initData() {

    }

    override fun onResume() {
        super.onResume()
    }

}
