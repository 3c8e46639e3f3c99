/*
 * Shows one of two pick lists in a hair editing screen, chosen by the tabType argument. Tab 0
 * lists built-in hair styles from local images; any other tab lists hot videos loaded through
 * AiCreateViewModel. startOperate attaches the matching adapter and starts loading,
 * observeViewModel fills the video list, and the click listeners move the check mark and tell the
 * host HairEditActivity what to preview. The host activity is cast directly, so the fragment must
 * be hosted by HairEditActivity.
 */
package com.belrarex.xfzmsz.fragment

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.QuickViewHolder
import com.gcwl.common.utlis.UserMKHelper
import com.makeramen.roundedimageview.RoundedImageView
import com.belrarex.xfzmsz.R
import com.belrarex.xfzmsz.activity.HairEditActivity
import com.belrarex.xfzmsz.base.BaseFragment
import com.belrarex.xfzmsz.bean.HairBean
import com.belrarex.xfzmsz.bean.VideoBean
import com.belrarex.xfzmsz.databinding.FragmentSubHairEditBinding
import com.belrarex.xfzmsz.model.AiCreateViewModel
import kotlinx.coroutines.launch

class SubHairEditFragment() : BaseFragment<FragmentSubHairEditBinding, AiCreateViewModel>(){
    /**
     * Storing tabType in the arguments bundle lets it survive recreation, since Android rebuilds
     * fragments through the no-argument constructor and restores their arguments.
     */
    constructor(tabType: Int) : this() { arguments = bundleOf("tabType" to tabType) }
    /**
     * requireArguments throws if no bundle was set, so an instance made with the bare constructor
     * and no arguments fails when this is read.
     */
    private val tabType: Int get() = requireArguments().getInt("tabType")
    /**
     * Index of the checked row in whichever list this instance shows; it starts at 0 because the
     * first entry of each list is created or marked as selected.
     */
    private var selectedPosition = 0
    private var selectedHair: HairBean? = null
    /**
     * Filled by loadBasicHairs, which appends six entries per call.
     */
    var mBasicHairListWoman = ArrayList<HairBean>()
    var mBasicHairListMan = ArrayList<HairBean>()
    private var selectedVideo: VideoBean? = null
    private var userSex: Int = 0

