/*
 * Hosts a four-tab screen: a ViewPager2 whose second page and second nav label and icon depend on
 * two UserManager flags, with bottom-bar clicks and "main_event" bus messages both routed through
 * selectTab. initView must run first because it creates the fragments and the adapter that later
 * calls rely on. It also runs a version check that may show an update dialog, and may open the
 * payment screen from an intent extra. On each resume it asks the view model for retention data,
 * which observeViewModel writes into UserMKHelper.
 */
package com.selvoto.hyanbao

import android.graphics.Color
import android.os.Bundle
import android.os.Process
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.gcwl.common.utlis.UserMKHelper
import com.jeremyliao.liveeventbus.LiveEventBus
import com.selvoto.common.base.BaseFragment
import com.selvoto.common.base.BaseMvvmActivity
import com.selvoto.common.event.MainEvent
import com.selvoto.common.ext.log
import com.selvoto.common.ext.setOnFastClickListener
import com.selvoto.common.magager.UserManager
import com.selvoto.common.utils.UtilsApp
import com.selvoto.hyanbao.databinding.ActivityMainBinding
import com.selvoto.hyanbao.dialog.UpdateVersionDialog
import com.selvoto.hyanbao.home.HomeFragment
import com.selvoto.hyanbao.mine.MineFragment
import com.selvoto.hyanbao.pay.PayActivity
import com.selvoto.hyanbao.pay.PaymentEvent
import com.selvoto.hyanbao.photograph.PortraitPhotographyFragment
import com.selvoto.hyanbao.portrait.PortraitFragment
import com.selvoto.hyanbao.video.VideoFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MainActivity : BaseMvvmActivity<ActivityMainBinding, MainViewModel>() {

    lateinit var homeFragment: HomeFragment
    lateinit var computerFragment: VideoFragment
    lateinit var portraitPhotography: PortraitPhotographyFragment
    lateinit var collectFragment: PortraitFragment
    lateinit var mineFragment: MineFragment

    private val imageViewList: List<ImageView> by lazy {
            listOf(
                mBinding.imHome,
                mBinding.imVideo,
                mBinding.imPhoto,
                mBinding.imMine
            )
        }

    private val textViewList: List<TextView> by lazy {
            listOf(
                mBinding.tvHome,
                mBinding.tvVideo,
                mBinding.tvPhoto,
                mBinding.tvMine
            )
        }

    override fun initView(savedInstanceState: Bundle?) {
        log("11111111")
        homeFragment = HomeFragment()
        computerFragment = VideoFragment()
        portraitPhotography = PortraitPhotographyFragment()
        collectFragment = PortraitFragment()
        mineFragment = MineFragment()

        // A version status of 0 clears the authorized flag, so the checks below always pick the
        // alternate labels and page set in that case.
        if (UserManager.getVersionUpdate()?.status == 0){
            UserManager.setAuthorized(false)
        }

        // This condition is the exact negation of the one at the fragment choice below, so the
        // relabelled tabs always match the page list with portraitPhotography.
        if (!UserManager.isAuthorizedFlag() || !UserManager.isReviewingFlag()){
            mBinding.tvVideo.text="美图"
            mBinding.tvPhoto.text="玩法"
            mBinding.imVideo.setImageResource(R.mipmap.nav_icon_mt_nor)
        }
        val fragments :List<BaseFragment<*, *>>
        if (UserManager.isAuthorizedFlag() && UserManager.isReviewingFlag()) {
            fragments = listOf(
                homeFragment,
                computerFragment,
                collectFragment,
                mineFragment
            )
        }else{
            fragments = listOf(
                homeFragment,
                portraitPhotography,
                collectFragment,
                mineFragment
            )
        }

        mBinding.vp2.adapter = object : FragmentStateAdapter(this) {
            override fun createFragment(p: Int): Fragment {
                // 返回对应位置的Fragment
                return fragments[p]
            }

            override fun getItemCount(): Int {
                // 返回Fragment的数量
                return fragments.size
            }
        }
        // Swiping is off, so pages change only through selectTab.
        mBinding.vp2.isUserInputEnabled = false
        // With four pages, a limit of 3 keeps every other page alive next to the current one, so
        // switching tabs does not recreate them.
        mBinding.vp2.offscreenPageLimit = 3

        // Only the first icon is set here; the text colours keep their layout values until
        // selectTab runs.
        updateNavIcon(0, true)

        mBinding.llHome.setOnFastClickListener { onHomeClick(it)}
        mBinding.llVideo.setOnFastClickListener { onVideoClick(it) }
        mBinding.llPhoto.setOnFastClickListener { onPhotoClick(it) }
        mBinding.llMine.setOnFastClickListener { onMineClick(it) }

        // Versions are compared part by part as numbers, e.g. "1.2.3" against "1.2.0" compares
        // 3 with 0, which shows the dialog. A status of 0 skips the check.
        CoroutineScope(Dispatchers.Main).launch {
            val result = UserManager.getVersionUpdate()

            result?.let {
                if (it.status==0){
                    return@launch
                }
                mineFragment.isInitialized=true
                val s=  it.version
                "initView: $s-----${UtilsApp.getVersionName()}"

                try {
                    // A version part that is not a number makes toInt throw, and the catch below
                    // absorbs it so no dialog appears. The last argument is true only when model
                    // equals 1.
                    if (compareVersion(it.version, it.currVersion) > 0) {
                        UpdateVersionDialog.show(
                            this@MainActivity,
                            it.remark,
                            it.downloadUrl,
                            "V"+it.version,
                            it.model == 1
                        )
                    }

                }catch (e:Throwable){
                    "版本报错: $e"
                }



            }
        }

        // The observer is tied to this activity's lifecycle, so events stop arriving once it is
        // destroyed.
        LiveEventBus.get("main_event", MainEvent::class.java).observe(this, { onMainEvent(it) })
        try {
            if ((UserManager.getVersionUpdate()?.status == 1)){
                // A missing extra becomes the string "null" through toString, which is not empty
                // but also not "pay", so the payment screen only opens for an explicit "pay"
                // value.
                val flag = intent?.getStringExtra("pay").toString()
                if (!TextUtils.isEmpty(flag) && flag=="pay"){
                    PayActivity.launch(this, PaymentEvent.GUIDE_PAGE_TO_PAY,"guide")
                }

            }
        }catch (e: Exception){

        }
    }

    /**
     * Leaving this screen finishes it and then ends the whole process.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        finish()
        Process.killProcess(Process.myPid())
        System.exit(0)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, and the result is stored by the observer in observeViewModel.
        viewModel.postRetentionConf()
    }


    private fun onHomeClick(v: View?) {
        selectTab(0)
    }

    private fun onVideoClick(v: View?) {
        selectTab(1)
    }

    private fun onPhotoClick(v: View?) {
        selectTab(2)
    }

    private fun onMineClick(v: View?) {
        selectTab(3)
    }

    private fun onMainEvent(event: MainEvent?) {
        when (event) {
            is MainEvent.HandleBottomNavigationClick -> selectTab(event.index)
            is MainEvent.GoToPlayItemEvent -> {
                // Posting to a view's queue defers the tab switch and scroll until after the
                // current message, such as the event dispatch, has finished.
                mBinding.imHome.post {
                    handleGoToPlayItem(event)
                }
            }
            else -> {}
        }
    }

    private fun handleGoToPlayItem(event: MainEvent) {
        selectTab(2)
        // Index 2 holds collectFragment in both page lists, so the scroll always targets the page
        // just selected.
        collectFragment.scrollToType((event as MainEvent.GoToPlayItemEvent).type)
    }

    override fun getViewModelClass(): Class<MainViewModel> {
        return MainViewModel::class.java
    }

    override fun observeViewModel() {
        viewModel.retentionLiveData.observe(this){
            val m = UserMKHelper
            // Each value is written under the euid key, replacing the previous one.
            m.put(m.euid, it)
        }
    }

    private fun updateNavIcon(index: Int, isSelected: Boolean) {
        // The index must be 0 to 3; any other value makes the icon lookup throw
        // IllegalArgumentException.
        val iconRes = if (isSelected) getSelectedIconRes(index) else getUnselectedIconRes(index)
        imageViewList[index].setImageResource(iconRes)
    }

    // 根据索引获取选中状态的图标资源ID的统一方法
    private fun getSelectedIconRes(index: Int): Int {
        return when (index) {
            0 -> R.mipmap.nav_icon_home_sel
            // Uses the same flag test as the page choice in initView, so the icon matches the page
            // that is shown.
            1 -> if (UserManager.isAuthorizedFlag() && UserManager.isReviewingFlag()) {
                R.mipmap.nav_icon_computer_sel
            } else {
                R.mipmap.nav_icon_mt_sel
            }
            2 -> R.mipmap.nav_icon_collect_sel
            3 -> R.mipmap.nav_icon_mine_sel
            else -> throw IllegalArgumentException("Invalid index")
        }
    }

    // 根据索引获取非选中状态的图标资源ID的统一方法
    private fun getUnselectedIconRes(index: Int): Int {
        return when (index) {
            0 -> R.mipmap.nav_icon_home_nor
            // Mirrors the selected-icon lookup, so a tab keeps the same icon family whether or not
            // it is selected.
            1 -> if (UserManager.isAuthorizedFlag() && UserManager.isReviewingFlag()) {
                R.mipmap.nav_icon_computer_nor
            } else {
                R.mipmap.nav_icon_mt_nor
            }
            2 -> R.mipmap.nav_icon_collect_nor
            3 -> R.mipmap.nav_icon_mine_nor
            else -> throw IllegalArgumentException("Invalid index")
        }
    }

    /**
     * Returns a negative, zero or positive result. Missing parts count as 0, so "1.2" against
     * "1.2.0" gives 0. "1.10" against "1.9" compares 10 with 9 and returns a positive value.
     */
    private fun compareVersion(v1: String, v2: String): Int {
        val p1 = v1.split(".")
        val p2 = v2.split(".")
        for (i in 0 until maxOf(p1.size, p2.size)) {
            val n1 = p1.getOrNull(i)?.toInt() ?: 0
            val n2 = p2.getOrNull(i)?.toInt() ?: 0
            if (n1 != n2) return n1.compareTo(n2)
        }
        return 0
    }

    fun selectTab(viewIndex: Int) {
        // Every tab is redrawn on each call, so the previously selected one is reset without
        // tracking it.
        imageViewList.forEachIndexed { index, _ ->
            updateNavIcon(index, index == viewIndex)
            textViewList[index].setTextColor(
                if (viewIndex == index) Color.parseColor("#A59BFF") else Color.parseColor("#EAEAEA")
            )


        }

        // Passing false jumps straight to the page with no scroll animation.
        mBinding.vp2.setCurrentItem(viewIndex, false)
    }
}
