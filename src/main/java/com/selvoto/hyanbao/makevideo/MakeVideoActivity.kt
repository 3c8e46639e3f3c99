/*
 * Lets the user apply a face image either to a video template or to one chosen image template,
 * then shows, saves and shares the result. initView reads the intent extras to set the title and
 * to build either a ViewPager2 of VideoFragment pages or a two-column grid fed by VideoAdapter,
 * then wires the click handlers. startMaking and the two image-pick handlers send the work to the
 * view model. observeViewModel reacts to the progress, the finished video URL or face-swap image,
 * and the customer-service data. The fields isSave, videoUrl, selectedIndex and resultImage are
 * shared by these handlers and by the close and back flow.
 */
package com.selvoto.hyanbao.makevideo

import android.content.Intent
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.hjq.toast.Toaster
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import com.selvoto.common.base.BaseMvvmActivity
import com.selvoto.common.bean.ImageBean
import com.selvoto.common.bean.Item0
import com.selvoto.common.bean.VideoNew
import com.selvoto.common.ext.dpToPx
import com.selvoto.common.ext.isSignedIn
import com.selvoto.common.ext.loadImage
import com.selvoto.common.ext.setGone
import com.selvoto.common.ext.setInvisible
import com.selvoto.common.ext.setOnFastClickListener
import com.selvoto.common.ext.setVisible
import com.selvoto.common.magager.UserManager
import com.selvoto.common.utils.DeviceUtils
import com.selvoto.common.view.HorizontalDividerItemDecoration
import com.selvoto.hyanbao.R
import com.selvoto.hyanbao.databinding.ActivityMakeVideoBinding
import com.selvoto.hyanbao.dialog.CustomerDialog
import com.selvoto.hyanbao.dialog.SaveTipsDialog
import com.selvoto.hyanbao.dialog.UpdateImageDialog
import com.selvoto.hyanbao.dialog.UpdateIngDialog
import com.selvoto.hyanbao.dialog.UpdateVideoIngDialog
import com.selvoto.hyanbao.dialog.VideoCompleteDialog
import com.selvoto.hyanbao.ext.checkAndRequestPermissions
import com.selvoto.hyanbao.home.MakeVideoViewModel
import com.selvoto.hyanbao.login.WxLoginActivity
import com.selvoto.hyanbao.pay.PayActivity
import com.selvoto.hyanbao.pay.PaymentEvent
import com.selvoto.hyanbao.utils.ImageUtils
import com.selvoto.hyanbao.utils.QQHelper
import com.selvoto.hyanbao.utils.VideoUtils
import com.selvoto.hyanbao.utils.WxLoginHelper
import com.selvoto.hyanbao.utils.getValidImagePath
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

class MakeVideoActivity : BaseMvvmActivity<ActivityMakeVideoBinding, MakeVideoViewModel>() {
    /**
     * Read from the intent extra. When it is true, the title and report text are blanked, and a
     * non-VIP user is sent to PayActivity instead of making or saving a video.
     */
    var amusement: Boolean = false
    /**
     * Set in initView from the intent, defaulting to "video". It picks the title, the completion
     * dialog variant and the share title.
     */
    private lateinit var payAction: String
    /**
     * Snapshot of isLockedFlag() taken once in initView. It decides which grid entries get a label
     * flag.
     */
    private var vipUser = false
    /**
     * Becomes true when the passed item has video_type. Make, pick and save then work on a video
     * merge instead of an image swap.
     */
    var videoMode = false
    /**
     * Save state: 0 means nothing produced yet, 1 means a result is shown but unsaved, so close
     * and back open SaveTipsDialog, and 2 means saved.
     */
    var isSave = 0
    /**
     * Pager page to open. In the Item0 path it becomes the index of the passed item within the
     * filtered list.
     */
    var currentPage = 0
    private var loadingDialog: QMUITipDialog? = null
    private var imagePath: String = ""
    /**
     * Grid position the user picked, or -1 for none. VideoAdapter reads it on every bind, and
     * image mode only makes something once it is not -1.
     */
    var selectedIndex: Int = -1
    var progressDialog = UpdateIngDialog()
    /**
     * Holds the template URL of the current page until a result arrives. It is then replaced by
     * the result video URL, which save and share use.
     */
    var videoUrl = ""
    /**
     * Encoded image from faceSwapResult. It is decoded again when saving through the save dialog.
     */
    var resultImage = ""
    /**
     * Replaced in initView by an instance built with the real payAction.
     */
    var completeDialog = VideoCompleteDialog("视频已完成", "video")
    /**
     * Filled by the versionUpdate observer and used by the QQ button of CustomerDialog.
     */
    var qqNumber = ""

