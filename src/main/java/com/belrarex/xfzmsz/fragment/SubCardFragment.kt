/*
 * Lists card templates for one tab, basic (type 0) or hot (type 1), and reports the chosen
 * template to the hosting CardPhotoActivity. startOperate attaches the matching adapter and
 * requests templates. observeViewModel takes the first group's list from CardResultBean, flags its
 * first item selected and submits it. Taps move the isSel flag from selectedPosition to the tapped
 * index and update selectedBasic or selectedHot. The activity is cast to CardPhotoActivity, so the
 * fragment must be hosted by one.
 */
package com.belrarex.xfzmsz.fragment

import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.lifecycleScope
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.QuickViewHolder
import com.gcwl.common.utlis.UserMKHelper
import com.belrarex.xfzmsz.activity.CardPhotoActivity
import com.belrarex.xfzmsz.base.BaseFragment
import com.belrarex.xfzmsz.bean.CardResultBean
import com.belrarex.xfzmsz.bean.VideoBean
import com.belrarex.xfzmsz.databinding.FragmentSubCardBinding
import com.belrarex.xfzmsz.model.AiCreateViewModel
import kotlinx.coroutines.launch

class SubCardFragment() : BaseFragment<FragmentSubCardBinding, AiCreateViewModel>() {
    /**
     * Keeping type in arguments lets it survive recreation through the no-arg constructor.
     */
    constructor(type: Int) : this() { arguments = bundleOf("type" to type) }
    //0：基础卡，1：热门卡
    private val type: Int get() = requireArguments().getInt("type")

    //用户性别
    var userSex = 0

    /**
     * Index of the flagged item; it starts at 0 to match the item the observer flags on load.
     */
    private var selectedPosition = 0

    //选择的第一个模板
    var selectedBasic: VideoBean? = null
        private set

    //选择的第二个模板
    var selectedHot: VideoBean? = null
        private set

    //适配器
    private val basicAdapter: BaseQuickAdapter<VideoBean, QuickViewHolder> = BasicAdapter(this)
    private val hotAdapter: BaseQuickAdapter<VideoBean, QuickViewHolder> = HotAdapter(this)

    /**
     * item点击事件(基础卡)
     */
    private fun onBasicItemClick(
        adapter: BaseQuickAdapter<VideoBean, *>,
        view: View,
        position: Int
    ) {
        // The tapped item always becomes selectedBasic, but flags change and the activity is told
        // only on a new position. For example, with 0 selected, tapping 2 sets item 2 isSel true
        // and item 0 false, passes both to b0, shows item 2 and stores 2.
        val item: VideoBean = adapter.items.get(position) as VideoBean
        selectedBasic = item
        val itemOld: VideoBean = adapter.items.get(selectedPosition) as VideoBean
        if (selectedPosition != position) {
            item.isSel = true
            itemOld.isSel = false
            adapter.b0(position, item)
            adapter.b0(selectedPosition, itemOld)
            (activity as CardPhotoActivity).showFirstTemplate(
                selectedBasic!!
            )
        }
        selectedPosition = position

    }

    /**
     * item点击事件(热门卡)
     */
    private fun onHotItemClick(
        adapter: BaseQuickAdapter<VideoBean, *>,
        view: View,
        position: Int
    ) {
        // Mirrors the basic handler but updates selectedHot and calls showSecondTemplate.
        val item: VideoBean = adapter.items.get(position) as VideoBean
        selectedHot = item
        val itemOld: VideoBean = adapter.items.get(selectedPosition) as VideoBean
        if (selectedPosition != position) {
            item.isSel = true
            itemOld.isSel = false
            adapter.b0(position, item)
            adapter.b0(selectedPosition, itemOld)
            (activity as CardPhotoActivity).showSecondTemplate(
                selectedHot!!
            )
        }
        selectedPosition = position
    }

    override fun clickListener() {
        basicAdapter.setOnItemClickListener(BaseQuickAdapter.OnItemClickListener { adapter: BaseQuickAdapter<VideoBean, *>, view: View, position: Int ->
            onBasicItemClick(
                adapter,
                view,
                position
            )
        })

        hotAdapter.setOnItemClickListener(BaseQuickAdapter.OnItemClickListener { adapter: BaseQuickAdapter<VideoBean, *>, view: View, position: Int ->
            onHotItemClick(
                adapter,
                view,
                position
            )
        })
    }

    override fun startOperate() {
        // Read into the public userSex field at startup, defaulting to 0.
        userSex = UserMKHelper.getInt("APP_USER_SEX", 0)
        if (type == 0) {
            getMBinding().recyclerView.adapter = basicAdapter
            //请求基础卡
            viewModel.requestCardTemplates(6, 1)
        }else{
            getMBinding().recyclerView.adapter = hotAdapter
            //请求热门卡
            viewModel.requestCardTemplates(6, 0)
        }

    }

    override fun getViewModelClass(): Class<AiCreateViewModel> {
        return AiCreateViewModel::class.java
    }

    override fun observeViewModel() {
        lifecycleScope.launch {
            val result: LiveData<CardResultBean?> = viewModel.getCardResult()
            // Only images[0] is shown, so the bean is expected to hold at least one group with at
            // least one template.
            result.observe(this@SubCardFragment) { bean ->
                if(bean != null){
                    // Type 0 also shows its preselected first template in the activity right away,
                    // while type 1 only flags it, so showSecondTemplate waits for a tap.
                    if (type == 0) {
                        bean.images.get(0).list.get(0).isSel = true
                        selectedBasic = bean.images.get(0).list.get(0)
                        basicAdapter.submitList(bean.images.get(0).list)
                        (activity as CardPhotoActivity).showFirstTemplate(selectedBasic!!)
                    }else{
                        bean.images.get(0).list.get(0).isSel = true
                        selectedHot = bean.images.get(0).list.get(0)
                        hotAdapter.submitList(bean.images.get(0).list)
                    }
                }

            }
        }
    }
}
