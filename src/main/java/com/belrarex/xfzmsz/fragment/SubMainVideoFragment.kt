/*
 * Builds a row of category tabs and a ViewPager2 of SubVideoFragment pages from a list of
 * MaterialTabBean, and keeps the two in sync. startOperate creates the page list and calls
 * loadTabs, which calls viewModel.i with 2 or 3 depending on the "index" argument.
 * observeViewModel hands each non-null list from viewModel.g() to setupTabs, which inflates one
 * tab per entry, adds one page per entry in the same order, and then sets the adapter. Tapping a
 * tab goes through selectCate to move the pager, and page changes go through onPageSelected to
 * restyle the tabs. reset clears both and loads again.
 */
package com.belrarex.xfzmsz.fragment

import android.graphics.Typeface
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.gcwl.common.utlis.UserMKHelper
import com.belrarex.xfzmsz.R
import com.belrarex.xfzmsz.base.BaseFragment
import com.belrarex.xfzmsz.bean.MaterialTabBean
import com.belrarex.xfzmsz.databinding.FragmentSubVideoMainBinding
import com.belrarex.xfzmsz.model.VideoViewModel
import kotlinx.coroutines.launch

class SubMainVideoFragment() :
    BaseFragment<FragmentSubVideoMainBinding, VideoViewModel>() {
    /**
     * The index is kept in the arguments bundle rather than a field, so it is still there when the
     * system recreates the fragment through the no-argument constructor.
     */
    constructor(index: Int) : this() { arguments = bundleOf("index" to index) }
    /**
     * requireArguments throws if the fragment was built with the no-argument constructor and no
     * arguments were set, and getInt returns 0 when the key is missing.
     */
    private val tabType: Int get() = requireArguments().getInt("index")
    var userSex = 0

    val cateNames = arrayListOf<String>()

    private var pending = false


    /**
     * startOperate must create this list before setupTabs runs, because the adapter reads it with
     * !!.
     */
    var fragments: ArrayList<Fragment>? = null

    override fun startOperate() {
        userSex = UserMKHelper.g("APP_USER_SEX", 0)!!
        fragments = ArrayList<Fragment>()
        loadTabs()
    }

    override fun clickListener() {
        mBinding.viewPager.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            // Restyles every tab so that only tab i matches page i. This relies on setupTabs
            // adding tabs and pages in the same loop order.
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // 修改点击选中的状态
                for (i in 0 until mBinding.llCate.childCount) {
                    // Each tab item's first child holds the line image at 0, the label at 1 and
                    // the subscript image at 2. These indices must match item_video_cate_layout.
                    val group: ViewGroup = mBinding.llCate.getChildAt(i) as ViewGroup
                    val llContent = group.getChildAt(0) as ViewGroup
                    val tvCate = llContent.getChildAt(1) as TextView
                    if (position == i) {
                        // 选中
                        tvCate.setTextColor(resources.getColor(R.color.color_6FF5FF))
                        tvCate.setTypeface(Typeface.DEFAULT_BOLD)
                    } else {
                        tvCate.setTextColor(resources.getColor(R.color.white))
                        tvCate.setTypeface(Typeface.DEFAULT)
                    }
                }
            }
        })
    }

    fun selectFirstTab() {
        mBinding.viewPager.setCurrentItem(0)
    }

    /**
     * The inner tvCate shadows the parameter, so the loop resets every label and then only the
     * tapped label is highlighted. The setCurrentItem call then fires onPageSelected, which
     * applies the same styling again.
     */
    private fun selectCate(tvCate: TextView, index: Int, view: View) {
        // 先取消全部选中
        mBinding.llCate.children.forEach {
            val videoCateItemLayout = (it as ViewGroup)
            val llContent = videoCateItemLayout.getChildAt(0) as ViewGroup
            val tvCate = llContent.getChildAt(1) as TextView

            tvCate.setTextColor(resources.getColor(R.color.white))
            tvCate.typeface = Typeface.DEFAULT
        }
        tvCate.setTextColor(resources.getColor(R.color.color_6FF5FF))
        tvCate.typeface = Typeface.DEFAULT_BOLD
        mBinding.viewPager.setCurrentItem(index)
    }

    private fun setupTabs(list: ArrayList<MaterialTabBean>) {
        for (index in list.indices) {
            val cate: String = list[index].name
            fragments?.add(
                SubVideoFragment(cate)
            )
            // 处理分类样式
            val videoCateItemLayout = View.inflate(
                mContext, R.layout.item_video_cate_layout, null
            ) as ViewGroup
            val llContent = videoCateItemLayout.getChildAt(0) as ViewGroup
            val tvCate = llContent.getChildAt(1) as TextView
            val line = llContent.getChildAt(0) as ImageView
            val subscript = llContent.getChildAt(2) as ImageView
            // Only the first two entries show their subscript image. Entry 0 loads it into the
            // line slot and entry 1 into the subscript slot, so for three entries that all have
            // subscripts, entry 2 shows none. A hidden line is INVISIBLE and keeps its space,
            // while a hidden subscript is GONE.
            when (index) {
                0 -> {
                    if (!TextUtils.isEmpty(list[index].subscript)) {
                        line.visibility = View.VISIBLE
                        Glide.with(mContext).load(list[index].subscript)
                            .diskCacheStrategy(DiskCacheStrategy.DATA)
                            .into(line)
                    } else {
                        line.visibility = View.INVISIBLE
                    }
                }

                1 -> {
                    if (!TextUtils.isEmpty(list[index].subscript)) {
                        subscript.visibility = View.VISIBLE
                        Glide.with(mContext).load(list[index].subscript)
                            .diskCacheStrategy(DiskCacheStrategy.DATA)
                            .into(subscript)
                    } else {
                        subscript.visibility = View.GONE

                    }
                }

                else -> {
                    line.visibility = View.INVISIBLE
                    subscript.visibility = View.GONE
                }
            }
            tvCate.text = cate
            // Entry 0 starts highlighted because ViewPager2 opens on page 0, and onPageSelected
            // handles later changes.
            if (index == 0) {
                tvCate.setTextColor(resources.getColor(R.color.color_6FF5FF))
                tvCate.typeface = Typeface.DEFAULT_BOLD
            } else {
                tvCate.setTextColor(resources.getColor(R.color.white))
                tvCate.typeface = Typeface.DEFAULT
            }
            // 分类点击
            llContent.setOnClickListener { view -> selectCate(tvCate, index, view) }
            mBinding.llCate.addView(videoCateItemLayout)
        }
        // The adapter is set only after every page has been added. It returns the prebuilt
        // fragment instances, and getItemCount reads the list size live.
        mBinding.viewPager.adapter = object : FragmentStateAdapter(this@SubMainVideoFragment) {
            override fun getItemCount(): Int {
                return fragments!!.size
            }

            override fun createFragment(position: Int): Fragment {
                return fragments!![position]
            }
        }
    }

    private fun loadTabs() {
        // tabType 0 passes 2, and any other value, such as 1 or 5, passes 3.
        if (tabType == 0) {
            viewModel.i(2)
        } else {
            viewModel.i(3)
        }
    }

    override fun observeViewModel() {
        lifecycleScope.launch {
            // setupTabs only appends to llCate and fragments, so reset must clear both before a
            // second load.
            viewModel.g().observe(this@SubMainVideoFragment) {
                if (it != null) {
                    setupTabs(it)
                }
            }
        }
    }


    override fun getViewModelClass(): Class<VideoViewModel> {
        return VideoViewModel::class.java
    }



    fun prepare() {

    }

    fun isPending(): Boolean {
        return pending
    }

    fun release() {

    }

    fun setPending(pending: Boolean) {
        this.pending = pending
    }


    /**
     * Clears the tab views and pages, then calls loadTabs. The new list arrives through the
     * observer, and setupTabs rebuilds the tabs and sets a fresh adapter.
     */
    fun reset() {
        cateNames.clear()
        mBinding.llCate.removeAllViews()
        if (fragments != null && fragments!!.size > 0) {
            fragments?.clear()
        }
        userSex = UserMKHelper.g("APP_USER_SEX", 0)!!
        loadTabs()
    }


}
