/*
 * Hosts the app's four-tab main screen, with a ViewPager2 of fragments driven by a custom bottom
 * bar, and shows an update dialog whose download button reports progress. initView builds the
 * fragment list, wires the tab clicks and asks the SplashViewModel for data; observeViewModel
 * turns its update state into showUpdateDialog and stores its credit list in Constants. Every tab
 * switch goes through selectTab, which recolours the labels and moves the pager, so the labels and
 * the page stay in step. The second and third tabs change with Constants.isPrivacyAccepted(), and
 * later calls such as switchTab and refreshAll check it again.
 */
package com.belrarex.xfzmsz

import android.app.AlertDialog
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.gcwl.common.utlis.UserMKHelper
import com.hjq.toast.Toaster
import com.belrarex.xfzmsz.activity.OneKeyLogin
import com.belrarex.xfzmsz.activity.VipOpenActivity
import com.belrarex.xfzmsz.base.BaseFragment
import com.belrarex.xfzmsz.base.BaseMvvmActivity
import com.belrarex.xfzmsz.databinding.ActivityMainBinding
import com.belrarex.xfzmsz.fragment.HomeFragment
import com.belrarex.xfzmsz.fragment.MeFragment
import com.belrarex.xfzmsz.fragment.TexiaoFragment
import com.belrarex.xfzmsz.fragment.VideoFragment
import com.belrarex.xfzmsz.fragment.XiezhenFragment
import com.belrarex.xfzmsz.model.SplashViewModel
import com.belrarex.xfzmsz.utlis.DownloadTask
import com.belrarex.xfzmsz.utlis.HelperUtils
import com.belrarex.xfzmsz.utlis.getVersionName
import com.belrarex.xfzmsz.utlis.ad.HelpConfig
import kotlinx.coroutines.launch

class MainActivity : BaseMvvmActivity<ActivityMainBinding, SplashViewModel>() {
    override val viewModelClass: Class<SplashViewModel>
        get() = SplashViewModel::class.java

    /**
     * Read from the stored "APP_IS_GUIYIN" flag in initView, defaulting to false.
     */
    private var isGuiyin = false

    /**
     * All five fragments are created in initView, but only four go into the pager, so one of
     * redBagFragment and fanliFragment is never shown for a given privacy state.
     */
    lateinit var videoFragment: HomeFragment
    lateinit var redBagFragment: VideoFragment
    lateinit var fanliFragment: XiezhenFragment
    lateinit var texiaoFragment: TexiaoFragment
    lateinit var meFragment: MeFragment

    var downloadTask: DownloadTask? = null

    /**
     * Lazy because mBinding only exists once the layout is bound; the list order (home, second,
     * third, me) matches the pager positions 0 to 3.
     */
    private val imageViewList by lazy { listOf(mBinding.tvHome, mBinding.tvSecond, mBinding.tvThird, mBinding.tvMe) }

