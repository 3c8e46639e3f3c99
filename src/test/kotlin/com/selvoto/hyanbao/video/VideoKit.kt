package com.selvoto.hyanbao.video

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.provider.MediaStore
import android.provider.Settings
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.gcwl.common.utlis.AppMkHelper
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.selvoto.common.Constants
import com.selvoto.common.base.BaseViewModel
import com.selvoto.common.magager.UserManager
import com.selvoto.common.network.RetrofitManager
import com.selvoto.hyanbao.dialog.UpdateImageDialog
import com.selvoto.stubserver.StubServer
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.time.Duration
import javax.imageio.ImageIO

/** The stand-in server, a phone-bound user with a picked photo, and the taps and waits the video tests share. */
class VideoKit {
    val app = RuntimeEnvironment.getApplication()
    val server = StubServer().start()
    val api by lazy { RetrofitManager().apiService }
    lateinit var userId: String

    init {
        Constants.baseUrl = server.url.removeSuffix("/")
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "video0test0device")
        shadowOf(app).grantPermissions(
            Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        UserManager.clearUserInfo()
        UserManager.setLocked(false)
        // Tab 1 is the face-swap video tab only for an authorized, reviewing build.
        UserManager.setAuthorized(true)
        UserManager.setReviewing(true)
    }

    fun json(vararg kv: Pair<String, Any>) =
        Gson().toJson(mapOf(*kv)).toRequestBody("application/json;charset=UTF-8".toMediaType())

    /** A phone-bound male user, with a photo picked earlier and stored as the picker stores it. */
    fun signIn() = runBlocking {
        userId = api.visitor(json("androdid" to "video0test0device")).data!!.user_info.id
        api.updateUserInfo(json("user_id" to userId, "sex" to 1))
        api.getSmsCode(json("phone_num" to "13900000007"))
        val code = server.smsCodeFor("13900000007")
        val info = api.userPhoneLogin(json("phone_num" to "13900000007", "sms_code" to code, "androdid" to "video0test0device"))
        UserManager.saveUserInfo(info.data!!.user_info)
        AppMkHelper.put(AppMkHelper.pathKey(), photo("picked"))
    }

    /** A real PNG file, as the gallery picker hands one over. */
    fun photo(name: String): String {
        val img = BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB)
        for (y in 0 until 40) for (x in 0 until 40) img.setRGB(x, y, x * 6 shl 16 or (y * 6 shl 8) or name.length * 20)
        return File(app.filesDir, "$name.png").also { ImageIO.write(img, "png", it) }.absolutePath
    }

    fun png(): ByteArray = ByteArrayOutputStream().also { ImageIO.write(ImageIO.read(File(photo("upload"))), "png", it) }.toByteArray()

    /** Pays an order on the server and lets the app refresh its VIP state. */
    fun becomeVip() {
        val order = runBlocking { api.createAlipayOrder(json("user_id" to userId, "code" to "vip_month", "money" to "9.9")) }
        server.markOrderPaid(order.data!!.order_num)
        BaseViewModel().fetchPaymentSuccessConfig()
        waitFor("VIP state") { UserManager.isVip() }
    }

    /** A magic-video task made through the API, as another session of the app would. */
    fun createTask(keyword: String) = runBlocking {
        val part = MultipartBody.Part.createFormData("image", "a.png", png().toRequestBody("image/png".toMediaType()))
        api.createVideo(keyword.toRequestBody(), userId.toRequestBody(), part)
    }

    /** The server's tasks of a type for the user: pmt_info (the keyword or template) of each. */
    fun tasks(type: String): List<String> = runBlocking {
        api.getOwnAiInfo(json("task_type" to type, "user_id" to userId, "page" to "1", "page_size" to "50")).data!!.map { it.pmtInfo }
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    fun waitFor(what: String, stepMs: Long = 0, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!cond()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            if (stepMs > 0) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(stepMs)) else idle()
            Thread.sleep(20)
        }
        idle()
    }

    private var lastTap = 0L

    /** A user's tap, spaced out as the app's fast-click guard needs. */
    fun tap(v: View) {
        val wait = lastTap + 520 - System.currentTimeMillis()
        if (wait > 0) Thread.sleep(wait)
        assertTrue("tapped view is shown", v.isShown)
        v.performClick()
        lastTap = System.currentTimeMillis()
        idle()
    }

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

    /** The user picks these photos in the shown UpdateImageDialog (the gallery answers with them). */
    @Suppress("UNCHECKED_CAST")
    fun pick(a: FragmentActivity, vararg paths: String) {
        val d = a.supportFragmentManager.fragments.filterIsInstance<UpdateImageDialog>().last { it.isAdded }
        val single = UpdateImageDialog::class.java.getDeclaredField("singleCallback").apply { isAccessible = true }.get(d)
        val multi = UpdateImageDialog::class.java.getDeclaredField("multiCallback").apply { isAccessible = true }.get(d)
        (single as ((String) -> Unit)?)?.invoke(paths[0])
        (multi as ((List<String>) -> Unit)?)?.invoke(paths.toList())
        d.dismissAllowingStateLoss()
        idle()
    }

    fun lastToast(): String? = ShadowToast.getTextOfLatestToast()?.toString()

    fun videoWrites() = shadowOf(app.contentResolver).insertStatements.count { it.uri == MediaStore.Video.Media.EXTERNAL_CONTENT_URI }

    fun worksOnServer(): List<String> = runBlocking {
        (api.getImageList(userId, "1", "20", "").data as JsonArray).map { it.asJsonObject["title"].asString }
    }

    fun stop() = server.stop()
}
