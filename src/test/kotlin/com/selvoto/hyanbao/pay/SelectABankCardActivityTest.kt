package com.selvoto.hyanbao.pay

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.selvoto.common.magager.UserManager
import com.selvoto.common.view.ActivityNavigator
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
    fun bankListOpensTheSigningPageAndReadsTheSignStatusBack() {
        // As BindCardDialog's "next" on the VIP page opens it.
        val extras = Bundle().apply { putString("name", "张三"); putString("idCard", "110101199001011234"); putString("code", "vip_month") }
        val controller = Robolectric.buildActivity(SelectABankCardActivity::class.java,
            startedBy { ActivityNavigator.startActivityWithExtras(it, SelectABankCardActivity::class.java, extras) }).setup()
        val page = controller.get()
        val list = page.mBinding.rcListOfBankCards
        waitUntil("banks") { list.adapter!!.itemCount == 4 }
        assertEquals("工商银行", list.itemAt(0).findViewById<TextView>(R.id.textView4).text.toString())

        list.itemAt(0).findViewById<View>(R.id.selectABankCard).performClick()
        waitUntil("signing page") { shadowOf(app).peekNextStartedActivity() != null }
        val web = shadowOf(app).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, web.component!!.className)
        assertTrue(web.getStringExtra(WebViewActivity.EXTRA_HTML)!!.contains("baofu/jump"))

        // Back from the form before the bank confirms: not signed.
        controller.pause().resume()
        waitUntil("sign failed") { page.supportFragmentManager.findFragmentByTag("payErrorDialog") != null }

        // The bank confirms the signing.
        server.signCard(UserManager.getUserId()!!)
        controller.pause().resume()
        waitUntil("signed") { toasted("签约成功") }
    }
}
