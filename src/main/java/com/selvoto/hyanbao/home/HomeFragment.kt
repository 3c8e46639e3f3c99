/*
 * Builds the home screen: a banner with two captions that follow the selected page, a two-column
 * grid of feature entries and a two-column video grid filled from the view model. startOperate
 * drives the order: it first picks the banner titles, subtitles and images, then fills homeDatas,
 * wires the grids and banner, and finally asks the view model for videos. The banner adapter and
 * click mapping read titles and bannerImages, so those must be assigned before initBanner runs.
 * Video results come back through observeViewModel, which picks one of two adapters depending on
 * whether the response carries portray data.
 */
package com.selvoto.hyanbao.home

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.util.Log
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.QuickViewHolder
import com.selvoto.common.base.BaseFragment
import com.selvoto.common.bean.Item0
import com.selvoto.common.bean.VideoListBean
import com.selvoto.common.bean.VideoNew
import com.selvoto.common.ext.dpToPx
import com.selvoto.common.ext.setOnFastClickListener
import com.selvoto.common.ext.setVisibleOrGone
import com.selvoto.common.magager.UserManager
import com.selvoto.common.utils.DeviceUtils
import com.selvoto.common.view.ActivityNavigator
import com.selvoto.common.view.HorizontalDividerItemDecoration
import com.selvoto.hyanbao.MainActivity
import com.selvoto.hyanbao.R
import com.selvoto.hyanbao.databinding.FragmentHomeBinding
import com.selvoto.hyanbao.ext.isSex
import com.selvoto.hyanbao.idphoto.IDPhotoActivity
import com.selvoto.hyanbao.makevideo.MakeVideoActivity
import com.selvoto.hyanbao.makevideo.VideoSpecialActivity
import com.selvoto.hyanbao.pay.PayActivity
import com.selvoto.hyanbao.pay.PaymentEvent
import com.selvoto.hyanbao.photograph.NewHairstyleEditsActivity
import com.selvoto.hyanbao.photograph.NewPortraitPhotographyActivity
import com.selvoto.hyanbao.photograph.OldPhotoRestorationActivity
import com.selvoto.hyanbao.photograph.PortraitPhotographyActivity
import com.selvoto.hyanbao.photograph.TimeTravelActivity
import com.selvoto.hyanbao.surnameavatar.SurnameAvatarActivity
import com.selvoto.umeng.UmengClient
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.config.IndicatorConfig
import com.youth.banner.holder.BannerImageHolder
import com.youth.banner.indicator.RectangleIndicator
import com.youth.banner.listener.OnPageChangeListener

class HomeFragment : BaseFragment<FragmentHomeBinding, HomeViewModel>() {

    /**
     * One entry of the feature grid; id is what the grid click handler switches on, not the list
     * position.
     */
    private data class HomeData(val id: Int, val imageRes: Int, val title: String)
    /**
     * Filled by initHomeData and handed to homeTypeAdapter by initHomeTypeList, so it must hold
     * its entries before that submit.
     */
    private val homeDatas = mutableListOf<HomeData>()

    /**
     * titles, subtitles and bannerImages are replaced together in startOperate and kept the same
     * length (three or four), since banner indexes are reduced modulo these sizes.
     */
    private var titles = listOf<String>()
    private var subtitles = listOf<String>()
    private var bannerImages: List<Int> = listOf()

    // 首页分类
    private val homeTypeAdapter = object : BaseQuickAdapter<HomeData, QuickViewHolder>() {
        /**
         * Hides the imVip badge only for VIP users; for others the badge keeps whatever visibility
         * the layout or an earlier bind left it with.
         */
        override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: HomeData?) {
            if (item != null) {
                if (UserManager.isVip) {
                    holder.setVisible(R.id.imVip,false)
                }
                holder.getView<ImageView>(R.id.img).setImageResource(item.imageRes)
                holder.setText(R.id.tvTitle, item.title)
            }
        }