    //客服
    var onlineTime = ""
    /**
     * These customer-service values stay empty until payList emits. They are read when
     * CustomerDialog opens.
     */
    var servicePhoneTime = ""
    var servicePhone = ""
    var onlineUrl = ""

    override fun getViewModelClass(): Class<MakeVideoViewModel> {
        return MakeVideoViewModel::class.java
    }

    /**
     * Built once in initView from the item's links and submitted to videoAdapter.
     */
    val imageList: MutableList<ImageBean> = mutableListOf()
    /**
     * Gets the activity so it can read selectedIndex while binding.
     */
    private val videoAdapter: VideoAdapter = VideoAdapter(this)
    /**
     * Shown after an image is picked in startMaking. It is completed when a result arrives and
     * dismissed on a buy error.
     */
    var videoProgressDialog = UpdateVideoIngDialog()
    /**
     * The loading dialog opened here is closed by a VideoFragment's frameCallback.
     */
    public override fun initView(savedInstanceState: Bundle?) {
        val intentG = this.intent
        amusement = intentG.getBooleanExtra("amusement", false)
        loadingDialog = QMUITipDialog.Builder(this)
            .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
            .setTipWord("")
            .create()
        loadingDialog?.show()
        vipUser = UserManager.instance.isLockedFlag()
        try {
            payAction = intent.getStringExtra("payAction") ?: "video"
            mBinding!!.entertainmentContent.visibility = View.VISIBLE
            // "video_home", "video" and "video_sing" behave the same. Any other value leaves the
            // title as laid out.
            when (payAction) {
                "video_home", "video" -> {
                    if (amusement) {
                        mBinding!!.title.moreText.visibility = View.GONE
                        mBinding!!.title.setTitle("")
                    } else {
                        mBinding!!.title.setTitle("视频唱歌")
                        mBinding!!.title.setMoreText("举报", R.drawable.bg_null)
                        mBinding!!.title.moreText.visibility = View.VISIBLE
                    }

                }

                "video_sing" -> {
                    if (amusement) {
                        mBinding!!.title.moreText.visibility = View.GONE
                        mBinding!!.title.setTitle("")
                    } else {
                        mBinding!!.title.setMoreText("举报", R.drawable.bg_null)
                        mBinding!!.title.setTitle("视频唱歌")
                        mBinding!!.title.moreText.visibility = View.VISIBLE
                    }

                }

                "video_dance" -> {
                    mBinding!!.title.setTitle("照片跳舞")
                    mBinding!!.title.setMoreText("举报", R.drawable.bg_null)
                    mBinding!!.title.moreText.visibility = View.VISIBLE
                }

            }
            // Rebuilt here so the completion dialog receives the payAction that was actually
            // passed.
            completeDialog = VideoCompleteDialog("视频已完成", payAction)
            // A VideoNew with video_type gives a one-page pager on link[0], which needs at least
            // one link. Otherwise every link becomes a grid cell.
            intent.getParcelableExtra<VideoNew>("item_key")?.let { item ->
                if (item.video_type) {
                    videoMode = true
                    mBinding!!.cardView.setGone()
                    mBinding!!.rcvList.setGone()
                    val fragmentList: ArrayList<Fragment> = ArrayList()
                    val data = item.link[0]
                    val videoFragment = VideoFragment(data)
                    fragmentList.add(videoFragment)
                    // Once the fragment renders its first frame, the loading dialog is removed.
                    videoFragment.frameCallback = {
                        loadingDialog?.dismiss()
                    }
                    mBinding!!.vp2.adapter = object : FragmentStateAdapter(this) {
                        override fun createFragment(position: Int): Fragment {
                            return fragmentList[position]
                        }

                        override fun getItemCount(): Int {
                            return fragmentList.size
                        }
                    }
                    val callback = object : ViewPager2.OnPageChangeCallback() {
                        override fun onPageSelected(position: Int) {
                            super.onPageSelected(position)
                            // There is only one page, so the URL is always link[0].
                            videoUrl = item.link[0]
                        }
                    }
                    mBinding!!.vp2.registerOnPageChangeCallback(callback)
                    // currentPage is still 0 in this path.
                    mBinding!!.vp2.setCurrentItem(currentPage)
                    videoUrl = item.link[0]
                    mBinding!!.llBtn.setVisible()
                } else {
                    mBinding!!.cardView.setGone()
                    // Label flags: a VIP user with links [a, b, c] gets a with the positional true
                    // flag, b marked hot and c plain. A non-VIP user gets a marked hot and b and c
                    // plain.
                    item.link.forEachIndexed { index, url ->
                        val itemData =
                            if (vipUser && index == 0) ImageBean(url, true)
                            else if (vipUser && index == 1) ImageBean(url, hot = true)
                            else if (!vipUser && index == 0) ImageBean(url, hot = true)
                            else ImageBean(url)
                        imageList.add(itemData)
                    }
                    // Two columns with a 7 dp divider between cells.
                    mBinding!!.rcvList.layoutManager = GridLayoutManager(this@MakeVideoActivity, 2)
                    mBinding!!.rcvList.adapter = videoAdapter
                    val spaceRes = this.dpToPx(7)
                    val divider = HorizontalDividerItemDecoration(this, spaceRes)
                    mBinding!!.rcvList.addItemDecoration(divider)
                    videoAdapter.submitList(imageList)
                }
            } ?: run {
                // With no item extra only a toast appears, and the screen stays empty.
                Toaster.show("请传入内容")
            }

        } catch (e: java.lang.Exception) {
            // fall back to reading the extras as Item0
            intent.getParcelableExtra<Item0>("item_key")?.let { item ->
                // Only entries with a link get a page, so the list is cut to them to keep
                // list and page indices aligned.
                val otherList: List<Item0>? =
                    intent.getParcelableArrayListExtra<Item0>("list_key")?.filter { it.link.isNotEmpty() }
                if (item.video_type) {
                    videoMode = true
                    mBinding!!.cardView.setGone()
                    mBinding!!.rcvList.setGone()
                    val fragmentList: ArrayList<Fragment> = ArrayList()
                    // When no entry's itemid matches, currentPage stays 0.
                    otherList?.forEachIndexed { index, data ->
                        val id = data.id.toString()
                        if (item.itemid == data.itemid) {
                            currentPage = index
                        }
                        // After the filter this is always true, so fragment index n corresponds to
                        // otherList[n].
                        if (data.link.isNotEmpty()) {
                            val url = data.link[0]
                            val videoFragment = VideoFragment(url)
                            fragmentList.add(videoFragment)
                            videoFragment.frameCallback = {
                                loadingDialog?.dismiss()
                            }
                        }

                    }
                    mBinding!!.vp2.adapter = object : FragmentStateAdapter(this) {
                        override fun createFragment(position: Int): Fragment {
                            return fragmentList[position]
                        }

                        override fun getItemCount(): Int {
                            return fragmentList.size
                        }
                    }
                    val callback = object : ViewPager2.OnPageChangeCallback() {
                        override fun onPageSelected(position: Int) {
                            super.onPageSelected(position)
                            // The page position indexes otherList directly, which relies on that
                            // one-to-one mapping.
                            videoUrl = otherList?.get(position)!!.link[0]
                        }
                    }
                    mBinding!!.vp2.registerOnPageChangeCallback(callback)
                    mBinding!!.vp2.setCurrentItem(currentPage)
                    // Starts from the passed item's first link. That matches the opened page when
                    // the item is in the list.
                    videoUrl = item.link[0]
                    mBinding!!.llBtn.setVisible()
                } else {
                    mBinding!!.cardView.setGone()
                    item.link.forEachIndexed { index, url ->
                        val itemData =
                            if (vipUser && index == 0) ImageBean(url, true)
                            else if (vipUser && index == 1) ImageBean(url, hot = true)
                            else if (!vipUser && index == 0) ImageBean(url, hot = true)
                            else ImageBean(url)
                        imageList.add(itemData)
                    }
                    mBinding!!.rcvList.layoutManager = GridLayoutManager(this@MakeVideoActivity, 2)
                    mBinding!!.rcvList.adapter = videoAdapter
                    val spaceRes = this.dpToPx(7)
                    val divider = HorizontalDividerItemDecoration(this, spaceRes)
                    mBinding!!.rcvList.addItemDecoration(divider)
                    videoAdapter.submitList(imageList)
                }
            } ?: run {
                Toaster.show("请传入内容")
            }
        }
        // When the stored path points at a valid image, it is shown as the face preview.
        imagePath = getValidImagePath()
        if (!TextUtils.isEmpty(imagePath) && ImageUtils.isValidImage(imagePath)) {
            mBinding!!.calImage.setVisible()
            mBinding!!.rimg.loadImage(imagePath)
            mBinding!!.calImage.setOnFastClickListener { onPickImageClick(it) }
        }
        // A non-empty account avatar is loaded over that preview.
        val userInfo = UserManager.instance.getUserInfo()
        userInfo?.let {
            if (!TextUtils.isEmpty(it.avatar)) {
                mBinding!!.rimg.loadImage(it.avatar)
                mBinding!!.rimg.setVisible()
            }
        }
        // Pushes the close button below the status bar: top margin = status bar height + dp_7. For
        // example, 72 px + 21 px gives 93 px.
        val layoutParams =
            mBinding!!.imDel.layoutParams as ConstraintLayout.LayoutParams
        val statusBarHeight: Int =
            DeviceUtils.getStatusBarHeight(this@MakeVideoActivity)
        layoutParams.topMargin =
            statusBarHeight + this.resources.getDimensionPixelSize(com.selvoto.common.R.dimen.dp_7)
        mBinding!!.imDel.setLayoutParams(layoutParams)
        mBinding!!.imDel.setOnFastClickListener { onCloseClick(it) }
        mBinding!!.tvMake.setOnFastClickListener { onMakeClick(it) }
        videoAdapter.setOnItemClickListener { adapter, view, position -> onItemClick(adapter, view, position) }

        // When both checks pass, this replaces the listener set above, so onSelectImageClick
        // handles calImage clicks.
        if (!TextUtils.isEmpty(imagePath) && ImageUtils.isValidImage(imagePath)) {
            mBinding!!.calImage.setVisible()
            mBinding!!.rimg.loadImage(imagePath)
            mBinding!!.calImage.setOnFastClickListener { onSelectImageClick(it) }
        }
        mBinding!!.title.moreText.setOnFastClickListener { onCustomerClick(it) }
    }

