/*
 * Runs each job on the Mine tab the way a user would: it builds MainActivity, taps the bottom bar,
 * then taps through the activities and dialogs, all against a StubServer. setUp clears the
 * signed-in user, fixes ANDROID_ID and points Constants.baseUrl and a fresh ApiService at the
 * server. Tests create their users and data either through the app's own logins or directly
 * through api. They then check the screens, and they query the server afterwards to confirm what
 * the app sent. Most helpers depend on waitFor, which advances the main looper and also gives
 * network threads wall time to answer.
 */
package com.selvoto.hyanbao.mine

import android.Manifest
import android.app.Activity
import android.content.ClipboardManager
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.luck.picture.lib.config.SelectorProviders
import com.luck.picture.lib.entity.LocalMedia
import com.selvoto.common.Constants
import com.selvoto.common.base.BaseViewModel
import com.selvoto.common.bean.UserInfo
import com.selvoto.common.ext.lastClickTime
import com.selvoto.common.magager.UserManager
import com.selvoto.common.network.ApiService
import com.selvoto.common.network.RetrofitManager
import com.selvoto.hyanbao.MainActivity
import com.selvoto.hyanbao.R
import com.selvoto.hyanbao.databinding.DialogBindPhoneBinding
import com.selvoto.hyanbao.databinding.DialogCancelTiePhoneBinding
import com.selvoto.hyanbao.databinding.DialogCommonBinding
import com.selvoto.hyanbao.databinding.DialogCustomerBinding
import com.selvoto.hyanbao.databinding.DialogEdSexBinding
import com.selvoto.hyanbao.databinding.DialogEquityPaymentBinding
import com.selvoto.hyanbao.dialog.UpdateVersionDialog
import com.selvoto.hyanbao.login.WxLoginActivity
import com.selvoto.hyanbao.makevideo.MakeVideoActivity
import com.selvoto.hyanbao.mine.activity.AboutUsActivity
import com.selvoto.hyanbao.mine.activity.EquityExchangeActivity
import com.selvoto.hyanbao.mine.activity.FeedbackActivity
import com.selvoto.hyanbao.mine.activity.MaterialActivity
import com.selvoto.hyanbao.mine.activity.MessagesActivity
import com.selvoto.hyanbao.mine.activity.MyWorkActivity
import com.selvoto.hyanbao.mine.activity.MyWorkFragment
import com.selvoto.hyanbao.mine.activity.SubscriptionDetailsActivity
import com.selvoto.hyanbao.mine.activity.UserInformationActivity
import com.selvoto.hyanbao.pay.PayActivity
import com.selvoto.stubserver.StubServer
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.nio.file.Files
import java.security.Permission
import java.time.Duration
import java.time.LocalDate

