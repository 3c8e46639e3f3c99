package com.selvoto.hyanbao.pay

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.selvoto.common.Constants
import com.selvoto.common.base.BaseViewModel
import com.selvoto.common.ext.isSignedIn
import com.selvoto.common.magager.UserManager
import com.selvoto.hyanbao.home.LoginViewModel
import com.selvoto.stubserver.StubServer
import com.tencent.mm.opensdk.channel.MMessageActV2
import com.tencent.mm.opensdk.modelbase.BaseResp
import org.junit.After
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** The stand-in server, the app pointed at it, and a visitor signed in as the splash does. */
abstract class StubServerTest {
    val server: StubServer = StubServer().start()
    val app: android.app.Application get() = RuntimeEnvironment.getApplication()

    @Before
    fun signInVisitor() {
        Constants.baseUrl = server.url.removeSuffix("/")
        // A device has an Android id; Robolectric's has none.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "device-1")
        UserManager.clearUserInfo()
        UserManager.setReviewing(false)
        UserManager.setAuthorized(false)
        UserManager.setVersionUpdate(null)
        BaseViewModel().loginAsVisitor("oaid-1", "did-1")
        waitUntil("visitor") { UserManager.getUserId() != null }
    }

    @After
    fun stopServer() = server.stop()

    /** Runs the main looper (and its delayed posts) until cond holds, at most 10 s. */
    fun waitUntil(what: String, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!cond()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
    }

    /** A tap the app's fast-click guard lets through (it drops taps within 500 ms of the last). */
    fun tap(view: View) {
        Thread.sleep(600)
        view.performClick()
    }

    /** The Intent a screen of the app starts the next one with, from an activity as Android would. */
    fun startedBy(start: (Activity) -> Unit): Intent {
        start(Robolectric.buildActivity(Activity::class.java).setup().get())
        return shadowOf(app).nextStartedActivity
    }

    /** Signs in with WeChat as WxLoginActivity does with WeChat's code. */
    fun signInWithWeChat(code: String = "wx-code-1") {
        LoginViewModel().wxLogin(code)
        waitUntil("wechat login") { isSignedIn() }
    }

    /** The activity the app asked Android to start last, created from that very Intent. */
    fun <T : Activity> startNext(cls: Class<T>): T = launchNext(cls).get()

    /** The next started screen, as a controller that a test can rotate. */
    fun <T : Activity> launchNext(cls: Class<T>): ActivityController<T> {
        val intent: Intent = shadowOf(app).nextStartedActivity
        check(intent.component?.className == cls.name) { "started ${intent.component}" }
        return Robolectric.buildActivity(cls, intent).setup()
    }

    /** Acts as WeChat answering the app: WeChat SDK's own channel, to the app's entry activity. */
    fun <T : Activity> weChatAnswers(entry: Class<T>, resp: BaseResp) {
        val bundle = Bundle().also { resp.toBundle(it) }
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token")
        MMessageActV2.send(app, MMessageActV2.Args().apply {
            targetPkgName = app.packageName
            targetClassName = entry.name
            this.bundle = bundle
        })
        startNext(entry)
    }

    /** Whether a toast with this text was shown, the app's custom toasts included. */
    fun toasted(text: String) = ShadowToast.showedToast(text) || shadowOf(app).shownToasts.any {
        it.view?.findViewById<TextView>(com.selvoto.common.R.id.toast_text)?.text?.toString() == text
    }

    fun RecyclerView.itemAt(i: Int): View {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        layout(0, 0, 1080, measuredHeight)
        return findViewHolderForAdapterPosition(i)!!.itemView
    }
}
