/*
 * Runs the app's launch sequence. On first run it shows the policy text with agree and disagree
 * buttons; otherwise it shows a loading layout, and either path asks the view model for a version
 * check. The version result leads to initAdIds, which settles a device id from a saved or fresh
 * OAID or from the Android id. proceedToNext then starts the analytics SDKs and a timer-driven
 * progress bar, and a full bar requests visitorLogin. The user info that comes back is saved and
 * picks the next screen, and the isJumped and hasCheckedVersion flags make the id step and the
 * login run at most once per activity instance.
 */
package com.belrarex.xfzmsz.activity

import android.app.AlertDialog
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.bytedance.ads.convert.BDConvert
import com.bytedance.applog.AppLog
import com.bytedance.applog.IDataObserver
import com.bytedance.applog.InitConfig
import com.bytedance.applog.attribution.AttributionHelper
import com.bytedance.hume.readapk.HumeSDK
import com.gcwl.common.utlis.MkHelper
import com.gcwl.common.utlis.UserMKHelper
import com.belrarex.xfzmsz.BaseApplication
import com.belrarex.xfzmsz.Constants
import com.belrarex.xfzmsz.MainActivity
import com.belrarex.xfzmsz.R
import com.belrarex.xfzmsz.base.BaseMvvmActivity
import com.belrarex.xfzmsz.databinding.ActivitySplashBinding
import com.belrarex.xfzmsz.db.DBHelper
import com.belrarex.xfzmsz.model.SplashViewModel
import com.belrarex.xfzmsz.utlis.DemoHelper
import com.belrarex.xfzmsz.utlis.GetChannelUtils
import com.belrarex.xfzmsz.utlis.HelperUtils
import com.belrarex.xfzmsz.utlis.SpanUtil
import com.belrarex.xfzmsz.utlis.ad.HelpConfig
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.util.Timer
import java.util.TimerTask

class SplashActivity : BaseMvvmActivity<ActivitySplashBinding, SplashViewModel>() {


    /**
     * Set by proceedToNext, so repeated id callbacks start the SDKs and the progress timer only
     * once.
     */
    private var isJumped = false
    /**
     * Set by checkVersionOnce, so visitorLogin is requested at most once even if the timer task
     * runs again after its first cancel.
     */
    private var hasCheckedVersion = false
    /**
     * True only when the policy screen was shown in this launch; the user-info observer then
     * routes to a guide screen instead of MainActivity.
     */
    private var isPolicyAccepted = false
    /**
     * Timer and task drive the progress bar; both are cancelled once progress reaches 100.
     */
    private var timer: Timer? = null
    private var task: TimerTask? = null


