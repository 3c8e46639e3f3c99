/*
 * Shows the membership purchase screen: it asks the view model for plans, turns the reply into a
 * single-select list of PayBean rows, and pays for the chosen plan through Alipay, WeChat Pay or a
 * bank-card signing flow. Control runs from the next button through the agreement and sign-in
 * checks into startPay, which asks the view model for an order. Observers then hand that order to
 * the Alipay SDK on a worker thread or to WeChat, and the success observers log, toast and finish.
 * The agreed flag, payBeans and the selected row are state shared by the click handlers and the
 * event-bus observer. Both back paths request a retention config, whose observer either finishes
 * the screen or shows a benefit dialog at most once per 24 hours.
 */
package com.selvoto.hyanbao.pay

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
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.alipay.sdk.app.PayTask
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.QuickViewHolder
import com.gcwl.common.utlis.AppMkHelper
import com.hjq.toast.Toaster
import com.jeremyliao.liveeventbus.LiveEventBus
import com.selvoto.common.Constants
import com.selvoto.common.base.BaseMvvmActivity
import com.selvoto.common.event.MainEvent
import com.selvoto.common.ext.isSignedIn
import com.selvoto.common.ext.setGone
import com.selvoto.common.ext.setOnFastClickListener
import com.selvoto.common.ext.setVisible
import com.selvoto.common.ext.setVisibleOrInvisible
import com.selvoto.common.magager.UserManager
import com.selvoto.common.view.ActivityNavigator
import com.selvoto.hyanbao.R
import com.selvoto.hyanbao.databinding.FragmentGuideEndBinding
import com.selvoto.hyanbao.dialog.AgreementDialog
import com.selvoto.hyanbao.dialog.BenefitDialog
import com.selvoto.hyanbao.dialog.BindCardDialog
import com.selvoto.hyanbao.login.WxLoginActivity
import com.selvoto.hyanbao.utils.WxPayHelper
import com.selvoto.hyanbao.webview.WebViewActivity
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory

class PayActivity : BaseMvvmActivity<FragmentGuideEndBinding, PayViewModel>() {
    override fun getViewModelClass(): Class<PayViewModel> = PayViewModel::class.java
    private lateinit var source: String
    /**
     * Set from the intent in initView and reassigned to a retain variant when the retention dialog
     * is shown.
     */
    private var paymentEvent: PaymentEvent = PaymentEvent.NONE

    /**
     * Filled when a WeChat order arrives. The WeChat result callback reads it, so it must be set
     * before the user returns from WeChat.
     */
    var orderNum:String = ""

    /**
     * Agreement URLs, empty until the pay list response fills them; until then a dialog link opens
     * an empty URL.
     */
    var bangkaAgreement=""
    var payHebingAgreement=""
    var userServiceAgreement=""
    var autoPayAgreement=""

    var agreed=false
    var benefitActive=false

    /**
     * Never assigned in this class, so it keeps 0 and the direct-pay branch of the next button is
     * not taken here.
     */
    var memberType = 0
    /**
     * Seeded from the cached version update in initView and overwritten whenever
     * getVersionUpdateData emits.
     */
    var versionStatus = 0