    override fun initView(savedInstanceState: Bundle?) {
        // 高斯模糊当前活动的背景
        applyBlurBackground()
        isGuiyin = UserMKHelper.getBoolean("APP_IS_GUIYIN", false)

        videoFragment = HomeFragment()
        redBagFragment = VideoFragment()
        fanliFragment = XiezhenFragment()
        texiaoFragment = TexiaoFragment()
        meFragment = MeFragment()
        val constants = Constants
        val fragments: ArrayList<BaseFragment>
        // When privacy is accepted, tabs 1 and 2 are photos and effects; otherwise they are video
        // and photos, and the photo fragment moves from position 2 to position 1.
        if(constants.isPrivacyAccepted()){
            mBinding.tvSecond.text="写真"
            mBinding.tvThird.text="特效"
            fragments = arrayListOf<BaseFragment>(videoFragment, fanliFragment, texiaoFragment, meFragment)
        }else{
            mBinding.tvSecond.text="视频"
            mBinding.tvThird.text="写真"
            fragments = arrayListOf<BaseFragment>(videoFragment, redBagFragment, fanliFragment, meFragment)
        }
        // V2 ViewPager适配
        mBinding.viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = fragments.size
            override fun createFragment(position: Int): Fragment = fragments[position]
        }
        mBinding.viewPager.isUserInputEnabled = false  // 禁止滑动切换
        // With four pages, a limit of 3 keeps every tab's fragment alive, so switching tabs does
        // not recreate them.
        mBinding.viewPager.offscreenPageLimit = 3  // 预加载所有Tab页面
        mBinding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // 同步Tab选中状态
                selectTab(position)
            }
        })


        // tab按键 点击逻辑
        mBinding.llHome.setOnClickListener {
            selectTab(0)
        }

        mBinding.llSecond.setOnClickListener {
            selectTab(1)
        }
        mBinding.llThird.setOnClickListener {
            selectTab(2)
        }
        mBinding.llMe.setOnClickListener {
            selectTab(3)
        }

        // 消费点击事件
        mBinding.bottomBar.setOnClickListener {

        }

        loadInitData()
        // Opens on tab 1 rather than home, which is video or photos depending on the privacy
        // state.
        mBinding.llSecond.performClick()

        viewModel.fetchData()

        // 一键登录
        val onekey = OneKeyLogin(this, false, null)
        onekey.start()

        // 支付弹窗
        if (intent.getBooleanExtra("needToStartVip", false)) {
            val bundle = Bundle()
            // The log key tells the VIP screen that it was opened from the guide flow.
            bundle.putString(constants.getEnterVipPayFromLogKey(), "into_pay_yindao")
            navigateTo(VipOpenActivity::class.java, bundle)
        }
    }

    /**
     * Marks only viewIndex as selected; for example, viewIndex 2 colours tab 2 white and tabs 0, 1
     * and 3 white40, then jumps to that page without animation.
     */
    private fun selectTab(viewIndex: Int) {
        imageViewList.forEachIndexed { index, it ->
            run {
                setTabSelected(index, index == viewIndex)
            }
        }
        mBinding.viewPager.setCurrentItem(viewIndex, false)
    }

    fun setTabSelected(index: Int, isSelected: Boolean) {
        val view: TextView = imageViewList[index]
        val color = if (isSelected) getSelectedColor(index) else getUnselectedColor(index)
        view.setTextColor(resources.getColor(color))
    }

    fun setCurrentTab(index: Int) {
        selectTab(index)
    }

    fun switchTab(index: Int, isHomeSing: Boolean) {
        selectTab(index)
        // redBagFragment is only in the pager when privacy is not accepted, so the home-sing hook
        // runs only in that state.
        if (isHomeSing && !Constants.isPrivacyAccepted()) {
            redBagFragment.onHomeSing()
        }
    }

    fun refreshAll() {
        if (!Constants.isPrivacyAccepted()) {
            redBagFragment.refresh()
        }
        fanliFragment.refresh()
        videoFragment.refresh()
    }

    /**
     * Called once from initView; initView then calls viewModel.fetchData() as a separate request.
     */
    fun loadInitData() {
        viewModel.requestInitData()
    }

    override fun observeViewModel() {
        lifecycleScope.launch {
            viewModel.vipState.observe(this@MainActivity) { state ->
                if (state != null) {
                    // A non-null state means an update is offered, and its isForce decides whether
                    // the dialog can be closed.
                    showUpdateDialog(state.downloadUrl, state.versionName, state.desc, state.isForce)
                }
            }
        }

        lifecycleScope.launch {
            viewModel.credits.observe(this@MainActivity) { list ->
                if (list != null) {
                    val constants = Constants
                    // Keeps the latest credit list in Constants so other screens can read it.
                    constants.setCreditList(list)
                }
            }
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        val extras = intent?.extras
        if (intent != null && extras != null) {
            val constants = Constants
            if (extras.containsKey(constants.getJumpTabIndexKey())) {
                val tabIndex = intent.getIntExtra(constants.getJumpTabIndexKey(), 0)
                // Only 1, 2 and 3 are mapped; 0 or any other value leaves the current tab as it
                // is.
                when (tabIndex) {
                    1 -> mBinding.llSecond.performClick()
                    2 -> mBinding.llThird.performClick()
                    3 -> mBinding.llMe.performClick()
                }
            }
        }
    }

    override fun onResume() {
        val constants = Constants
        // A pending token is sent once with the current guide time, then cleared so later resumes
        // do not send it again.
        if (!TextUtils.isEmpty(constants.getToken())) {
            viewModel.updateVipGuide(constants.getToken(), HelperUtils.getVipGuideDateTime())
            constants.setToken("")
        }
        super.onResume()
    }


    /**
     * 高斯模糊
     */
    private fun applyBlurBackground() {
        // 获取当前活动的根视图
        val rootView = window.decorView.findViewById<ViewGroup>(android.R.id.content)

        // The window background drawable is handed to blurView together with the content root.
        val backgroundDrawable: Drawable = window.decorView.background
        mBinding.blurView.f(rootView)
            .c(backgroundDrawable)
            .f(10f)
    }

    // 通用方法：安全转换对象为字符串
    private fun Any?.toStringSafe(): String {
        // Kotlin's null-safe toString turns null into the text "null", and any exception thrown by
        // toString becomes an empty string.
        return try {
            this.toString()
        } catch (e: Exception) {
            ""
        }
    }

    // 通用方法：根据资源ID设置TextView的Html文本
    private fun Window.setTextById(id: Int, text: Any?) {
        // The text is parsed as HTML, and the view found by id must be a TextView or the cast
        // throws.
        val htmlText = Html.fromHtml(text.toStringSafe())
        (findViewById<View>(id) as TextView).text = htmlText
    }

    /**
     * 升级提示弹窗
     */
    fun showUpdateDialog(
        fileDownloadUrl: String,
        versionName: String,
        description: String,
        isForce: Boolean
    ) {
        try {
            // Activity 正在结束时不显示
            if (isFinishing) {
                return
            }

            val dialog = AlertDialog.Builder(this@MainActivity, R.style.DialogNoBackground).create()
            val window = dialog.window
            // The custom layout is set after show() because AlertDialog puts its own content in
            // the window when it is shown.
            dialog.show()
            window!!.setContentView(R.layout.dialog_update)
            dialog.setCancelable(false)

            window.setTextById(R.id.version_name, "v$versionName")
            window.setTextById(R.id.tvCurVersion, "当前版本v${getVersionName()}")
            // Turns literal backslash-n sequences in the description into real line breaks.
            window.findViewById<TextView>(R.id.desc).text = description.replace("\\n", "\n")

            window.findViewById<View>(R.id.ok).setOnClickListener {
                startDownload(window, it, fileDownloadUrl)
            }

            // A forced update never shows the cancel button, and with setCancelable(false) the
            // dialog cannot be closed.
            if (!isForce) {
                window.findViewById<View>(R.id.channel).visibility = View.VISIBLE
                window.findViewById<View>(R.id.channel).setOnClickListener {
                    downloadTask?.cancel()
                    // Clearing HelpConfig.isShowUpdate records that the user dismissed the update.
                    HelpConfig.isShowUpdate = false
                    dialog.dismiss()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * 开始下载
     */
    private fun startDownload(window: Window, it: View?, fileUrl: String) {
        // Replaces the button's listener with a no-op so repeated taps do not start more downloads
        // before progress is reported.
        it?.setOnClickListener {

        }
        downloadTask = DownloadTask(
            this,
            getString(R.string.app_name),
            fileUrl,
            object : DownloadTask.Download {
                override fun onProgress(progress: Int) {
                    window.setTextById(R.id.jindu_text, "下载中($progress%)")
                    (window.findViewById<View>(R.id.jindu) as ProgressBar).progress = progress
                    // The button is re-bound on each progress report: below 100% it only shows a
                    // "downloading" toast, and at 100% it pauses a running task or starts a new
                    // download.
                    it?.setOnClickListener {
                        if (progress < 100) {
                            Toaster.show("正在下载")
                        } else {
                            if (downloadTask?.isRunning() == true) {
                                downloadTask?.pause()
                            } else {
                                startDownload(window, it, fileUrl)
                            }
                        }
                    }
                }

                // After the download finishes, another tap starts a fresh download of the same
                // URL.
                override fun onFinish() {
                    it?.setOnClickListener {
                        startDownload(window, it, fileUrl)
                    }
                }
            }, false
        )
    }

    // 未选中Tab 文字颜色
    fun getUnselectedColor(id: Int): Int {
        // The id is not used, so every tab gets the same unselected colour.
        return R.color.white40
    }

    // 选中Tab 文字颜色
    fun getSelectedColor(id: Int): Int {
        // Like getUnselectedColor, this returns one colour for all tabs.
        return R.color.white
    }


}
