/*
 * Shows a list in rcvList through a string adapter whose rows use the item_video layout. Fast
 * clicks on tvNext are routed to onClickNext. The adapter is attached in startOperate, and click
 * handling is wired in clickListener.
 */
package com.selvoto.hyanbao.guide

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.QuickViewHolder
import com.selvoto.common.base.BaseFragment
import com.selvoto.common.base.BaseViewModel
import com.selvoto.common.ext.setOnFastClickListener
import com.selvoto.hyanbao.R
import com.selvoto.hyanbao.databinding.FragmentGuideEndBinding

class GuideEndFragment : BaseFragment<FragmentGuideEndBinding, BaseViewModel>() {
    /**
     * Public and mutable, so the code that creates this fragment can set it after construction.
     */
    var position: Int = 0




    // Adapter for guide
    private val payAdapter = object : BaseQuickAdapter<String, QuickViewHolder>() {
        override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
            // Every row inflates the same item_video layout, whatever its viewType.
            return QuickViewHolder(R.layout.item_video, parent)
        }

        override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: String?) {

        }

    }

    private fun onClickNext(view: View) {

    }

    override fun observeViewModel() {
    }

    override fun clickListener() {
        mBinding.tvNext.setOnFastClickListener { onClickNext(it) }
    }

    override fun startOperate() {
        mBinding.rcvList.adapter =payAdapter
    }

    override fun getViewModel(): Class<BaseViewModel> {
        return BaseViewModel::class.java
    }
}
