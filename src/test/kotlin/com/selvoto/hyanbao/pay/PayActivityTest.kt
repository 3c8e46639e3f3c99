package com.selvoto.hyanbao.pay

import android.widget.ImageView
import android.widget.TextView
import com.selvoto.common.magager.UserManager
import com.selvoto.hyanbao.R
import com.selvoto.hyanbao.dialog.AgreementDialog
import com.selvoto.hyanbao.dialog.BenefitDialog
import com.selvoto.hyanbao.wxapi.WXPayEntryActivity
import com.tencent.mm.opensdk.modelpay.PayResp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class PayActivityTest : StubServerTest() {

    /** The VIP page as the other screens open it (PayActivity.launch), with the server's plans shown. */
    private fun openVipPage(event: PaymentEvent = PaymentEvent.USER_CENTER, source: String = "mine") =
        Robolectric.buildActivity(PayActivity::class.java, startedBy { PayActivity.launch(it, event, source) }).setup().also { c -> waitUntil("plans") { c.get().mBinding.rcvList.adapter!!.itemCount == 3 } }

    private fun PayActivity.plan(i: Int) = mBinding.rcvList.itemAt(i)

    /** Taps "立即开通" and agrees in the dialog that asks for it. */
    private fun PayActivity.payAndAgree() {
        tap(mBinding.tvNext)
        waitUntil("agreement dialog") { supportFragmentManager.findFragmentByTag("AgreementDialog")?.view != null }
        (supportFragmentManager.findFragmentByTag("AgreementDialog") as AgreementDialog).requireView()
            .findViewById<TextView>(R.id.tvNext).performClick()
    }

    @Test
    fun vipPageShowsTheServersPlansAndAsksForTheAgreement() {
        val page = openVipPage(PaymentEvent.HOME_VIP, "home_vip").get()
        val month = page.plan(0)
        assertEquals("连续包月", month.findViewById<TextView>(R.id.tvName).text.toString())
        assertEquals("9.9", month.findViewById<TextView>(R.id.tvMoney).text.toString())
        assertEquals("年度会员", page.plan(1).findViewById<TextView>(R.id.tvName).text.toString())
        assertEquals("99", page.plan(1).findViewById<TextView>(R.id.tvMoney).text.toString())
        assertEquals("支付宝", page.mBinding.tvPaystyle.text.toString())

        page.plan(1).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val selected = { i: Int -> shadowOf(page.plan(i).findViewById<ImageView>(R.id.imSelect).drawable).createdFromResId }
        assertEquals(R.mipmap.icon_pay_select, selected(1))
        assertEquals(R.mipmap.icon_pay_unselect, selected(0))

        // Not ticked: paying asks for the agreement first.
        tap(page.mBinding.tvNext)
        waitUntil("agreement dialog") { page.supportFragmentManager.findFragmentByTag("AgreementDialog")?.isVisible == true }
    }

    @Test
    fun alipayWithoutTheAlipayAppEndsUnpaid() {
        signInWithWeChat()
        val page = openVipPage().get()
        page.payAndAgree()
        waitUntil("alipay's answer") { toasted("已取消支付") || toasted("支付结果确认中") || ShadowToast.getTextOfLatestToast()?.startsWith("支付失败") == true }
        assertTrue(page.viewModel.getPayBean().value!!.order_num.startsWith("AL"))
        assertFalse(UserManager.isVip())
    }

    @Test
    fun weChatPayStaysUnpaidUntilTheServerHasThePaymentThenMakesTheUserVip() {
        signInWithWeChat()
        val controller = openVipPage()
        val page = controller.get()
        page.plan(1).performClick()
        page.payAndAgree()
        // No WeChat here: the request cannot be handed over and nothing is paid.
        waitUntil("wechat order") { toasted("调用微信支付失败，请重试") }
        assertTrue(page.orderNum.startsWith("WX"))
        assertFalse(UserManager.isVip())

        // WeChat reports the payment, after the server has it, and the page comes back.
        server.markOrderPaid(page.orderNum)
        controller.pause()
        weChatAnswers(WXPayEntryActivity::class.java, PayResp().apply { errCode = 0; prepayId = "p" })
        controller.resume()
        waitUntil("paid") { toasted("支付成功") && UserManager.isVip() }
        assertTrue(page.isFinishing)
    }

    @Test
    fun retentionOfferShowsItsCountdownOnceADay() {
        // The splash sets this from the config's is_attr == 1; the offer is only shown then.
        UserManager.setReviewing(true)
        val page = openVipPage().get()
        page.onBackPressed()
        waitUntil("offer") { page.supportFragmentManager.findFragmentByTag("BenefitDialog")?.view != null }
        val offer = (page.supportFragmentManager.findFragmentByTag("BenefitDialog") as BenefitDialog).requireView()
        assertEquals("首月仅需9.9元", offer.findViewById<TextView>(R.id.offerIcon).text.toString())
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
        // 300 s from the server, counting down.
        assertEquals("0", offer.findViewById<TextView>(R.id.tvMinute1).text.toString())
        assertEquals("4", offer.findViewById<TextView>(R.id.tvMinute2).text.toString())
        assertFalse(page.isFinishing)
        // Its button goes on to pay as 立即开通 does: a user not signed in with WeChat is sent to log in.
        tap(offer.findViewById(R.id.tvBtn))
        // It taps 立即开通 500 ms later by the main looper's clock; the fast-click guard counts wall time.
        Thread.sleep(600)
        waitUntil("login") { shadowOf(app).peekNextStartedActivity()?.component?.className == com.selvoto.hyanbao.login.WxLoginActivity::class.java.name }

        // Later the same day: back just closes the page.
        val again = openVipPage().get()
        again.onBackPressed()
        waitUntil("closed") { again.isFinishing }
        assertNull(again.supportFragmentManager.findFragmentByTag("BenefitDialog"))
    }
}