    companion object {
         const val sourceExtra = "extra_source"
        const val paymentEventExtra = "extra_payment_event"

        /**
         * A missing extra and an IllegalArgumentException from fromCode both fall back to NONE, so
         * an unknown code never stops the screen from opening.
         */
        private fun parsePaymentEvent(intent: Intent): PaymentEvent {
            val payEventCode = intent.getStringExtra(paymentEventExtra)
            return payEventCode?.let {
                try {
                    PaymentEvent.Companion.fromCode(it)
                } catch (_: IllegalArgumentException) {
                    PaymentEvent.NONE
                }
            } ?: PaymentEvent.NONE
        }

        /**
         * Unlike initView's elvis fallback, calling toString on a missing extra yields the text
         * "null", which matches neither "guide" nor the allowed sources in updatePayInfo.
         */
        private fun readSource(intent: Intent): String = intent?.getStringExtra(sourceExtra).toString()

        /**
         * Callers pass the event's code and the source, and this screen parses them back with
         * parsePaymentEvent and readSource.
         */
        fun launch(context: Context, paymentEvent: PaymentEvent, source: String) {
            context.startActivity(
                Intent(context, PayActivity::class.java).apply {
                    putExtra(paymentEventExtra, paymentEvent.code)
                    putExtra(sourceExtra, source)
                }
            )
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        source = intent.getStringExtra(sourceExtra) ?: ""
        val user = UserManager.instance
        user.getVersionUpdate()?.let {
            versionStatus = it.status
        }
        paymentEvent = parsePaymentEvent(intent)

        // These three requests are answered through the observers registered in observeViewModel.
        viewModel.checkVersion()
        viewModel.loadPayList()
        viewModel.loadUserGignStatus()
        mBinding.title.setLine(true)
        mBinding.rcvList.adapter = payAdapter
        // The video plays only when both user flags are set, with the clip chosen by the user's
        // gender; every other user has the view removed.
        if (user.isAuthorizedFlag() && user.isReviewingFlag()) {
            if (user.isMale()) {
                mBinding.videoView.setResourceId(R.raw.sing_male_low)
            } else {
                mBinding.videoView.setResourceId(R.raw.sing_female_low)
            }
        }else{
            mBinding.videoView.setGone()
        }
        // Keeps a single selection: only the tapped index is marked, so tapping row 2 of 4 clears
        // rows 0, 1 and 3, and the whole list is redrawn.
        payAdapter.setOnItemClickListener { _, _, i ->
            payBeans.forEachIndexed { index, payBean ->
                payBean.select =index == i
            }
            payAdapter.notifyDataSetChanged()
            updatePayInfo(payBeans[i])

        }
        // Nothing happens when no row is selected, which can only occur before the pay list has
        // loaded or when it came back empty.
        mBinding.tvNext.setOnFastClickListener {
            payBeans.find {
                it.select
            }?.let { bean ->
                // A bank-card plan is signed through BaoFu, not paid here.
                if (bean.isBf) return@let showBindCardDialog(bean.code)
                if(agreed){
                    // Paying directly needs both memberType and versionStatus to be nonzero.
                    // Otherwise signed-in users see the agreement dialog and everyone else is sent
                    // to login.
                    if(memberType !=0 && versionStatus !=0){

                        startPay(bean.money,bean.code,bean.payway)

                    }else {

                        if(isSignedIn()){
                            showAgreementDialog(bean.money,bean.code,bean.payway)
                        }else{
                            val intent = Intent(this, WxLoginActivity::class.java)
                            intent.putExtra("isPay", true)
                            startActivity(intent)
                        }
                    }
                }else{
                    showAgreementDialog(bean.money,bean.code,bean.payway)
                }


            }

        }

        mBinding.imSelect.setOnFastClickListener {
            agreed = !agreed
            refreshAgreeIcon()
        }

        // Any MainEvent posted on this key restarts payment for the selected plan and skips the
        // agreement dialog.
        LiveEventBus.get("pay_event", MainEvent::class.java).observe(this) { event ->
            payBeans.find {
                it.select
            }?.let { bean ->
                startPay(bean.money,bean.code,bean.payway)
            }

        }
        var source_name = readSource(intent)
        // Log type "1" marks the screen being opened; the success observers log type "2" with the
        // same source and event code.
        viewModel.saveLog("1",source_name,parsePaymentEvent(intent).code)
        // WxPayHelper holds a single callback, which onDestroy clears, so only the screen that
        // registered last gets WeChat results.
        WxPayHelper.instance.setCallback(object : WxPayHelper.WxPayCallback {
            override fun onResult(status: WxPayHelper.PayStatus) {
                when (status) {
                    WxPayHelper.PayStatus.SUCCESS -> {
                        viewModel.submitWxPaySuccess(orderNum)
                    }
                    WxPayHelper.PayStatus.FAIL -> {
                        Toaster.show("支付失败")
                    }
                    WxPayHelper.PayStatus.CANCEL -> {
                        Toaster.show("支付取消")
                    }
                    else -> {}
                }
            }
        })

        mBinding.title.ibBack.setOnFastClickListener {
            viewModel.postRetentionConf()

        }
        // The guide flow shows the animated arrow; any other source shows the static one and stops
        // the animation.
        val fromGuide = source == "guide"
        
        if (fromGuide) {
            mBinding.arrowhead1.visibility = View.GONE
            mBinding.arrowhead2.visibility = View.VISIBLE
            mBinding.arrowhead2.playAnimation()
        } else {
            mBinding.arrowhead1.visibility = View.VISIBLE
            mBinding.arrowhead2.visibility = View.GONE
            mBinding.arrowhead2.cancelAnimation()
        }
        // A missing version update counts as a nonzero status here, so a user with the reviewing
        // flag and no cached update starts out agreed.
        val versionStatusTest = user.getVersionUpdate()?.status == 0
        val waitFlag = user.isReviewingFlag()
        if(!versionStatusTest && waitFlag){
            agreed=true
            refreshAgreeIcon()
        }


    }

    override fun observeViewModel() {
        // benefitActive is only ever set to true, so one status of 1 keeps it on for the rest of
        // the screen's life.
        viewModel.getUserGignStatus().observe(this) {
            if(it.status == 1){
                benefitActive = true
            }
        }
        // 观察挽留确认配置数据
        viewModel.retentionLiveData.observe(this) { result ->
            val userInfo = UserManager.instance

           val versionUpdate =  UserManager.instance.getVersionUpdate()
            var waitFlag = versionUpdate !=null &&versionUpdate?.status==0


            // After this check waitFlag is false only when the version status is not 0 (or no
            // update is cached) and the reviewing flag is set; every other user simply leaves the
            // screen.
            if(!waitFlag && userInfo.isReviewingFlag()){
                waitFlag = false
            }else{
                waitFlag = true
            }




            val retentionData = result?.data
            if (waitFlag || retentionData == null || retentionData.text.isNullOrEmpty()) {
                finish()
                return@observe
            }

            // 检查是否在24小时内已显示过弹窗
            if (!shouldShowPopup()) {
                finish()
                return@observe
            }

            // 记录本次弹窗时间
            recordPopupTime()

            // The first artwork needs both the reviewing flag and an active benefit status;
            // everyone else gets the second image.
            val contentRes: Int = if(userInfo.isReviewingFlag() && benefitActive){
                R.mipmap.pic_benefit
            }else{
                R.mipmap.pic_benefit_2
            }

           paymentEvent = if (paymentEvent == PaymentEvent.FUNCTION_PAGE_TO_PAY)
                PaymentEvent.FUNCTION_PAGE_RETAIN
            else
                PaymentEvent.PAY_PAGE_RETAIN

            // The config time is multiplied by 1000 before it reaches the dialog, e.g. 30 becomes
            // 30000.
            BenefitDialog.Companion.newInstance(retentionData.time.times(1000L))
                .setRetentionConf(result)
                .setBackgroundResId(contentRes)
                .setOnActionClickListener {
                    // Both dialog actions click the next button after 500 ms, so the purchase
                    // still goes through the agreement, sign-in and bank-card checks.
                    mBinding.tvNext.postDelayed({
                        mBinding.tvNext.performClick()
                    }, 500)
                }
                .setOnBenefitClickListener(object : BenefitDialog.OnBenefitClickListener {
                    override fun onBenefitClick() {
                        mBinding.tvNext.postDelayed({
                            mBinding.tvNext.performClick()
                        }, 500)
                    }
                })
                .show(supportFragmentManager, "BenefitDialog")
        }
        // Builds the list in a fixed order: the Alipay monthly plan if present, or else the WeChat
        // monthly plan, then the WeChat yearly plan, then each bank-card plan. For example, Alipay
        // monthly, WeChat yearly and two card plans give four rows with the Alipay row selected.
        viewModel.getPayList().observe(this) { bean ->
            payBeans.clear()
            if (bean.data.alipay_conf.month != null) {
                bean.data.alipay_conf.month?.let {
                    payBeans.add(
                        PayBean(
                            payway = it.payway,
                            marktitle =     it.marktitle,
                            desc =it.desc,
                            downDesc = it.note,
                            money = it.money,
                            isBf = false,
                            select = false,
                            code = it.code,
                            notice_ext = it.notice_ext,
                            time = 1
                        )
                    )
                }


            } else {
                bean.data.weixin_conf.month?.let {
                    payBeans.add(
                        PayBean(
                            payway =it.payway,
                            marktitle =it.marktitle,
                            desc= it.desc,
                            downDesc =it.note,
                            money = it.money,
                            isBf = false,
                            select = false,
                            code = it.code,
                            notice_ext = "",
                            time = 1
                        )
                    )
                }


            }
            bean.data.weixin_conf.year?.let {
                payBeans.add(
                    PayBean(
                        payway = it.payway,
                        marktitle =it.marktitle,
                        desc = it.desc,
                        downDesc = it.note,
                        money = it.money?:"",
                        isBf = false,
                        select = false,
                        code =it.code,
                        notice_ext = "",
                        time = 2
                    )
                )
            }
            // The bank-card plans follow; time 0 marks them neither monthly nor yearly.
            bean.data.bf_pay.forEach {
                payBeans.add(PayBean(payway = it.payway, marktitle = "", desc = it.desc, downDesc = "", money = it.money,
                    isBf = true, code = it.code, notice_ext = "", time = 0))
            }


            // Selects the first row and fills the summary area, so the next button works without a
            // tap; an empty response leaves nothing selected.
            if (payBeans.size > 0) {
                payBeans[0].select = true
                updatePayInfo(payBeans[0])
            }
            bangkaAgreement = bean.data.xieyi.bangka
            payHebingAgreement = bean.data.xieyi.pay_hebing
            userServiceAgreement = bean.data.xieyi.user_service
            autoPayAgreement = bean.data.xieyi.auto_pay
            // Passes the activity's own list, which the item click handler later edits in place
            // through the select flag.
            payAdapter.submitList(payBeans)

        }
        viewModel.getPayBean().observe(this) { bean ->
            val body = bean.body
            if (!body.isNullOrEmpty()) {
                // payV2 blocks until the Alipay flow ends, so it runs off the main thread, and the
                // result is handled back on the UI thread.
                Thread {
                    val payTask = PayTask(this)
                    // 调用支付宝sdk支付
                    val result = payTask.payV2(body, true)
                    runOnUiThread {
                        when (result["resultStatus"]) {
                            "9000" -> {
                                // A success code only reports the order; the toast, log and finish
                                // come from the getPaySuccessData observer.
                                viewModel.reportPaySuccess(bean.order_num,bean.buy_app_id)
                            }

                            "8000" -> {
                                // 结果确认中
                                dismissDialog()
                                Toaster.show("支付结果确认中")
                            }
                            "6001" -> {
                                // 用户取消
                                dismissDialog()
                                Toaster.show("已取消支付")
                            }
                            else -> {
                                // 支付失败
                                dismissDialog()
                                Toaster.show("支付失败：${result["memo"]}")
                            }
                        }
                    }
                }.start()
            } else {
                Toaster.show("订单信息为空，无法发起支付")
            }


        }
        // Every emission shows success and closes the screen; the config is fetched on each resume
        // and again after a reported Alipay success.
        viewModel.paymentSuccessConfigLiveData.observe(this){config->
            Toaster.show("支付成功")
            finish()
        }
        viewModel.getWxPaySuccessData().observe(this){
            var source_name = readSource(intent)
            viewModel.saveLog("2",source_name,parsePaymentEvent(intent).code)
            Toaster.show("支付成功")
            finish()
        }
        viewModel.getPaySuccessData().observe(this){
            viewModel.fetchPaymentSuccessConfig()
            var source_name = readSource(intent)
            viewModel.saveLog("2",source_name,parsePaymentEvent(intent).code)
            Toaster.show("支付成功")
            finish()

        }
        viewModel.getLogData().observe(this){
        }
        viewModel.getWxPayData().observe(this){ bean ->
            dismissDialog()
            orderNum = bean.orderNum
            // The order fields are copied into PayReq unchanged, and the outcome returns through
            // the WxPayHelper callback set in initView.
            val wxApi = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER")
            wxApi.registerApp("WX_APP_ID_PLACEHOLDER")
            val req = PayReq()
            req.appId = bean.appId
            req.partnerId = bean.partnerId
            req.prepayId = bean.prepayId
            req.packageValue = bean.packageValue
            req.nonceStr = bean.nonceStr
            req.timeStamp = bean.timeStamp
            req.sign = bean.sign
            // sendReq returning false means the request never reached WeChat, so no callback
            // follows and only the toast tells the user.
            val ok = wxApi.sendReq(req)
            if(!ok){
                Toaster.show("调用微信支付失败，请重试")
            }
        }
        viewModel.getVersionUpdateData().observe(this){ bean ->
            versionStatus = bean.status
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        WxPayHelper.instance.clearCallback()
    }

    override fun onResume() {
        super.onResume()
        viewModel.fetchPaymentSuccessConfig()
    }

    /**
     * super is not called, so leaving depends on the retention observer calling finish.
     */
    override fun onBackPressed() {
        // 获取挽留确认配置
        viewModel.postRetentionConf()
    }

    val payBeans = mutableListOf<PayBean>()

    private val payAdapter = object : BaseQuickAdapter<PayBean, QuickViewHolder>() {

        override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
            return QuickViewHolder(R.layout.item_guide_pay_method, parent)
        }

        // The label block and the lower description hide when their text is empty, and the
        // currency sign is blank when money is empty, so bank-card rows with no label show only
        // their name and price.
        override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: PayBean?) {
            item?.let {
                val imLabs = holder.getView<ConstraintLayout>(R.id.imLabs)
                val payType= holder.getView<TextView>(R.id.symbol)

                if(TextUtils.isEmpty(item.marktitle)){
                    imLabs.setGone()
                }else{
                    imLabs.setVisible()
                }
                holder.setImageResource(R.id.imSelect,if(item.select) R.mipmap.icon_pay_select else R.mipmap.icon_pay_unselect)

                holder.setBackgroundResource(R.id.calBack,if(item.select)R.mipmap.pic_method_select else  R.mipmap. pic_method_unselect)

                holder.setText(R.id.tvName,item.desc)


                if(TextUtils.isEmpty(item.downDesc)){
                    holder.setGone(R.id.tvMsg,true)

                }else{
                    holder.setVisible(R.id.tvMsg,true)
                    holder.setText(R.id.tvMsg,item.downDesc)
                }

                holder.setText(R.id.tvMoney,item.money)
                holder.setText(R.id.tvMsg1,item.marktitle)
                payType.text= if(item.money.isEmpty()) "" else "￥"


            }

        }

    }