    /**
     * Rows show a local drawable and reveal ivSel only for the item whose isSel is true.
     */
    private val basicAdapter = object : BaseQuickAdapter<HairBean, QuickViewHolder>() {
        protected override fun onCreateViewHolder(
            context: Context,
            parent: ViewGroup,
            viewType: Int
        ): QuickViewHolder {
            return QuickViewHolder(R.layout.item_hair_edit_layout, parent)
        }

        override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: HairBean?) {
            if (item != null) {
                val ivBg = holder.getView<RoundedImageView>(R.id.ivBg)
                val ivSel = holder.getView<ImageView>(R.id.ivSel)

                ivBg.setImageResource(item.resId)
                // Both branches set visibility because recycled view holders would otherwise keep
                // a stale check mark.
                if (item.isSel) {
                                ivSel.visibility = View.VISIBLE
                            } else {
                                ivSel.visibility = View.GONE
                }
            }
        }
    }
    private val hotAdapter = object : BaseQuickAdapter<VideoBean, QuickViewHolder>() {
        protected override fun onCreateViewHolder(
            context: Context,
            parent: ViewGroup,
            viewType: Int
        ): QuickViewHolder {
            return QuickViewHolder(R.layout.item_hair_edit_layout, parent)
        }

        override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: VideoBean?) {
            if (item != null) {
                val ivBg = holder.getView<RoundedImageView>(R.id.ivBg)
                val ivSel = holder.getView<ImageView>(R.id.ivSel)
                // The Glide request is tied to the fragment lifecycle and caches the image on
                // disk.
                Glide.with(this@SubHairEditFragment).load(item.img)
                    .diskCacheStrategy(DiskCacheStrategy.ALL).into(ivBg)

                if (item.isSel) {
                    ivSel.visibility = View.VISIBLE
                } else {
                    ivSel.visibility = View.GONE
                }
            }
        }
    }
    override fun getViewModelClass(): Class<AiCreateViewModel> {
        return AiCreateViewModel::class.java
    }

    override fun startOperate() {
        // A stored value of 1 selects the men's list and flag; any other value, including the
        // default 0, selects the women's.
        userSex = UserMKHelper.instance.getInt("APP_USER_SEX", 0)
        if (tabType == 0) {
            mBinding.recyclerView.adapter = basicAdapter
            loadBasicHairs()
        } else {
            mBinding.recyclerView.adapter = hotAdapter
            // The result arrives later through the observer in observeViewModel.
            viewModel.loadHotVideos(7, if (userSex == 1) 1 else 0)
        }
    }

    /**
     * Only the first entry of each list is created with isSel true, matching selectedPosition 0.
     */
    private fun loadBasicHairs() {
        mBasicHairListWoman.add(HairBean(R.mipmap.ic_basic_hair_woman1, 503, true))
        mBasicHairListWoman.add(HairBean(R.mipmap.ic_basic_hair_woman2, 801, false))
        mBasicHairListWoman.add(HairBean(R.mipmap.ic_basic_hair_woman3, 603, false))
        mBasicHairListWoman.add(HairBean(R.mipmap.ic_basic_hair_woman4, 101, false))
        mBasicHairListWoman.add(HairBean(R.mipmap.ic_basic_hair_woman5, 403, false))
        mBasicHairListWoman.add(HairBean(R.mipmap.ic_basic_hair_woman6, 201, false))

        mBasicHairListMan.add(HairBean(R.mipmap.ic_basic_hair_man1, 503, true))
        mBasicHairListMan.add(HairBean(R.mipmap.ic_basic_hair_man2, 801, false))
        mBasicHairListMan.add(HairBean(R.mipmap.ic_basic_hair_man3, 603, false))
        mBasicHairListMan.add(HairBean(R.mipmap.ic_basic_hair_man4, 101, false))
        mBasicHairListMan.add(HairBean(R.mipmap.ic_basic_hair_man5, 403, false))
        mBasicHairListMan.add(HairBean(R.mipmap.ic_basic_hair_man6, 201, false))
        // The first item is also sent to the activity so the preview matches the initial check
        // mark.
        if (userSex==1){
            selectedHair=mBasicHairListMan[0]
            basicAdapter.submitList(mBasicHairListMan)
            (activity as HairEditActivity).showBasicHair(mBasicHairListMan[0])
        }else{
            selectedHair=mBasicHairListWoman[0]
            basicAdapter.submitList(mBasicHairListWoman)
            (activity as HairEditActivity).showBasicHair(mBasicHairListWoman[0])
        }

    }

    override fun observeViewModel() {
        lifecycleScope.launch {
            // The first video becomes the initial selection, matching selectedPosition 0; a null
            // value is ignored.
            viewModel.getHotVideoList().observe(this@SubHairEditFragment) { videos ->
                videos?.let {
                    it[0].isSel=true
                    selectedVideo = it[0]
                    hotAdapter.submitList(it)
                }
            }
        }
    }


    override fun clickListener() {
        // Example: with row 0 checked, tapping row 3 sets item 3 checked and item 0 unchecked,
        // re-sets both slots so they rebind, previews item 3, then stores 3 as selectedPosition.
        // Tapping the checked row changes nothing visible.
        basicAdapter.setOnItemClickListener { adapter, view, position ->
            val newSel=adapter.items[position]
            selectedHair=newSel
            val oldSel=adapter.items[selectedPosition]
            if (selectedPosition != position) {
                            newSel.isSel = true
                            oldSel.isSel = false
                            // Assigning through the adapter's index setter replaces the item and
                            // notifies the change, which redraws that row.
                            adapter[position] = newSel
                            adapter[selectedPosition] = oldSel
                            (activity as HairEditActivity).showBasicHair(newSel)
                        }
            selectedPosition = position

        }

        // Same selection logic as the basic list, but the activity previews through
        // showPersonalHair.
        hotAdapter.setOnItemClickListener { adapter, view, position ->
            val newSel=adapter.items[position]
            selectedVideo=newSel
            val oldSel=adapter.items[selectedPosition]
            if (selectedPosition != position) {
                            newSel.isSel = true
                            oldSel.isSel = false
                            adapter[position] = newSel
                            adapter[selectedPosition] = oldSel
                            (activity as HairEditActivity).showPersonalHair(newSel)
                        }
            selectedPosition = position
        }
    }

    /**
     * Lets the host read the current choice; on the hot-video tab this stays null because only the
     * basic list sets it.
     */
    fun getSelectedHair(): HairBean? {
        return selectedHair
    }

    /**
     * Null until the hot-video observer has delivered a list.
     */
    fun getSelectedVideo(): VideoBean? {
        return selectedVideo
    }
}
