/*
 * Drives a home screen. startOperate sizes list items from the screen width, attaches three
 * adapters and asks AiCreateViewModel for data, and observeViewModel fills the lists, the banner
 * and two cards whenever the LiveData emits. Banner, card and entry clicks all funnel into
 * handleBannerAction, which routes by type and func. Tapping an effect item stores it in
 * selectedVideo, then a tip dialog or a bottom sheet leads to the gallery, or to the camera
 * through a permission request. onActivityResult then needs selectedVideo, and photoFile for the
 * camera, to build the bundle for EffectUploadPicActivity.
 */
package com.belrarex.xfzmsz.fragment

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Outline
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.QuickViewHolder
import com.gcwl.common.utlis.UserMKHelper
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.lzf.easyfloat.utils.DisplayUtils
import com.makeramen.roundedimageview.RoundedImageView
import com.belrarex.xfzmsz.Constants
import com.belrarex.xfzmsz.MainActivity
import com.belrarex.xfzmsz.R
import com.belrarex.xfzmsz.activity.CardPhotoActivity
import com.belrarex.xfzmsz.activity.EffectUploadPicActivity
import com.belrarex.xfzmsz.activity.HairEditActivity
import com.belrarex.xfzmsz.activity.MagicVideoActivity
import com.belrarex.xfzmsz.activity.NameAndAvatarActivity
import com.belrarex.xfzmsz.activity.OldPicFixActivity
import com.belrarex.xfzmsz.activity.PeopleXiezhenActivity
import com.belrarex.xfzmsz.activity.PlayListActivity
import com.belrarex.xfzmsz.activity.SearchActivity
import com.belrarex.xfzmsz.activity.TimeTravelActivity
import com.belrarex.xfzmsz.activity.VideoEffectsActivity
import com.belrarex.xfzmsz.activity.VipOpenActivity
import com.belrarex.xfzmsz.activity.WebViewActivity
import com.belrarex.xfzmsz.base.BaseFragment
import com.belrarex.xfzmsz.bean.EventReportBean
import com.belrarex.xfzmsz.bean.HomeBannerBean
import com.belrarex.xfzmsz.bean.VideoBean
import com.belrarex.xfzmsz.databinding.FragmentHomeBinding
import com.belrarex.xfzmsz.dialog.CameraTipDialogFragment
import com.belrarex.xfzmsz.dialog.UploadSucaiTipDialogFragment
import com.belrarex.xfzmsz.model.AiCreateViewModel
import com.belrarex.xfzmsz.utlis.DeviceUtils
import kotlinx.coroutines.launch
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The overridden startOperate, clickListener, observeViewModel and getViewModelClass are hooks
 * declared by BaseFragment, and mBinding, viewModel, mContext and navigateTo used throughout come
 * from that base as well.
 */
class HomeFragment : BaseFragment<FragmentHomeBinding,AiCreateViewModel>() {

    //列表项尺寸
    var bzItemHeight = 0
    /**
     * These three sizes start at 0 and are set only in startOperate; the adapters read them on
     * every bind, so a row bound before startOperate runs would get a zero height or width.
     */
    var xiezhenItemHeight = 0
    var sygnItemWidth = 0
    /**
     * The effect item last tapped in the bz list; onActivityResult dereferences it with !!, so
     * onBzItemClick must have set it before a picture result arrives.
     */
    var selectedVideo: VideoBean? = null

    //拍照文件、选中图片及选图弹窗
    var photoFile: File? = null
    /**
     * photoFile is set by openCamera and read back when the camera result arrives; imageUri is
     * overwritten on each successful pick or capture and passed on as imgUriString.
     */
    var imageUri: String? = null
    var picView:View? = null
    /**
     * showPicBottomSheet replaces both picView and bottomSheet on every call, so the close button
     * and the dismissal in onActivityResult act on the latest sheet.
     */
    var bottomSheet: BottomSheetDialog? = null
    /**
     * Kept as one stored instance so bindBanner can remove and re-add the very same listener
     * object.
     */
    private val scrollChangedListener = ViewTreeObserver.OnScrollChangedListener { updateTitleAlpha() }
    /**
     * Read once when the fragment object is created, so loadData keeps using that value even if
     * the stored sex changes later, while loadMagicByGender rereads it.
     */
    private val sex = UserMKHelper.getInt(
        "APP_USER_SEX",
        0
    )
    /**
     * Request codes that onActivityResult and onRequestPermissionsResult use to tell the gallery,
     * camera and permission results apart; pickRequestCode is public, the other two private.
     */
    val pickRequestCode = 1001
    private val permissionRequestCode = 100
    private val cameraRequestCode = 101

