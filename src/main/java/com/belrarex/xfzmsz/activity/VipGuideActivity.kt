/*
 * Drives a membership purchase screen: six feature tabs that each play a bundled guide video and
 * advance on a 5-second timer, a buy button, an agreement checkbox, and skip and back handling.
 * Tab clicks and the carousel both end in switchGuideVideo, which owns currentTab and restarts the
 * timer. VipViewModel loads pay configs and emits order, login and payment results, which
 * observeViewModel routes into WeChat or Alipay SDK calls and navigation. isGuideEnabled stays
 * false until the first config list arrives; until then buying does nothing, and skip and back
 * leave without the retain dialog.
 */
package com.belrarex.xfzmsz.activity

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Intent
import android.graphics.Typeface
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.KeyEvent
import android.view.View
import android.view.animation.AnimationUtils
import androidx.lifecycle.lifecycleScope
import com.alipay.sdk.app.PayTask
import com.bumptech.glide.Glide
import com.gcwl.common.utlis.UserMKHelper
import com.hjq.toast.Toaster
import com.jeremyliao.liveeventbus.LiveEventBus
import com.belrarex.xfzmsz.Constants
import com.belrarex.xfzmsz.MainActivity
import com.belrarex.xfzmsz.R
import com.belrarex.xfzmsz.base.BaseMvvmActivity
import com.belrarex.xfzmsz.bean.BankPrivacy
import com.belrarex.xfzmsz.bean.EventReportBean
import com.belrarex.xfzmsz.bean.PayConfigBean
import com.belrarex.xfzmsz.bean.PayResult
import com.belrarex.xfzmsz.bean.WxPayBean
import com.belrarex.xfzmsz.databinding.ActivityVipGuideBinding
import com.belrarex.xfzmsz.dialog.DialogCall
import com.belrarex.xfzmsz.dialog.PrivacyConfirDialogFragment
import com.belrarex.xfzmsz.dialog.TryRuleDialogFragment
import com.belrarex.xfzmsz.dialog.VipRetainDialogFragment
import com.belrarex.xfzmsz.dialog.WechatLoginDialog
import com.belrarex.xfzmsz.event.PayEvent
import com.belrarex.xfzmsz.model.VipViewModel
import com.belrarex.xfzmsz.utlis.DeviceUtils
import com.belrarex.xfzmsz.utlis.HelperUtils
import com.belrarex.xfzmsz.utlis.SpanUtil
import com.belrarex.xfzmsz.utlis.dp
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

/**
 * VIP引导页
 * 功能：展示会员特权（唱歌/修图/写真/发型/测年龄/视频号）引导视频并自动轮播、
 *      购买会员（支付宝/微信）、协议勾选与确认、一键登录
 */
@Suppress("DEPRECATION")
class VipGuideActivity : BaseMvvmActivity<ActivityVipGuideBinding, VipViewModel>() {

    /** 协议是否勾选（默认未勾选） */
    private var isPrivacyChecked = false

    /** 支付方式 */
    private var payType = 0

    /** 自动续费支付配置（用于微信签约下单和试用规则弹窗） */
    private var autoRenewPayConfig: PayConfigBean? = null

    /** 挽留弹窗中使用的支付配置 */
    private var trialPayConfig: PayConfigBean? = null

    /**
     * Receives the bean whose code is "1" each time payConfigFlow emits.
     */
    private var imitationPayConfig: PayConfigBean? = null

    /**
     * Receives the bean whose code is "0" each time payConfigFlow emits.
     */
    private var singPayConfig: PayConfigBean? = null

    /**
     * Holds the latest value from bankPrivacyData, stored by observeViewModel.
     */
    private var bankPrivacy: BankPrivacy? = null

    /** 是否已展示过挽留弹窗 */
    private var isShowRetainDialog = false

    /** 本地存储的归因标记 */
    private var isGuiYinLogin = false

    /** 来源类型：大于0时预选对应tab */
    private var fromType = 0

    /** 进入会员引导页的来源标识 */
    private var extraFrom: String? = null

    /** 权益tab总数 */
    private var tabCount = 0
    /**
     * Index of the tab now playing. switchGuideVideo writes it and scrollRunnable advances it, so
     * the carousel continues from whichever tab the user last picked.
     */
    private var currentTab = 0

    /**
     * Set to true on the first payConfigFlow emission. onBuyClick, onSkipClick and onKeyDown check
     * it, so purchase, retain dialog and custom back handling wait until a config list has
     * arrived.
     */
    private var isGuideEnabled = false

    /** 背景类型：video或img */
    private var vipBgType: String? = null

    /** 背景URL：视频或图片链接 */
    private var vipBgUrl: String? = null

    /** 微信登录弹窗 - 点击购买会员时显示 */
    private var wechatDialog: WechatLoginDialog? = null

    // ==================== 自动轮播相关 ====================
    /** 自动轮播间隔（毫秒） */
    private val AUTO_SCROLL_INTERVAL_MS = 5000L
    /** 轮播Handler，用于引导视频轮播 */
    private val scrollHandler = Handler()
    /** 轮播Runnable，用于引导视频轮播 */
    private val scrollRunnable = object : Runnable {
        // Advances one tab and wraps after index 5. With tabCount 5 the cycle is 1..5: from 5 it
        // goes to 6 and resets to 1. With 6 tabs it resets to 0 instead. When vipBgUrl is set,
        // selectTab does nothing, so only the counter moves.
        override fun run() {
            currentTab++
            if (tabCount == 5) {
                // 5个tab时从索引1开始循环
                if (currentTab == 6) {
                    currentTab = 1
                    selectTab(currentTab)
                } else {
                    selectTab(currentTab)
                }
            } else {
                // 6个tab时从索引0开始循环
                if (currentTab == 6) {
                    currentTab = 0
                    selectTab(currentTab)
                } else {
                    selectTab(currentTab)
                }
            }
            // 间隔后继续轮播
            scrollHandler.postDelayed(this, AUTO_SCROLL_INTERVAL_MS)
        }
    }

