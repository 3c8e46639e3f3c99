/*
 * Runs the app's launch screen: in the main process it plays the intro animation, rebuilds the
 * tappable agreement text, and stores the channel that HumeSDK reads. When the network is up and
 * the agreement has been accepted, it starts Umeng, then the AppLog analytics, and then a visitor
 * login. Umeng hands back an oaId, which goes to initAnalytics. The AppLog observer waits for a
 * non-empty device id and then calls loginVisitor. When the view model reports login and then the
 * pay list, observeViewModel picks the next screen and closes this one.
 */
package com.selvoto.hyanbao.splash

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View

import androidx.core.content.ContextCompat

import com.bytedance.ads.convert.BDConvert
import com.bytedance.applog.AppLog
import com.bytedance.applog.IDataObserver
import com.bytedance.applog.InitConfig
import com.bytedance.applog.alink.IALinkListener
import com.bytedance.applog.attribution.AttributionHelper
import com.bytedance.hume.readapk.HumeSDK
import com.efs.sdk.base.core.util.NetworkUtil
import com.gcwl.common.utlis.AppMkHelper
import com.gcwl.common.utlis.UserMKHelper
import com.gyf.immersionbar.ImmersionBar
import com.hjq.toast.Toaster
import com.selvoto.common.BaseApplication
import com.selvoto.common.Constants
import com.selvoto.common.base.BaseMvvmActivity
import com.selvoto.common.ext.log
import com.selvoto.common.ext.setGone
import com.selvoto.common.ext.setOnFastClickListener
import com.selvoto.common.ext.setVisible
import com.selvoto.common.utils.GetChannelUtils
import com.selvoto.hyanbao.MainActivity
import com.selvoto.hyanbao.R
import com.selvoto.hyanbao.databinding.ActivitySplashBinding
import com.selvoto.hyanbao.guide.SelectSexActivity
import com.selvoto.hyanbao.webview.WebViewActivity
import com.selvoto.umeng.UmengClient
import com.tencent.mmkv.MMKV

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import org.json.JSONObject

/**
 * 开屏主页
 */
class SplashActivity : BaseMvvmActivity<ActivitySplashBinding, SplashViewModel>() {
    /**
     * This is written on the IO coroutine in initAnalytics and read on the main thread in
     * onDestroy, so it is volatile to make the write visible across threads.
     */
    @Volatile
    private var dataObserver: IDataObserver? = null

    override fun getViewModelClass(): Class<SplashViewModel> {
        return SplashViewModel::class.java
    }