    /**
     * The first callback opens the dialer with servicePhone through ACTION_DIAL, so no call is
     * placed without the user. The second copies qqNumber and opens QQ.
     */
    private fun onCustomerClick(view: View) {
        val dialog = CustomerDialog({
            val intent = Intent()
            intent.setAction(Intent.ACTION_DIAL)
            intent.setData(Uri.parse("tel:$servicePhone"))
            startActivity(intent)
        }, {
            QQHelper.copyQqNumber(this, qqNumber)
            QQHelper.openQqHome(this)
        })
        dialog.setStartTime(onlineTime)
        dialog.setEndTime(servicePhoneTime)
        dialog.show(supportFragmentManager, "CustomerDialog")

    }

    /**
     * An unsaved result (isSave == 1) makes the user choose in SaveTipsDialog before leaving.
     */
    private fun onCloseClick(view: View) {
        "isSave = $isSave"
        if (isSave == 1) {
            showSaveDialog()
        } else {
            finish()
        }
    }

    /**
     * Needs the permissions first. In image mode a click with no grid selection is ignored.
     */
    private fun onMakeClick(view: View) {
        if (checkAndRequestPermissions()) {
            if (videoMode) {
                startMaking()
            } else {
                if (selectedIndex != -1) {
                    startMaking()
                }
            }
        }

    }


