/*
 * Runs the membership purchase page: it plays a looping preview clip for each feature tab, loads
 * pay plans through VipViewModel and takes an order through the Alipay or WeChat SDK. getPayConfig
 * fills the three plan fields in the payConfigLiveData observer and sets pageReady, which gates
 * the buy button and the back key. A buy click passes through login, the agreement check and
 * optional dialogs before asking the view model for an order. The order flows store orderNo before
 * paying, and both payment results come back to check*Order with that number. payType and
 * selectedPayConfig must change together, and cycleHandler drives the automatic tab rotation.
 */
package com.belrarex.xfzmsz.activity

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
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
import android.view.animation.Animation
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
import com.belrarex.xfzmsz.databinding.ActivityVipOpenBinding
import com.belrarex.xfzmsz.dialog.DialogCall
import com.belrarex.xfzmsz.dialog.PrivacyConfirDialogFragment
import com.belrarex.xfzmsz.dialog.TryRuleDialogFragment
import com.belrarex.xfzmsz.dialog.VipRetainDialogFragment
import com.belrarex.xfzmsz.dialog.WechatLoginDialog
import com.belrarex.xfzmsz.event.PayEvent
import com.belrarex.xfzmsz.model.VipViewModel
import com.belrarex.xfzmsz.utlis.DeviceUtils
import com.belrarex.xfzmsz.utlis.GetChannelUtils
import com.belrarex.xfzmsz.utlis.HelperUtils
import com.belrarex.xfzmsz.utlis.SpanUtil
import com.belrarex.xfzmsz.utlis.dp2px
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import kotlinx.coroutines.flow.s0
import kotlinx.coroutines.launch

class VipOpenActivity : BaseMvvmActivity<ActivityVipOpenBinding, VipViewModel>() {

    /**
     * Set by the checkbox toggle, by confirming the privacy dialog and by confirming the retain
     * dialog; while false, a buy click opens the privacy dialog instead of ordering.
     */
    private var privacyAgreed = false
    /**
     * 0 is the Alipay card, 1 the WeChat card and 2 the third card; it picks the order path in
     * onBuyClick and the plan chosen when configs arrive.
     */
    private var payType = 0
    /**
     * The plan for the current payType; WeChat orders and the agreement text read their amounts
     * from it.
     */
    private var selectedPayConfig: PayConfigBean? = null
    /**
     * Filled from list position 0 of the pay config; the Alipay order, the try-rule dialog and the
     * retain dialog all read it.
     */
    private var alipayPayConfig: PayConfigBean? = null
    /**
     * Only the list of four plans used before privacy acceptance fills this, from position 1.
     */
    private var extraPayConfig: PayConfigBean? = null
    private var wxPayConfig: PayConfigBean? = null
    /**
     * Its list position depends on privacy acceptance; it is paid through the WeChat order path.
     */
    private var thirdPayConfig: PayConfigBean? = null
    private var bankPrivacy: BankPrivacy? = null
    /**
     * Lets the first back press open the retain dialog, and only the first, during one visit to
     * the page.
     */
    private var retainDialogShown = false
    /**
     * Read once from the "APP_IS_GUIYIN" flag; before privacy acceptance it skips the login dialog
     * and the try-rule dialog, and it ticks the agreement box in advance.
     */
    private var guiyinUser = false
    /**
     * A value above 0 is the tab index the page opens on.
     */
    private var fromType = 0
    /**
     * Source tag for reports; "into_pay_yindao" sends the user to MainActivity on exit, and the
     * retain dialog rewrites it.
     */
    private var fromPage: String? = null
    /**
     * 5 once privacy is accepted, because the sing tab is hidden and only tabs 1 to 5 rotate; 6
     * otherwise.
     */
    private var tabCount = 0
    /**
     * Index of the tab now shown; playGuideVideo sets it and guideCycleTask advances it.
     */
    private var guideIndex = 0
    /**
     * Stays false until the first non-empty pay config list arrives, so buy clicks and back-key
     * handling cannot read plans that are still null.
     */
    private var pageReady = false
    /**
     * "video" or "img"; it is used only when vipBgUrl is non-empty.
     */
    private var vipBgType: String? = null
    /**
     * When non-empty, the page shows this background, hides the tabs and never starts the tab
     * rotation.
     */
    private var vipBgUrl: String? = null
    /**
     * Kept so that a login result can close the dialog.
     */
    private var wechatLoginDialog: WechatLoginDialog? = null
    /**
     * Holds the number of the last order created, Alipay or WeChat, and stays empty until then.
     */
    private var orderNo = ""
    /**
     * Created with no looper argument, so it binds to the looper of the thread that builds the
     * activity; it runs guideCycleTask.
     */
    private val cycleHandler = Handler()

    // 每 5 秒自动切换到下一个特权页
    private val guideCycleTask: Runnable = object : Runnable {
        // Advances one tab and wraps around. With tabCount 5 the order is 1,2,3,4,5 and then index
        // 6 wraps to 1, so the hidden tab 0 is skipped; with tabCount 6 it runs 0 to 5 and index 6
        // wraps to 0.
        override fun run() {
            guideIndex++
            if (tabCount == 5) {
                if (guideIndex == 6) {
                    guideIndex = 1
                    initGuideTab(1)
                } else {
                    initGuideTab(guideIndex)
                }
            } else {
                if (guideIndex == 6) {
                    guideIndex = 0
                    initGuideTab(0)
                } else {
                    initGuideTab(guideIndex)
                }
            }
            cycleHandler.postDelayed(this, 5000)
        }
    }

    override val viewModelClass: Class<VipViewModel>
        get() = VipViewModel::class.java