    override fun initView(savedInstanceState: Bundle?) {
        mBinding.mainCon.playAnimation()
        // Setup runs only in the main process. If getProcessName finds no match it returns an
        // empty string, the test fails, and only the animation started above runs.
        if (getProcessName(this) == packageName) {
            ImmersionBar.with(this)
                .transparentStatusBar()
                .transparentNavigationBar()
                .fullScreen(true)
                .init()
            setupPrivacyText()
            // 每次启动重新写入 HumeSDK 读取到的值
            val humeValue = HumeSDK.getChannel(this)
            val mmkv = MMKV.defaultMMKV()
            mmkv.removeValueForKey(AppMkHelper.humeKey())
            AppMkHelper.remove(AppMkHelper.humeKey())
            AppMkHelper.put(AppMkHelper.humeKey(), humeValue)
                // When offline, only the toast is shown. No SDK is started and no login happens,
                // so the screen stays here.
                if(NetworkUtil.isConnected(this)){
                    // 未同意过协议时显示协议确认区域
                    if(!AppMkHelper.getBoolean(AppMkHelper.agreedProtocolKey(), false)){
                        // The agreement area is shown and the animation is hidden and stopped, so
                        // the user sees only the choice.
                        mBinding.group.setVisible()
                        mBinding.mainCon.visibility = View.INVISIBLE
                        mBinding.mainCon.cancelAnimation()
                        mBinding.tvOk.setOnFastClickListener {
                            // The acceptance is saved before any SDK starts, so later launches
                            // take the else branch straight away.
                            AppMkHelper.put(AppMkHelper.agreedProtocolKey(), true)
                            showDialog("")
                            val umengClient = UmengClient()
                            umengClient.init(
                                BaseApplication.getInstance(),
                                GetChannelUtils.getChannel()
                            ) { oaId ->
                                initAnalytics(oaId)
                                AppMkHelper.put(UserMKHelper.oaidKey(), oaId)
                            }
                        }
                        mBinding.tvNo.setOnFastClickListener {
                            // Declining closes the splash, and nothing is started.
                            finish()
                        }
                    }else{
                        val umengClient = UmengClient()
                        umengClient.init(
                            BaseApplication.getInstance(),
                            GetChannelUtils.getChannel()
                        ) { oaId ->
                            initAnalytics(oaId)
                            AppMkHelper.put(UserMKHelper.oaidKey(), oaId)
                        }
                        // The agreement was already accepted, so the same Umeng and analytics
                        // chain runs at once and the choice area is hidden.
                        mBinding.group.setGone()
                    }
                }else{
                    Toaster.show("请检查网络连接状态")
                }
        }
    }
    fun getProcessName(context: Context): String {
        val pid = android.os.Process.myPid()
        val mActivityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // The running processes are searched for the entry whose pid matches this process, and its
        // name is returned.
        for (appProcess in mActivityManager.runningAppProcesses) {
            if (appProcess.pid == pid) {
                return appProcess.processName
            }
        }
        return ""
    }


    /**
     * Visitor login leads to getPayList, whose result decides the next screen.
     */
    override fun observeViewModel() {
        viewModel.visitorLoginLiveData.observe(this) {
            viewModel.getPayList()
        }
        viewModel.resultData.observe(this) {
            // A missing sex flag defaults to false, so a first run goes to SelectSexActivity.
            // Either way the splash finishes so Back does not return to it.
            if(!AppMkHelper.getBoolean(AppMkHelper.sexSelectedKey(), false)){
                startActivity(Intent(this@SplashActivity, SelectSexActivity::class.java))
            }else{
                startActivity(Intent(this@SplashActivity, MainActivity::class.java))
            }
            finish()
        }
    }

    /**
     * 访客登录
     */
    fun loginVisitor(oaID:String?,bddid: String) {
        // This can be called from onIdLoaded or onRemoteIdGet on an AppLog callback, each time a
        // non-empty device id is present.
        viewModel.loginAsVisitor(oaID,bddid)
    }