    private val popupTimeKey = "last_popup_time"

    /**
     * A missing or non-numeric stored value reads as 0, which always passes. If the popup was last
     * shown 10 hours ago, 36,000,000 ms is below 86,400,000 ms and this returns false.
     */
    fun shouldShowPopup(): Boolean {
        val lastTime = AppMkHelper.m.decodeString(popupTimeKey)?.toLongOrNull() ?: 0L
        val currentTime = System.currentTimeMillis()
        val timeDiff = currentTime - lastTime
        val hours24 = 24 * 60 * 60 * 1000L
        return timeDiff >= hours24
    }




    /**
     * The time is stored as text, which shouldShowPopup reads back with toLongOrNull.
     */
    fun recordPopupTime() {
        val currentTime = System.currentTimeMillis()
        AppMkHelper.m.encode(popupTimeKey, currentTime.toString())
    }

    private fun openWebPage(web_url:String, from_title:String) {
        WebViewActivity.startWithUrl(this, web_url, from_title)
    }

    /**
     * Shows the progress dialog first; Alipay plans order through Alipay and every other payway
     * goes to WeChat, since bank-card plans are diverted before this is reached.
     */
    private fun startPay(money:String,code:String,payway: String) {
        showDialog()
        if(payway == "alipay"){

            viewModel.createAliPayOrder(money,code)
        }else{
            viewModel.createWxPayOrder(money,code)
        }

    }