    /**
     * Inner class so that binding can read the fragment's bzItemHeight; each row gets that height
     * and a rounded clip whose radius comes from DisplayUtils.a with 10f.
     */
    inner class BzAdapter : BaseQuickAdapter<VideoBean, QuickViewHolder>() {
        override fun onBindViewHolder(
            holder: QuickViewHolder,
            position: Int,
            item: VideoBean?
        ) {
            item?.let {
                val ivBg = holder.getView<ImageView>(R.id.ivBg)
                // The cast assumes ivBg sits directly in a ConstraintLayout in
                // item_home_magic_layout; the height is changed on the existing params object.
                val layoutParams = ivBg.layoutParams as ConstraintLayout.LayoutParams
                layoutParams.height = bzItemHeight
                val tvName = holder.getView<TextView>(R.id.tvName)
                Glide.with(context)
                    .load(it.img)
                    .diskCacheStrategy(DiskCacheStrategy.a)
                    .into(ivBg)
                tvName.text = it.title
                val cornerRadius = DisplayUtils.a(holder.itemView.context, 10f).toFloat() // 圆角 10dp
                // The outline is computed from the view's own width and height whenever it is
                // requested, so the rounding follows whatever size layout gives the image;
                // clipToOutline is what makes the corners crop the picture.
                val viewOutlineProvider = object : ViewOutlineProvider() {
                    override fun getOutline(view: View, outline: Outline) {
                        outline.setRoundRect(0, 0, view.width, view.height, cornerRadius)
                    }
                }
                ivBg.outlineProvider = viewOutlineProvider
                ivBg.clipToOutline = true
            }

        }

        override fun onCreateViewHolder(
            context: Context,
            parent: ViewGroup,
            viewType: Int
        ): QuickViewHolder {
            return QuickViewHolder(R.layout.item_home_magic_layout, parent)
        }
    }

    val bzAdapter = BzAdapter()