        override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
            return QuickViewHolder(R.layout.item_home_type, parent)
        }
    }

    private val videoAdapter = object : BaseQuickAdapter<Item0, QuickViewHolder>() {
        override fun onBindViewHolder(
            holder: QuickViewHolder,
            position: Int,
            item: Item0?
        ) {
            if (item != null) {
                val view = holder.getView<ImageView>(R.id.rImage)
                // context!! throws if the adapter has no context at bind time; Glide loads
                // item.img as a bitmap into rImage.
                Glide.with(context!!).asBitmap().load(item.img).into(view)
                // imLabe is shown or hidden straight from the item's video_type flag.
                holder.setVisible(R.id.imLabe,item.video_type)
            }
        }

        override fun onCreateViewHolder(
            context: Context,
            parent: ViewGroup,
            viewType: Int
        ): QuickViewHolder {
            return QuickViewHolder(R.layout.item_video,parent)
        }

    }

    /**
     * Same layout and binding as videoAdapter but for VideoNew items; observeViewModel attaches
     * only one of the two to rcvView.
     */
    private val videoAdapterNew = object : BaseQuickAdapter<VideoNew, QuickViewHolder>() {
        override fun onBindViewHolder(
            holder: QuickViewHolder,
            position: Int,
            item: VideoNew?
        ) {
            if (item != null) {
                val view = holder.getView<ImageView>(R.id.rImage)
                Glide.with(context!!).asBitmap().load(item.img).into(view)
                holder.setVisible(R.id.imLabe,item.video_type)
            }
        }

        override fun onCreateViewHolder(
            context: Context,
            parent: ViewGroup,
            viewType: Int
        ): QuickViewHolder {
            return QuickViewHolder(R.layout.item_video,parent)
        }

    }

    /**
     * Pushes imAppName below the status bar: top margin = status bar height + dp_6 in pixels, e.g.
     * a 72 px status bar and an 18 px dp_6 give 90 px.
     */
    private fun adjustTopMargin() {
        val appNameImage = mBinding.imAppName
        val layoutParams = appNameImage.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.topMargin = DeviceUtils.getStatusBarHeight(requireActivity()) + resources.getDimensionPixelSize(com.selvoto.common.R.dimen.dp_6)
        // Assigning the params back makes the view pick up the new margin.
        appNameImage.layoutParams = layoutParams
    }

    private fun initBanner() {
        // The image list is captured when the adapter is built, so later changes to bannerImages
        // do not reach the banner.
        mBinding.banner.setAdapter(object : BannerImageAdapter<Int>(bannerImages) {
            override fun onBindView(holder: BannerImageHolder, data: Int, position: Int, size: Int) {
                Glide.with(holder.itemView)
                    .load(data)
                    .apply(RequestOptions.bitmapTransform(RoundedCorners(30)))
                    .into(holder.imageView)
            }
        }).addBannerLifecycleObserver(viewLifecycleOwner)
        mBinding.banner.setIndicator(RectangleIndicator(requireContext()))
        // 将区域滑动监听添加至 Banner
        mBinding.banner.addOnPageChangeListener(object : OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }
            override fun onPageSelected(position: Int) {
                // The modulo keeps the index in range, e.g. with three titles a position of 4
                // shows titles[1].
                mBinding.tv1.text = titles[position % titles.size]
                mBinding.tv2.text = subtitles[position % subtitles.size]

            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
        // The clicked index is reduced modulo titles.size. When the four-entry list is shown, 0
        // switches to tab 1 and 1 to 3 open portrait, time travel and ID photo, in four-entry
        // order. Otherwise 0 to 2 follow the three-entry order and 3 opens nothing.
        mBinding.banner.setOnBannerListener { data, i ->
            when (i % titles.size) {
                0 -> {
                    // The titles size is the only marker of which banner set startOperate chose.
                    if (titles.size == 4) {
                        (requireActivity() as MainActivity).selectTab(1)
                    } else {
                        if (requireActivity().isSex()) {
                            startActivity(Intent(requireActivity(), NewPortraitPhotographyActivity::class.java))
                        }
                    }
                }
                1 -> {
                    if (titles.size == 4) {
                        if (requireActivity().isSex()) {
                            startActivity(Intent(requireActivity(), NewPortraitPhotographyActivity::class.java))
                        }
                    } else {
                        ActivityNavigator.startActivity(requireContext(),TimeTravelActivity::class.java)
                    }
                }
                2 -> {
                    if (titles.size == 4) {
                        startActivity(Intent(requireActivity(), TimeTravelActivity::class.java))
                    } else {
                        ActivityNavigator.startActivity(requireContext(),IDPhotoActivity::class.java)
                    }
                }
                3 -> {
                    if (titles.size == 4) {
                        startActivity(Intent(requireActivity(), IDPhotoActivity::class.java))
                    }

                }

            }
        }
        // 设置指示器样式（选中和未选中的样式）
        mBinding.banner.setIndicatorSelectedColor(Color.parseColor("#A59BFF")) // 选中的圆点颜色
        mBinding.banner.setIndicatorNormalColor(Color.parseColor("#80ffffff")) // 未选中的圆点颜色
        mBinding.banner.setIndicatorNormalWidth(requireContext().dpToPx(7)) // 未选中的点的宽度
        mBinding.banner.setIndicatorSelectedWidth(requireContext().dpToPx(14)) // 选中的点的宽度

        // 设置指示器的高度
        mBinding.banner.setIndicatorHeight(requireContext().dpToPx(4))
        // 设置指示器的圆角半径
        mBinding.banner.setIndicatorRadius(requireContext().dpToPx(1))
        // 设置指示器的边距
        mBinding.banner.setIndicatorMargins(
            IndicatorConfig.Margins().apply {
                // The large bottom margin lifts the indicator above the bottom edge of the banner
                // image.
                bottomMargin = requireContext().dpToPx(78)
            }
        )
    }


    private fun initHomeTypeList() {
        // Two columns for the feature entries; rcvView below gets the same layout manager here,
        // while its adapter is set later in observeViewModel.
        mBinding.rcvList.layoutManager = GridLayoutManager(requireActivity(), 2)
        mBinding.rcvList.adapter = homeTypeAdapter
        homeTypeAdapter.submitList(homeDatas)
        homeTypeAdapter.setOnItemClickListener{
            adapter, view, position ->
            val id = homeTypeAdapter.getItem(position)?.id
            when (id) {
                1 -> {
                    // The hairstyle screen, like other entries guarded by isSex, opens only when
                    // that check on the activity returns true.
                    if (requireActivity().isSex()) {
                        startActivity(Intent(requireActivity(), NewHairstyleEditsActivity::class.java))
                    }
                }
                2 -> {
                    ActivityNavigator.startActivity(requireActivity(),VideoSpecialActivity::class.java)
                }
                3 -> {
                    ActivityNavigator.startActivity(requireActivity(),OldPhotoRestorationActivity::class.java)
                }
                4 -> {
                    ActivityNavigator.startActivity(requireActivity(),SurnameAvatarActivity::class.java)
                }
            }
        }
        mBinding.rcvView.layoutManager = GridLayoutManager(requireActivity(), 2) // 2 列的网格布局
    }

    override fun onPause() {
        super.onPause()
        // Leaving the page is recorded with trackPageStart under its own page name, separate from
        // the one used in onResume.
        UmengClient().trackPageStart("OutHomeFreagment")
    }

    override fun onResume() {
        super.onResume()
        UmengClient().trackPageStart("InHomeFreagment")
        // Re-evaluated on every resume so the open-VIP button and the grid badges reflect a VIP
        // status changed elsewhere, for example after the pay screen.
        mBinding.imOpenVip.setVisibleOrGone(!UserManager.isVip)
        homeTypeAdapter.notifyDataSetChanged()
    }



    private fun initHomeData() {
        // Appends on each call; ids 1 to 4 here are the ids the click handler in initHomeTypeList
        // expects.
        homeDatas.add(HomeData(1, R.mipmap.home_type_7, "发型编辑"))
        homeDatas.add(HomeData(2, R.mipmap.home_type_8, "视频特效"))
        homeDatas.add(HomeData(3,R.mipmap.home_type_3,"老照片修复"))
        homeDatas.add(HomeData(4,R.mipmap.home_type_6,"姓氏头像"))
    }

    override fun getViewModel() = HomeViewModel::class.java

    override fun startOperate() {
        val versionUpdate = UserManager.getVersionUpdate()
        // version is true only when an update record exists and its status is 0; a null record
        // counts as false.
        val version = versionUpdate != null && versionUpdate.status == 0
        val reviewingFlag = UserManager.isReviewingFlag
        // The four-entry banner, which adds the singing-photo page first, is used only when
        // reviewingFlag is true and version is false, e.g. no update record plus reviewingFlag
        // true gives four entries, while status 0 always gives three.
        if (!version && reviewingFlag) {
            titles = listOf("照片开口唱歌", "人像写真", "变老变年轻", "证件照")
            subtitles = listOf("上传照片秒变歌者", "轻松百变 一键换装", "让您焕发青春的活力", "轻松搞定完美证件照")
            bannerImages = listOf(R.drawable.banner_img_3_gif, R.mipmap.banner_img_4, R.mipmap.banner_img_2,R.mipmap.banner_img_6)
        } else {
            titles = listOf("人像写真", "变老变年轻", "证件照")
            subtitles = listOf("轻松百变 一键换装", "让您焕发青春的活力", "轻松搞定完美证件照")
            bannerImages = listOf(R.mipmap.banner_img_4, R.mipmap.banner_img_2,R.mipmap.banner_img_6)
        }
        // Index 0 is always in range here; this fills the captions before the banner reports a
        // page selection.
        mBinding.tv1.text = titles[0 % titles.size]
        mBinding.tv2.text = subtitles[0 % subtitles.size]
        // Later steps depend on this order: homeDatas before the grid submit, titles and images
        // before initBanner, and the adapters wired before loadVideos fetches data.
        adjustTopMargin()
        initHomeData()
        initHomeTypeList()
        initBanner()
        bindVipClick()
        loadVideos()
    }


    override fun clickListener() {

    }
    // 绑定页面点击事件（点击跳转到会员页面）
    private fun bindVipClick() {
        mBinding.imOpenVip.setOnFastClickListener {
            val currentActivity = requireActivity()
            // Opens the pay screen tagged with the home VIP payment event and the "home_vip"
            // source string.
            PayActivity.launch(
                currentActivity,
                PaymentEvent.HOME_VIP,
                "home_vip"
            )
        }
    }

    override fun observeViewModel() {
        // Observed with the fragment itself as owner; each emission reattaches an adapter and adds
        // another divider decoration to rcvView.
        viewModel.videoList.observe(this) { videoList: VideoListBean ->
            if (videoList.portray != null) {
                mBinding.rcvView.adapter = videoAdapter
                mBinding.rcvView.addItemDecoration(
                    HorizontalDividerItemDecoration(
                        requireActivity(),
                        requireActivity().dpToPx(7).toFloat()
                    )
                )
                videoAdapter.setOnItemClickListener{
                    adapter, view, position ->
                    if (requireActivity().isSex()) {
                        val intent = Intent(requireActivity(), PortraitPhotographyActivity::class.java)
                        // The tapped item's link list is copied into an ArrayList and passed as
                        // "image_list" to the portrait screen.
                        intent.putStringArrayListExtra("image_list", ArrayList(videoAdapter.getItem(position)?.link))
                        startActivity(intent)
                    }
                }
                // Submitting after the click listener is set means taps are handled as soon as
                // items appear.
                videoAdapter.submitList(videoList.portray)
            } else {
                mBinding.rcvView.adapter = videoAdapterNew
                mBinding.rcvView.addItemDecoration(
                    HorizontalDividerItemDecoration(
                        requireActivity(),
                        requireActivity().dpToPx(7).toFloat()
                    )
                )
                videoAdapterNew.setOnItemClickListener{
                        adapter, view, position ->
                    if (requireActivity().isSex()) {
                        // Any exception while building or starting this intent is caught and
                        // logged, so the tap then opens nothing.
                        try {
                            val intent = Intent(requireActivity(), MakeVideoActivity::class.java)
                            // 传递列表数据
                            intent.putExtra("list_key", ArrayList(videoList.videos))  // 确保videoList是可序列化的列表

                            // The tapped VideoNew is passed separately under "item_key", and
                            // "payAction" tells the next screen the request came from the home
                            // page.
                            intent.putExtra("item_key", videoAdapterNew.getItem(position))
                            intent.putExtra("payAction", "video_home")


                            startActivity(intent)
                        } catch (e: Exception) {
                            Log.e("HomeFragment", "Failed to open MakeVideoActivity", e)
                        }
                    }

                }
                // Only the videos list is shown in this branch; a null list leaves the adapter
                // empty.
                videoAdapterNew.submitList(videoList.videos)
            }
        }

    }
    private fun loadVideos() {

        // Fires the request only; the result arrives through the videoList observer set up in
        // observeViewModel.
        viewModel.getVideoList("2")
    }
}