    /**
     * time is 1 for monthly and 2 for yearly rows; select is toggled in place by the item click
     * handler.
     */
    data class PayBean(var payway: String, var marktitle: String, var desc: String, var downDesc: String,var money:String
      , var isBf: Boolean=false, var select:Boolean=false, var code: String="",var notice_ext:String,var time:Int)

    /**
     * WeChat plans get the short text with one link; other plans also link the auto-renew
     * agreement and append notice_ext.
     */
    private fun bindAgreementText(tv: TextView, isTenYearMember: Boolean,money: String,noticeExt: String) {
        val text = if(isTenYearMember){
            "我已阅读并同意《会员服务协议》"
        }else {
            "我已阅读并同意《会员服务协议》和《自动续费协议》 $noticeExt"
        }


        val spannable = SpannableString(text)
        /**
         * Each link spans 8 characters, the bracketed title's length; the prefix before the first
         * title is 7 characters, so its span covers 7 to 15.
         */
        val ss1Start = text.indexOf("《会员服务协议》")
        if (ss1Start >= 0) {
            spannable.setSpan(object : ClickableSpan() {
                override fun onClick(widget: android.view.View) {
                    WebViewActivity.startWithUrl(this@PayActivity,userServiceAgreement,"会员服务协议")
                }
                override fun updateDrawState(ds: TextPaint) {
                    ds.color = Color.parseColor("#A59BFF")
                    ds.isUnderlineText = false
                }
            }, ss1Start, ss1Start + 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        if(!isTenYearMember){
            val ss2Start = text.indexOf("《自动续费协议》")
            if (ss2Start >= 0) {
                spannable.setSpan(object : ClickableSpan() {
                    override fun onClick(widget: android.view.View) {
                        WebViewActivity.startWithUrl(this@PayActivity,autoPayAgreement,"自动续费协议")
                    }
                    override fun updateDrawState(ds: TextPaint) {
                        ds.color = Color.parseColor("#A59BFF")
                        ds.isUnderlineText = false
                    }
                }, ss2Start, ss2Start + 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        tv.text = spannable
        /**
         * LinkMovementMethod makes the ClickableSpans respond to taps, and a highlight color of 0
         * stops the tapped text from being shaded.
         */
        tv.movementMethod = LinkMovementMethod.getInstance()
        tv.highlightColor = 0
    }

    /**
     * Confirming counts as agreeing. Signed-in users pay at once, and others go to login with
     * isPay set.
     */
    private fun showAgreementDialog(money: String,code: String,payway: String) {
        // Links 1 and 2 open fixed URLs from Constants, and link 3 opens the member service
        // agreement from the pay list.
        val dialog = AgreementDialog(money,code, {
            agreed=true
            refreshAgreeIcon()
            if(isSignedIn()){
                startPay(money,code,payway)
            }else{
                val intent = Intent(this, WxLoginActivity::class.java)
                intent.putExtra("isPay", true)
                startActivity(intent)
            }
        }, onProtocol1Click = {
            openWebPage(Constants.agreementUrl,"用户协议")
        }, onProtocol2Click = {
            openWebPage(Constants.privacyUrl,"隐私政策")
        }, onProtocol3Click = {
            openWebPage(userServiceAgreement,"会员服务协议")
        })
        dialog.show(supportFragmentManager, "AgreementDialog")
    }

    /**
     * The entered name, ID number and plan code are passed on to SelectABankCardActivity, with a
     * null code sent as an empty string.
     */
    private fun showBindCardDialog(code: String?) {
        val dialog = BindCardDialog(
            onNextClick = { name, id ->
                val bundle = Bundle().apply {
                    putString("name", name)
                    putString("idCard",id)
                    putString("code",code ?: "")
                }
                ActivityNavigator.startActivityWithExtras(
                    this@PayActivity,
                    SelectABankCardActivity::class.java,
                    bundle
                )
            },
            onProtocol1Click = {
                openWebPage(bangkaAgreement,"一键绑卡服务协议")
            },
            onProtocol2Click = {
                openWebPage(payHebingAgreement,"宝付支付服务协议")
            }
        )
        dialog.show(supportFragmentManager, "BindCardDialog")
    }
    /**
     * Must follow every change to agreed, since the icon is not bound to the flag.
     */
    fun refreshAgreeIcon() {
        mBinding.imSelect.setImageResource(
            if (agreed) R.mipmap.icon_select else R.mipmap.icon_unselect
        )
    }

    private fun updatePayInfo(payBean: PayBean) {
        // Resets the title text first, so an Alipay-only change does not carry over to the next
        // plan shown.
        mBinding.tvMsg2.text = "全部特效"
// Define safe list of source values
        var source_name = readSource(intent)
       val allowedSources = listOf("home_vip","mine")
        // The hint row shows only for the sources "home_vip" and "mine", and then only for
        // non-yearly plans.
        val shouldShowLayout = allowedSources.contains(source_name)

        if (shouldShowLayout) {

            var setView: Boolean = payBean.time !=2
            mBinding.llFontHints1.setVisibleOrInvisible(setView)

        }else{
            mBinding.llFontHints1.setVisibleOrInvisible(false)

        }



        // Update payment method UI based on payway
        when (payBean.payway) {
            "card" -> {
                mBinding.tvPaystyle.text = "银行卡"
                mBinding.ivPaymentType.setBackgroundResource(R.mipmap.icon_card)
            }
            "weixin" -> {
                mBinding.tvPaystyle.text = "微信"
                mBinding.ivPaymentType.setBackgroundResource(R.mipmap.icon_wxs)
            }
            "alipay" -> {
                mBinding.tvPaystyle.text = "支付宝"
                mBinding.ivPaymentType.setBackgroundResource(R.mipmap.icon_alipay)
                // Reads the visibility set just above, so this title change depends on the hint
                // row being updated first.
                if (mBinding.llFontHints1.visibility == View.INVISIBLE) {

                    mBinding.tvMsg2.text = "出行权益"
                }
            }
        }

        // Update member service agreement text
        bindAgreementText(
            mBinding.tvMsg,
            payBean.payway == "weixin",
            payBean.money,
            payBean.notice_ext
        )
    }
}