    /**
     * Reads the launch extras and the stored flag, then sets up listeners, tabs, the config
     * request and an optional custom background.
     */
    override fun initView(savedInstanceState: Bundle?) {
        fromType = intent.getIntExtra("fromType", 0)
        fromPage = intent.getStringExtra(Constants.instance.getEnterVipPayFromLogKey())
        vipBgType = intent.getStringExtra("vipBgType")
        vipBgUrl = intent.getStringExtra("vipBgUrl")
        guiyinUser = UserMKHelper.instance.getBoolean("APP_IS_GUIYIN", false)
        // Must run before initGuideLayout, because that method selects the tab and ticks the
        // agreement box through performClick, which needs these listeners.
        bindClickListeners()
        initGuideLayout()
        viewModel.getPayConfig()
        // A non-empty WeChat login code posted on this channel goes to wxLogin; the result then
        // closes the login dialog through loginResultLiveData.
        LiveEventBus.get("event_wx_login_vip").observe(this) { o: Any? ->
            if (!TextUtils.isEmpty(o.toString())) {
                viewModel.wxLogin(o.toString())
            }
        }
        // A custom background replaces the tab previews. A video loops by restarting on completion
        // and is scaled to fill with cropping. An image hides the video view and loads through
        // Glide. Any other vipBgType leaves both views as the layout set them.
        if (!TextUtils.isEmpty(vipBgUrl)) {
            mBinding.ivBottomBg.setImageResource(R.mipmap.ic_vip_guide_bottom_bg)
            mBinding.layoutTabs.visibility = View.INVISIBLE
            if (TextUtils.equals("video", vipBgType)) {
                val bannerVideoUri = Uri.parse(vipBgUrl)
                mBinding.videoView.setVideoURI(bannerVideoUri)
                mBinding.videoView.setOnPreparedListener { mp: MediaPlayer -> mp.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING) }
                mBinding.videoView.setOnCompletionListener { mp: MediaPlayer -> mBinding.videoView.start() }
                mBinding.videoView.start()
            } else if (TextUtils.equals("img", vipBgType)) {
                mBinding.videoView.visibility = View.GONE
                Glide.with(this).load(vipBgUrl).into(mBinding.ivVipBg)
            }
        }
    }

    /**
     * Sizes the tab cells, picks the first tab, subscribes to WeChat pay results and picks the tip
     * layout from privacy state, the stored flag and fromPage.
     */
    private fun initGuideLayout() {
        val itemLayout = mBinding.layoutTabs
        val screenW = DeviceUtils.getScreenWidth(this)
        val padding = dp2px(40)
        // Width is shared by six cells even when only five tabs show. On a 1080 px screen where
        // dp2px(40) gives 120, each cell is 960 / 6 = 160 px wide and 160 × 1.22 = 195 px tall
        // after truncation.
        val cellW = (screenW - padding) / 6f
        // 特权列表的每个子 view 平分宽度
        for (i in 0 until itemLayout.getChildCount()) {
            val child: View = itemLayout.getChildAt(i)
            val params = child.layoutParams
            params.width = cellW.toInt()
            params.height = (cellW * 1.22).toInt()
        }
        if (Constants.instance.isPrivacyAccepted()) {
            tabCount = 5
        } else {
            tabCount = 6
        }
        // An explicit fromType wins; otherwise the sing tab is shown and chosen only before
        // privacy acceptance, and tab 1 is the start after it.
        if (fromType > 0) {
            initGuideTab(fromType)
        } else {
            if (Constants.instance.isPrivacyAccepted()) {
                mBinding.layoutSing.setVisibility(View.GONE)
                initGuideTab(1)
            } else {
                mBinding.layoutSing.setVisibility(View.VISIBLE)
                initGuideTab(0)
            }
        }
        LiveEventBus.get("event_wx_pay", PayEvent::class.java)
            .observe(this@VipOpenActivity) { event ->
                if (event is PayEvent.WxPaySucess) {
                    // A WeChat success checks the order that the WeChat order flow stored.
                    if (orderNo.isNotEmpty()) {
                        viewModel.checkWxOrder(orderNo)
                    }
                }
            }
        // performClick runs togglePrivacyCheck, which turns privacyAgreed from its initial false
        // to true.
        if (guiyinUser) {
            mBinding.ivPrivacyCheck.performClick()
        }
        // Once privacy is accepted, the unlock tip always shows. Before that, only the stored flag
        // without a "user_center" source shows the unlock tip, and every other case shows the
        // normal tip.
        if (Constants.instance.isPrivacyAccepted()) {
            mBinding.layoutTipNormal.setVisibility(View.INVISIBLE)
            mBinding.layoutTipUnlock.setVisibility(View.VISIBLE)
            mBinding.ivUnlockTitle.setImageResource(R.mipmap.ic_vip_unlock_title)
        } else {
            if (guiyinUser) {
                if (TextUtils.equals(fromPage, "user_center")) {
                    mBinding.layoutTipNormal.setVisibility(View.VISIBLE)
                    mBinding.layoutTipUnlock.setVisibility(View.INVISIBLE)
                    mBinding.ivUnlockTitle.setImageResource(R.mipmap.ic_vip_unlock_title1)
                } else {
                    mBinding.layoutTipNormal.setVisibility(View.INVISIBLE)
                    mBinding.layoutTipUnlock.setVisibility(View.VISIBLE)
                    mBinding.ivUnlockTitle.setImageResource(R.mipmap.ic_vip_unlock_title)
                }
            } else {
                mBinding.layoutTipNormal.setVisibility(View.VISIBLE)
                mBinding.layoutTipUnlock.setVisibility(View.INVISIBLE)
                mBinding.ivUnlockTitle.setImageResource(R.mipmap.ic_vip_unlock_title1)
            }
            // Entering from the guide also stores the value from HelperUtils.getVipGuideDateTime
            // through setToken and starts the anim_btn_huxi animation on the buy button.
            if (TextUtils.equals(fromPage, "into_pay_yindao")) {
                val account = HelperUtils.getVipGuideDateTime()
                Constants.instance.setToken(account)
                val anim: Animation = AnimationUtils.loadAnimation(this, R.anim.anim_btn_huxi)
                mBinding.btnBuy.startAnimation(anim)
            }
        }
    }

    /**
     * Does nothing when a custom background is set. Otherwise it clicks the child of layoutTabs at
     * this position, so that child's listener must belong to the tab with the same index.
     */
    private fun initGuideTab(index: Int) {
        if (TextUtils.isEmpty(vipBgUrl)) {
            mBinding.layoutTabs.getChildAt(index).performClick()
            playGuideVideo(index)
        }
    }

    /**
     * Connects every view model output to the page: plans fill the cards, order flows start
     * payment, an order result opens the tip dialog, and refresh signals fetch configs again and
     * report.
     */
    override fun observeViewModel() {
        lifecycleScope.launch {
            // The list layout depends on privacy state. After acceptance, 0 is Alipay, 1 is WeChat
            // and the third card is 3 when the list has more than three entries, else 2. Before
            // acceptance the positions run Alipay, extra, third, WeChat. So three entries must
            // arrive after acceptance and four before, or the indexing throws.
            viewModel.payConfigLiveData.observe(this@VipOpenActivity) { items: List<PayConfigBean>? ->
                if (items != null && !items.isEmpty()) {
                    if (Constants.instance.isPrivacyAccepted()) {
                        alipayPayConfig = items[0]
                        wxPayConfig = items[1]
                        thirdPayConfig = if (items.size > 3) {
                            items[3]
                        } else {
                            items[2]
                        }
                    } else {
                        alipayPayConfig = items[0]
                        extraPayConfig = items[1]
                        thirdPayConfig = items[2]
                        wxPayConfig = items[3]
                    }
                    if (alipayPayConfig != null) {
                        updatePriceTexts(0, alipayPayConfig!!)
                    }
                    if (wxPayConfig != null) {
                        updatePriceTexts(1, wxPayConfig!!)
                    }
                    if (thirdPayConfig != null) {
                        updatePriceTexts(2, thirdPayConfig!!)
                    }
                    // The selection follows payType, which starts at 0 for Alipay.
                    selectedPayConfig = when (payType) {
                        1 -> wxPayConfig
                        2 -> thirdPayConfig
                        else -> alipayPayConfig
                    }
                    setupAgreementText(payType, selectedPayConfig)
                    // Set only after selectedPayConfig and the agreement text are ready, which
                    // keeps buyers from reaching plan fields that are still null.
                    pageReady = true
                }
            }
        }
        lifecycleScope.launch {
            // orderNo is saved before the SDK opens, so payHandler checks this same order.
            viewModel.alipayOrderFlow.collect { order ->
                orderNo = order.order_no
                startAlipayPay(order.pay_url)
            }
        }
        lifecycleScope.launch {
            // The WeChat order number is stored first, because the later "event_wx_pay" success
            // reads it.
            viewModel.wxOrderFlow.collect { wxPayBean: WxPayBean ->
                orderNo = wxPayBean.orderNum
                launchWxPay(wxPayBean)
            }
        }
        lifecycleScope.launch {
            // Any order result opens the completion dialog, which then decides where the user
            // goes.
            viewModel.orderResultLiveData.observe(this@VipOpenActivity) {
                showVipTipDialog()
            }
        }
        lifecycleScope.launch {
            viewModel.loginResultLiveData.observe(this@VipOpenActivity) {
                wechatLoginDialog?.dismiss()
            }
        }
        lifecycleScope.launch {
            viewModel.bankPrivacyFlow.collect { model ->
                bankPrivacy = model
            }
        }
        lifecycleScope.launch {
            // Each item pairs a key with a flag. For "wxRefresh" or "alipayRefresh", true fetches
            // the configs again and reports success and false reports only the failure, tagged "2"
            // for WeChat and "1" for Alipay. Other keys are ignored, and a null flag throws at the
            // !!.
            viewModel.refreshFlow.s0().collect {
                when (it.first) {
                    "wxRefresh" -> if (it.second!! == true) {
                        viewModel.getPayConfig()
                        viewModel.eventReport(EventReportBean("config_request", "success", "网络查看", "error_code:", listOf("2")))
                    } else {
                        viewModel.eventReport(
                            EventReportBean(
                                "config_request",
                                "fail",
                                "网络查看",
                                "错误原因:,error_code:",
                                listOf("2")
                            )
                        )
                    }
                    "alipayRefresh" -> if (it.second!! == true) {
                        viewModel.getPayConfig()
                        viewModel.eventReport(EventReportBean("config_request", "success", "网络查看", "error_code:", listOf("1")))
                    } else {
                        viewModel.eventReport(
                            EventReportBean(
                                "config_request",
                                "fail",
                                "网络查看",
                                "错误原因:,error_code:",
                                listOf("1")
                            )
                        )
                    }
                }
            }
        }
        lifecycleScope.launch {
            // Any pay state posted turns the buy button on again.
            viewModel.payStateLiveData.observe(this@VipOpenActivity) {
                mBinding.btnBuy.isEnabled = true
            }
        }
    }

    /**
     * Index 0 fills the Alipay card, 1 the WeChat card and 2 the third card; any other index
     * changes nothing.
     */
    private fun updatePriceTexts(index: Int, bean: PayConfigBean) {
        when (index) {
            0 -> {
                mBinding.tvAlipayDownDesc.text = bean.down_desc
                mBinding.tvAlipayMarkTitle.text = bean.marktitle
                mBinding.tvAlipayDesc.text = bean.desc
                mBinding.priceBankText.text = bean.money
                mBinding.tvAlipaySignMoney.text = "\uffe5${bean.signpay.money}"
                // Strike-through is added to the existing paint flags.
                mBinding.tvAlipaySignMoney.paint.flags = mBinding.tvAlipaySignMoney.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
            }

            1 -> {
                mBinding.tvWxDownDesc.text = "\uffe5${bean.down_desc}"
                mBinding.tvWxDesc.text = bean.desc
                mBinding.tvWxMoney.text = bean.money
            }

            2 -> {
                mBinding.tvThirdDownDesc.text = "\uffe5${bean.down_desc}"
                mBinding.tvThirdDesc.text = bean.desc
                mBinding.tvThirdMoney.text = bean.money
            }
        }
    }

    /**
     * Before pageReady the back key keeps its default behavior. Once privacy is accepted, back
     * from the guide first opens MainActivity. Before acceptance, the first back press shows the
     * retain dialog and consumes the event, and later presses act like the accepted case.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (!pageReady) {
            return super.onKeyDown(keyCode, event)
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (Constants.instance.isPrivacyAccepted()) {
                if (TextUtils.equals(fromPage, "into_pay_yindao")) {
                    navigateTo(MainActivity::class.java)
                    finish()
                }
            } else {
                if (retainDialogShown) {
                    if (TextUtils.equals(fromPage, "into_pay_yindao")) {
                        navigateTo(MainActivity::class.java)
                        finish()
                    }
                } else {
                    retainDialogShown = true
                    showRetainDialog()
                    return true
                }
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Closes the page without the MainActivity jump used by the other exits.
     */
    private fun onBackClick(view: View) {
        finish()
    }

    /**
     * Reports the click, then runs the checks in order: WeChat login unless the stored flag is set
     * before privacy acceptance, then the agreement, then the payment branch. The Alipay branch
     * shows the try-rule dialog except for the stored flag before acceptance, which orders at
     * once. Types 1 and 2 both order through createWxOrder with selectedPayConfig.
     */
    fun onBuyClick(view: View?) {
        if (!pageReady) {
            return
        }
        // An empty source is reported as "user_center", while reportPayFrom is sent only when a
        // real source exists.
        val source = if (TextUtils.isEmpty(fromPage)) "user_center" else fromPage!!
        viewModel.eventReport(EventReportBean("page_click", "click", "购买会员", "", listOf(source)))
        if (!TextUtils.isEmpty(fromPage)) {
            viewModel.reportPayFrom("1", fromPage!!)
        }
        if (!UserMKHelper.instance.getBoolean("APP_IS_WX_LOGIN", false) && (Constants.instance.isPrivacyAccepted() || !guiyinUser)) {
            showLoginDialog()
        } else {
            if (!privacyAgreed) {
                showPrivacyDialog()
            } else {
                if (payType == 0) {
                    if (Constants.instance.isPrivacyAccepted()) {
                        showTryRuleDialog()
                    } else {
                        if (guiyinUser) {
                            // 直接支付
                            viewModel.createAlipayOrder(
                                alipayPayConfig!!.money,
                                alipayPayConfig!!.code
                            )
                        } else {
                            showTryRuleDialog()
                        }
                    }
                } else if (payType == 1) {
                    // 直接支付
                    viewModel.createWxOrder(
                        selectedPayConfig!!.money,
                        selectedPayConfig!!.code
                    )
                } else if (payType == 2) {
                    // 直接支付
                    viewModel.createWxOrder(
                        selectedPayConfig!!.money,
                        selectedPayConfig!!.code
                    )
                }
            }
        }
    }

    /**
     * The dialog returns nothing through this callback; the login code comes back on the
     * "event_wx_login_vip" channel that initView observes.
     */
    fun showLoginDialog() {
        wechatLoginDialog = WechatLoginDialog.show(this, 2, object : DialogCall() {})
    }

    /**
     * Only the completion dialog's confirm reaches this. Choosing another login method opens
     * PhoneLoginActivity, passes whether the user came from the guide and closes this page. A
     * token goes to oneKeyLogin in the view model.
     */
    fun loginByOneKey() {
        val finalCallback = TextUtils.equals(fromPage, "into_pay_yindao")
        val oneKeyLogin = OneKeyLogin(this, finalCallback, object : DialogCall() {
            override fun onOtherLogin() {
                val bundle = Bundle()
                bundle.putBoolean("isFromGuide", finalCallback)
                navigateTo(PhoneLoginActivity::class.java, bundle)
                finish()
            }
            override fun onTokenSuccess(jgCode: String) {
                viewModel.oneKeyLogin(jgCode)
            }
        })
        oneKeyLogin.login()
    }


    override fun onPause() {
        super.onPause()
        // Pauses only a clip that is playing, so the page can resume it in onResume.
        if (mBinding.videoView.isPlaying()) {
            mBinding.videoView.pause()
        }
    }

    override fun onResume() {
        super.onResume()
        // Restarts playback of whichever clip or background video was last set.
        mBinding.videoView.start()
    }

    override fun onStop() {
        super.onStop()
        if (mBinding.videoView.isPlaying()) {
            mBinding.videoView.stopPlayback()
        }
    }

    override fun onDestroy() {
        // Clears the pending guideCycleTask and any other posts, so no tab switch touches views
        // after the activity is gone.
        cycleHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    /**
     * Shows the agreement text for the current payType. Confirming ticks the box and runs the same
     * payment branch as onBuyClick, so the user does not have to tap buy again.
     */
    fun showPrivacyDialog() {
        val dialog = PrivacyConfirDialogFragment()
        // Reached only after pageReady, so selectedPayConfig is set, which buildAgreementText
        // needs when payType is 0.
        dialog.setContent(buildAgreementText(payType, selectedPayConfig), true)
        dialog.setCallback(object : PrivacyConfirDialogFragment.Callback {
            override fun onConfirm() {
                privacyAgreed = true
                mBinding.ivPrivacyCheck.setImageResource(R.mipmap.ic_vip_privacy_check)
                if (payType == 0) {
                    if (Constants.instance.isPrivacyAccepted()) {
                        showTryRuleDialog()
                    } else {
                        if (guiyinUser) {
                            viewModel.createAlipayOrder(
                                alipayPayConfig!!.money, alipayPayConfig!!.code
                            )
                        } else {
                            showTryRuleDialog()
                        }
                    }
                } else if (payType == 1) {
                    viewModel.createWxOrder(
                        selectedPayConfig!!.money,
                        selectedPayConfig!!.code
                    )
                } else if (payType == 2) {
                    viewModel.createWxOrder(
                        selectedPayConfig!!.money,
                        selectedPayConfig!!.code
                    )
                }
            }
        })
        dialog.show(supportFragmentManager, "PrivacyConfirDialogFragment")
    }

    /**
     * Shows the Alipay price and count from the Alipay plan, and its confirm always creates an
     * Alipay order. alipayPayConfig?.num.toString() yields the text "null" when there is no plan.
     */
    private fun showTryRuleDialog() {
        val dialog = TryRuleDialogFragment()
        val sellingPrice = alipayPayConfig?.money
        val num = alipayPayConfig?.num.toString()
        dialog.setData(sellingPrice, num)
        dialog.setCallback(object : TryRuleDialogFragment.Callback {
            override fun onConfirm() {
                viewModel.createAlipayOrder(
                    alipayPayConfig!!.money, alipayPayConfig!!.code
                )
            }
        })
        dialog.show(supportFragmentManager, "TryRuleDialogFragment")
    }

    /**
     * Shown after an order result and not cancelable, so only its two buttons close it. Close
     * sends a user from the guide to MainActivity and then finishes.
     */
    private fun showVipTipDialog() {
        val dialog = AlertDialog.Builder(this, R.style.DialogNoBackground).create()
        val window = dialog.window
        dialog.show()
        // The content is set after show(), because showing an AlertDialog installs its own layout,
        // which would replace an earlier one.
        window!!.setContentView(R.layout.dialog_vip_tip_dialog)
        dialog.setCancelable(false)
        window.findViewById<View>(R.id.ivClose).setOnClickListener { v: View? ->
            dialog.dismiss()
            if (TextUtils.equals(fromPage, "into_pay_yindao")) {
                navigateTo(MainActivity::class.java)
            }
            finish()
        }
        window.findViewById<View>(R.id.ivConfirm).setOnClickListener { v: View? ->
            val isg = UserMKHelper.instance.getBoolean("APP_IS_GUIYIN", false)
            if (Constants.instance.isPrivacyAccepted()) {
                if (TextUtils.equals(fromPage, "into_pay_yindao")) {
                    navigateTo(MainActivity::class.java)
                }
                dialog.dismiss()
                finish()
            } else {
                // Before privacy acceptance, a flagged user without phone login gets one-key login
                // and the page stays open; others just finish.
                if (isg) {
                    if (!UserMKHelper.instance.getBoolean("APP_IS_PHONE_LOGIN", false)) {
                        loginByOneKey()
                    }
                    dialog.dismiss()
                } else {
                    dialog.dismiss()
                    finish()
                }
            }
        }
    }


    // 主动挽留弹窗
    fun showRetainDialog() {
        // Close leaves the page, sending a user from the guide to MainActivity first. Confirm tags
        // the source as a retain purchase and reports it, ticks the agreement and picks a card.
        // Then it clicks buy, so onBuyClick runs with the new payType.
        val dialog = VipRetainDialogFragment()
        dialog.setData(alipayPayConfig, thirdPayConfig)
        dialog.setCallback(object : VipRetainDialogFragment.Callback {
            override fun onClose() {
                if (TextUtils.equals(fromPage, "into_pay_yindao")) {
                    navigateTo(MainActivity::class.java)
                }
                finish()
            }

            override fun onConfirm() {
                if (TextUtils.equals(fromPage, "into_pay_yindao")) {
                    fromPage = "into_yindao_wanliu"
                } else {
                    fromPage = "into_pay_wanliu"
                }
                viewModel.reportPayFrom("1", fromPage!!)
                privacyAgreed = true
                mBinding.ivPrivacyCheck.setImageResource(R.mipmap.ic_vip_privacy_check)
                // An exact text match is needed: an Alipay money of "0.1" picks the Alipay card,
                // while "0.10" or a missing plan picks the third card.
                if (TextUtils.equals(alipayPayConfig?.money, "0.1")) {
                    mBinding.layoutAlipay.performClick()
                } else {
                    mBinding.layoutThirdPay.performClick()
                }
                mBinding.btnBuy.performClick()
            }
        })
        dialog.show(supportFragmentManager, "VipRetainDialogFragment")
    }

    private fun bindClickListeners() {
        // The back arrow is made visible only on the "huawei" channel after privacy acceptance; in
        // every other case it keeps the layout's visibility.
        if (TextUtils.equals(GetChannelUtils.getChannel(), "huawei")) {
            if (Constants.instance.isPrivacyAccepted()) {
                mBinding.ivBack.visibility = View.VISIBLE
            }
        }
        mBinding.ivBack.setOnClickListener { view: View -> onBackClick(view) }
        mBinding.btnBuy.setOnClickListener { view: View -> onBuyClick(view) }
        mBinding.layoutAlipay.setOnClickListener { view: View -> selectAlipayPay(view) }
        mBinding.layoutWxPay.setOnClickListener { view: View -> selectWechatPay(view) }
        mBinding.layoutThirdPay.setOnClickListener { view: View -> selectThirdPay(view) }
        mBinding.ivPrivacyCheck.setOnClickListener{
            view: View ->
            togglePrivacyCheck(view)
        }
        mBinding.layoutSing.setOnClickListener{
            view: View ->
            selectSingTab(view)
        }
        mBinding.layoutFix.setOnClickListener { view: View -> selectFixTab(view) }
        mBinding.layoutXiezhen.setOnClickListener { view: View -> selectXiezhenTab(view) }
        mBinding.layoutHair.setOnClickListener { view: View -> selectHairTab(view) }
        mBinding.layoutAge.setOnClickListener { view: View -> selectAgeTab(view) }
        mBinding.layoutVideo.setOnClickListener { view: View -> selectVideoTab(view) }

    }

    /**
     * Sets payType and selectedPayConfig together, highlights the Alipay card and shows the
     * agreement with the renewal line for its plan.
     */
    private fun selectAlipayPay(view: View) {
        payType = 0
        selectedPayConfig = alipayPayConfig
        mBinding.layoutAlipay.setBackgroundResource(R.mipmap.ic_vip_alipay_sel_bg)
        mBinding.layoutWxPay.setBackgroundResource(R.mipmap.ic_vip_wx_unsel_bg)
        mBinding.layoutThirdPay.setBackgroundResource(R.mipmap.ic_vip_wx_unsel_bg)
        mBinding.tvAlipayDownDesc.setTextColor(this.resources.getColor(R.color.color_101E19))
        mBinding.tvWxDownDesc.setTextColor(this.resources.getColor(R.color.white))
        mBinding.tvThirdDownDesc.setTextColor(this.resources.getColor(R.color.white))
        mBinding.tvPayMethod.text = "支付宝"
        val img = resources.getDrawable(R.mipmap.ic_pay_bank)
        img!!.setBounds(0, 0, img.intrinsicWidth, img.intrinsicHeight)
        mBinding.tvPayMethod.setCompoundDrawablesRelativeWithIntrinsicBounds(img, null, null, null)
        setupAgreementText(0, selectedPayConfig)
    }

    /**
     * Selects the WeChat plan; agreement type 1 leaves out the renewal line.
     */
    private fun selectWechatPay(view: View?) {
        payType = 1
        selectedPayConfig = wxPayConfig
        mBinding.layoutAlipay.setBackgroundResource(R.mipmap.ic_vip_alipay_unsel_bg)
        mBinding.layoutWxPay.setBackgroundResource(R.mipmap.ic_vip_wx_sel_bg)
        mBinding.layoutThirdPay.setBackgroundResource(R.mipmap.ic_vip_wx_unsel_bg)
        mBinding.tvAlipayDownDesc.setTextColor(this.resources.getColor(R.color.white))
        mBinding.tvWxDownDesc.setTextColor(this.resources.getColor(R.color.color_101E19))
        mBinding.tvThirdDownDesc.setTextColor(this.resources.getColor(R.color.white))
        mBinding.tvPayMethod.text = "微信"
        val img = this.resources.getDrawable(R.mipmap.ic_pay_wx)
        img!!.setBounds(0, 0, img.intrinsicWidth, img.intrinsicHeight)
        mBinding.tvPayMethod.setCompoundDrawablesRelativeWithIntrinsicBounds(img, null, null, null)
        setupAgreementText(1, selectedPayConfig)
    }

    /**
     * Uses the WeChat label, icon and agreement type because this card pays through the WeChat
     * order path.
     */
    private fun selectThirdPay(view: View?) {
        payType = 2
        selectedPayConfig = thirdPayConfig
        mBinding.layoutAlipay.setBackgroundResource(R.mipmap.ic_vip_alipay_unsel_bg)
        mBinding.layoutWxPay.setBackgroundResource(R.mipmap.ic_vip_wx_unsel_bg)
        mBinding.layoutThirdPay.setBackgroundResource(R.mipmap.ic_vip_wx_sel_bg)
        mBinding.tvAlipayDownDesc.setTextColor(this.resources.getColor(R.color.white))
        mBinding.tvWxDownDesc.setTextColor(this.resources.getColor(R.color.white))
        mBinding.tvThirdDownDesc.setTextColor(this.resources.getColor(R.color.color_101E19))
        mBinding.tvPayMethod.text = "微信"
        val img = this.resources.getDrawable(R.mipmap.ic_pay_wx)
        img!!.setBounds(0, 0, img.intrinsicWidth, img.intrinsicHeight)
        mBinding.tvPayMethod.setCompoundDrawablesRelativeWithIntrinsicBounds(img, null, null, null)
        setupAgreementText(1, selectedPayConfig)
    }

    /**
     * Flips privacyAgreed and its icon; initGuideLayout relies on this to tick the box in advance
     * for flagged users.
     */
    private fun togglePrivacyCheck(view: View) {
        if (privacyAgreed) {
            privacyAgreed = false
            mBinding.ivPrivacyCheck.setImageResource(R.mipmap.ic_vip_privacy_uncheck)
        } else {
            mBinding.ivPrivacyCheck.setImageResource(R.mipmap.ic_vip_privacy_check)
            privacyAgreed = true
        }
    }

    /**
     * Tab 0: plays its clip, which also resets the rotation timer, shows only this indicator and
     * highlights only this icon and label. The five selectors below do the same for indexes 1 to
     * 5.
     */
    private fun selectSingTab(view: View) {
        playGuideVideo(0)
        mBinding.indicatorSing.visibility = View.VISIBLE
        mBinding.indicatorFix.visibility = View.INVISIBLE
        mBinding.indicatorXiezhen.visibility = View.INVISIBLE
        mBinding.indicatorHair.visibility = View.INVISIBLE
        mBinding.indicatorAge.visibility = View.INVISIBLE
        mBinding.indicatorVideo.visibility = View.INVISIBLE
        mBinding.ivSing.setImageResource(R.mipmap.ic_tequan1_sel)
        mBinding.ivFix.setImageResource(R.mipmap.ic_tequan2_unsel)
        mBinding.ivXiezhen.setImageResource(R.mipmap.ic_tequan3_unsel)
        mBinding.ivHair.setImageResource(R.mipmap.ic_tequan4_unsel)
        mBinding.ivAge.setImageResource(R.mipmap.ic_tequan5_unsel)
        mBinding.ivVideo.setImageResource(R.mipmap.ic_tequan6_unsel)
        mBinding.tvSing.setTextColor(resources.getColor(R.color.white))
        mBinding.tvFix.setTextColor(resources.getColor(R.color.white50))
        mBinding.tvXiezhen.setTextColor(resources.getColor(R.color.white50))
        mBinding.tvHair.setTextColor(resources.getColor(R.color.white50))
        mBinding.tvAge.setTextColor(resources.getColor(R.color.white50))
        mBinding.tvVideo.setTextColor(resources.getColor(R.color.white50))
    }

    /**
     * Tab 1, the first tab once the sing tab is hidden.
     */
    private fun selectFixTab(view: View?) {
        playGuideVideo(1)
        mBinding.indicatorSing.visibility = View.INVISIBLE
        mBinding.indicatorFix.visibility = View.VISIBLE
        mBinding.indicatorXiezhen.visibility = View.INVISIBLE
        mBinding.indicatorHair.visibility = View.INVISIBLE
        mBinding.indicatorAge.visibility = View.INVISIBLE
        mBinding.indicatorVideo.visibility = View.INVISIBLE
        mBinding.ivSing.setImageResource(R.mipmap.ic_tequan1_unsel)
        mBinding.ivFix.setImageResource(R.mipmap.ic_tequan2_sel)
        mBinding.ivXiezhen.setImageResource(R.mipmap.ic_tequan3_unsel)
        mBinding.ivHair.setImageResource(R.mipmap.ic_tequan4_unsel)
        mBinding.ivAge.setImageResource(R.mipmap.ic_tequan5_unsel)
        mBinding.ivVideo.setImageResource(R.mipmap.ic_tequan6_unsel)
        mBinding.tvSing.setTextColor(resources.getColor(R.color.white50))
        mBinding.tvFix.setTextColor(resources.getColor(R.color.white))
        mBinding.tvXiezhen.setTextColor(resources.getColor(R.color.white50))
        mBinding.tvHair.setTextColor(resources.getColor(R.color.white50))
        mBinding.tvAge.setTextColor(resources.getColor(R.color.white50))
        mBinding.tvVideo.setTextColor(resources.getColor(R.color.white50))
    }

    /**
     * Tab 2.
     */
    private fun selectXiezhenTab(view: View?) {
        playGuideVideo(2)
        mBinding.indicatorSing.visibility = View.INVISIBLE
        mBinding.indicatorFix.visibility = View.INVISIBLE
        mBinding.indicatorXiezhen.visibility = View.VISIBLE
        mBinding.indicatorHair.visibility = View.INVISIBLE
        mBinding.indicatorAge.visibility = View.INVISIBLE
        mBinding.indicatorVideo.visibility = View.INVISIBLE
        mBinding.ivSing.setImageResource(R.mipmap.ic_tequan1_unsel)
        mBinding.ivFix.setImageResource(R.mipmap.ic_tequan2_unsel)
        mBinding.ivXiezhen.setImageResource(R.mipmap.ic_tequan3_sel)
        mBinding.ivHair.setImageResource(R.mipmap.ic_tequan4_unsel)
        mBinding.ivAge.setImageResource(R.mipmap.ic_tequan5_unsel)
        mBinding.ivVideo.setImageResource(R.mipmap.ic_tequan6_unsel)
        mBinding.tvSing.setTextColor(resources.getColor(R.color.white50))
        mBinding.tvFix.setTextColor(resources.getColor(R.color.white50))
        mBinding.tvXiezhen.setTextColor(resources.getColor(R.color.white))
        mBinding.tvHair.setTextColor(resources.getColor(R.color.white50))
        mBinding.tvAge.setTextColor(resources.getColor(R.color.white50))
        mBinding.tvVideo.setTextColor(resources.getColor(R.color.white50))
    }

    /**
     * Tab 3.
     */
    private fun selectHairTab(view: View?) {
        playGuideVideo(3)
        mBinding.indicatorSing.visibility = View.INVISIBLE
        mBinding.indicatorFix.visibility = View.INVISIBLE
        mBinding.indicatorXiezhen.visibility = View.INVISIBLE
        mBinding.indicatorHair.visibility = View.VISIBLE
        mBinding.indicatorAge.visibility = View.INVISIBLE
        mBinding.indicatorVideo.visibility = View.INVISIBLE
        mBinding.ivSing.setImageResource(R.mipmap.ic_tequan1_unsel)
        mBinding.ivFix.setImageResource(R.mipmap.ic_tequan2_unsel)
        mBinding.ivXiezhen.setImageResource(R.mipmap.ic_tequan3_unsel)
        mBinding.ivHair.setImageResource(R.mipmap.ic_tequan4_sel)
        mBinding.ivAge.setImageResource(R.mipmap.ic_tequan5_unsel)
        mBinding.ivVideo.setImageResource(R.mipmap.ic_tequan6_unsel)
        mBinding.tvSing.setTextColor(resources.getColor(R.color.white50))
        mBinding.tvFix.setTextColor(resources.getColor(R.color.white50))
        mBinding.tvXiezhen.setTextColor(resources.getColor(R.color.white50))
        mBinding.tvHair.setTextColor(resources.getColor(R.color.white))
        mBinding.tvAge.setTextColor(resources.getColor(R.color.white50))
        mBinding.tvVideo.setTextColor(resources.getColor(R.color.white50))
    }

    /**
     * Tab 4.
     */
    private fun selectAgeTab(view: View?) {
        playGuideVideo(4)
        mBinding.indicatorSing.visibility = View.INVISIBLE
        mBinding.indicatorFix.visibility = View.INVISIBLE
        mBinding.indicatorXiezhen.visibility = View.INVISIBLE
        mBinding.indicatorHair.visibility = View.INVISIBLE
        mBinding.indicatorAge.visibility = View.VISIBLE
        mBinding.indicatorVideo.visibility = View.INVISIBLE
        mBinding.ivSing.setImageResource(R.mipmap.ic_tequan1_unsel)
        mBinding.ivFix.setImageResource(R.mipmap.ic_tequan2_unsel)
        mBinding.ivXiezhen.setImageResource(R.mipmap.ic_tequan3_unsel)
        mBinding.ivHair.setImageResource(R.mipmap.ic_tequan4_unsel)
        mBinding.ivAge.setImageResource(R.mipmap.ic_tequan5_sel)
        mBinding.ivVideo.setImageResource(R.mipmap.ic_tequan6_unsel)
        mBinding.tvSing.setTextColor(resources.getColor(R.color.white50))
        mBinding.tvFix.setTextColor(resources.getColor(R.color.white50))
        mBinding.tvXiezhen.setTextColor(resources.getColor(R.color.white50))
        mBinding.tvHair.setTextColor(resources.getColor(R.color.white50))
        mBinding.tvAge.setTextColor(resources.getColor(R.color.white))
        mBinding.tvVideo.setTextColor(resources.getColor(R.color.white50))
    }

    /**
     * Tab 5, the last one before guideCycleTask wraps around.
     */
    private fun selectVideoTab(view: View?) {
        playGuideVideo(5)
        mBinding.indicatorSing.visibility = View.INVISIBLE
        mBinding.indicatorFix.visibility = View.INVISIBLE
        mBinding.indicatorXiezhen.visibility = View.INVISIBLE
        mBinding.indicatorHair.visibility = View.INVISIBLE
        mBinding.indicatorAge.visibility = View.INVISIBLE
        mBinding.indicatorVideo.visibility = View.VISIBLE
        mBinding.ivSing.setImageResource(R.mipmap.ic_tequan1_unsel)
        mBinding.ivFix.setImageResource(R.mipmap.ic_tequan2_unsel)
        mBinding.ivXiezhen.setImageResource(R.mipmap.ic_tequan3_unsel)
        mBinding.ivHair.setImageResource(R.mipmap.ic_tequan4_unsel)
        mBinding.ivAge.setImageResource(R.mipmap.ic_tequan5_unsel)
        mBinding.ivVideo.setImageResource(R.mipmap.ic_tequan6_sel)
        mBinding.tvSing.setTextColor(resources.getColor(R.color.white50))
        mBinding.tvFix.setTextColor(resources.getColor(R.color.white50))
        mBinding.tvXiezhen.setTextColor(resources.getColor(R.color.white50))
        mBinding.tvHair.setTextColor(resources.getColor(R.color.white50))
        mBinding.tvAge.setTextColor(resources.getColor(R.color.white50))
        mBinding.tvVideo.setTextColor(resources.getColor(R.color.white))
    }

    /**
     * Makes index the current tab and restarts the five-second timer, so a manual tap delays the
     * next automatic switch. Only indexes 0 to 5 have a clip, each a raw resource looped through
     * the completion listener.
     */
    private fun playGuideVideo(index: Int) {
        guideIndex = index
        cycleHandler.removeCallbacksAndMessages(null)
        cycleHandler.postDelayed(guideCycleTask, 5000)

        val uriPath = when (index) {
            0 -> "android.resource://$packageName/${R.raw.vip_guide_sing}"
            1 -> "android.resource://$packageName/${R.raw.vip_guide_fix}"
            2 -> "android.resource://$packageName/${R.raw.vip_guide_xiezhen}"
            3 -> "android.resource://$packageName/${R.raw.vip_guide_hair}"
            4 -> "android.resource://$packageName/${R.raw.vip_guide_age}"
            5 -> "android.resource://$packageName/${R.raw.vip_guide_video}"
            else -> null
        }
        val uri = Uri.parse(uriPath)
        mBinding.videoView.setVideoURI(uri)
        mBinding.videoView.setOnPreparedListener { mp -> mp.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING) }
        mBinding.videoView.setOnCompletionListener { mp -> mBinding.videoView.start() }
        mBinding.videoView.start()
    }

    /**
     * Agreement type 0 with a plan adds the renewal line with the plan's signpay money; a null
     * plan falls back to the short text. The two clickable ranges run from the first 《 through the
     * first 》 and from the last 《 through the last 》. In the short text that gives 7 to 15 and 16
     * to 24.
     */
    private fun setupAgreementText(type: Int, bean: PayConfigBean?) {
        val tipsText = if (type == 0 && bean != null) {
            "我已阅读并同意《会员服务协议》和《自动续费协议》\n到期自动续费" + bean!!.signpay.money + "元/月，可随时取消"
        } else {
            "我已阅读并同意《会员服务协议》和《自动续费协议》"
        }
        val color = this@VipOpenActivity.resources.getColor(R.color.color_1BB6C1)
        val startIndexes = intArrayOf(
            tipsText.indexOf("《"),
            tipsText.lastIndexOf("《")
        )
        val endIndexes = intArrayOf(
            tipsText.indexOf("》") + 1,
            tipsText.lastIndexOf("》") + 1
        )
        // The range passed back as 0 opens the service agreement, and the other range opens the
        // auto-renew agreement, each in WebViewActivity.
        val builder = SpanUtil.clickSpan(tipsText, color, false, startIndexes, endIndexes) { widget, index ->
            if (index == 0) {
                val intent = Intent(this@VipOpenActivity, WebViewActivity::class.java)
                intent.putExtra("title", "会员服务协议")
                intent.putExtra("url", Constants.instance.getUserAgreementUrl())
                startActivity(intent)
            } else {
                val intent = Intent(this@VipOpenActivity, WebViewActivity::class.java)
                intent.putExtra("title", "自动续费协议")
                intent.putExtra("url", Constants.instance.getAutoPayUrl())
                startActivity(intent)
            }
        }
        // A transparent highlight stops a tapped link from staying shaded, and LinkMovementMethod
        // lets the spans receive taps.
        mBinding.tvAgreement.highlightColor = Color.TRANSPARENT
        mBinding.tvAgreement.movementMethod = LinkMovementMethod.getInstance()
        mBinding.tvAgreement.setText(builder)
    }

    /**
     * Builds the same text for the privacy dialog, but with type 0 the plan must be non-null,
     * because there is no short-text fallback here.
     */
    private fun buildAgreementText(typeIndex: Int, bean: PayConfigBean?): SpannableStringBuilder {
        val tipsText = if (typeIndex == 0) {
            "我已阅读并同意《会员服务协议》和《自动续费协议》\n到期自动续费" + bean!!.signpay.money + "元/月，可随时取消"
        } else {
            "我已阅读并同意《会员服务协议》和《自动续费协议》"
        }
        val color = this@VipOpenActivity.resources.getColor(R.color.color_1BB6C1)
        val startIndexes = intArrayOf(
            tipsText.indexOf("《"),
            tipsText.lastIndexOf("《")
        )
        val endIndexes = intArrayOf(
            tipsText.indexOf("》") + 1,
            tipsText.lastIndexOf("》") + 1
        )
        return SpanUtil.clickSpan(tipsText, color, false, startIndexes, endIndexes) { _, index ->
            if (index == 0) {
                val intent = Intent(this@VipOpenActivity, WebViewActivity::class.java)
                intent.putExtra("title", "会员服务协议")
                intent.putExtra("url", Constants.instance.getUserAgreementUrl())
                startActivity(intent)
            } else {
                val intent = Intent(this@VipOpenActivity, WebViewActivity::class.java)
                intent.putExtra("title", "自动续费协议")
                intent.putExtra("url", Constants.instance.getAutoPayUrl())
                startActivity(intent)
            }
        }
    }

    /**
     * PayTask.pay blocks until the user finishes, so it runs on its own thread and hands the
     * result string to payHandler on the activity's looper.
     */
    fun startAlipayPay(payUrl: String) {
        val payRunnable = Runnable {
            val alipay = PayTask(this@VipOpenActivity)
            val result = alipay.pay(payUrl, true)
            val msg = Message()
            msg.what = payMessageWhat
            msg.obj = result
            payHandler.sendMessage(msg)
        }
        Thread(payRunnable).start()
    }

    /**
     * Tags pay results so that payHandler ignores other messages.
     */
    private val payMessageWhat = 1

    @SuppressLint("HandlerLeak")
    private val payHandler: Handler = object : Handler(Looper.myLooper()!!) {
        override fun handleMessage(msg: Message) {
            if (msg.what == payMessageWhat) {
                val resultInfo = msg.obj as String
                val payResult = PayResult(resultInfo)
                val resultStatus = payResult.getResultStatus()
                if (TextUtils.equals(resultStatus, "9000")) {
                    viewModel.checkAlipayOrder(orderNo)
                } else {
                    Toaster.show("支付失败，请稍后重试")
                }
            }
        }
    }

    /**
     * Registers the app ID and sends a PayReq built from the server fields. The result returns on
     * the "event_wx_pay" channel observed in initGuideLayout.
     */
    private fun launchWxPay(it: WxPayBean) {
        val wxApi = WXAPIFactory.createWXAPI(this@VipOpenActivity, it.appId, true)
        wxApi.registerApp(it.appId)
        val request = PayReq()
        request.appId = it.appId
        request.partnerId = it.mchid
        request.prepayId = it.prepayId
        request.packageValue = it.packageValue
        request.nonceStr = it.nonceStr
        request.timeStamp = it.timeStamp
        request.sign = it.sign
        request.extData = "2"
        wxApi.sendReq(request)
    }
}