    override fun observeViewModel() {
        // 用户信息
        lifecycleScope.launch {
            // Fires with the visitorLogin result, and null values are ignored. The user fields are
            // saved into UserMKHelper before the destination is chosen, so the next screen can
            // read them.
            viewModel.mUserInfoToLiveData.observe(this@SplashActivity) { uBean ->
                uBean?.let {
                    val u: MkHelper = UserMKHelper
                    u.putString("APP_USER_ID", it.user_info.id.toString())
                    u.putString("APP_NICK_NAME", it.user_info.nickname)
                    u.putBoolean("APP_IS_VIP", it.user_info.is_vip)
                    u.putString("APP_VIP_DATE", it.user_info.vip_date)
                    // Only is_attribute equal to 1 stores true; 0, 2 or any other value stores
                    // false.
                    val isAttributeLGIN = it.user_info.is_attribute == 1
                    u.putBoolean("APP_IS_GUIYIN", isAttributeLGIN)
                    u.putString("APP_USER_AVATAR", it.user_info.avatar)
                    u.putString("APP_USER_PHONE", it.user_info.phone)

                    // 跳转逻辑
                    if (isPolicyAccepted) {
                        if (Constants.isPrivacyAccepted) {
                            navigateTo(GuideActivity::class.java, null, true)
                        } else {
                            val isGuiyin = u.getBoolean("APP_IS_GUIYIN", false)
                            val isVip = u.getBoolean("APP_IS_VIP", false)
                            if (isGuiyin) {
                                if (isVip) {
                                    navigateTo(GuideActivity::class.java, null, true)
                                } else {
                                    navigateTo(VipGuideActivity::class.java, null, true)
                                }
                            } else {
                                navigateTo(GuideActivity::class.java, null, true)
                            }
                        }
                        // Zero for both animations suppresses the window transition.
                        overridePendingTransition(0, 0)
                    } else {
                        // Returning users, whose agreement was saved before this launch, go
                        // straight to MainActivity, and the splash is finished so Back does not
                        // return to it.
                        val intent = Intent(this@SplashActivity, MainActivity::class.java)
                        startActivity(intent)
                        finish()
                        overridePendingTransition(0, 0)
                    }
                }
            }
        }

        // 版本检查
        lifecycleScope.launch {
            // Status 0 is recorded in Constants.isPrivacyAccepted for the later navigation choice.
            // Both branches end in initAdIds, so here the status changes only that flag.
            viewModel.mCheckVersionLiveData.observe(this@SplashActivity) { checkVersionBean ->
                checkVersionBean?.let {
                    // 版本状态为 0 时记录标记
                    Constants.isPrivacyAccepted = it.status == 0
                    if (it.status == 0) {
                        restartOaidInit()
                    } else {
                        continueAfterPrivacyCheck()
                    }
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 0 resumes the same flow as a non-zero version status.
        if (requestCode == 0) {
            continueAfterPrivacyCheck()
        }
    }
    override fun onResume() {

        super.onResume()

    }

    override fun onPause() {

        super.onPause()
    }
    override fun getViewModelClass() = SplashViewModel::class.java

    private fun requestCheckVersion() {
        viewModel.checkVersion()

    }

    override fun initView(savedInstanceState: Bundle?) {
        // The channel is replaced only while it is still "unknown": first with the default, then
        // with the HumeSDK channel if that is non-empty.
        if (HelpConfig.channel == "unknown") {
            HelpConfig.channel = HelpConfig.defaultChannel
            val realChannel = HumeSDK.getChannel(this)
            if (!HelperUtils.isEmpty(realChannel)) {
                HelpConfig.channel = realChannel
            }
        }

        // An empty "hasshowxieyi" entry means the policy was never agreed, so the policy layout is
        // shown and the version check waits for the agree button.
        if (HelperUtils.isEmpty(DBHelper.getInstance(this).get("hasshowxieyi"))) {
            mBinding.loadingLayout.setVisibility(View.GONE)
            mBinding.policyLayout.setVisibility(View.VISIBLE)
            isPolicyAccepted = true
            showPolicyText()
        } else {
            mBinding.loadingLayout.setVisibility(View.VISIBLE)
            mBinding.policyLayout.setVisibility(View.GONE)
            isPolicyAccepted = false
            requestCheckVersion()
        }

        // The anim_btn_huxi animation starts on the agree button whichever layout is visible.
        val animation = AnimationUtils.loadAnimation(this, R.anim.anim_btn_huxi)
        mBinding.btnAgree.startAnimation(animation)

    }

    /**
     * Builds the InitConfig from the app id and channel and registers a data observer. BDConvert,
     * AttributionHelper and AppLog are then initialised in that order, and the observer is added
     * before AppLog.init is called.
     */
    private fun initThirdParty() {
        val c = InitConfig(Constants.otherAppId, GetChannelUtils.getChannel())
        c.o1(false)
        c.a2(0)
        AppLog.P0(true)

        c.v1(true)

        AppLog.H0 { }
        AppLog.addDataObserver(object : IDataObserver {
            override fun e(p0: Boolean, p1: JSONObject) {
            }
            override fun b(p0: Boolean, p1: JSONObject?) {
            }
            override fun a(
                p0: Boolean,
                p1: String?,
                p2: String,
                p3: String,
                p4: String,
                p5: String,
                p6: String
            ) {
                // The current device id from AppLog is cached under "bddid"; empty ids are
                // skipped, so an earlier stored value is kept.
                val did: String = AppLog.getDid()
                if (!TextUtils.isEmpty(did)) {
                    UserMKHelper.putString("bddid", did)
                }
            }
            override fun c(p0: String, p1: String, p2: String) {
            }
            override fun d(p0: String, p1: String) {
            }
        })
        c.R0(true)
        c.S0(false)
        c.f()

        BDConvert.e.e(this, this)
        AttributionHelper.init()
        AppLog.init(this, c, this)
        AppLog.X0("csj_attribution", 1)
    }

    private fun initAdIds() {
        // 初始化OAID
        if (Build.VERSION.SDK_INT > 28) {
            val savedOaid = DBHelper.getInstance(this).get("oaid")
            if (!HelperUtils.isEmpty(savedOaid)) {
                if (savedOaid == "-1") {
                    val androidIdx = Settings.Secure.getString(
                        contentResolver,
                        "android_id"
                    )
                    HelpConfig.deviceId = androidIdx
                } else {
                    HelpConfig.deviceId = savedOaid
                    HelpConfig.oaid = savedOaid
                }
            } else {
                val androidIdx = Settings.Secure.getString(
                    contentResolver,
                    "android_id"
                )
                HelpConfig.deviceId = androidIdx
            }
            // The lookup reports through onOaidResult; if getDeviceIds throws, onOaidResult(null)
            // is called so the launch flow still continues.
            try {
                DemoHelper { oaid -> onOaidResult(oaid) }.getDeviceIds(this)
            } catch (e: Exception) {
                e.printStackTrace()
                onOaidResult(null)
            }
        } else {
            // API 28 and below: there is no OAID lookup. The Android id fills deviceId only if it
            // is empty, and the flow continues on the UI thread.
            val savedAndroidId = HelpConfig.deviceId
            if (HelperUtils.isEmpty(savedAndroidId)) {
                val androidIdx = Settings.Secure.getString(
                    contentResolver,
                    "android_id"
                )
                HelpConfig.deviceId = androidIdx
            }
            runOnUiThread {
                onOaidReadyUi()
            }
        }

    }

    /**
     * A non-empty OAID overwrites deviceId and is saved for the next launch. If deviceId is still
     * empty after that, "-1" is saved so the next launch goes straight to the Android id, and
     * deviceId falls back to it now.
     */
    private fun onOaidResult(oaidx: String?) {
        if (!TextUtils.isEmpty(oaidx)) {
            HelpConfig.deviceId = oaidx
            HelpConfig.oaid = oaidx
            DBHelper.getInstance(this).put("oaid", oaidx)
        }
        if (HelperUtils.isEmpty(HelpConfig.deviceId)) {
            DBHelper.getInstance(this).put("oaid", "-1")
            HelpConfig.deviceId = Settings.Secure.getString(contentResolver, "android_id")
        }
        // Proceeding is posted to the UI thread, where the SDK setup and the timer start.
        runOnUiThread {
            onOaidReady()
        }
    }
    private fun onOaidReadyUi() {
        // OAID就绪后继续
        proceedToNext()
    }
    private fun onOaidReady() {
        // OAID就绪后继续
        proceedToNext()
    }

    private fun proceedToNext() {

        if (isJumped) return
        isJumped = true
        // "haspermission" is written once per install, so BaseApplication.initThirdSdk runs only
        // on the first launch that reaches here. initThirdParty below still runs on every launch.
        if(HelperUtils.isEmpty(DBHelper.getInstance(this).get("haspermission"))){
            DBHelper.getInstance(this).put("haspermission","1")
            BaseApplication.instance.initThirdSdk()
        }
        loadAndRequestSdks()
    }


    private fun loadAndRequestSdks() {
        initThirdParty()
        startProgressAndCheckVersion()
    }
    private fun startProgressAndCheckVersion() {
        // Progress rises by 3 every 134 ms starting at once. The 34th tick, at about 4.4 s, gives
        // 102, which is clamped to 100 and triggers the login.
        var progress = 0
        timer = Timer()
        val timeTask = object : TimerTask() {
            override fun run() {
                // Runs on the Timer's thread, so the view update is posted with runOnUiThread.
                progress += 3
                if (progress >= 100) {
                    progress = 100
                    timer?.cancel()
                    task?.cancel()
                    checkVersionOnce()
                }
                runOnUiThread {
                    mBinding.progressBar.setProgress(progress)
                }
            }
        }
        task = timeTask
        timer?.schedule(timeTask, 0, 134)
    }

    /**
     * Requests visitorLogin; its result reaches the user-info observer, which performs the
     * navigation.
     */
    private fun checkVersionOnce() {
        if (hasCheckedVersion) return
        hasCheckedVersion = true
        viewModel.visitorLogin()
    }
    private fun showPolicyText() {
        val linkColor = resources.getColor(R.color.white80)
        val privacyText = "个人信息保护指引:请充分阅读并理解幻颜宝《用户协议》 和《隐私政策》，点击同意按钮代表您已知悉并同意前述协议及以下约定:\n" +
                "1.我们会遵循隐私政策收集、使用信息，但不会仅因同意本隐私政策而采取强制捆绑的方式收集信息;\n" +
                "2.摄像头、麦克风、相册及存储空间等敏感权限均不会默认或强制开启;\n" +
                "3.幻颜宝提供以AI创作为核心功能的技术服务,该技术服务由豆包大模型及豆包文生图模型提供。"

        // Spans run from the first 《 to just past the first 》 and from the last 《 to just past the
        // last 》. This covers both bracketed titles, brackets included, and relies on the text
        // holding exactly two such pairs.
        val startList = intArrayOf(privacyText.indexOf("《"), privacyText.lastIndexOf("《"))
        val endList = intArrayOf(privacyText.indexOf("》") + 1, privacyText.lastIndexOf("》") + 1)
        val spanUtil: SpannableStringBuilder = SpanUtil.clickSpan(
            privacyText,
            linkColor,
            false,
            startList,
            endList
        ) { view, position ->
            when (position) {
                // Position 0 is the first span, the user agreement; any other position opens the
                // privacy policy.
                0 -> startActivity(
                    Intent(
                        this@SplashActivity,
                        WebViewActivity::class.java
                    ).apply {
                        putExtra("title", "用户协议")
                        putExtra("url", Constants.agreementUrl)
                    })

                else -> startActivity(
                    Intent(
                        this@SplashActivity,
                        WebViewActivity::class.java
                    ).apply {
                        putExtra("title", "隐私政策")
                        putExtra("url", Constants.privacyPolicyUrl)
                    })
            }
        }
        // The transparent highlight hides the tap flash on links, and LinkMovementMethod is needed
        // for the clickable spans to receive taps.
        mBinding.tvTips.highlightColor = Color.TRANSPARENT
        mBinding.tvTips.movementMethod = LinkMovementMethod.getInstance()
        mBinding.tvTips.text = spanUtil
        // Disagree ends the process at once.
        mBinding.btnDisagree.setOnClickListener { System.exit(0) }
        // Agree saves the flag so later launches take the loading path. isPolicyAccepted stays
        // true for this launch, so navigation still goes to a guide screen.
        mBinding.btnAgree.setOnClickListener {
            mBinding.loadingLayout.setVisibility(View.VISIBLE)
            mBinding.policyLayout.setVisibility(View.GONE)
            DBHelper.getInstance(this).put("hasshowxieyi", "1")
            requestCheckVersion()
        }
    }

    private fun showPolicyDialog() {
        // The dialog is made non-cancellable, so the user must use one of its two buttons. Its
        // content view is set after show().
        val dialog = AlertDialog.Builder(this, R.style.DialogNoBackground).create()
        val window = dialog.window
        dialog.show()
        window?.setContentView(R.layout.dialog_zhengce)
        dialog.setCancelable(false)
        val tvMsg = window!!.findViewById<View>(R.id.msg) as TextView
        tvMsg.setHighlightColor(resources.getColor(android.R.color.transparent))

        val privacyText = "请您在使用本软件前充分阅读《用户协议》和《隐私政策》各条款，了解我们对您个人信息的处理规则及申请权限的目的。点击“同意”按钮代表您已同意前述协议及本指引。\n" +
                "在您使用软件服务的过程中，我们会申请\n" +
                "1.手机/电话权限：校验IMEI码，保障账号安全\n" +
                "2.存储空间：缓存数据，降低流量消耗\n" +
                "上述权限均不会默认或强制开启收集信息。"

        // The offsets count characters: 请 is index 0 and 《 is index 13, so 13–19 covers 《用户协议》 and
        // 20–26 covers 《隐私政策》. Editing the text before these titles shifts them and requires new
        // offsets.
        val spannableString = SpannableString(privacyText)
        spannableString.setSpan(
            ForegroundColorSpan(Color.parseColor("#4660F5")),
            13,
            19,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableString.setSpan(
            ForegroundColorSpan(Color.parseColor("#4660F5")),
            20,
            26,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableString.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                startActivity(
                    Intent(
                        this@SplashActivity,
                        WebViewActivity::class.java
                    ).apply {
                        putExtra("title", "用户协议")
                        putExtra("url", Constants.agreementUrl)
                    })
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = Color.parseColor("#4660F5")
                ds.isUnderlineText = false
            }
        }, 13, 19, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                startActivity(
                    Intent(
                        this@SplashActivity,
                        WebViewActivity::class.java
                    ).apply {
                        putExtra("title", "隐私政策")
                        putExtra("url", Constants.privacyPolicyUrl)
                    })
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = Color.parseColor("#4660F5")
                ds.isUnderlineText = false
            }
        }, 20, 26, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        tvMsg.text = spannableString
        tvMsg.movementMethod = LinkMovementMethod.getInstance()

        // The "channel" view swaps to the second dialog. "ok" saves the agreement and continues
        // the same way as a non-zero version status.
        window.findViewById<View>(R.id.channel).setOnClickListener {
            showPolicyTwoDialog()
            dialog.dismiss()
        }
        window.findViewById<View>(R.id.ok).setOnClickListener {
            DBHelper.getInstance(this).put("hasshowxieyi", "1")
            dialog.dismiss()
            continueAfterPrivacyCheck()
        }
    }
    private fun showPolicyTwoDialog() {
        // The user has two choices here: "channel" ends the process and "ok" reopens the first
        // policy dialog, which forms a loop until the user agrees or exits.
        val dialog = AlertDialog.Builder(this, R.style.DialogNoBackground).create()
        val window = dialog.window
        dialog.show()
        window?.setContentView(R.layout.dialog_zhengce_two)
        dialog.setCancelable(false)
        window!!.findViewById<View>(R.id.channel).setOnClickListener {
            dialog.dismiss()
            System.exit(0)
        }
        window.findViewById<View>(R.id.ok).setOnClickListener {
            showPolicyDialog()
            dialog.dismiss()
        }
    }

    private fun restartOaidInit() {
        // 初始化OAID
        initAdIds()
    }

    /**
     * continueAfterPrivacyCheck, continueFlow and fetchOaid form a chain that ends in initAdIds,
     * the same call restartOaidInit makes.
     */
    private fun continueAfterPrivacyCheck() {
        continueFlow()
    }

    private fun fetchOaid() {
        initAdIds()
    }


    private fun continueFlow() {
        fetchOaid()
    }
}