    /**
     * 设置第一次用戶政策協議
     */
    fun setupPrivacyText() {
        val tipsText = mBinding.tvTip.text
        val spanString = SpannableString(tipsText)
        // The tip text must contain both bracketed titles. Each span starts at the match and spans
        // the six characters of its title: a title found at index 10 covers 10 up to 16,
        // exclusive.
        val userAgreementIndex = tipsText.indexOf("《用户协议》", 0, false)
        val privacyPolicyIndex = tipsText.indexOf("《隐私政策》", 0, false)
        val userAgreementClickableSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(textView: View) {
                WebViewActivity.startWithUrl(this@SplashActivity, Constants.agreementUrl, "用户协议")
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // Both links keep the app text color and drop the default underline, so they look
                // like plain highlighted words.
                ds.color = ContextCompat.getColor(this@SplashActivity, R.color.app_text_color)
                ds.isUnderlineText = false
            }
        }
        val privacyPolicyClickableSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(textView: View) {
                WebViewActivity.startWithUrl(this@SplashActivity, Constants.privacyUrl, "隐私政策")
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = ContextCompat.getColor(this@SplashActivity, R.color.app_text_color)
                ds.isUnderlineText = false
            }
        }
        spanString.setSpan(
            userAgreementClickableSpan,
            userAgreementIndex,
            userAgreementIndex + "《用户协议》".length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spanString.setSpan(
            privacyPolicyClickableSpan,
            privacyPolicyIndex,
            privacyPolicyIndex + "《隐私政策》".length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        mBinding.tvTip.text = spanString
        // Without LinkMovementMethod the TextView would not send touches to the ClickableSpans.
        // The transparent highlight hides the tap flash.
        mBinding.tvTip.movementMethod = LinkMovementMethod.getInstance()
        mBinding.tvTip.highlightColor = Color.TRANSPARENT
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroy() {
        // The observer is unregistered so AppLog no longer calls loginVisitor on this finished
        // activity.
        dataObserver?.let { AppLog.removeDataObserver(it) }
        dataObserver = null
        super.onDestroy()
    }

    //初始化字节跳动广告统计
    fun initAnalytics(oaId:String?) {
        // The work runs on an IO coroutine in GlobalScope, so it is not tied to this activity's
        // lifecycle. That is why onDestroy removes the observer by hand.
        GlobalScope.launch(Dispatchers.IO) {
            // The channel from GetChannelUtils is passed as the AppLog channel string.
            val config = InitConfig("YOUR_APPLOG_APP_ID", "${GetChannelUtils.getChannel()}")
            config.setUriConfig(0)
            AppLog.setEncryptAndCompress(true)
            config.v1(true)
            config.R0(true)
            config.S0(false)
            config.enableDeferredALink()
            AppLog.setALinkListener(object : IALinkListener {
                override fun onAttributionFailedCallback(throwable: Exception?) {
                }

                override fun onAttributionData(map: Map<String, String>?, throwable: Exception?) {
                }

                override fun onALinkData(params: Map<String, String?>?, throwable: Exception?) {
                }
            })

            // 拿到设备 id 后进行访客登录
            val observer = object : IDataObserver {
                override fun onRemoteConfigGet(config: Boolean, data: JSONObject?) {
                    log("onRemoteConfigGet called: changed=$config, config=$data")
                }

                override fun onRemoteAbConfigGet(locallyChanged: Boolean, abConfig: JSONObject) {
                    log("onRemoteAbConfigGet called: success=$locallyChanged, config=$abConfig")
                }

                override fun onAbVidsChange(allExposedVids: String, deltaExposedVids: String) {
                    log("onAbVidsChange called: oldVids=$allExposedVids, newVids=$deltaExposedVids")
                }

                // An empty device id is ignored. A non-empty one is saved under bdDidKey and then
                // used for the visitor login with the captured oaId.
                override fun onIdLoaded(deviceId: String, iid: String, ssid: String) {
                    log("onIdLoaded bdDid=$deviceId, config=$config")
                    if (!TextUtils.isEmpty(deviceId)){
                        AppMkHelper.put(AppMkHelper.bdDidKey(),deviceId)
                        loginVisitor(oaId,deviceId)
                    }
                }

                override fun onRemoteIdGet(
                    registered: Boolean,
                    tag: String?,
                    adid: String,
                    installId: String,
                    uuid: String,
                    iid: String,
                    ssid: String
                ) {
                    // The id is read from AppLog.getDid() instead of the callback's parameters,
                    // and the same empty check and login follow.
                    val deviceId = AppLog.getDid()
                    log("onRemoteIdGet bdDid=$deviceId, config=$config")
                    if (!TextUtils.isEmpty(deviceId)){
                        AppMkHelper.put(AppMkHelper.bdDidKey(),deviceId)
                        loginVisitor(oaId,deviceId)
                    }
                }
            }
            // The observer is kept for onDestroy and added before AppLog.init, so it is already in
            // place when AppLog starts reporting ids.
            dataObserver = observer
            AppLog.addDataObserver(observer)

            BDConvert.init(BaseApplication.getAppContext(), this@SplashActivity)
            BDConvert.h(this@SplashActivity)
            AttributionHelper.init()

            // AppLog is started last, after the observer, BDConvert and AttributionHelper have
            // been set up.
            AppLog.init(this@SplashActivity, config,this@SplashActivity)
            AppLog.setHeaderInfo("csj_attribution", 1)
        }
    }
}