/** The Mine tab's jobs, each started from the tab as MainActivity shows it, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class MineTest {
    /**
     * The Robolectric application shared by every helper; started activities and permissions are
     * read through its shadow.
     */
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Started when the instance is built, and replaced through use when a test needs a server with
     * other data.
     */
    private var server = StubServer().start()
    /**
     * Rebuilt by use whenever baseUrl changes, so calls go to the current server.
     */
    private lateinit var api: ApiService

    @Before
    fun setUp() {
        // A fixed ANDROID_ID, so repeated visitor logins in one test are sent from the same
        // device.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "mine0test0device")
        // Each test starts signed out, whatever an earlier test saved.
        UserManager.setUserInfo(null)
        use(server)
    }

    @After
    fun tearDown() = server.stop()

    private fun use(s: StubServer) {
        server = s
        // The server URL ends in "/", since paths are appended to it directly, and baseUrl is
        // stored without that slash.
        Constants.baseUrl = s.url.removeSuffix("/")
        // The RetrofitManager is created after baseUrl is set, so this ApiService talks to s and
        // not to an earlier server.
        api = RetrofitManager().apiService
    }

    /**
     * Builds a JSON request body from the given pairs, shaped like the bodies the app sends to the
     * API.
     */
    private fun json(vararg kv: Pair<String, Any>) =
        Gson().toJson(mapOf(*kv)).toRequestBody("application/json;charset=UTF-8".toMediaType())

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))

    /**
     * Polls the condition for up to 10 s of wall time. On each pass it moves the main looper 20 ms
     * ahead and sleeps 20 ms for background threads. A condition that never becomes true ends in
     * an IllegalStateException that reads "timed out".
     */
    private fun waitFor(what: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!what()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            idle()
            Thread.sleep(20)
        }
    }

    /** A tap, as far apart from the last one as a user's (the app drops taps within 500 ms). */
    private fun click(v: View) {
        // Puts the last click far in the past. Halving Long.MIN_VALUE keeps the current time minus
        // this value inside Long range.
        lastClickTime = Long.MIN_VALUE / 2
        assertTrue(v.performClick())
        idle()
    }

    /** Taps and returns the activity the tap started. */
    private fun tap(v: View): Intent? {
        // Drains intents already queued, so the intent returned below can only come from this tap.
        while (shadowOf(app).nextStartedActivity != null) Unit
        click(v)
        return shadowOf(app).nextStartedActivity
    }

    /** Taps and starts the screen the tap asked for, with its intent and extras. */
    private inline fun <reified A : Activity> open(v: View): A = launch<A>(v).get()

    /** As [open], as a controller that a test can rotate. */
    private inline fun <reified A : Activity> launch(v: View): ActivityController<A> {
        val intent = tap(v)!!
        // Fails unless the tap started A, and only then builds A from the real intent with its
        // extras.
        assertEquals(A::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(A::class.java, intent).setup()
    }

    /**
     * Waits until a D is added and has a view, then returns the newest one. A dialog opened twice,
     * such as the customer service dialog, may leave an earlier instance in the manager.
     */
    private inline fun <reified D : DialogFragment> dialog(a: FragmentActivity): D {
        waitFor { a.supportFragmentManager.fragments.any { it is D && it.view != null } }
        return a.supportFragmentManager.fragments.last { it is D } as D
    }

    /**
     * Measures and lays out the list at 1080×1920, so view holders exist for positions on screen.
     * Without that layout pass, findViewHolderForAdapterPosition finds nothing and the !! throws.
     */
    private fun item(rv: RecyclerView, i: Int): View {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 1920)
        return rv.findViewHolderForAdapterPosition(i)!!.itemView
    }

    private fun toast() = ShadowToast.getTextOfLatestToast()

    /** The Mine tab: MainActivity, then "我的" in the bottom bar. */
    private fun mineTab(): MineFragment {
        // A fresh MainActivity on each call, so a second call shows the tab as it loads again, as
        // the messages test relies on.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        click(main.mBinding.llMine)
        return main.mineFragment.also { f -> waitFor { f.isResumed } }
    }

    /** A visitor, signed in by the app's own visitor login, as the splash does. */
    private fun visitor(): UserInfo {
        // Signs in through the same visitor login the app uses and waits until UserManager holds
        // the user.
        BaseViewModel().loginAsVisitor("", "")
        waitFor { UserManager.getUserInfo() != null }
        return UserManager.getUserInfo()!!
    }

    /** A user signed in with an SMS code (isvisitor 1). */
    private fun phoneUser(): UserInfo = runBlocking {
        api.getSmsCode(json("phone_num" to PHONE))
        val res = api.userPhoneLogin(json("phone_num" to PHONE, "sms_code" to server.smsCodeFor(PHONE), "androdid" to "mine0test0device"))
        res.data!!.user_info.also { UserManager.saveUserInfo(it) }
    }

    /**
     * Reads the user's record back from the server; the tests use its phone field to see whether a
     * phone is bound.
     */
    private fun retention(u: UserInfo) = runBlocking { api.getRetentionConf(json("user_id" to u.id)).data!!.data }

    @Test
    fun visitorHeaderOpensLoginAndActivateOpensTheVipPage() {
        // A visitor gets the header name and the "activate" label, and the header opens WeChat
        // login.
        val me = visitor()
        val mine = mineTab()
        waitFor { mine.mBinding.tvName.text.toString() == me.nickname }
        assertEquals("开通VIP会员", mine.mBinding.vipText.text.toString())
        assertEquals(WxLoginActivity::class.java.name, tap(mine.mBinding.constraintLayout)!!.component!!.className)
        val pay = tap(mine.mBinding.activateItNow)
        assertEquals(PayActivity::class.java.name, pay!!.component!!.className)
        // The VIP page receives the event and source that the Mine tab passes.
        assertEquals("user_center", pay.getStringExtra(PayActivity.paymentEventExtra))
        assertEquals("mine", pay.getStringExtra(PayActivity.sourceExtra))
    }

    @Test
    fun signedInVipSeesNameAndVipStateAndNoLoginEntry() {
        val me = phoneUser()
        // Creates a yearly order and marks it paid on the server, so the user is already a VIP
        // when the tab loads.
        val order = runBlocking { api.createAlipayOrder(json("user_id" to me.id, "code" to "vip_year", "money" to "99")).data!! }
        server.markOrderPaid(order.order_num)
        val mine = mineTab()
        waitFor { mine.mBinding.vipText.text.toString() == "尊贵特权VIP" }
        assertEquals(me.nickname, mine.mBinding.tvName.text.toString())
        assertEquals("ID ${me.id}", mine.mBinding.tvContent.text.toString())
        // The server's paid yearly plan is expected to run 366 days from today.
        assertEquals("有效期至：${LocalDate.now().plusDays(366)}", mine.mBinding.textView.text.toString())
        assertEquals(View.GONE, mine.mBinding.activateItNow.visibility)
        // A signed-in user's header starts nothing, so tap returns null.
        assertEquals(null, tap(mine.mBinding.constraintLayout))
    }

    @Test
    fun myWorksPagePreviewSaveShareAndDelete() {
        val me = visitor()
        runBlocking {
            // Twelve works, so the first page shows 10 and loading more brings the count to 12.
            repeat(12) { api.saveUserData(json("user_id" to me.id, "type" to "1", "title" to "写真$it", "image" to listOf("${server.url}files/tpl/$it.png"))) }
        }
        val c = launch<MyWorkActivity>(mineTab().mBinding.conMyPhoto)
        // "f0" is the tag that ViewPager2's FragmentStateAdapter gives its first page. The wait
        // holds until that page's list has its first 10 works.
        waitFor { c.get().supportFragmentManager.findFragmentByTag("f0")?.view?.findViewById<RecyclerView>(R.id.rcvLise)?.adapter?.itemCount == 10 }
        // The pages survive a rotation, each with its own type.
        c.recreate()
        val work = c.get()
        waitFor { work.supportFragmentManager.findFragmentByTag("f0") != null }
        val photos = work.supportFragmentManager.findFragmentByTag("f0") as MyWorkFragment
        val rv = photos.mBinding.rcvLise
        val adapter = rv.adapter as MyWorkFragment.PhotoAdapter
        waitFor { adapter.itemCount == 10 }
        photos.mBinding.refresh.autoLoadMore()
        waitFor { adapter.itemCount == 12 }

        // Tapping a work's image opens it in the full-size view on the activity.
        click(item(rv, 0).findViewById<View>(R.id.ivPhotograph))
        val shown = work.mBinding.viewImageSuccess
        assertEquals(View.VISIBLE, shown.visibility)
        waitFor { shown.viewBinding.imPortrait.drawable != null }
        click(shown.viewBinding.imSave)
        // Saving shows this toast. The share tap below shows the toast for a device with no
        // WeChat.
        assertEquals("图片已保存到相册", toast())
        click(shown.viewBinding.llShare)
        assertEquals("请先安装微信", toast())
        click(shown.viewBinding.imDel)
        assertEquals(View.GONE, shown.visibility)

        // The id of the work the selection deletes, kept so the reload can be checked for its
        // absence.
        val gone = adapter.photos[0].id
        // The title bar's more button turns on selection mode before a work is ticked.
        click(work.mBinding.title.moreText)
        click(item(rv, 0).findViewById<View>(R.id.ivSelectAPhoto))
        click(work.mBinding.delete)
        click(DialogCommonBinding.bind(dialog<DialogFragment>(work).requireView()).tvConfirm)
        // After the confirmed delete the list reloads its first page, so the adapter shows 10
        // works again, none of them the deleted one.
        waitFor { adapter.itemCount == 10 && adapter.photos.none { it.id == gone } }
        // Asks for up to 100 works of type 1, so every remaining work is counted: 12 saved, one
        // deleted, 11 left.
        val left = runBlocking { api.getImageList(me.id, "1", "100", "1").data!!.asJsonArray }
        assertEquals(11, left.size())
    }

    @Test
    fun materialsUploadAPickedVideoListItAndOpenMakeVideo() {
        phoneUser()
        // Granting these up front keeps the picker from asking for permissions.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_VIDEO)
        val mat = open<MaterialActivity>(mineTab().mBinding.conMaterial)
        waitFor { mat.mBinding.uploadAnImage.visibility == View.VISIBLE }
        // The picker ignores a tap within 600 ms of the app's start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        click(mat.mBinding.title.moreText)
        // The user picks a video in the gallery the tap opened.
        val clip = File(app.cacheDir, "clip.mp4").apply { writeBytes(ByteArray(2048) { it.toByte() }) }
        val picked = LocalMedia().apply { realPath = clip.path; path = clip.path; mimeType = "video/mp4" }
        // Hands the picked video to the listener the picker was set up with, which is where a real
        // gallery choice would arrive.
        SelectorProviders.getInstance().selectorConfig.onResultCallListener.onResult(arrayListOf(picked))
        // The activity adds its dialog while the video is being uploaded.
        waitFor { mat.dialog.isAdded }
        val rv = mat.mBinding.rcvLise
        waitFor { rv.adapter!!.itemCount == 1 }
        assertEquals(View.VISIBLE, mat.mBinding.entertainmentContent.visibility)
        val make = tap(item(rv, 0).findViewById<View>(R.id.ivPhotograph))
        assertEquals(MakeVideoActivity::class.java.name, make!!.component!!.className)
        // The video is opened in MakeVideoActivity with the "amusement" extra set to true.
        assertTrue(make.getBooleanExtra("amusement", false))
    }

    /** A stand-in server whose newest app version is [version]. */
    private fun serverWithVersion(version: String): StubServer {
        val dir = Files.createTempDirectory("stub").toFile()
        // Copies every JSON file from the stubs directory, resolved against the test run's working
        // directory, into a temporary directory.
        File("stubs/com/selvoto/stubserver").listFiles { f -> f.name.endsWith(".json") }!!.forEach { it.copyTo(File(dir, it.name)) }
        val settings = File(dir, "settings.json")
        // Replaces the value of each "version" entry in settings.json; nothing else in the copied
        // data changes.
        settings.writeText(settings.readText().replace(Regex("\"version\": \"[^\"]*\""), "\"version\": \"$version\""))
        return StubServer(dir).start()
    }

    @Test
    fun aboutUsSaysUpToDateOrOffersTheNewerVersion() {
        // The app reports V1.0.3. A server with the same version produces the toast, and a newer
        // one produces UpdateVersionDialog.
        for ((version, newer) in listOf("1.0.3" to false, "1.0.4" to true)) {
            server.stop()
            use(serverWithVersion(version))
            // Users are held by the server, so the old user is dropped and a visitor is created on
            // the new one.
            UserManager.setUserInfo(null)
            visitor()
            val about = open<AboutUsActivity>(mineTab().mBinding.conAboutUs)
            waitFor { about.mBinding.versionNumber.text.toString() == "V1.0.3" }
            click(about.mBinding.conVersionInformation)
            if (newer) dialog<UpdateVersionDialog>(about) else assertEquals("已是最新版本", toast())
        }
    }

    @Test
    fun customerServiceShowsTheServersContactsThenDialsOrCopiesQq() {
        visitor()
        val mine = mineTab()
        // The tab loads the contacts before its dialog can show them, so the test waits for
        // phoneNum and qq.
        waitFor { mine.phoneNum.isNotEmpty() && mine.qq.isNotEmpty() }
        click(mine.mBinding.conContactCustomerService)
        val first = DialogCustomerBinding.bind(dialog<DialogFragment>(mine.requireActivity()).requireView())
        assertEquals("09:00-18:00", first.onlineTime.text.toString())
        assertEquals("工作日 09:00-18:00", first.phoneTime.text.toString())
        // tvCall starts a dial intent for the server's phone number, so tap returns that intent.
        val dial = tap(first.tvCall)
        assertEquals(Intent.ACTION_DIAL, dial!!.action)
        assertEquals("tel:400-000-0000", "${dial.data}")
        click(mine.mBinding.conContactCustomerService)
        // The dialog is opened again, because tvCall has already left the first one.
        // tvGoGetInTouch copies the QQ number to the clipboard.
        click(DialogCustomerBinding.bind(dialog<DialogFragment>(mine.requireActivity()).requireView()).tvGoGetInTouch)
        val copied = app.getSystemService(ClipboardManager::class.java)!!.primaryClip!!.getItemAt(0).text
        assertEquals("800012345", copied.toString())
    }

    @Test
    fun feedbackRefusesAnEmptyDescriptionThenIsSent() {
        visitor()
        val fb = open<FeedbackActivity>(mineTab().mBinding.conFeedback)
        fb.mBinding.etContact.setText(PHONE)
        // Only a contact is filled in, so submitting is refused on the page and the activity stays
        // open.
        click(fb.mBinding.btnSubmit)
        assertEquals("请输入反馈内容", toast())
        assertFalse(fb.isFinishing)
        fb.mBinding.etProblemDescription.setText("保存的视频没有声音")
        click(fb.mBinding.btnSubmit)
        waitFor { fb.isFinishing }
        assertEquals("提交成功", toast())
    }

    @Test
    fun messagesListTheServersNoticesAndTheDotFollowsTheirReadState() {
        visitor()
        val mine = mineTab()
        // While the server's notice is unread, the tab shows the dot.
        waitFor { mine.mBinding.ivMessageRotundity.visibility == View.VISIBLE }
        val list = open<MessagesActivity>(mine.mBinding.conMessageNotifications)
        val rv = list.mBinding.rcListOfBankCards
        // Opening the list is enough to mark the single notice as read.
        waitFor { rv.adapter!!.itemCount == 1 }
        assertEquals("欢迎使用换颜宝，新用户可免费体验部分玩法", "${item(rv, 0).findViewById<android.widget.TextView>(R.id.content)?.text}")
        // Read now: the next time the tab starts it shows no dot.
        val again = mineTab()
        // The dot is only judged after the new tab has loaded the message status.
        waitFor { again.viewModel.messagesStatus.value != null }
        assertEquals(View.GONE, again.mBinding.ivMessageRotundity.visibility)
    }

    @Test
    fun changingSexIsSentAndRestartsTheApp() {
        val me = visitor()
        val mine = mineTab()
        click(mine.mBinding.conGender)
        val sex = DialogEdSexBinding.bind(dialog<DialogFragment>(mine.requireActivity()).requireView())
        click(sex.tvFemale)
        // Drains earlier intents, so the one read after the exit is the restart.
        while (shadowOf(app).nextStartedActivity != null) Unit
        // The app ends its process after starting itself again; here the exit is caught instead.
        val exits = object : SecurityManager() {
            override fun checkPermission(perm: Permission) = Unit
            override fun checkExit(status: Int) = throw SecurityException("exit $status")
        }
        System.setSecurityManager(exits)
        val exit = try {
            click(sex.tvNext)
            // Keeps the looper running until the exit throws. A timeout carries no
            // SecurityException, which makes exit null and fails the assertion.
            waitFor { false }
            null
        } catch (e: Exception) {
            // The exception may arrive wrapped, so the cause chain is searched for the first
            // SecurityException.
            generateSequence(e as Throwable) { it.cause }.firstOrNull { it is SecurityException }?.message
        } finally {
            // Removes the manager whether or not the exit happened, so later tests can exit
            // normally.
            System.setSecurityManager(null)
        }
        assertEquals("exit 0", exit)
        val restart = shadowOf(app).nextStartedActivity
        // The restart is the package's launch activity.
        assertEquals(app.packageManager.getLaunchIntentForPackage(app.packageName)!!.component, restart.component)
        assertEquals(2, UserManager.getSex())
        UserManager.setUserInfo(null)
        // A second visitor login from the same device returns the same user, and the sex is still
        // 2, now from the server's copy.
        assertEquals(me.id, visitor().id)
        assertEquals(2, UserManager.getSex())
    }

    @Test
    fun equityBindsAPhoneWithAnSmsCodeThenTheBoundPhoneIsUnbound() {
        val me = visitor()
        val eq = open<EquityExchangeActivity>(mineTab().mBinding.conEquityExchange)
        eq.mBinding.edPhoto.setText(PHONE)
        click(eq.mBinding.tvGetCode)
        // The countdown label shows that the code was sent, so the server has a code for PHONE.
        waitFor { eq.mBinding.tvGetCode.text.endsWith("s后重新发送") }
        eq.mBinding.edPas.setText(server.smsCodeFor(PHONE))
        click(eq.mBinding.tvBind)
        val done = DialogEquityPaymentBinding.bind(dialog<DialogFragment>(eq).requireView())
        assertEquals("绑定成功", done.tvTitle.text.toString())
        val pay = tap(done.tvOpen)
        assertEquals(PayActivity::class.java.name, pay!!.component!!.className)
        assertEquals("into_pay_page_func", pay.getStringExtra(PayActivity.paymentEventExtra))
        assertTrue(eq.isFinishing)
        // The server now stores the bound phone for this user.
        assertEquals(PHONE, retention(me).phone)

        val mine = mineTab()
        // A new tab, so it loads the user's phone from the server before the tap.
        waitFor { mine.phone == PHONE }
        click(mine.mBinding.conEquityExchange)
        val bound = DialogBindPhoneBinding.bind(dialog<DialogFragment>(mine.requireActivity()).requireView())
        assertEquals(PHONE, bound.tvPhone.text.toString())
        // Unbinding asks again in a second dialog, and its tvOpen confirms.
        click(bound.tvUnbind)
        click(DialogCancelTiePhoneBinding.bind(dialog<unnamed.CancelBindPhoneDialog>(mine.requireActivity()).requireView()).tvOpen)
        waitFor { mine.phone.isEmpty() }
        assertEquals("", retention(me).phone)
        // With no phone bound, the same entry opens EquityExchangeActivity again instead of the
        // bound-phone dialog.
        assertEquals(EquityExchangeActivity::class.java.name, tap(mine.mBinding.conEquityExchange)!!.component!!.className)
    }

    @Test
    fun subscriptionShowsTheSigningAndCancelsAutoRenew() {
        val me = visitor()
        runBlocking { api.getBaoFuIndex(json("user_id" to me.id, "card_code" to "6222000000000001", "username" to "张三")) }
        // Marks the card as signed on the server, so the subscription page has a signing to show.
        server.signCard(me.id)
        val about = open<AboutUsActivity>(mineTab().mBinding.conAboutUs)
        val sub = open<SubscriptionDetailsActivity>(about.mBinding.conSubscriptionDetails)
        waitFor { sub.mBinding.conSubscriptionTime.visibility == View.VISIBLE }
        assertEquals(LocalDate.now().toString(), sub.mBinding.subscriptionTime.text.toString())
        // The next charge is expected 30 days after the signing date.
        assertEquals(LocalDate.now().plusDays(30).toString(), sub.mBinding.theTimingOfTheCharge.text.toString())
        click(sub.mBinding.cancelYourSubscription)
        waitFor { sub.isFinishing }
        assertEquals("取消订阅成功", toast())
        // After the cancel, the server reports no signing for the user, as signId 0.
        assertEquals(0, runBlocking { api.getSignInfo(json("user_id" to me.id)).data!!.signId })
    }

    @Test
    fun userInformationLogsOutAndDeletesTheAccount() {
        // Logs out first, then deletes the account. Each pass starts with phoneUser, which binds
        // the phone again.
        for (delete in listOf(false, true)) {
            val me = phoneUser()
            val info = open<UserInformationActivity>(mineTab().mBinding.ivSetUp)
            waitFor { info.mBinding.phoneNumberText.text.toString() == PHONE }
            if (delete) {
                click(info.mBinding.cancelAccountText)
                click(DialogCommonBinding.bind(dialog<DialogFragment>(info).requireView()).tvConfirm)
            } else {
                click(info.mBinding.signOutText)
            }
            waitFor { info.isFinishing }
            // The server dropped phone and WeChat; the app is a visitor again.
            waitFor { UserManager.getVisitorState() == 0 }
            assertEquals(me.id, UserManager.getUserId())
            assertEquals("", retention(me).phone)
        }
    }

    private companion object {
        /**
         * Used for every SMS login, for the bind and for the feedback contact; the server hands
         * out its codes per number.
         */
        const val PHONE = "13800000001"
    }
}
