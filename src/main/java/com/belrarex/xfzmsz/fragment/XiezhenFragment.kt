/*
 * Loads a list of category titles from VideoViewModel and builds a tab strip and a view pager from
 * it, and shows or hides a VIP button based on a stored flag. startOperate and reloadData request
 * the titles, and the observer set up in observeViewModel passes each non-null list to
 * initMagicIndicator. That method rebuilds the indicator, swaps the pager's page-change listener
 * and installs a fresh adapter. Because a rebuild can run many times, mPageChangeListener and
 * mAdapterGeneration carry state from one rebuild to the next.
 */
package com.belrarex.xfzmsz.fragment

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import com.gcwl.common.utlis.UserMKHelper
import com.belrarex.xfzmsz.Constants
import com.belrarex.xfzmsz.R
import com.belrarex.xfzmsz.activity.VipOpenActivity
import com.belrarex.xfzmsz.base.BaseFragment
import com.belrarex.xfzmsz.databinding.FragmentXiezhenLayoutBinding
import com.belrarex.xfzmsz.model.VideoViewModel
import kotlinx.coroutines.launch
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

class XiezhenFragment : BaseFragment<FragmentXiezhenLayoutBinding, VideoViewModel>() {

    /**
     * Holds the listener added by the last rebuild so the next rebuild can remove it before adding
     * its own; otherwise each reload would add another listener forwarding the same events to the
     * indicator.
     */
    private var mPageChangeListener: ViewPager.OnPageChangeListener? = null
    /**
     * Counts adapter rebuilds; each rebuild's value goes into the high 32 bits of that adapter's
     * item IDs.
     */
    private var mAdapterGeneration: Int = 0


    private fun openVipPage(view: View) {
        val bundle = Bundle()
        // Tags the VIP screen with the place it was opened from.
        bundle.putString(Constants.enterVipPayFromLogKey, "index_vip")
        navigateTo(VipOpenActivity::class.java, bundle)
    }


    /**
     * Rebuilds tabs and pages from the title list. minOf(1, size) keeps subList in bounds: five
     * titles give one tab, and an empty list gives no tabs and an empty pager instead of an
     * exception.
     */
    private fun initMagicIndicator(allList: ArrayList<String>) {
        // Only the first category is shown
        val dataList = allList.subList(0, minOf(1, allList.size))
        val commonNavigator = CommonNavigator(mContext)
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return dataList.size
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                indicator.mode = LinePagerIndicator.MODE_WRAP_CONTENT
                indicator.setColors(Color.parseColor("#ffffff"))
                return indicator
            }

            // Clicking a tab moves the pager to that index, and the indicator then follows through
            // the page-change listener registered below.
            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simplePagerTitleView: ColorTransitionPagerTitleView =
                    ColorTransitionPagerTitleView(mContext)
                simplePagerTitleView.setNormalColor(requireActivity().resources.getColor(R.color.white50))
                simplePagerTitleView.setSelectedColor(requireActivity().resources.getColor(R.color.white))
                simplePagerTitleView.text = dataList[index]
                simplePagerTitleView.textSize = 15f
                simplePagerTitleView.setOnClickListener { mBinding.viewPager.currentItem = index }
                return simplePagerTitleView
            }


        }
        mBinding.magicIndicator.navigator = commonNavigator
        // Removes the previous forwarder first, so only one stays attached; the new one is stored
        // through also.
        mPageChangeListener?.let { mBinding.viewPager.removeOnPageChangeListener(it) }
        mBinding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
                mBinding.magicIndicator.onPageScrollStateChanged(state)
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                mBinding.magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageSelected(position: Int) {
                mBinding.magicIndicator.onPageSelected(position)
            }
        }.also { mPageChangeListener = it })
        // Every rebuild creates new SubXiezhenFragment instances, one per shown title.
        val fragments: ArrayList<SubXiezhenFragment> = ArrayList()
        for (content in dataList) {
            fragments.add(SubXiezhenFragment(content))
        }
        val generation = ++mAdapterGeneration
        mBinding.viewPager.adapter =
            object :
                FragmentPagerAdapter(childFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
                // FragmentPagerAdapter tags and looks up child fragments by item ID. Mixing in the
                // generation makes each rebuild's IDs new, so the fresh fragments are used instead
                // of reattaching ones from an earlier adapter. For example, generation 3 at
                // position 0 gives 3 shl 32 = 12884901888.
                override fun getItemId(position: Int): Long {
                    return (generation.toLong() shl 32) or position.toLong()
                }
                override fun getCount(): Int {
                    return dataList.size
                }

                override fun getItem(position: Int): Fragment {
                    return fragments[position]
                }
            }

        // 默认显示第一个页面
        mBinding.viewPager.currentItem = 0
    }

    override fun onResume() {
        super.onResume()

        // Re-reads the stored flag on every resume, so a change made while the fragment was in the
        // background shows up.
        if (UserMKHelper.getAppBoolean("APP_IS_VIP", false)) {
            mBinding.vipButton.visibility = View.INVISIBLE
        }else{
            mBinding.vipButton.visibility = View.VISIBLE
        }
    }
    override fun startOperate() {
        // The titles arrive through the observer in observeViewModel, not as a return value.
        viewModel.requestTitleList()
        if (UserMKHelper.getAppBoolean("APP_IS_VIP", false)) {
            mBinding.vipButton.visibility = View.INVISIBLE
        }else{
            mBinding.vipButton.visibility = View.VISIBLE
        }
    }

    override fun clickListener() {
        mBinding.vipButton.setOnClickListener { openVipPage(it) }
    }

    fun reloadData(){
        // Triggers another full rebuild through the same observer.
        viewModel.requestTitleList()
    }

    override fun getViewModelClass(): Class<VideoViewModel> {
        return VideoViewModel::class.java
    }

    override fun observeViewModel() {
        lifecycleScope.launch {
            // The observer is tied to this fragment's lifecycle, and null values are skipped.
            viewModel.titleListLiveData().observe(this@XiezhenFragment) {
                it?.let {
                    initMagicIndicator(it)
                }
            }
        }
    }

}
