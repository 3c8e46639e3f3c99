package com.selvoto.hyanbao.photo

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import android.provider.MediaStore
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.gcwl.common.utlis.AppMkHelper
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.makeramen.roundedimageview.RoundedDrawable
import com.selvoto.common.Constants
import com.selvoto.common.base.BaseViewModel
import com.selvoto.common.magager.UserManager
import com.selvoto.common.network.RetrofitManager
import com.selvoto.hyanbao.R
import com.selvoto.hyanbao.view.ViewImageSuccess
import com.selvoto.stubserver.StubServer
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

/** The stand-in server, a signed-in user with a picked photo, and the taps and waits the photo tests share. */
class PhotoKit {
    val app = RuntimeEnvironment.getApplication()
    val server = StubServer().start()
    private val api by lazy { RetrofitManager().apiService }
    lateinit var userId: String

    init {
        Constants.baseUrl = server.url.removeSuffix("/")
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "photo0test0device")
        shadowOf(app).grantPermissions(
            Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
    }

    private fun json(vararg kv: Pair<String, Any>) =
        Gson().toJson(mapOf(*kv)).toRequestBody("application/json;charset=UTF-8".toMediaType())

    /** A phone-bound user of the given sex (2: female) with a picked photo, stored as the picker stores it. */
    fun signIn(sex: Int = 2) = runBlocking {
        userId = api.visitor(json("androdid" to "photo0test0device")).data!!.user_info.id
        api.updateUserInfo(json("user_id" to userId, "sex" to sex))
        api.getSmsCode(json("phone_num" to "13900000006"))
        val code = server.smsCodeFor("13900000006")
        val info = api.userPhoneLogin(json("phone_num" to "13900000006", "sms_code" to code, "androdid" to "photo0test0device"))
        UserManager.saveUserInfo(info.data!!.user_info)
        // A checkerboard: any blur changes its pixels.
        val img = BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB)
        for (y in 0 until 64) for (x in 0 until 64) img.setRGB(x, y, if ((x / 2 + y / 2) % 2 == 0) 0xFFFFFF else 0x202020)
        val file = File(app.filesDir, "picked.png").also { ImageIO.write(img, "png", it) }
        AppMkHelper.put(AppMkHelper.pathKey(), file.absolutePath)
    }

    /** Pays an order on the server and lets the app refresh its VIP state as PayActivity.onResume does. */
    fun becomeVip() {
        val order = runBlocking { api.createAlipayOrder(json("user_id" to userId, "code" to "vip_month", "money" to "9.9")) }
        server.markOrderPaid(order.data!!.order_num)
        BaseViewModel().fetchPaymentSuccessConfig()
        waitFor("VIP state") { UserManager.isVip() }
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    fun waitFor(what: String, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!cond()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            idle()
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
        waitFor("list row $n") { list.findViewHolderForAdapterPosition(n) != null }
        tap(list.findViewHolderForAdapterPosition(n)!!.itemView)
    }

    fun <A : Activity> launch(cls: Class<A>, intent: Intent = Intent(app, cls)): ActivityController<A> =
        Robolectric.buildActivity(cls, intent).setup().also { idle() }

    /** The screen the app started last (checked to be the expected one). */
    fun started(cls: Class<*>): Intent {
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(cls.name, intent?.component?.className)
        return intent
    }

    fun dialog(a: FragmentActivity, tag: String): DialogFragment? =
        (a.supportFragmentManager.findFragmentByTag(tag) as DialogFragment?)?.takeIf { it.isAdded }

    /** Taps a view of a shown dialog. */
    fun tapIn(d: DialogFragment, id: Int) = tap(d.requireView().findViewById(id))

    fun bitmapOf(v: ViewImageSuccess): Bitmap = (v.viewBinding.imPortrait.drawable as RoundedDrawable).sourceBitmap

    /** Images written to the gallery. */
    fun galleryWrites() = shadowOf(app.contentResolver).insertStatements.count { it.uri == MediaStore.Images.Media.EXTERNAL_CONTENT_URI }

    /** Titles of the works the server stored for the user. */
    fun serverWorks(): List<String> = runBlocking {
        (api.getImageList(userId, "1", "20", "").data as JsonArray).map { it.asJsonObject["title"].asString }
    }

    fun lastToast(): String? = ShadowToast.getTextOfLatestToast()?.toString()

    /**
     * The result shown without VIP: blurred, with the upgrade dialog; save leads to the VIP page.
     * Then the user pays, comes back to the screen and saves to the gallery. Returns the clear result.
     */
    fun <A : FragmentActivity> checkVipGate(c: ActivityController<A>, result: ViewImageSuccess): Bitmap {
        val a = c.get()
        val blurred = bitmapOf(result)
        val upgrade = dialog(a, "videoCompleteDialog")!!
        tapIn(upgrade, R.id.imDel)
        tap(result.viewBinding.imSave)
        assertEquals(0, galleryWrites())
        tapIn(dialog(a, "videoCompleteDialog")!!, R.id.tvOpen)
        started(Class.forName("com.selvoto.hyanbao.pay.PayActivity"))
        becomeVip()
        c.pause().resume()
        idle()
        assertEquals(null, dialog(a, "videoCompleteDialog"))
        val clear = bitmapOf(result)
        assertNotEquals(blurred.getPixel(1, 1), clear.getPixel(1, 1))
        tap(result.viewBinding.imSave)
        assertEquals(1, galleryWrites())
        assertEquals("图片已保存到相册", lastToast())
        return clear
    }

    /** Back with an unsaved result asks first (SaveTipsDialog); its first button leaves. */
    fun <A : FragmentActivity> checkLeaveAsks(a: A) {
        a.onBackPressed()
        idle()
        tapIn(dialog(a, "SaveTipsDialog")!!, R.id.tvStart)
        assertTrue(a.isFinishing)
    }

    fun stop() = server.stop()

    companion object {
        private var lastTap = System.currentTimeMillis()
    }
}

/** All views under a view group. */
fun ViewGroup.descendants(): List<View> =
    (0 until childCount).map { getChildAt(it) }.flatMap { listOf(it) + ((it as? ViewGroup)?.descendants() ?: emptyList()) }