    /** 支付宝SDK支付回调消息code */
    private val ALI_CALLBACK_CODE = 1

    /** 支付宝SDK支付结果处理Handler：接收支付宝回调结果，解析后通知服务端或提示失败 */
    @SuppressLint("HandlerLeak")
    private val mHandler: Handler = object : Handler(Looper.myLooper()!!) {
        // The handler is bound to the looper of the thread that constructed the activity. The
        // result that startAliPay posts from its worker thread is therefore handled there, where
        // viewModel and Toaster are used. Messages with any other what value are ignored.
        override fun handleMessage(msg: Message) {
            if (msg.what == ALI_CALLBACK_CODE) {
                // msg.obj carries the raw string returned by PayTask.pay; PayResult parses it so
                // resultStatus can be compared.
                val payResult = PayResult(msg.obj as String)
                // 支付宝返回码 9000 表示支付成功
                if (TextUtils.equals(payResult.resultStatus, "9000")) {
                    // aliOrderId was stored from out_trade_no in the aliPayData observer before
                    // startAliPay ran, so the success report names the order just paid.
                    viewModel.onAliPaySuccess(aliOrderId)
                } else {
                    Toaster.show("支付失败，请稍后重试")
                }
            }
        }
    }

    /**
     * Tells BaseMvvmActivity which ViewModel class to create for this screen.
     */
    override fun getViewModelClass(): Class<VipViewModel> {
        return VipViewModel::class.java
    }


    /** 显示挽留弹窗：确认时直接走购买流程，关闭时跳转到GuideActivity */
    private fun showRetainDialog() {
        // Both configs are passed as they are. Either can still be null if payConfigFlow has not
        // yet delivered codes "3" or "2".
        val dialog = VipRetainDialogFragment().apply {
            setPayConfigs(autoRenewPayConfig, trialPayConfig)
            dialogCallback = object : VipRetainDialogFragment.Callback {
                override fun onConfirm() {
                    viewModel.trackPage("1", "first_yindao_pay")
                    // 选中会员服务协议和自动续费协议
                    isPrivacyChecked = true
                    // The box is checked before the click on u. That click re-enters onBuyClick,
                    // which would otherwise stop at the privacy confirm dialog.
                    mBinding.c.setImageResource(R.mipmap.ic_vip_privacy_check)
                    if (TextUtils.equals(autoRenewPayConfig?.money, "0.1")) {
                        // Clicking u runs onBuyClick through the listener from bindClickListeners,
                        // so the WeChat-login and payType rules still apply. The money is compared
                        // as text, so only the exact string "0.1" takes this path.
                        mBinding.u.performClick()
                    } else {
                        // Any other auto-renew money goes to an Alipay order built from
                        // trialPayConfig, which must already be loaded.
                        viewModel.createAliOrder(trialPayConfig!!.money, trialPayConfig!!.code)
                    }
                }

                override fun onClose() {
                    // Closing the retain dialog leaves for GuideActivity and finishes this screen,
                    // so back does not return here.
                    navigateTo(GuideActivity::class.java)
                    finish()
                }
            }
        }
        dialog.show(supportFragmentManager, "VipRetainDialogFragment")
    }

    /**
     * Launch extras and the stored APP_IS_GUIYIN flag are read before setupTabLayout. The tab
     * preselection depends on fromType and vipBgUrl, and the automatic agreement check depends on
     * isGuiYinLogin.
     */
    override fun initView(savedInstanceState: Bundle?) {
        // 从 Intent 获取启动类型参数
        fromType = intent.getIntExtra("fromType", 0)
        // 获取进入会员引导页的来源参数
        extraFrom = intent.getStringExtra(Constants.instance.enterVipPayFromLogKey)
        // 获取背景类型和URL
        vipBgType = intent.getStringExtra("vipBgType")
        vipBgUrl = intent.getStringExtra("vipBgUrl")
        // 读取本地存储的归因标记
        isGuiYinLogin = UserMKHelper.instance.getBoolean("APP_IS_GUIYIN", false)
        // 1. 绑定顶部/底部点击事件
        bindClickListeners()

        // 2. 初始化 tab 选项卡，设置初始选中状态
        setupTabLayout()
        // Configs are requested after the tabs are built. They come back through payConfigFlow in
        // observeViewModel, which then enables the guide.
        viewModel.loadPayConfigs()

        // 3. 监听微信登录结果事件
        LiveEventBus.get<Any>("event_wx_login_vip").observe(this) { code ->
            if (!TextUtils.isEmpty(code.toString())) {
                // Any non-empty payload on event_wx_login_vip is passed on as a WeChat code. The
                // following wxLoginFlow emission dismisses wechatDialog.
                viewModel.loginByWxCode(code.toString())
            }
        }

        // 4. 根据背景类型设置背景
        if (!TextUtils.isEmpty(vipBgUrl)) {
            // 有背景配置时隐藏tab选项卡
            mBinding.t.visibility = View.INVISIBLE
            // With a background URL, t is hidden and selectTab becomes a no-op, so neither tab
            // videos nor the carousel start. K plays the remote video in a loop, or is removed
            // when the background is an image that Glide loads into b.
            if (TextUtils.equals("video", vipBgType)) {
                // 视频背景
                val videoUri = Uri.parse(vipBgUrl)
                mBinding.K.setVideoURI(videoUri)
                // Scale-to-fit-with-cropping fills the view without letterboxing. The completion
                // listener restarts playback so the clip loops.
                mBinding.K.setOnPreparedListener { mp -> mp.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING) }
                mBinding.K.setOnCompletionListener { vp -> mBinding.K.start() }
                mBinding.K.start()
            } else if (TextUtils.equals("img", vipBgType)) {
                // 图片背景
                mBinding.K.visibility = View.GONE
                Glide.with(this).load(vipBgUrl).into(mBinding.b)
            }
        }

