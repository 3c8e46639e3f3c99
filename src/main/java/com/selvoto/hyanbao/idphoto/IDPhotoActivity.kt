/*
 * Shows an ID-photo screen as two IDPhotoFragment pages in a ViewPager2, with a labelled indicator
 * bound to the pager. initView sets the title and builds the pager, putting first the page that
 * matches UserManager's isMale() result. Whenever the activity is destroyed, it posts a "usercard"
 * GoToPlayItemEvent on the "main_event" bus.
 */
package com.selvoto.hyanbao.idphoto

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.jeremyliao.liveeventbus.LiveEventBus
import com.selvoto.common.base.BaseMvvmActivity
import com.selvoto.common.base.BaseViewModel
import com.selvoto.common.event.MainEvent
import com.selvoto.common.magager.UserManager
import com.selvoto.hyanbao.databinding.ActivityIdPhotoBinding
import com.selvoto.hyanbao.dialog.UpdateIngDialog

class IDPhotoActivity : BaseMvvmActivity<ActivityIdPhotoBinding, BaseViewModel>() {
    var updateDialog = UpdateIngDialog()
    var photoTag: String = ""

    override fun getViewModelClass(): Class<BaseViewModel> = BaseViewModel::class.java

    override fun initView(savedInstanceState: Bundle?) {
        mBinding.title.setTitle("证件照")
        setupViewPager()
        setupListeners()
    }

    fun setupViewPager() {
        val titlesList: List<String>
        val fragmentList : List<IDPhotoFragment>
        // Each branch assigns both lists together so that index i of the titles always labels
        // index i of the fragments; for example, isMale() true puts IDPhotoFragment("1") at
        // position 0 with the title "男性".
        titlesList = if (UserManager.instance.isMale()){
            fragmentList = listOf(
                IDPhotoFragment("1"),// 男
                IDPhotoFragment("0")// 女
            )
            listOf("男性", "女性")
        }else{
            fragmentList = listOf(
                IDPhotoFragment("0"),// 女
                IDPhotoFragment("1")// 男
            )
            listOf("女性", "男性")
        }

        // 初始化适配器
        mBinding.vp2.adapter = object : FragmentStateAdapter(this) {
            // Returns the instances built above instead of creating new ones, so a position maps
            // to the same fragment object each time it is asked for.
            override fun createFragment(position: Int): Fragment = fragmentList[position]
            override fun getItemCount(): Int = fragmentList.size
        }

        // 设置预加载页面数量
        mBinding.vp2.offscreenPageLimit = titlesList.size

        // 将指示器与ViewPager绑定
        mBinding.indicator.bind(
            viewPager = mBinding.vp2,
            label = titlesList
        )
    }

    fun setupListeners() {
    }

    override fun onDestroy() {
        super.onDestroy()
        // Posted after super.onDestroy, on every destroy of this activity.
        LiveEventBus.get<Any>("main_event").post(MainEvent.GoToPlayItemEvent("usercard"))
    }

    override fun observeViewModel() {

    }


    override fun onResume() {
        super.onResume()
    }


}
