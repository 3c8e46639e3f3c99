/*
 * Drives the bank-card plan against the StubServer from the pay screen to the sign status.
 * PayActivity is opened with the Intent its launch helper fires, and the third plan is picked. The
 * holder dialog must refuse empty fields before it starts SelectABankCardActivity, which is
 * rebuilt from that very Intent. Choosing the first bank starts WebViewActivity with an HTML form
 * that carries the holder name and the plan code. Each pause/resume of the bank page then reads
 * the sign status: it fails before server.signCard and succeeds after it, so that call has to sit
 * between the two resumes.
 */
package com.selvoto.hyanbao.pay

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.selvoto.common.magager.UserManager
import com.selvoto.hyanbao.R
import com.selvoto.hyanbao.webview.WebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SelectABankCardActivityTest : StubServerTest() {

    @Test
    fun cardPlanAsksForTheHolderThenTheBankOpensTheSigningPageAndReadsTheSignStatusBack() {
        // startedBy runs PayActivity.launch from a throwaway activity and returns the Intent it
        // fired, so the pay screen gets the same extras a real caller passes.
        val pay = Robolectric.buildActivity(PayActivity::class.java,
            startedBy { PayActivity.launch(it, PaymentEvent.USER_CENTER, "mine") }).setup().get()
        val plans = pay.mBinding.rcvList
        // The plan list fills asynchronously from the server, and the test expects exactly three
        // rows with the card plan at index 2.
        waitUntil("plans") { plans.adapter!!.itemCount == 3 }
        assertEquals("银行卡包月", plans.itemAt(2).findViewById<TextView>(R.id.tvName).text.toString())
        plans.itemAt(2).performClick()
        assertEquals("银行卡", pay.mBinding.tvPaystyle.text.toString())

        // 立即开通 asks for the card holder; an empty field is refused.
        tap(pay.mBinding.tvNext)
        // The dialog fragment is committed asynchronously, so the test waits until it has a view
        // before looking up its fields.
        waitUntil("holder dialog") { pay.supportFragmentManager.findFragmentByTag("BindCardDialog")?.view != null }
        val holder = pay.supportFragmentManager.findFragmentByTag("BindCardDialog")!!.requireView()
        holder.findViewById<View>(R.id.tvNext).performClick()
        assertTrue(toasted("请输入姓名"))
        holder.findViewById<EditText>(R.id.edName).setText("张三")
        holder.findViewById<View>(R.id.tvNext).performClick()
        assertTrue(toasted("请输入身份证号"))
        holder.findViewById<EditText>(R.id.edId).setText("110101199001011234")
        holder.findViewById<View>(R.id.tvNext).performClick()

        // nextStartedActivity returns and consumes the Intent the holder dialog fired, so the
        // later peek only sees what the bank row starts.
        val controller = Robolectric.buildActivity(SelectABankCardActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        val page = controller.get()
        val list = page.mBinding.rcListOfBankCards
        waitUntil("banks") { list.adapter!!.itemCount == 4 }
        assertEquals("工商银行", list.itemAt(0).findViewById<TextView>(R.id.textView4).text.toString())

        // The click goes to the row's selectABankCard child view, not to the row itself.
        list.itemAt(0).findViewById<View>(R.id.selectABankCard).performClick()
        waitUntil("signing page") { shadowOf(app).peekNextStartedActivity() != null }
        val web = shadowOf(app).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, web.component!!.className)
        val form = web.getStringExtra(WebViewActivity.EXTRA_HTML)!!
        assertTrue(form.contains("baofu/jump") && form.contains("张三") && form.contains("bf_month"))

        // Back from the form before the bank confirms: not signed.
        controller.pause().resume()
        // Nothing is signed on the server yet, so the status read after this pause/resume ends in
        // the payErrorDialog.
        waitUntil("sign failed") { page.supportFragmentManager.findFragmentByTag("payErrorDialog") != null }

        // The bank confirms the signing.
        server.signCard(UserManager.getUserId()!!)
        // This is the same return path as before, but now the server holds a signed card for this
        // user, so the status read on resume succeeds.
        controller.pause().resume()
        waitUntil("signed") { toasted("签约成功") }
    }
}