        // 5. 应用粗体字体
        mBinding.B.typeface = Typeface.DEFAULT_BOLD
    }

    /** 绑定顶部（跳过/立即购买/协议勾选）与底部 6 个 tab 的点击事件 */
    private fun bindClickListeners() {
        // 右上角跳过按钮
        mBinding.d.setOnClickListener { onSkipClick(it) }
        // 立即购买按钮
        mBinding.u.setOnClickListener { onBuyClick(it) }
        // 协议勾选
        mBinding.c.setOnClickListener { onPrivacyToggle(it) }
        // 底部 tabs：唱歌/修图/写真/发型/测年龄/视频号
        mBinding.v.setOnClickListener { selectSingTab(it) }
        mBinding.w.setOnClickListener { selectFixTab(it) }
        mBinding.x.setOnClickListener { selectXiezhenTab(it) }
        mBinding.y.setOnClickListener { selectHairTab(it) }
        mBinding.z.setOnClickListener { selectAgeTab(it) }
        mBinding.A.setOnClickListener { selectVideoTab(it) }
    }

    /** 初始化 6 个 tab：根据屏幕宽度动态设置宽高、根据来源 fromType 预选 tab */
    private fun setupTabLayout() {
        val screenWidth = DeviceUtils.screenWidth(this).toFloat()
        val paddingPx = dp(this, 40).toFloat()
        // The screen width minus 40dp of padding is split evenly among six tabs, and each tab is
        // 1.22 times as tall as it is wide. Example: 1080px width with 40dp = 120px gives
        // (1080-120)/6 = 160px wide, and 160*1.22 = 195.2 is truncated to 195px tall.
        val tabWidth = (screenWidth - paddingPx) / 6f
        val tabHeight = tabWidth * 1.22
        for (i in 0 until mBinding.t.childCount) {
            val child = mBinding.t.getChildAt(i)
            val lp = child.layoutParams
            lp.width = tabWidth.toInt()
            lp.height = tabHeight.toInt()
        }

        // tab数量：5 或 6
        tabCount = if (Constants.instance.isPrivacyAccepted) 5 else 6

        // 根据来源预选 tab：指定了fromType则使用fromType，否则按条件选择默认tab
        if (fromType > 0) {
            // fromType is used directly as a child index of t and as the video index;
            // switchGuideVideo maps only 0..5 to a clip.
            selectTab(fromType)
        } else {
            if (Constants.instance.isPrivacyAccepted) {
                // With privacy accepted, v (whose listener selects index 0) is hidden and the
                // first selection is 1. This matches the five-tab wrap in scrollRunnable, which
                // also never returns to 0.
                mBinding.v.visibility = View.GONE
                selectTab(1)
            } else {
                mBinding.v.visibility = View.VISIBLE
                selectTab(0)
            }
        }

        // 监听微信支付结果
        LiveEventBus.get("event_wx_pay", PayEvent::class.java).observe(this) { payEvent ->
            if (payEvent is PayEvent.WxPaySucess && aliOrderId.isNotEmpty()) {
                // WeChat success is reported with aliOrderId and only when it is non-empty.
                // aliOrderId is assigned only in the aliPayData observer.
                viewModel.onWxPaySuccess(aliOrderId)
            }
        }

        // 判断是否有guiyin标记
        if (isGuiYinLogin) {
            // 有guiyin标记，直接勾选协议
            mBinding.c.performClick()
        }

        // Stores the value from HelperUtils.getVipGuideDateTime as the shared token in Constants
        // each time the tabs are set up.
        val tokenString = HelperUtils.getVipGuideDateTime()
        Constants.instance.token = tokenString

        // 为购买按钮添加呼吸动画
        val breathing_anim = AnimationUtils.loadAnimation(this, R.anim.anim_btn_huxi)
        // The breathing animation is started once on u and keeps running while the screen is
        // shown.
        mBinding.u.startAnimation(breathing_anim)
    }

    /** 绑定 ViewModel 的 LiveData/Flow，监听支付配置、登录结果、下单结果等状态 */
    override fun observeViewModel() {
        // Each source gets its own coroutine because collect suspends for as long as the flow
        // runs. The LiveData observe calls do not suspend but are wrapped the same way.
        lifecycleScope.launch {
            // Each new trial config rewrites the label B through setupTrialPrice; a null value
            // leaves the label unchanged.
            viewModel.trialPayData.observe(this@VipGuideActivity) { trialConfig ->
                trialConfig?.let { setupTrialPrice(payType, it) }
            }
        }
        lifecycleScope.launch {
            // Sorts one emission into four fields by code. A later bean with the same code
            // replaces an earlier one, and codes other than "0" to "3" are dropped. A field keeps
            // its old value when a code is missing from a later list.
            viewModel.payConfigFlow.collect { configs ->
                // 保存各类型支付配置
                for (bean in configs) {
                    when (bean.code) {
                        "2" -> {
                            trialPayConfig = bean
                        }
                        "1" -> {
                            imitationPayConfig = bean
                        }
                        "0" -> {
                            singPayConfig = bean
                        }
                        "3" -> {
                            autoRenewPayConfig = bean
                        }
                    }
                }

                // 更新协议文本
                val cfg = autoRenewPayConfig
                // payConfig prefers the auto-renew config, which may survive from an earlier
                // emission, and otherwise takes the first entry. With an empty list and no
                // auto-renew config, payConfig and the agreement text stay as they were.
                if (cfg != null) {
                    payConfig = cfg
                    setupAgreementText(payType, payConfig)
                } else if (!configs.isEmpty()) {
                    payConfig = configs[0]
                    setupAgreementText(payType, payConfig)
                }
                // Set on every emission, including an empty list. This is what enables buying, the
                // retain dialog on skip and the custom back handling.
                isGuideEnabled = true
            }
        }
        lifecycleScope.launch {
            viewModel.wxLoginFlow.collect {
                // Any emission closes the dialog opened by showWechatLoginDialog. Navigation to
                // MainActivity comes only from loginResultFlow.
                wechatDialog?.dismiss()
            }
        }
        lifecycleScope.launch {
            viewModel.wxPayData.observe(this@VipGuideActivity) { wxPayBean ->
                if (wxPayBean != null) {
                    // A non-null bean goes straight to the WeChat SDK. The payment outcome arrives
                    // later on event_wx_pay, which is observed in setupTabLayout.
                    launchWxPay(wxPayBean)
                }
            }
        }
        lifecycleScope.launch {
            viewModel.aliPayData.observe(this@VipGuideActivity) { aliPayBean ->
                aliOrderId = aliPayBean.out_trade_no ?: ""
                val payUrl = aliPayBean.pay_url
                // Only a non-empty pay_url starts the SDK. Otherwise the user sees the same toast
                // as a failed payment.
                if (!payUrl.isNullOrEmpty()) {
                    startAliPay(payUrl)
                } else {
                    Toaster.show("支付失败，请稍后重试")
                }
            }
        }
        lifecycleScope.launch {
            viewModel.paySuccessFlow.collect {
                // Each success emission opens the tip dialog, whose buttons decide where the user
                // goes next.
                showVipTipDialog()
            }
        }
        lifecycleScope.launch {
            // Nulls are filtered out. A non-null login result sends the user to MainActivity and
            // finishes this screen.
            viewModel.loginResultFlow.filterNotNull().collect {
                navigateTo(MainActivity::class.java)
                finish()
            }
        }
        lifecycleScope.launch {
            viewModel.bankPrivacyData.observe(this@VipGuideActivity) { privacy ->
                bankPrivacy = privacy
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Until configs arrive, every key, including back, keeps the default behaviour and no
        // retain dialog can appear.
        if (!isGuideEnabled) {
            return super.onKeyDown(keyCode, event)
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // With privacy accepted, back always leaves for GuideActivity. The retain dialog
            // exists only when privacy is not accepted.
            if (Constants.instance.isPrivacyAccepted) {
                navigateTo(GuideActivity::class.java)
                finish()
                return super.onKeyDown(keyCode, event)
            }
            // 挽留弹窗只显示一次，再次点击返回 → 跳转到GuideActivity
            if (isShowRetainDialog) {
                navigateTo(GuideActivity::class.java)
                finish()
                return super.onKeyDown(keyCode, event)
            }
            // 第一次点击返回：显示挽留弹窗
            isShowRetainDialog = true
            // isShowRetainDialog is shared with onSkipClick, so the retain dialog appears at most
            // once, whether back or skip triggers it. Returning true consumes the key so the
            // activity stays open behind the dialog.
            showRetainDialog()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onPause() {
        super.onPause()
        // Pauses only when K is playing, so K keeps its position. onResume calls start without
        // that check.
        if (mBinding.K.isPlaying) {
            mBinding.K.pause()
        }
    }

    override fun onResume() {
        super.onResume()
        mBinding.K.start()
    }

    override fun onStop() {
        super.onStop()
        if (mBinding.K.isPlaying) {
            mBinding.K.stopPlayback()
        }
    }

    /**
     * Clears every pending post on scrollHandler so scrollRunnable cannot run against the binding
     * after the screen is destroyed.
     */
    override fun onDestroy() {
        // 停止自动轮播
        scrollHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    /** 无背景配置时切换选中的 tab，并播放对应视频 */
    private fun selectTab(index: Int) {
        // Does nothing when a background URL was supplied. Otherwise it clicks the child of t at
        // index and then switches the video to the same index directly.
        if (TextUtils.isEmpty(vipBgUrl)) {
            mBinding.t.getChildAt(index).performClick()
            switchGuideVideo(index)
        }
    }

    /** 切换会员引导视频 - 根据index切换播放对应的raw视频 */
    private fun switchGuideVideo(index: Int) {
        // Tab clicks and the carousel both pass through here. The method stores currentTab and
        // restarts the 5-second timer, so a manual pick delays the next automatic advance by a
        // full interval.
        currentTab = index
        // 重置自动轮播定时器（每次切换都重新计时）
        scrollHandler.removeCallbacksAndMessages(null)
        scrollHandler.postDelayed(scrollRunnable, AUTO_SCROLL_INTERVAL_MS)
        var videoPath: String? = null
        // Builds an android.resource URI from the package name and a raw resource id. An index
        // outside 0..5 leaves videoPath null.
        when (index) {
            0 -> {
                videoPath = "android.resource://" + packageName + "/" + R.raw.vip_guide_sing
            }
            1 -> {
                videoPath = "android.resource://" + packageName + "/" + R.raw.vip_guide_fix
            }
            2 -> {
                videoPath = "android.resource://" + packageName + "/" + R.raw.vip_guide_xiezhen
            }
            3 -> {
                videoPath = "android.resource://" + packageName + "/" + R.raw.vip_guide_hair
            }
            4 -> {
                videoPath = "android.resource://" + packageName + "/" + R.raw.vip_guide_age
            }
            5 -> {
                videoPath = "android.resource://" + packageName + "/" + R.raw.vip_guide_video
            }
        }
        val videoUri = Uri.parse(videoPath)
        mBinding.K.setVideoURI(videoUri)
        // Listeners are set again on each switch. The completion listener loops the current clip
        // until the next switch.
        mBinding.K.setOnPreparedListener { mp -> mp.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING) }
        mBinding.K.setOnCompletionListener { vp -> mBinding.K.start() }
        mBinding.K.start()
    }

    /** 设置协议文本，并将《会员服务协议》《自动续费协议》设为可点击 */
    private fun setupAgreementText(payType: Int, payConfig: PayConfigBean?) {
        // payType 0 appends a line with the monthly price from payConfig.signpay.money, so
        // payConfig must be non-null there. Any other payType shows the agreement sentence alone.
        val actualTitle: String = if (payType == 0) {
            // 显示自动续费价格
            "我已阅读并同意《会员服务协议》和《自动续费协议》\n" +
                    "到期自动续费${payConfig!!.signpay.money}元/月，可随时取消"
        } else {
            // 不显示价格
            "我已阅读并同意《会员服务协议》和《自动续费协议》"
        }

        val textColor = resources.getColor(R.color.color_1BB6C1)
        val title = actualTitle
        // 两段可点击文字的起始位置与结束位置
        val arrayInt = intArrayOf(title.indexOf("《"), title.lastIndexOf("《"))
        // The spans are located from the first and last 《 and 》. For the one-line text the starts
        // are 7 and 16 and the ends 15 and 24, so each span includes both brackets. The price line
        // adds no brackets, so the positions stay the same when it is appended.
        val arrayInt2 = intArrayOf(title.indexOf("》") + 1, title.lastIndexOf("》") + 1)

        val builder =
            SpanUtil.clickSpan(title, textColor, false, arrayInt, arrayInt2, object : SpanUtil.SpanCliCKListener {
                override fun onSpanClickable(view: View?, position: Int) {
                    // position is the span index: 0 opens the service agreement, and any other
                    // value opens the auto-renew agreement. Each opens in WebViewActivity with a
                    // title and url extra.
                    if (position == 0) {
                        val intent = Intent(this@VipGuideActivity, WebViewActivity::class.java)
                        intent.putExtra("title", "会员服务协议")
                        intent.putExtra("url", Constants.instance.userAgreementUrl)
                        startActivity(intent)
                    } else {
                        val intent = Intent(this@VipGuideActivity, WebViewActivity::class.java)
                        intent.putExtra("title", "自动续费协议")
                        intent.putExtra("url", Constants.instance.autoPayUrl)
                        startActivity(intent)
                    }
                }
            })

        // Highlight colour 0 removes the tap highlight. LinkMovementMethod is what lets the click
        // spans receive touches.
        mBinding.J.setHighlightColor(0)
        mBinding.J.movementMethod = LinkMovementMethod.getInstance()
        mBinding.J.text = builder
    }

    /** 显示一键登录弹窗：选择手机号登录时跳转到PhoneLoginActivity，一键登录时用返回的code登录 */
    private fun showOneKeyLogin() {
        // Phone login opens PhoneLoginActivity with isFromGuide set and finishes this screen. The
        // one-key path passes its code to loginByJgCode, and the screen then waits for
        // loginResultFlow.
        val loginDialog = OneKeyLogin(this, true, object : DialogCall {
            override fun onPhoneLogin() {
                val bundle = Bundle()
                bundle.putBoolean("isFromGuide", true)
                navigateTo(PhoneLoginActivity::class.java, bundle)
                // 关闭自己
                finish()
            }

            override fun onJgLogin(jgCode: String) {
                viewModel.loginByJgCode(jgCode)
            }
        })
        loginDialog.show()
    }

    /** 右上角跳过按钮点击事件：首次点击显示挽留弹窗，否则跳转到GuideActivity */
    public fun onSkipClick(view: View) {
        // Before configs arrive, skip always leaves at once, so the retain dialog can appear only
        // on a loaded screen.
        if (!isGuideEnabled) {
            navigateTo(GuideActivity::class.java)
            finish()
            return
        }
        // With privacy accepted, skip never offers the retain dialog. Otherwise it shares
        // isShowRetainDialog with onKeyDown, so the dialog is offered once in total.
        if (Constants.instance.isPrivacyAccepted) {
            navigateTo(GuideActivity::class.java)
            finish()
        } else {
            // 挽留弹窗只显示一次，再次点击跳过 → 跳转到GuideActivity
            if (isShowRetainDialog) {
                navigateTo(GuideActivity::class.java)
                finish()
                return
            }
            // 第一次点击跳过：显示挽留弹窗
            isShowRetainDialog = true
            showRetainDialog()
        }
    }

    /** 点击"立即购买"按钮 */
    public fun onBuyClick(view: View) {
        if (!isGuideEnabled) return
        // The click report and page track are sent before any gate, so every tap is counted, even
        // one that stops at a login or agreement dialog.
        val btnBuyEvent = EventReportBean(
            "page_click",
            "click",
            "购买会员",
            "",
            arrayListOf("first_yindao_pay")
        )
        viewModel.reportEvent(btnBuyEvent)
        viewModel.trackPage("1", "first_yindao_pay")

        // Step 1：微信未登录 → 按条件先弹微信登录
        val wxLoggedIn = UserMKHelper.instance.getBoolean("APP_IS_WX_LOGIN", false)
        // A user not logged in to WeChat must log in first when privacy is accepted or when the
        // GUIYIN flag is off. Example: not logged in, privacy not accepted and isGuiYinLogin true
        // skips the login dialog and goes on to the agreement check.
        if (!wxLoggedIn) {
            if (Constants.instance.isPrivacyAccepted) {
                showWechatLoginDialog()
                return
            } else if (!isGuiYinLogin) {
                showWechatLoginDialog()
                return
            }
        }

        // 提交前检查协议勾选
        if (!isPrivacyChecked) {
            // An unchecked box opens the confirm dialog. Its onConfirm repeats the payType branch
            // below, so any change here must be made there too.
            showPrivacyConfirmDialog()
            return
        }

        // 根据支付方式下单
        if (payType == 0) {
            // payType 0 shows the try-rule dialog in every case except a GUIYIN user with privacy
            // not accepted. That user gets a WeChat order straight from autoRenewPayConfig, which
            // must be loaded.
            if (Constants.instance.isPrivacyAccepted) {
                showTryRuleDialog()
            } else if (isGuiYinLogin) {
                viewModel.createWxOrder(autoRenewPayConfig!!.money, autoRenewPayConfig!!.code)
            } else {
                showTryRuleDialog()
            }
        } else if (payType == 1) {
            // payType 1 and 2 both create an Alipay order from payConfig, which the config
            // collector must have set.
            viewModel.createAliOrder(payConfig!!.money, payConfig!!.code)
        } else if (payType == 2) {
            viewModel.createAliOrder(payConfig!!.money, payConfig!!.code)
        }
    }

    /** 协议勾选切换（未勾选时点击立即购买会弹出协议确认弹窗） */
    public fun onPrivacyToggle(view: View) {
        // The flag and the icon change together. The retain and confirm dialogs set the same pair
        // directly, without calling this method.
        if (isPrivacyChecked) {
            isPrivacyChecked = false
            mBinding.c.setImageResource(R.mipmap.ic_vip_privacy_uncheck)
        } else {
            mBinding.c.setImageResource(R.mipmap.ic_vip_privacy_check)
            isPrivacyChecked = true
        }
    }

    /** 选中"唱歌"tab */
    public fun selectSingTab(view: View) {
        switchGuideVideo(0)
        mBinding.f.visibility = View.VISIBLE
        mBinding.h.visibility = View.INVISIBLE
        mBinding.j.visibility = View.INVISIBLE
        mBinding.l.visibility = View.INVISIBLE
        mBinding.n.visibility = View.INVISIBLE
        mBinding.p.visibility = View.INVISIBLE
        mBinding.g.setImageResource(R.mipmap.ic_tequan1_sel)
        mBinding.i.setImageResource(R.mipmap.ic_tequan2_unsel)
        mBinding.k.setImageResource(R.mipmap.ic_tequan3_unsel)
        mBinding.m.setImageResource(R.mipmap.ic_tequan4_unsel)
        mBinding.o.setImageResource(R.mipmap.ic_tequan5_unsel)
        mBinding.q.setImageResource(R.mipmap.ic_tequan6_unsel)
        mBinding.D.setTextColor(resources.getColor(R.color.white))
        mBinding.E.setTextColor(resources.getColor(R.color.white50))
        mBinding.F.setTextColor(resources.getColor(R.color.white50))
        mBinding.G.setTextColor(resources.getColor(R.color.white50))
        mBinding.H.setTextColor(resources.getColor(R.color.white50))
        mBinding.I.setTextColor(resources.getColor(R.color.white50))
    }

    /** 选中"修图"tab */
    public fun selectFixTab(view: View) {
        // Index 1: h, i and E form the selected set.
        switchGuideVideo(1)
        mBinding.f.visibility = View.INVISIBLE
        mBinding.h.visibility = View.VISIBLE
        mBinding.j.visibility = View.INVISIBLE
        mBinding.l.visibility = View.INVISIBLE
        mBinding.n.visibility = View.INVISIBLE
        mBinding.p.visibility = View.INVISIBLE
        mBinding.g.setImageResource(R.mipmap.ic_tequan1_unsel)
        mBinding.i.setImageResource(R.mipmap.ic_tequan2_sel)
        mBinding.k.setImageResource(R.mipmap.ic_tequan3_unsel)
        mBinding.m.setImageResource(R.mipmap.ic_tequan4_unsel)
        mBinding.o.setImageResource(R.mipmap.ic_tequan5_unsel)
        mBinding.q.setImageResource(R.mipmap.ic_tequan6_unsel)
        mBinding.D.setTextColor(resources.getColor(R.color.white50))
        mBinding.E.setTextColor(resources.getColor(R.color.white))
        mBinding.F.setTextColor(resources.getColor(R.color.white50))
        mBinding.G.setTextColor(resources.getColor(R.color.white50))
        mBinding.H.setTextColor(resources.getColor(R.color.white50))
        mBinding.I.setTextColor(resources.getColor(R.color.white50))
    }

    /** 选中"写真"tab */
    public fun selectXiezhenTab(view: View) {
        // Index 2: j, k and F form the selected set.
        switchGuideVideo(2)
        mBinding.f.visibility = View.INVISIBLE
        mBinding.h.visibility = View.INVISIBLE
        mBinding.j.visibility = View.VISIBLE
        mBinding.l.visibility = View.INVISIBLE
        mBinding.n.visibility = View.INVISIBLE
        mBinding.p.visibility = View.INVISIBLE
        mBinding.g.setImageResource(R.mipmap.ic_tequan1_unsel)
        mBinding.i.setImageResource(R.mipmap.ic_tequan2_unsel)
        mBinding.k.setImageResource(R.mipmap.ic_tequan3_sel)
        mBinding.m.setImageResource(R.mipmap.ic_tequan4_unsel)
        mBinding.o.setImageResource(R.mipmap.ic_tequan5_unsel)
        mBinding.q.setImageResource(R.mipmap.ic_tequan6_unsel)
        mBinding.D.setTextColor(resources.getColor(R.color.white50))
        mBinding.E.setTextColor(resources.getColor(R.color.white50))
        mBinding.F.setTextColor(resources.getColor(R.color.white))
        mBinding.G.setTextColor(resources.getColor(R.color.white50))
        mBinding.H.setTextColor(resources.getColor(R.color.white50))
        mBinding.I.setTextColor(resources.getColor(R.color.white50))
    }

    /** 选中"发型"tab */
    public fun selectHairTab(view: View) {
        // Index 3: l, m and G form the selected set.
        switchGuideVideo(3)
        mBinding.f.visibility = View.INVISIBLE
        mBinding.h.visibility = View.INVISIBLE
        mBinding.j.visibility = View.INVISIBLE
        mBinding.l.visibility = View.VISIBLE
        mBinding.n.visibility = View.INVISIBLE
        mBinding.p.visibility = View.INVISIBLE
        mBinding.g.setImageResource(R.mipmap.ic_tequan1_unsel)
        mBinding.i.setImageResource(R.mipmap.ic_tequan2_unsel)
        mBinding.k.setImageResource(R.mipmap.ic_tequan3_unsel)
        mBinding.m.setImageResource(R.mipmap.ic_tequan4_sel)
        mBinding.o.setImageResource(R.mipmap.ic_tequan5_unsel)
        mBinding.q.setImageResource(R.mipmap.ic_tequan6_unsel)
        mBinding.D.setTextColor(resources.getColor(R.color.white50))
        mBinding.E.setTextColor(resources.getColor(R.color.white50))
        mBinding.F.setTextColor(resources.getColor(R.color.white50))
        mBinding.G.setTextColor(resources.getColor(R.color.white))
        mBinding.H.setTextColor(resources.getColor(R.color.white50))
        mBinding.I.setTextColor(resources.getColor(R.color.white50))
    }

    /** 选中"测年龄"tab */
    public fun selectAgeTab(view: View) {
        // Index 4: n, o and H form the selected set.
        switchGuideVideo(4)
        mBinding.f.visibility = View.INVISIBLE
        mBinding.h.visibility = View.INVISIBLE
        mBinding.j.visibility = View.INVISIBLE
        mBinding.l.visibility = View.INVISIBLE
        mBinding.n.visibility = View.VISIBLE
        mBinding.p.visibility = View.INVISIBLE
        mBinding.g.setImageResource(R.mipmap.ic_tequan1_unsel)
        mBinding.i.setImageResource(R.mipmap.ic_tequan2_unsel)
        mBinding.k.setImageResource(R.mipmap.ic_tequan3_unsel)
        mBinding.m.setImageResource(R.mipmap.ic_tequan4_unsel)
        mBinding.o.setImageResource(R.mipmap.ic_tequan5_sel)
        mBinding.q.setImageResource(R.mipmap.ic_tequan6_unsel)
        mBinding.D.setTextColor(resources.getColor(R.color.white50))
        mBinding.E.setTextColor(resources.getColor(R.color.white50))
        mBinding.F.setTextColor(resources.getColor(R.color.white50))
        mBinding.G.setTextColor(resources.getColor(R.color.white50))
        mBinding.H.setTextColor(resources.getColor(R.color.white))
        mBinding.I.setTextColor(resources.getColor(R.color.white50))
    }

    /** 选中"视频号"tab */
    public fun selectVideoTab(view: View) {
        switchGuideVideo(5)
        mBinding.f.visibility = View.INVISIBLE
        mBinding.h.visibility = View.INVISIBLE
        mBinding.j.visibility = View.INVISIBLE
        mBinding.l.visibility = View.INVISIBLE
        mBinding.n.visibility = View.INVISIBLE
        mBinding.p.visibility = View.VISIBLE
        mBinding.g.setImageResource(R.mipmap.ic_tequan1_unsel)
        mBinding.i.setImageResource(R.mipmap.ic_tequan2_unsel)
        mBinding.k.setImageResource(R.mipmap.ic_tequan3_unsel)
        mBinding.m.setImageResource(R.mipmap.ic_tequan4_unsel)
        mBinding.o.setImageResource(R.mipmap.ic_tequan5_unsel)
        mBinding.q.setImageResource(R.mipmap.ic_tequan6_sel)
        mBinding.D.setTextColor(resources.getColor(R.color.white50))
        mBinding.E.setTextColor(resources.getColor(R.color.white50))
        mBinding.F.setTextColor(resources.getColor(R.color.white50))
        mBinding.G.setTextColor(resources.getColor(R.color.white50))
        mBinding.H.setTextColor(resources.getColor(R.color.white50))
        mBinding.I.setTextColor(resources.getColor(R.color.white))
    }

    // ==================== 辅助方法 ====================

    /** 当前使用的支付配置 */
    private var payConfig: PayConfigBean? = null

    /** 当前订单号 */
    private var aliOrderId: String = ""

    /** 显示协议确认弹窗：同意后勾选协议并按支付方式继续下单 */
    private fun showPrivacyConfirmDialog() {
        val dialog = PrivacyConfirDialogFragment().apply {
            // The dialog gets the same clickable agreement text as the screen through
            // buildAgreementText, so its links open the same pages.
            setContent(buildAgreementText(payType, payConfig), true)
            dialogCallback = object : PrivacyConfirDialogFragment.Callback {
                override fun onConfirm() {
                    // Confirming checks the box, then repeats the payType branching of onBuyClick.
                    // The WeChat-login gate is not checked again because onBuyClick already passed
                    // it.
                    isPrivacyChecked = true
                    mBinding.c.setImageResource(R.mipmap.ic_vip_privacy_check)
                    if (payType == 0) {
                        if (Constants.instance.isPrivacyAccepted) {
                            showTryRuleDialog()
                        } else if (isGuiYinLogin) {
                            viewModel.createWxOrder(autoRenewPayConfig!!.money, autoRenewPayConfig!!.code)
                        } else {
                            showTryRuleDialog()
                        }
                    } else if (payType == 1) {
                        viewModel.createAliOrder(payConfig!!.money, payConfig!!.code)
                    } else if (payType == 2) {
                        viewModel.createAliOrder(payConfig!!.money, payConfig!!.code)
                    }
                }
            }
        }
        dialog.show(supportFragmentManager, "PrivacyConfirDialogFragment")
    }

    /** 显示试用规则弹窗：确认后按自动续费配置创建微信订单 */
    private fun showTryRuleDialog() {
        val dialog = TryRuleDialogFragment().apply {
            // Shows the auto-renew money and num. Confirming places the WeChat order, so
            // autoRenewPayConfig must be non-null by then.
            setData(autoRenewPayConfig?.money, autoRenewPayConfig?.num.toString())
            dialogCallback = object : TryRuleDialogFragment.Callback {
                override fun onConfirm() {
                    viewModel.createWxOrder(autoRenewPayConfig!!.money, autoRenewPayConfig!!.code)
                }
            }
        }
        dialog.show(supportFragmentManager, "TryRuleDialogFragment")
    }

    /** 显示会员提示弹窗：关闭进入首页；确认时按条件进入首页、一键登录或关闭页面 */
    private fun showVipTipDialog() {
        // The window is taken before show and its content is set after show. With
        // setCancelable(false), only ivClose or ivConfirm can dismiss the dialog.
        val dialog = AlertDialog.Builder(this, R.style.DialogNoBackground).create()
        val window = dialog?.window
        dialog?.show()
        window!!.setContentView(R.layout.dialog_vip_tip_dialog)
        dialog.setCancelable(false)
        // Close always leads to MainActivity, whatever the flags say.
        window.findViewById<View>(R.id.ivClose).setOnClickListener {
            dialog.dismiss()
            navigateTo(MainActivity::class.java)
            finish()
        }
        window.findViewById<View>(R.id.ivConfirm).setOnClickListener {
            val helper = UserMKHelper.instance
            // APP_IS_GUIYIN is read again from storage rather than from the field. Privacy
            // accepted leads to MainActivity. With GUIYIN set, one-key login opens unless
            // APP_IS_PHONE_LOGIN is set, and the screen stays open for the result. Otherwise the
            // screen just closes.
            val isGuiYin = helper.getBoolean("APP_IS_GUIYIN", false)
            if (Constants.instance.isPrivacyAccepted) {
                navigateTo(MainActivity::class.java)
                dialog.dismiss()
                finish()
            } else if (isGuiYin) {
                if (!helper.getBoolean("APP_IS_PHONE_LOGIN", false)) {
                    showOneKeyLogin()
                }
                dialog.dismiss()
            } else {
                dialog.dismiss()
                finish()
            }
        }
    }

    /** 显示微信登录弹窗 - 未登录微信时先登录 */
    private fun showWechatLoginDialog() {
        // The dialog is kept so the wxLoginFlow collector can dismiss it. Each call replaces the
        // previous reference.
        wechatDialog = WechatLoginDialog.create(this, 2, object : DialogCall {})
    }

    /** 构建协议文本 Spannable（用于协议确认弹窗） */
    private fun buildAgreementText(payType: Int, payConfig: PayConfigBean?): SpannableStringBuilder {
        // Builds the same spans as setupAgreementText but returns them instead of setting J, so
        // the two texts must be kept in step.
        val actualTitle: String = if (payType == 0) {
            // 显示自动续费价格
            "我已阅读并同意《会员服务协议》和《自动续费协议》\n" +
                    "到期自动续费${payConfig!!.signpay.money}元/月，可随时取消"
        } else {
            // 不显示价格
            "我已阅读并同意《会员服务协议》和《自动续费协议》"
        }

        val textColor = resources.getColor(R.color.color_1BB6C1)
        val title = actualTitle
        // 两段可点击文字的起始位置与结束位置
        val arrayInt = intArrayOf(title.indexOf("《"), title.lastIndexOf("《"))
        val arrayInt2 = intArrayOf(title.indexOf("》") + 1, title.lastIndexOf("》") + 1)
        return SpanUtil.clickSpan(title, textColor, false, arrayInt, arrayInt2, object : SpanUtil.SpanCliCKListener {
            override fun onSpanClickable(view: View?, position: Int) {
                if (position == 0) {
                    val intent = Intent(this@VipGuideActivity, WebViewActivity::class.java)
                    intent.putExtra("title", "会员服务协议")
                    intent.putExtra("url", Constants.instance.userAgreementUrl)
                    startActivity(intent)
                } else {
                    val intent = Intent(this@VipGuideActivity, WebViewActivity::class.java)
                    intent.putExtra("title", "自动续费协议")
                    intent.putExtra("url", Constants.instance.autoPayUrl)
                    startActivity(intent)
                }
            }
        })
    }

    /** 调用微信支付：用服务端返回的 WxPayBean 参数唤起微信支付 */
    private fun launchWxPay(wxPayBean: WxPayBean) {
        // 创建IWXAPI对象
        val msgApi = WXAPIFactory.createWXAPI(this, wxPayBean.appId, true)
        // The API is created and registered with the appId from the server response. sendReq hands
        // off to WeChat, and the result arrives through event_wx_pay rather than as a return
        // value.
        msgApi.registerApp(wxPayBean.appId)
        val req = PayReq()
        req.appId = wxPayBean.appId
        req.partnerId = wxPayBean.mchid
        req.prepayId = wxPayBean.prepayId
        req.packageValue = wxPayBean.packageValue
        req.nonceStr = wxPayBean.nonceStr
        req.timeStamp = wxPayBean.timeStamp
        req.sign = wxPayBean.sign
        req.extData = "2"
        msgApi.sendReq(req)
    }

    /** 设置购买按钮文案：X元领取N天会员 */
    private fun setupTrialPrice(index: Int, trialConfig: PayConfigBean) {
        // Label format example: money 0.1 and num 3 give "0.1元领取3天会员".
        mBinding.B.text = (trialConfig.money.toString() + "元领取" + trialConfig.num.toString() + "天会员")
    }

    /** 启动支付宝SDK支付：在子线程中调用 PayTask.pay，结果回传给 mHandler 处理 */
    fun startAliPay(aliPayUrl: String) {
        // PayTask.pay blocks until the Alipay flow ends, so it runs on a new thread. The result
        // string is sent to mHandler as a message whose what is ALI_CALLBACK_CODE.
        val payRunnable = Runnable {
            val alipay = PayTask(this@VipGuideActivity)
            val result = alipay.pay(aliPayUrl, true)
            val msg = Message()
            msg.what = ALI_CALLBACK_CODE
            msg.obj = result
            mHandler.sendMessage(msg)
        }
        Thread(payRunnable).start()
    }
}
