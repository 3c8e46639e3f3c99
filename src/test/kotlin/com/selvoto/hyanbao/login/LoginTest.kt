/*
 * Drives the login screens through their visible views against the StubServer that StubServerTest
 * provides, and checks the signed-in state UserManager keeps afterwards. The first test covers SMS
 * login from start to end: the length check on the phone number, the countdown, the server's
 * error, then success and the next screen. The second test starts a payment from PayActivity,
 * meets WxLoginActivity because no one is signed in, and answers it with a WeChat auth response.
 * The third test loads the config first, then opens both agreement links into WebViewActivity.
 */
package com.selvoto.hyanbao.login

import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.webkit.WebView
import android.widget.TextView
import com.selvoto.common.Constants
import com.selvoto.common.ext.isSignedIn
import com.selvoto.common.magager.UserManager
import com.selvoto.hyanbao.R
import com.selvoto.hyanbao.dialog.AgreementDialog
import com.selvoto.hyanbao.dialog.LoginTipsDialog
import com.selvoto.hyanbao.guide.SelectSexActivity
import com.selvoto.hyanbao.pay.PayActivity
import com.selvoto.hyanbao.pay.PaymentEvent
import com.selvoto.hyanbao.pay.StubServerTest
import com.selvoto.hyanbao.splash.SplashViewModel
import com.selvoto.hyanbao.webview.WebViewActivity
import com.selvoto.hyanbao.wxapi.WXEntryActivity
import com.tencent.mm.opensdk.modelmsg.SendAuth
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class LoginTest : StubServerTest() {

    /**
     * Finds the ClickableSpan whose covered text equals title exactly and fires it as a tap would.
     * first throws if no span matches, so a changed link title fails the test here.
     */
    private fun TextView.clickLink(title: String) {
        val text = this.text as Spanned
        text.getSpans(0, text.length, ClickableSpan::class.java)
            .first { text.substring(text.getSpanStart(it), text.getSpanEnd(it)) == title }.onClick(this)
    }

    @Test
    fun smsLoginChecksThePhoneShowsTheServersErrorAndLogsInWithTheSentCode() {
        val page = Robolectric.buildActivity(LoginActivity::class.java, Intent(app, LoginActivity::class.java)).setup().get()
        val b = page.mBinding
        // A short number is refused by the page itself.
        b.edPhoto.setText("1380000")
        // The code button and the login button are both tapped with the 7-digit number, and the
        // login attempt is what produces the awaited toast.
        tap(b.tvGetCode)
        tap(b.tvLogin)
        waitUntil("refused") { toasted("请完善登录信息") }

        val phone = "13800000009"
        b.edPhoto.setText(phone)
        tap(b.tvGetCode)
        // The button stays disabled while the countdown runs, and its label ends with the
        // countdown suffix.
        waitUntil("code sent") { !b.tvGetCode.isEnabled }
        assertTrue(b.tvGetCode.text.toString().endsWith("s后重新发送"))
        // The button comes back when the countdown ends, also while the number is being edited.
        b.edPhoto.setText("1380000000")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
        assertTrue(b.tvGetCode.isEnabled)
        b.edPhoto.setText(phone)
        // The number is restored first, because the code is looked up per phone and the login
        // below sends this field.
        val sent = server.smsCodeFor(phone)!!

        // Ticks the agreement box so that the next login goes to the server instead of being
        // refused on the page.
        tap(b.imSelect)
        // Picks a code that cannot match the one sent: if the server sent "0000" the test types
        // "1111", and otherwise it types "0000".
        b.edPas.setText(if (sent == "0000") "1111" else "0000")
        tap(b.tvLogin)
        waitUntil("server's message") { toasted("验证码错误") }

        b.edPas.setText(server.smsCodeFor(phone))
        tap(b.tvLogin)
        waitUntil("logged in") { isSignedIn() }
        assertEquals(phone, UserManager.getUserInfo()!!.phone)
        // Records that a successful login goes straight on to SelectSexActivity.
        assertEquals(SelectSexActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun weChatLoginFromTheVipPageResumesThePayment() {
        // WeChat is present: the test answers in its place.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.tencent.mm"
            @Suppress("DEPRECATION")
            signatures = arrayOf(Signature("3082"))
        })
        val pay = Robolectric.buildActivity(PayActivity::class.java,
            startedBy { PayActivity.launch(it, PaymentEvent.USER_CENTER, "mine") }).setup().get()
        // The test waits for the three plans before it pays, because tvNext needs a plan to act
        // on.
        waitUntil("plans") { pay.mBinding.rcvList.adapter!!.itemCount == 3 }
        tap(pay.mBinding.tvNext)
        waitUntil("agreement dialog") { pay.supportFragmentManager.findFragmentByTag("AgreementDialog")?.view != null }
        (pay.supportFragmentManager.findFragmentByTag("AgreementDialog") as AgreementDialog).requireView()
            .findViewById<TextView>(R.id.tvNext).performClick()

        // Not logged in: the WeChat login page opens for the payment.
        val login = startNext(WxLoginActivity::class.java)
        // Tapping the login area first shows the tips dialog, and only its OK button starts the
        // WeChat request.
        tap(login.mBinding.loginLayout)
        waitUntil("tips") { login.supportFragmentManager.findFragmentByTag("PrivacyPolicy")?.view != null }
        (login.supportFragmentManager.findFragmentByTag("PrivacyPolicy") as LoginTipsDialog).requireView()
            .findViewById<TextView>(R.id.tvOk).let(::tap)

        // Delivers a successful auth response with a code through WXEntryActivity, as WeChat would
        // when it returns to the app.
        weChatAnswers(WXEntryActivity::class.java, SendAuth.Resp().apply { errCode = 0; code = "wx-code-9" })
        waitUntil("logged in") { toasted("登录成功") && isSignedIn() }
        assertTrue(login.isFinishing)
        // The payment goes on with the chosen plan: an Alipay order for the monthly plan.
        waitUntil("order") { pay.viewModel.getPayBean().value != null }
        assertTrue(pay.viewModel.getPayBean().value!!.order_num.startsWith("AL"))
    }

    @Test
    fun agreementAndPrivacyPagesLoadTheConfigsUrls() {
        // Loading the pay list also fills Constants with the config's URLs, and the wait holds
        // until privacyUrl points at this test's server.
        SplashViewModel().getPayList()
        waitUntil("config") { Constants.privacyUrl.startsWith(server.url) }
        val login = Robolectric.buildActivity(WxLoginActivity::class.java, Intent(app, WxLoginActivity::class.java)).setup().get()
        for ((title, url) in listOf("《用户协议》" to Constants.agreementUrl, "《隐私政策》" to Constants.privacyUrl)) {
            login.mBinding.agreementText.clickLink(title)
            // The page survives a rotation and loads the same address.
            val page = launchNext(WebViewActivity::class.java).apply { recreate() }.get()
            waitUntil("web page") { page.supportFragmentManager.fragments.isNotEmpty() }
            // The WebView is the first child that the first fragment adds to webContainer.
            val web = page.supportFragmentManager.fragments[0].requireView().findViewById<android.view.ViewGroup>(R.id.webContainer).getChildAt(0) as WebView
            assertEquals(url, shadowOf(web).lastLoadedUrl)
            // The title bar shows the link text without its brackets, so "《隐私政策》" is expected as
            // "隐私政策".
            assertEquals(title.trim('《', '》'), page.mBinding.titleBar.findViewById<TextView>(com.selvoto.common.R.id.tvTitle).text.toString())
        }
    }
}