    // 写真列表适配器
    inner class XiezhenAdapter : BaseQuickAdapter<VideoBean, QuickViewHolder>() {

        // Each row shows four images from one VideoBean, all given xiezhenItemHeight; item.link
        // must hold at least four entries, since indices 0 to 3 are read directly.
        override fun onBindViewHolder(
            holder: QuickViewHolder,
            position: Int,
            item: VideoBean?
        ) {
            // A null item leaves the recycled row showing whatever it was bound to before.
            item ?: return

            // 获取控件
            val iv1 = holder.getView<RoundedImageView>(R.id.iv1)
            val iv2 = holder.getView<RoundedImageView>(R.id.iv2)
            val iv3 = holder.getView<RoundedImageView>(R.id.iv3)
            val iv4 = holder.getView<RoundedImageView>(R.id.iv4)

            (iv1.layoutParams as LinearLayout.LayoutParams).height = xiezhenItemHeight
            (iv2.layoutParams as LinearLayout.LayoutParams).height = xiezhenItemHeight
            (iv3.layoutParams as LinearLayout.LayoutParams).height = xiezhenItemHeight
            (iv4.layoutParams as LinearLayout.LayoutParams).height = xiezhenItemHeight

            // 加载图片
            Glide.with(mContext).load(item.link[0]).diskCacheStrategy(DiskCacheStrategy.a).into(iv1)
            Glide.with(mContext).load(item.link[1]).diskCacheStrategy(DiskCacheStrategy.a).into(iv2)
            Glide.with(mContext).load(item.link[2]).diskCacheStrategy(DiskCacheStrategy.a).into(iv3)
            Glide.with(mContext).load(item.link[3]).diskCacheStrategy(DiskCacheStrategy.a).into(iv4)

            val tvName = holder.getView<TextView>(R.id.tvName)
            // TextUtils.isEmpty treats null and "" alike; clearing the text as well as hiding the
            // view keeps a recycled holder from carrying an older title.
            if (TextUtils.isEmpty(item.title)) {
                tvName.visibility = View.GONE
                tvName.text = ""
            } else {
                tvName.visibility = View.VISIBLE
                tvName.text = item.title
            }
        }

        override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
            return QuickViewHolder(R.layout.item_home_xiezhen_layout, parent)
        }
    }

    /**
     * Logs a page_click event before navigating, then hands the whole link list of the tapped item
     * to PeopleXiezhenActivity under "link".
     */
    private fun onXiezhenClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        viewModel.reportEvent(
            EventReportBean(
                "page_click",
                "click",
                "人像写真",
                "列表",
            )
        )
        // The cast holds because this handler is wired only to xiezhenAdapter, whose items are
        // VideoBean.
        val item =  adapter.items[position] as VideoBean
        val bundle = Bundle().apply {
            putStringArrayList("link",item.link)
        }
        navigateTo(PeopleXiezhenActivity::class.java,bundle)
    }

    private fun onSygnItemClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        // Wired only to sygnAdapter, so items are HomeBannerBean; an entry then follows the same
        // routing as the banner and the cards.
        val item =  adapter.items[position] as HomeBannerBean
        handleBannerAction(item)
    }

    private fun onSearchClick(view: View) {
        navigateTo(SearchActivity::class.java)
    }

    private fun onVipClick(view: View) {
        val bundle = Bundle().apply {
            // The tag "index_vip" is stored under the key from Constants so the VIP page receives
            // where it was opened from.
            putString(Constants.instance.enterVipPayFromLogKey,"index_vip")
        }
        navigateTo(VipOpenActivity::class.java,bundle)
    }

    private fun onPlayListClick(view: View) {
        navigateTo(PlayListActivity::class.java)
    }

    private fun onMagicClick(view: View) {
        navigateTo(MagicVideoActivity::class.java)
    }

    /**
     * Casts the host activity to MainActivity, so this fragment must be hosted by MainActivity or
     * the cast throws.
     */
    private fun onHomeTabClick(view: View) {
        (activity as MainActivity).selectTabAt(2)
    }

    private fun onBzItemClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        // Remembered for onActivityResult. With privacy accepted an upload-tip dialog comes first
        // and its confirm opens the same bottom sheet; otherwise the sheet opens at once.
        selectedVideo = adapter.items[position] as VideoBean
        if (Constants.instance.isPrivacyAccepted) {
            showUploadTip()
        } else {
            showPicBottomSheet()
        }
    }

    private fun onBannerImageClick(bannerBean: HomeBannerBean, view: View) {
        handleBannerAction(bannerBean)
    }

    val xiezhenAdapter = XiezhenAdapter()

    // 功能入口适配器
    val sygnAdapter = object : BaseQuickAdapter<HomeBannerBean, QuickViewHolder>() {
        // The entry frame ivBg gets the computed sygnItemWidth while the loaded picture goes into
        // ivLogo; the title is set through the holder.
        override fun onBindViewHolder(
            holder: QuickViewHolder,
            position: Int,
            item: HomeBannerBean?
        ) {
            item?.let {
                val ivBg = holder.getView<ImageView>(R.id.ivBg)
                (ivBg.layoutParams as ConstraintLayout.LayoutParams).apply {
                    width = sygnItemWidth
                }
                val ivLogo = holder.getView<ImageView>(R.id.ivLogo)
                Glide.with(mContext)
                    .load(it.img)
                    .diskCacheStrategy(DiskCacheStrategy.a)
                    .into(ivLogo)

                holder.setText(R.id.tvName, it.title)
            }
        }

        override fun onCreateViewHolder(
            context: Context,
            parent: ViewGroup,
            viewType: Int
        ): QuickViewHolder = QuickViewHolder(R.layout.item_home_sygn_layout, parent)
    }

    /**
     * Fades the top bar in as the page scrolls: alpha is 1 minus the clamped ratio and the bar
     * gets 1 minus that, which is the ratio itself. With maxScroll 660 and scrollY 330 the bar is
     * at 0.5; any scrollY of 660 or more gives 1, and 0 gives 0.
     */
    private fun updateTitleAlpha() {
        val scrollY = mBinding.scrollView.scrollY.toFloat()
        val maxScroll = DisplayUtils.a(mContext, 220f) // 顶部栏完全显示所需的滚动距离
        val alpha = 1f - (scrollY / maxScroll).coerceIn(0f, 1f)
        mBinding.topLayout.alpha = (1- alpha)
    }

    private fun onLeftCardClick(bannerBean: HomeBannerBean, view: View) {
        handleBannerAction(bannerBean)
    }

    private fun onRightCardClick(bannerBean: HomeBannerBean, view: View) {
        handleBannerAction(bannerBean)
    }

    /**
     * The answer arrives in onRequestPermissionsResult under permissionRequestCode.
     */
    private fun requestCameraPermission() {
        requestPermissions(
            arrayOf(Manifest.permission.CAMERA),
            permissionRequestCode
        )
    }


    private fun onPicSheetCloseClick(view: View) {
        bottomSheet?.dismiss()
    }

    private fun onPickGalleryClick(view: View) {
        openGallery()
    }

    private fun onPickCameraClick(view: View) {
        checkCameraPermission()
    }



    /**
     * The timestamp only makes names readable; File.createTempFile adds its own unique part
     * between prefix and suffix, so two calls in the same second still get different files in the
     * app's external pictures folder.
     */
    @Throws(IOException::class)
    fun createImageFile(): File {
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
        return File.createTempFile(
            "JPEG_${timeStamp}_",
            ".jpg",
            requireActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        )
    }

    /**
     * Called from the homeConfigData observer, so it can run again on each emission; it rebinds
     * the image, the button text and the click target to the given banner.
     */
    fun bindBanner(bannerBean: HomeBannerBean) {
        Glide.with(mContext).load(bannerBean.img).diskCacheStrategy(DiskCacheStrategy.a).into(mBinding.bannerImage)
        mBinding.bannerButton.text = bannerBean.button_text

        mBinding.bannerImage.setOnClickListener {
            onBannerImageClick(bannerBean, it)
        }

        // A single scroll listener is kept registered and drives the top bar's fade.
        mBinding.scrollView.viewTreeObserver.removeOnScrollChangedListener(scrollChangedListener)
        // Removing first means repeated calls leave one registration instead of stacking a new
        // listener per emission.
        mBinding.scrollView.viewTreeObserver.addOnScrollChangedListener(scrollChangedListener)
    }

    /**
     * Only triggers view-model loads and returns without touching the views, which are filled by
     * the observers from observeViewModel; sex here is the value captured at construction.
     */
    fun loadData() {
        viewModel.loadHomeConfig()
        viewModel.loadVideoList(9,sex)
        viewModel.loadMagicList( 3,sex)
    }

    /**
     * The left bean drives picSingLayout and the right one xiezhenLayout; each click lambda
     * captures its own bean, so a later call rebinds both targets.
     */
    fun bindCards(left: HomeBannerBean, right: HomeBannerBean) {
        Glide.with(mContext).load(left.img).diskCacheStrategy(DiskCacheStrategy.a).into(mBinding.jgw1Image)
        Glide.with(mContext).load(right.img).diskCacheStrategy(DiskCacheStrategy.a).into(mBinding.jgw2Image)

        mBinding.jgwTitle1Text.text = left.title
        mBinding.jgw1Text.text = left.tip

        mBinding.jgwTitle2Text.text = right.title
        mBinding.jgw2Text.text = right.tip

        mBinding.picSingLayout.setOnClickListener { onLeftCardClick(left, it) }
        mBinding.xiezhenLayout.setOnClickListener { onRightCardClick(right, it) }
    }

    /**
     * Routes by type: 1 opens WebViewActivity with jump_url, 3 switches on func, and any other
     * type does nothing. Example: type 3 with func 5 opens TimeTravelActivity with makeType
     * "nianqing", while func 8 and 9 open the same screen with "biaoqing" and "manhua".
     */
    fun handleBannerAction(bannerBean: HomeBannerBean) {
        val func = bannerBean.func
        if (bannerBean.type == 1) {
            val bundle = Bundle().apply {
                putString("url", bannerBean.jump_url)
            }
            navigateTo(
                WebViewActivity::class.java,
                bundle
            )
        } else if (bannerBean.type == 3){
            // func values outside 1 to 12 fall into else and are ignored; funcs 1 and 6 pick their
            // target from isPrivacyAccepted, and 3 goes through selectTabFromHome instead of
            // selectTabAt.
            when (func) {
                1 -> {
                    if (Constants.instance.isPrivacyAccepted) {
                        (activity as MainActivity).selectTabAt(2)
                    } else {
                        navigateTo(VideoEffectsActivity::class.java)
                    }
                }
                2 -> {
                    navigateTo(
                        OldPicFixActivity::class.java,
                        Bundle().apply {
                            putString("makeType", "xiufu")
                        }
                    )
                }
                3 -> (activity as MainActivity).selectTabFromHome(1,true)
                4 -> navigateTo(CardPhotoActivity::class.java)
                5 -> {
                    navigateTo(TimeTravelActivity::class.java,
                        Bundle().apply {
                            putString("makeType", "nianqing")
                        })
                }
                6 -> {
                    if (Constants.instance.isPrivacyAccepted) (activity as MainActivity).selectTabAt(1)
                    else (activity as MainActivity).selectTabAt(2)
                }
                7 -> navigateTo(HairEditActivity::class.java)
                8 -> navigateTo(TimeTravelActivity::class.java,
                    Bundle().apply {
                        putString("makeType", "biaoqing")
                    })
                9 -> navigateTo(TimeTravelActivity::class.java,
                    Bundle().apply {
                        putString("makeType", "manhua")
                    })
                10 -> navigateTo(MagicVideoActivity::class.java)
                11 -> navigateTo(NameAndAvatarActivity::class.java)
                12 -> navigateTo(OldPicFixActivity::class.java,
                    Bundle().apply {
                        putString("makeType", "meiyan")
                    })
                else -> Unit
            }
        }


    }

    /**
     * Unlike loadData, reads the stored sex at call time, so a changed gender setting reaches the
     * magic list request.
     */
    fun loadMagicByGender() {
        val gender = UserMKHelper.getInt(
            "APP_USER_SEX",
            0
        )
        viewModel.loadMagicList(3, gender)
    }

    /**
     * The result returns to onActivityResult under pickRequestCode, with the chosen image's URI in
     * data.data.
     */
    fun openGallery() {
        // 打开相册选择图片
        val intent = Intent(Intent.ACTION_PICK,
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        intent.type = "image/*"
        startActivityForResult(intent,  pickRequestCode)
    }

    /**
     * Shown before asking for the camera permission; only confirming it leads to the system
     * request.
     */
    fun showCameraTip() {
        val dialog = CameraTipDialogFragment()
        dialog.setOnConfirmListener{
            requestCameraPermission()
        }
        dialog.show(childFragmentManager,"CameraTipDialogFragment")
    }

    /**
     * Builds a new dialog and view on every call; its three buttons close it, open the gallery, or
     * go through the camera permission check.
     */
    fun showPicBottomSheet() {
        // 创建底部弹窗
        bottomSheet = BottomSheetDialog(mContext,R.style.BottomSheetDialog)
        picView =
            LayoutInflater.from(mContext).inflate(R.layout.dialog_select_pic_bottom, null)
        bottomSheet!!.setContentView(picView!!)

        //关闭弹窗
        picView!!.findViewById<View>(R.id.ivClose)
            .setOnClickListener {
                onPicSheetCloseClick(it)
            }

        //选择照片
        picView!!.findViewById<View>(R.id.ivPicSel)
            .setOnClickListener {
                onPickGalleryClick(it)
            }

        // 选择拍照
        picView!!.findViewById<View>(R.id.ivCamera)
            .setOnClickListener {
                onPickCameraClick(it)
            }

        bottomSheet?.show()
    }


    /**
     * Wires the header icons, the three "more" links and the three adapters' item taps; each
     * listener only forwards to a private handler.
     */
    override fun clickListener() {

        mBinding.searchIcon.setOnClickListener {
            onSearchClick(it)
        }

        mBinding.vipIcon.setOnClickListener {
            onVipClick(it)
        }

        mBinding.sygnMoreLayout.setOnClickListener {
            onPlayListClick(it)
        }

        mBinding.qwtyMoreLayout.setOnClickListener {
            onMagicClick(it)
        }

        mBinding.xiezhenMoreLayout.setOnClickListener {
            onHomeTabClick(it)
        }
        bzAdapter.setOnItemClickListener{adapter, view, position ->
            onBzItemClick(adapter, view, position)
        }
        xiezhenAdapter.setOnItemClickListener{adapter, view, position ->
            onXiezhenClick(adapter, view, position)
        }
        sygnAdapter.setOnItemClickListener{adapter, view, position ->
            onSygnItemClick(adapter, view, position)
        }
    }


     /**
      * The callback's onConfirm is the only path from this dialog to the picture sheet.
      */
     fun showUploadTip() {
        val dialog = UploadSucaiTipDialogFragment()
        dialog.setCallback(object : UploadSucaiTipDialogFragment.Callback {
            override fun onConfirm() {
                showPicBottomSheet()
            }
        })
        dialog.show(childFragmentManager,"UploadSucaiTipDialogFragment")
    }
    /**
     * Checks first that some app can handle ACTION_IMAGE_CAPTURE. The camera app writes the photo
     * into photoFile through EXTRA_OUTPUT, using a FileProvider URI whose authority is the package
     * name plus ".fileprovider", which must match a provider declared for the app.
     */
    fun openCamera() {
        val takePictureIntent =
        Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        if (takePictureIntent.resolveActivity(requireActivity().packageManager) != null) {
            try {
                // Failure to create the file shows a toast; the launch below happens only when
                // photoFile is non-null.
                photoFile = createImageFile()
            } catch (ex: IOException) {
                Toast.makeText(
                    mContext,
                    "创建照片文件失败",
                    Toast.LENGTH_SHORT
                ).show()
            }
            if (photoFile != null) {
                val photoURI = FileProvider.getUriForFile(
                    mContext,
                    requireActivity().packageName + ".fileprovider",
                    photoFile!!
                )
                takePictureIntent.putExtra(
                    MediaStore.EXTRA_OUTPUT,
                    photoURI
                )
                startActivityForResult(takePictureIntent,  cameraRequestCode)
            }
        } else {
            Toast.makeText(mContext, "未找到相机应用", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * A granted permission goes straight to openCamera; otherwise the tip dialog, the system
     * request and onRequestPermissionsResult lead back to openCamera on grant.
     */
    fun checkCameraPermission() {
        if (ContextCompat.checkSelfPermission(
                mContext,
                 Manifest.permission.CAMERA
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            showCameraTip()
        } else {
            openCamera()
        }
    }
    /**
     * Each block registers a LiveData observer with the fragment as lifecycle owner, and the
     * launch only wraps that registration; null emissions are skipped.
     */
    override fun observeViewModel() {
        lifecycleScope.launch {
            viewModel.bzListData.observe(this@HomeFragment) { items ->
                items?.let { it ->
                    val data = mutableListOf<VideoBean>()
                    // Keeps at most the first six items; a list of ten shows indices 0 to 5 only.
                    it.forEachIndexed { index, videoBean ->
                        if (index < 6) {
                            data.add(videoBean)
                        }
                    }
                    bzAdapter.submitList(data)
                }
            }
        }

        lifecycleScope.launch {
            viewModel.xiezhenListData.observe(this@HomeFragment) { items ->
                items?.let { it ->
                    val data = mutableListOf<VideoBean>()
                    // Keeps only the first two entries, each of which fills one four-image row.
                    it.forEachIndexed { index, videoBean ->
                        if (index < 2) {
                            data.add(videoBean)
                        }
                    }
                    xiezhenAdapter.submitList(data)
                }
            }
        }

        lifecycleScope.launch {
            viewModel.homeConfigData.observe(this@HomeFragment) { items ->
                items?.let { it ->
                    for (banner in it.banner) {
                        if (banner.position == 1) {
                            bindBanner(banner)
                            break
                        }
                    }
                    bindCards(it.left, it.right)
                    updateSygnList(it.func_list)
                }
            }
        }
    }
    /**
     * Both branches build the same bundle from selectedVideo and imageUri and then close the
     * bottom sheet if it is still showing; a cancelled result or another code does nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: android.content.Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // The gallery branch needs data because the picked URI comes from data.data.
        if (requestCode == pickRequestCode && resultCode == Activity.RESULT_OK && data != null) {
            // 相册返回
            imageUri = data.data.toString()
            val bundle = Bundle().apply {
                putString("fromType", "magic")
                putInt("picNum",selectedVideo!!.num)
                // videoUrl is link[0], so the selected VideoBean needs at least one link.
                putString("videoUrl",selectedVideo!!.link[0])
                putString("keyWord",selectedVideo!!.keyword)
                putString("imgUriString", imageUri)
            }
            navigateTo(
                EffectUploadPicActivity::class.java,
                bundle
            )
            bottomSheet?.let {
                if (it.isShowing) {
                    it.dismiss()
                }
            }
        } else if (requestCode == cameraRequestCode && resultCode == Activity.RESULT_OK) {
            // 相机返回
            // 只需把 photoFile 的路径传出去即可
            imageUri = Uri.fromFile(photoFile).toString()
            // The camera branch does not check data: the picture was written into photoFile
            // through EXTRA_OUTPUT, so a file URI built from it is passed on.
            val bundle = Bundle().apply {
                putString("fromType", "magic")
                putInt("picNum",selectedVideo!!.num)
                putString("videoUrl",selectedVideo!!.link[0])
                putString("keyWord",selectedVideo!!.keyword)
                putString("imgUriString", imageUri)
            }
            navigateTo(
                EffectUploadPicActivity::class.java,
                bundle
            )
            bottomSheet?.let {
                if (it.isShowing) {
                    it.dismiss()
                }
            }
        }
    }

    /**
     * Only answers permissionRequestCode; other codes go to the super call alone.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == permissionRequestCode) {
            // An empty result array, as when the request is interrupted, is treated as a denial.
            if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // 权限被允许，重新打开相机
                openCamera()
            } else {
                Toast.makeText(mContext, "需要相机权限才能拍照", Toast.LENGTH_SHORT).show()
            }
        }
    }
    /**
     * Attaches the adapters, computes item sizes, sets the VIP icon, starts loading and adjusts
     * the layout for the privacy state.
     */
    override fun startOperate() {
        mBinding.qwtyList.adapter = bzAdapter
        mBinding.xiezhenList.adapter = xiezhenAdapter
        mBinding.sygnList.adapter = sygnAdapter

        //趣味体验：(屏幕宽度 - 52dp) 三等分，按 110:158 计算高度
        bzItemHeight = (((DeviceUtils.getScreenWidth(mContext) - DisplayUtils.a(mContext, 52f))/3f * 158f) / 110f).toInt()

        //写真：(屏幕宽度 - 90dp) 四等分，按 72:98 计算高度
        xiezhenItemHeight =(((DeviceUtils.getScreenWidth(mContext) - DisplayUtils.a(mContext, 90f))/4f * 98f) / 72f).toInt()

        //功能入口：(屏幕宽度 - 56dp) 四等分作为宽度
        sygnItemWidth = ((DeviceUtils.getScreenWidth(mContext) - DisplayUtils.a(mContext, 56f)) / 4f ).toInt()

        // INVISIBLE rather than GONE keeps the icon's space, so the header does not shift for VIP
        // users.
        if (UserMKHelper.getBoolean("APP_IS_VIP", false)) {
            mBinding.vipIcon.visibility = View.INVISIBLE
        } else {
            mBinding.vipIcon.visibility = View.VISIBLE
        }

        loadData()

        // With privacy accepted the banner and its button are hidden and the card block jgwLayout
        // gets a top margin from DisplayUtils.a with 90f.
        if (Constants.instance.isPrivacyAccepted) {
            mBinding.bannerImage.visibility = View.GONE
            mBinding.bannerButton.visibility = View.GONE
            val layoutParams = mBinding.jgwLayout.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.topMargin = DisplayUtils.a(mContext, 90f)
        }
    }

    /**
     * take(4) returns at most the first four entries; a shorter list is shown whole and an empty
     * one clears the row.
     */
    fun updateSygnList(list: ArrayList<HomeBannerBean>) {
        list.let {
            sygnAdapter.submitList(it.take(4))
        }
    }

    override fun getViewModelClass(): Class<AiCreateViewModel> {
        return AiCreateViewModel::class.java
    }
}
