package com.selvoto.hyanbao.shared

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.selvoto.common.Constants
import com.selvoto.common.base.BaseViewModel
import com.selvoto.common.magager.UserManager
import com.selvoto.common.network.RetrofitManager
import com.selvoto.stubserver.StubServer
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** The stand-in server on this device, a phone-bound user, and the taps and waits the job tests share. */
open class JobKit(private val device: String) {
    val app = RuntimeEnvironment.getApplication()
    val server = StubServer().start()
    val api by lazy { RetrofitManager().apiService }
    lateinit var userId: String

    init {
        Constants.baseUrl = server.url.removeSuffix("/")
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, device)
        shadowOf(app).grantPermissions(
            Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
    }

    fun json(vararg kv: Pair<String, Any>) =
        Gson().toJson(mapOf(*kv)).toRequestBody("application/json;charset=UTF-8".toMediaType())

    /** This device's visitor, of the given sex, bound to the phone by an SMS code and signed in. */
    protected fun signInWithPhone(phone: String, sex: Int) = runBlocking {
        userId = api.visitor(json("androdid" to device)).data!!.user_info.id
        api.updateUserInfo(json("user_id" to userId, "sex" to sex))
        api.getSmsCode(json("phone_num" to phone))
        val code = server.smsCodeFor(phone)
        val info = api.userPhoneLogin(json("phone_num" to phone, "sms_code" to code, "androdid" to device))
        UserManager.saveUserInfo(info.data!!.user_info)
    }

    /** Pays an order on the server and lets the app refresh its VIP state as PayActivity.onResume does. */
    fun becomeVip() {
        val order = runBlocking { api.createAlipayOrder(json("user_id" to userId, "code" to "vip_month", "money" to "9.9")) }
        server.markOrderPaid(order.data!!.order_num)
        BaseViewModel().fetchPaymentSuccessConfig()
        waitFor("VIP state") { UserManager.isVip() }
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Runs the main looper (by stepMs of its clock, if given) until cond holds, at most 10 s. */
    fun waitFor(what: String, stepMs: Long = 0, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!cond()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            if (stepMs > 0) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(stepMs)) else idle()
            Thread.sleep(20)
        }
        idle()
    }

    /** A user's tap; spaced out as the app's fast-click guard (one clock for all views) needs. */
    fun tap(v: View) {
        val wait = lastTap + 520 - System.currentTimeMillis()
        if (wait > 0) Thread.sleep(wait)
        assertTrue("tapped view is shown", v.isShown)
        v.performClick()
        lastTap = System.currentTimeMillis()
        idle()
    }

    /** Taps the n-th row of a list once it is laid out. */
    fun tapItem(list: RecyclerView, n: Int) {
        list.scrollToPosition(n)
        waitFor("list row $n") { list.findViewHolderForAdapterPosition(n) != null }
        tap(list.findViewHolderForAdapterPosition(n)!!.itemView)
    }

    fun <A : Activity> launch(cls: Class<A>, intent: Intent = Intent(app, cls)): ActivityController<A> =
        Robolectric.buildActivity(cls, intent).setup().also { idle() }

    /** The screen the app started last, checked to be the expected one. */
    fun started(cls: Class<*>): Intent {
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(cls.name, intent?.component?.className)
        return intent
    }

    /** The dialog shown under this tag, or null. */
    fun dialog(a: FragmentActivity, tag: String): DialogFragment? =
        (a.supportFragmentManager.findFragmentByTag(tag) as DialogFragment?)?.takeIf { it.isAdded }

    /** Titles of the works the server stored for the user. */
    fun worksOnServer(): List<String> = runBlocking {
        (api.getImageList(userId, "1", "20", "").data as JsonArray).map { it.asJsonObject["title"].asString }
    }

    fun lastToast(): String? = ShadowToast.getTextOfLatestToast()?.toString()

    fun stop() = server.stop()

    companion object {
        private var lastTap = System.currentTimeMillis()
    }
}