    /**
     * The picked path is sent on the next frame through post. Video mode merges it into videoUrl,
     * and image mode swaps it onto the selected template's URL.
     */
    private fun onSelectImageClick(view: View) {
        if (checkAndRequestPermissions()) {
            UpdateImageDialog.showSingleSelect(this@MakeVideoActivity) { path ->
                mBinding.title.post {
                    if (videoMode) {
                        viewModel!!.mergeFaceWithVideo(videoUrl, listOf(File(path)))
                    } else {
                        videoAdapter.getItem(selectedIndex)?.imageUrl?.let {
                            viewModel!!.faceSwapWithBase64Json(this@MakeVideoActivity, path, it)
                        }
                    }
                }
            }
        }

    }


    /**
     * notifyDataSetChanged rebinds every cell, so all labels hide and only the new selection shows
     * its mark. The make button is then revealed.
     */
    private fun onItemClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        selectedIndex = position
        videoAdapter.notifyDataSetChanged()
        mBinding!!.llBtn.setVisible()
    }

    /**
     * Same dispatch as onSelectImageClick, but called directly instead of posted.
     */
    private fun onPickImageClick(view: View) {
        if (checkAndRequestPermissions()) {
            UpdateImageDialog.showSingleSelect(this@MakeVideoActivity) { path ->
                if (videoMode) {
                    viewModel!!.mergeFaceWithVideo(videoUrl, listOf(File(path)))
                } else {
                    val videoNew = videoAdapter.getItem(selectedIndex)
                    videoNew?.let {
                        videoNew.imageUrl?.let { it -> viewModel!!.faceSwapWithBase64Json(this, path, it) }
                    }

                }
            }
        }
    }


    private fun onDataIgnored(o: Any?) {
    }

    /**
     * Stops the result polling and closes both progress dialogs. Each close is in its own try, so
     * a failure in the first still lets the second run. dismissAllowingStateLoss also works after
     * the state is saved.
     */
    private fun dismissDialogs(o: Any?) {
        try {
            viewModel!!.pollingJob?.cancel()
            videoProgressDialog.dismissAllowingStateLoss()
        } catch (e: java.lang.Exception) {
        }
        try {
            progressDialog.dismissAllowingStateLoss()
        } catch (e: java.lang.Exception) {
        }
    }

    /**
     * Blocking call, run on Dispatchers.IO by shareVideo. A URL starting with "http" uses the
     * overload with a headers map, here empty, and anything else is treated as a local path. The
     * nearest sync frame to time 0 is returned, or null on failure. The retriever is released in
     * every case.
     */
    fun extractFirstFrame(videoUrl: String): Bitmap? {
        var bitmap: Bitmap? = null
        val retriever = MediaMetadataRetriever()
        try {
            if (videoUrl.startsWith("http")) {
                // 网络视频需要使用 setDataSource(videoUrl, headers) 方法
                retriever.setDataSource(videoUrl, HashMap<String, String>())
            } else {
                // 本地视频可以直接使用 setDataSource(videoPath)
                retriever.setDataSource(videoUrl)
            }

            // 获取视频的第一帧
            bitmap = retriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                retriever.release()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return bitmap
    }

    /**
     * An amusement session without VIP opens the pay screen with "video". Every other case
     * downloads and saves.
     */
    fun payOrSave() {
        if (amusement && !UserManager.instance.isVip()) {
            PayActivity.launch(this, PaymentEvent.FUNCTION_PAGE_TO_PAY, "video")
        } else {
            saveVideo()
        }

    }

    /**
     * With a stored imagePath the work is sent at once. Otherwise the picker opens, the pick
     * becomes the preview and is then sent. The progress dialog is posted only in the picker
     * branch.
     */
    fun startMaking() {
        // Only proceeds when isSignedIn() returns true; otherwise the WeChat login screen opens and
        // nothing is made.
        if (!isSignedIn()) {
            startActivity(Intent(this, WxLoginActivity::class.java))
            return
        }
        if (!TextUtils.isEmpty(imagePath)) {
            if (videoMode) {
                if (amusement && !UserManager.instance.isVip()) {
                    PayActivity.launch(this, PaymentEvent.FUNCTION_PAGE_TO_PAY, "video")
                } else {
                    viewModel!!.mergeFaceWithVideo(videoUrl, listOf(File(imagePath)))
                }

            } else {
                // In image mode this needs selectedIndex, which onMakeClick checks before calling.
                val item: ImageBean? = videoAdapter.getItem(selectedIndex)
                item?.let {
                    item.imageUrl?.let { it -> viewModel!!.faceSwapWithBase64Json(this, imagePath, it) }
                }

            }
        } else {
            UpdateImageDialog.showSingleSelect(this) { path ->
                mBinding!!.calImage.setVisible()
                mBinding!!.rimg.loadImage(path)
                if (videoMode) {
                    if (amusement && !UserManager.instance.isVip()) {
                        PayActivity.launch(this, PaymentEvent.FUNCTION_PAGE_TO_PAY, "video")
                    } else {
                        viewModel!!.mergeFaceWithVideo(videoUrl, listOf(File(path)))
                        mBinding.video.post {
                            videoProgressDialog.show(supportFragmentManager, "UpdateIngDialog")
                        }
                    }

                } else {
                    val item: ImageBean? = videoAdapter.getItem(selectedIndex)
                    item?.let {
                        item.imageUrl?.let { it -> viewModel!!.faceSwapWithBase64Json(this, path, it) }
                    }
                    mBinding.video.post {
                        videoProgressDialog.show(supportFragmentManager, "UpdateIngDialog")
                    }
                }

            }
        }
    }

    /**
     * Runs in lifecycleScope, so it is cancelled if the activity is destroyed. isSave becomes 2
     * before the gallery write, and the dialog closes whether or not the download worked.
     */
    fun saveVideo() {
        showDialog("保存中...")
        lifecycleScope.launch {
            // 下载视频
            val videoFile = VideoUtils.downloadVideo(this@MakeVideoActivity, videoUrl)

            if (videoFile != null) {
                // 保存到相册
                isSave = 2
                VideoUtils.saveVideoToGallery(this@MakeVideoActivity, videoFile)
                Toast.makeText(this@MakeVideoActivity, "视频保存成功", Toast.LENGTH_SHORT).show()
            } else {
                Toast.makeText(this@MakeVideoActivity, "视频下载失败", Toast.LENGTH_SHORT).show()
            }
            dismissDialog()
        }
    }

    /**
     * Same rule as the close button: an unsaved result prompts before leaving.
     */
    override fun onBackPressed() {
        if (isSave == 1) {
            showSaveDialog()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Choice 0 finishes the activity. Choice 1 saves: a video through payOrSave, an image by
     * decoding resultImage. If decoding gives null, nothing is saved and isSave stays 1.
     */
    fun showSaveDialog() {
        val saveTipsDialog = SaveTipsDialog(callback = { isSave ->
            when (isSave) {
                0 -> {
                    finish()
                }

                1 -> {
                    if (videoMode) {
                        payOrSave()
                    } else {
                        val bitmap = ImageUtils.decodeBitmap(resultImage)
                        bitmap?.let { it1 ->
                            ImageUtils.saveBitmapToGallery(this, it1)
                            Toaster.show("图片已保存到相册")
                            this.isSave = 2
                        }
                    }
                }
            }
        })
        saveTipsDialog.show(supportFragmentManager, "SaveTipsDialog")
    }


    override fun observeViewModel() {
        // A buy error stops polling and closes the progress dialogs.
        viewModel!!.onBuyErrorLiveData.observe(
            this
        ) { o: Any? -> dismissDialogs(o) }
        viewModel!!.faceSwapError.observe(this) {
        }
        // Only progress 100 acts, and earlier values are ignored. It stops polling, swaps videoUrl
        // for the result, shows the player and wires save and share. The empty vBack listener just
        // absorbs taps.
        viewModel!!.movieStatus.observe(this) {
            if (it?.progress == 100) {
                mBinding!!.cardView.setVisible()
                mBinding!!.vp2.removeAllViews()
                viewModel!!.cancelPolling()
                videoProgressDialog.completeProgress()
                videoUrl = it.video_url
                var uri = Uri.parse(videoUrl)
                mBinding!!.video.setVideoUri(uri)
                mBinding!!.groupPortrait.setVisible()
                mBinding.imSave.setOnFastClickListener { payOrSave() }
                mBinding.vBack.setOnClickListener { }
                mBinding.llShare.setOnFastClickListener { shareVideo(it) }
                val userManager = UserManager.instance
                // Cases: non-VIP without the locked flag gets isSave 1 and the completion dialog.
                // Non-VIP with the flag is recorded as "3" with isSave unchanged. VIP is recorded,
                // and is marked unsaved only in amusement.
                if (!userManager.isVip()) {
                    if (!userManager.isLockedFlag()) {
                        isSave = 1
                        mBinding.title.post {
                            completeDialog.show(supportFragmentManager, "videoCompleteDialog")
                        }
                    } else {
                        viewModel!!.saveUserData(videoUrl, "视频换脸", "3")
                    }
                } else {
                    if (amusement) {
                        isSave = 1
                    }
                    viewModel!!.saveUserData(videoUrl, "视频换脸", "3")
                }
            }

        }
        viewModel!!.eventLiveData.observe(
            this
        ) { o: Any? -> onDataIgnored(o) }
        // Only true acts here. Any shown progress dialog is replaced by a new one whose text
        // depends on videoMode.
        viewModel!!.loading.observe(
            this
        ) { aBoolean: Boolean? ->
            mBinding.video.post {
                if (aBoolean != true) return@post
                if (progressDialog.isAdded) {
                    progressDialog.dismissAllowingStateLoss()
                }
                val text = if(videoMode){
                    "视频正在合成中，\n请稍后..."
                }else{
                    "写真正在合成中，\n请稍后..."
                }
                progressDialog = UpdateIngDialog(text)
                progressDialog.show(supportFragmentManager, "")
            }
        }
        viewModel!!.faceSwapResult.observe(this) {
            // The image result always counts as unsaved and, unless the completion dialog is
            // shown, is recorded with type "1"; the save and share buttons use the bitmap decoded here.
            isSave = 1
            progressDialog.completeProgress()
            videoProgressDialog.completeProgress()
            mBinding!!.groupPortrait.setVisible()
            mBinding.title.setGone()
            mBinding.rcvList.setGone()
            resultImage = it.image
            var bitmap = ImageUtils.decodeBitmap(it.image)
            mBinding.imPortrait.setImageBitmap(bitmap)
            mBinding!!.calView.setInvisible()
            // The listeners keep this decoded bitmap. If decoding failed, save and share do
            // nothing.
            mBinding.imSave.setOnFastClickListener { saveBitmap(bitmap, it) }
            mBinding.vBack.setOnClickListener { }
            mBinding.llShare.setOnFastClickListener { shareBitmap(bitmap, it) }
            val userManager = UserManager.instance
            // The completion dialog appears for non-VIP users without the locked flag.
            if (!userManager.isVip() && !userManager.isLockedFlag()) {
                mBinding.title.post {
                    completeDialog.show(supportFragmentManager, "videoCompleteDialog")
                }
            } else {
                viewModel!!.saveUserData(it.image, "写真", "1")
            }
            dismissDialog()
        }
        viewModel!!.versionUpdate.observe(this) {
            // qqNumber is refreshed only when the update response is non-null.
            it?.let { qqNumber = it.qq }
        }
        //支付列表
        viewModel!!.payList.observe(this) {
            // Refreshed on every onResume, because fetchPayList runs there.
            onlineUrl = it.data.kefu.online_url
            onlineTime = it.data.kefu.online_time
            servicePhone = it.data.kefu.phone_num
            servicePhoneTime = it.data.kefu.phone_time
        }
    }

    /**
     * The URL is captured before launching, so later changes to videoUrl do not affect this share.
     * In amusement one fixed title is used. Otherwise the title comes from payAction, and any
     * other payAction value shares nothing.
     */
    private fun shareVideo(view: View) {
        val instance = WxLoginHelper.instance
        val url = videoUrl
        lifecycleScope.launch {
            val frame = withContext(Dispatchers.IO) { extractFirstFrame(url) }
            if (amusement) {
                instance.shareWebpage(
                    url, "我制作了一条视频，快来看一看吧~", "幻颜宝",
                    frame
                )
            } else {
                when (payAction) {
                    "video_sing" -> {
                        instance.shareWebpage(
                            url, "视频唱歌", "幻颜宝",
                            frame
                        )
                    }

                    "video_dance" -> {
                        instance.shareWebpage(
                            url, "照片跳舞", "幻颜宝",
                            frame
                        )
                    }

                    "video_home", "video" -> {
                        instance.shareWebpage(
                            url, "视频特效", "幻颜宝",
                            frame
                        )
                    }

                }
            }
        }


    }

    /**
     * A null bitmap is ignored. After a gallery write the result counts as saved (isSave 2).
     */
    private fun saveBitmap(bitmap: Bitmap?, view: View) {
        bitmap?.let { it1 ->
            ImageUtils.saveBitmapToGallery(this, it1)
            this.isSave = 2
            Toaster.show("图片已保存到相册")
        }
    }

    private fun shareBitmap(bitmap: Bitmap?, view: View) {
        bitmap?.let { it1 -> WxLoginHelper.instance.shareImage(it1) }
    }

    /**
     * Refreshes version and customer-service data on every resume. If a result is shown, the
     * completion dialog is still attached and the user is now VIP, the dialog closes, the result
     * is marked unsaved, and image results are recorded as "1".
     */
    override fun onResume() {
        super.onResume()
        viewModel!!.checkVersion()
        viewModel!!.fetchPayList()
        if (mBinding.groupPortrait.visibility == View.VISIBLE) {
            if (completeDialog.isAdded) {
                if (UserManager.instance.isVip()) {
                    completeDialog.dismissAllowingStateLoss()
                    isSave = 1
                    if (!videoMode) {
                        viewModel!!.saveUserData(resultImage, "写真", "1")
                    }
                }
            }
        }

    }

}
