/*
 * Drives the app's start-up in Robolectric against a local StubServer. It covers the splash's
 * consent prompt, the visitor login and config read, the sex choice, the guide pager,
 * MainActivity's tabs and update dialog, and the home tab's entries. setUp resets the Android id
 * and UserManager's user, version, reviewing and authorized state, then points Constants.baseUrl
 * at the server; serverWith swaps in a server with edited settings and repoints baseUrl the same
 * way. Background work is awaited by polling the main looper in waitUntil, and started() takes the
 * next activity the app asked for, which a test then builds itself with open(). session() repeats
 * the splash's network steps, so later screens can be built directly.
 */
package com.selvoto.hyanbao.start

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.ConnectivityManager
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.gcwl.common.utlis.AppMkHelper
import com.google.gson.JsonParser
import com.jeremyliao.liveeventbus.LiveEventBus
import com.selvoto.common.Constants
import com.selvoto.common.event.MainEvent
import com.selvoto.common.magager.UserManager
import com.selvoto.common.network.RetrofitManager
import com.selvoto.hyanbao.MainActivity
import com.selvoto.hyanbao.R
import com.selvoto.hyanbao.dialog.UpdateVersionDialog
import com.selvoto.hyanbao.guide.GuideActivity
import com.selvoto.hyanbao.guide.SelectSexActivity
import com.selvoto.hyanbao.makevideo.MakeVideoActivity
import com.selvoto.hyanbao.makevideo.VideoSpecialActivity
import com.selvoto.hyanbao.pay.PayActivity
import com.selvoto.hyanbao.photograph.PortraitPhotographyFragment
import com.selvoto.hyanbao.splash.SplashActivity
import com.selvoto.hyanbao.splash.SplashViewModel
import com.selvoto.hyanbao.video.VideoFragment
import com.selvoto.stubserver.StubServer
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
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
import java.time.Duration

/** The start: splash, sex choice, guide, MainActivity and the home tab, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A var because serverWith replaces it through useServer; tearDown stops whichever server is
     * current at the end of the test.
     */
    private var server = StubServer().start()
    /**
     * Written as the Android id in setUp; tests that call visitor with "androdid" to device read
     * this same device's user back from the server.
     */
    private val device = "start-test-device"

    @Before
    fun setUp() {
        // Set before any screen starts, so every request the app builds from the Android id
        // carries this value.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, device)
        // Clearing the user and the version, reviewing and authorized flags lets each test begin
        // as a device that has not logged in or read any config.
        UserManager.clearUserInfo()
        UserManager.setVersionUpdate(null)
        UserManager.setReviewing(false)
        UserManager.setAuthorized(false)
        useServer(server)
    }

    @After
    fun tearDown() = server.stop()

    /** A server whose settings.json has these values changed. */
    private fun serverWith(vararg kv: Pair<String, Any>): StubServer {
        // A relative path, resolved against the working directory of the test run.
        val src = File("stubs/com/selvoto/stubserver")
        val dir = Files.createTempDirectory("stub").toFile()
        val settings = JsonParser.parseString(File(src, "settings.json").readText()).asJsonObject
        // Booleans stay JSON booleans; every other value, numbers included, is written as a
        // string, e.g. "is_attr" to 0 becomes "0" and "version" to "9.9.9" stays "9.9.9".
        kv.forEach { (k, v) -> if (v is Boolean) settings.addProperty(k, v) else settings.addProperty(k, v.toString()) }
        File(dir, "settings.json").writeText(settings.toString())
        // The templates are copied unchanged, so only the settings differ from the default server.
        File(src, "templates.json").copyTo(File(dir, "templates.json"))
        // The old server is stopped here because useServer replaces the field, and tearDown then
        // stops only the new one.
        server.stop()
        return StubServer(dir).start().also { useServer(it) }
    }

    private fun useServer(s: StubServer) {
        server = s
        // Drops one trailing slash if present, e.g. a url ending in "/" loses it, while one
        // without it is kept as is.
        Constants.baseUrl = s.url.removeSuffix("/")
    }

    /**
     * Runs every task that is due on Robolectric's paused main looper.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * cond is checked before the deadline, so a condition already true returns without idling;
     * otherwise each round runs the main looper and sleeps 20 ms so network threads can finish,
     * and after 10 s check throws IllegalStateException naming what.
     */
    private fun waitUntil(what: String, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!cond()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            idle()
            Thread.sleep(20)
        }
    }

    /** The next activity the app starts, which must be of this class. */
    private fun started(cls: Class<out Activity>): Intent {
        var intent: Intent? = null
        // nextStartedActivity takes the oldest pending start off the queue, so the first activity
        // started after the last call is the one compared with cls.
        waitUntil("${cls.simpleName} to start") { intent = shadowOf(app).nextStartedActivity; intent != null }
        assertEquals(cls.name, intent!!.component!!.className)
        return intent!!
    }

    /**
     * setup() drives the activity through create, start, postCreate, resume and visible before it
     * is returned.
     */
    private fun <T : Activity> open(cls: Class<T>, intent: Intent): T = Robolectric.buildActivity(cls, intent).setup().get()

    /**
     * Opens the splash with the launcher intent, as a tap on the app icon would.
     */
    private fun splash() = open(SplashActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)!!)

    /** A tap, past the app's guard against taps within 500 ms. */
    private fun tap(v: View) {
        // Sleeping 510 ms puts this click more than 500 ms after the previous one, and idleFor
        // then advances the looper clock 500 ms so delayed tasks posted by the click also run.
        Thread.sleep(510)
        assertTrue(v.isShown)
        v.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
    }

    private fun returningUser() {
        // Both flags are set, so the splash skips the consent prompt and the sex choice, as
        // nextLaunchGoesStraightToMain checks.
        AppMkHelper.put(AppMkHelper.agreedProtocolKey(), true)
        AppMkHelper.put(AppMkHelper.sexSelectedKey(), true)
    }

    /** What the splash does once the SDKs hand over the device id: visitor login, config, version. */
    private fun session() {
        val vm = SplashViewModel()
        // Logs in with "test-did" as the device id; only the user id it stores is awaited next.
        vm.loginAsVisitor(null, "test-did")
        waitUntil("visitor login") { UserManager.hasUserId() }
        vm.getPayList()
        // getPayList is asynchronous; resultData turning non-null marks the end of both the config
        // read and the version read.
        waitUntil("config and version") { vm.resultData.value != null }
    }

    /** MainActivity as the splash starts it for a returning user. */
    private fun main(): MainActivity = mainScreen().get()

    /** As [main], as a controller that a test can rotate. */
    private fun mainScreen(): ActivityController<MainActivity> {
        // The session runs first, so MainActivity is created with a user id and loaded config, as
        // it would be after the splash.
        session()
        return Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup()
    }

    /**
     * Every value becomes a JSON string, e.g. json("user_id" to 5, "sex" to 1) posts
     * {"user_id":"5","sex":"1"}.
     */
    private fun json(vararg kv: Pair<String, Any>) =
        JsonParser.parseString("{}").asJsonObject.apply { kv.forEach { (k, v) -> addProperty(k, v.toString()) } }
            .toString().toRequestBody("application/json;charset=UTF-8".toMediaType())

    @Test
    fun declineOnTheFirstLaunchEndsTheApp() {
        val splash = splash()
        assertTrue(splash.findViewById<View>(R.id.tvTip).isShown)
        // Declining must finish the splash without storing consent and without starting another
        // screen, as the next three asserts check.
        tap(splash.findViewById(R.id.tvNo))
        assertTrue(splash.isFinishing)
        assertFalse(AppMkHelper.getBoolean(AppMkHelper.agreedProtocolKey(), false))
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun agreeingStoresTheChoiceLogsInReadsTheConfigAndOpensTheSexChoice() {
        val splash = splash()
        assertEquals("同意", splash.findViewById<TextView>(R.id.tvOk).text)
        tap(splash.findViewById(R.id.tvOk))
        assertTrue(AppMkHelper.getBoolean(AppMkHelper.agreedProtocolKey(), false))
        started(SelectSexActivity::class.java)
        // The device id came from the AppLog stand-in; login, config and version were read with it.
        assertTrue(AppMkHelper.getString(AppMkHelper.bdDidKey()).isNotEmpty())
        assertTrue(UserManager.hasUserId())
        // The agreement url starts with this server's url, which shows the config came from the
        // server set in setUp.
        assertTrue(Constants.agreementUrl.startsWith(server.url))
        assertTrue(UserManager.isReviewingFlag && UserManager.isAuthorizedFlag)
        // Status 1 is the version status in the default settings; the guide test relies on this
        // same status together with reviewing.
        assertEquals(1, UserManager.getVersionUpdate()!!.status)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun sexChoiceAndGuideLeadToMainAndTheVipPage() {
        session()
        val sex = open(SelectSexActivity::class.java, Intent(app, SelectSexActivity::class.java))
        // Choosing male shows the vMan mark; the choice is sent to the server before the guide
        // opens.
        tap(sex.findViewById(R.id.calMan))
        assertTrue(sex.findViewById<View>(R.id.vMan).isShown)
        tap(sex.findViewById(R.id.tvNext))
        val guideIntent = started(GuideActivity::class.java)
        assertTrue(AppMkHelper.getBoolean(AppMkHelper.sexSelectedKey(), false))
        // Reading this device's visitor back shows the server stored sex 1, i.e. the male choice.
        val stored = runBlocking { RetrofitManager().apiService.visitor(json("androdid" to device)) }
        assertEquals(1, stored.data!!.user_info.sex)

        // Reviewing with status 1: all four guide pages, then the visitor login opens MainActivity.
        val guide = open(GuideActivity::class.java, guideIntent)
        val pager = guide.findViewById<ViewPager2>(R.id.viewPager)
        assertEquals(4, pager.adapter!!.itemCount)
        // Each round first checks that the pager sits on that page, so every Next tap must advance
        // it by exactly one.
        repeat(4) { page ->
            assertEquals(page, pager.currentItem)
            // ViewPager2's only child is its inner RecyclerView, whose holder for the current page
            // holds that page's Next button.
            val holder = (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(page)!!
            tap(holder.itemView.findViewById(R.id.tvNext))
        }
        val mainIntent = started(MainActivity::class.java)
        // The "pay" extra makes MainActivity open PayActivity at once, as the lines below check.
        assertEquals("pay", mainIntent.getStringExtra("pay"))
        assertTrue(guide.isFinishing)

        open(MainActivity::class.java, mainIntent)
        val pay = started(PayActivity::class.java)
        assertEquals("into_pay_yindao", pay.getStringExtra(PayActivity.paymentEventExtra))
        assertEquals("guide", pay.getStringExtra(PayActivity.sourceExtra))
    }

    @Test
    fun guideHasTwoPagesWhenNotReviewing() {
        // is_attr is written as the string "0", which turns reviewing off for this session.
        serverWith("is_attr" to 0)
        session()
        val guide = open(GuideActivity::class.java, Intent(app, GuideActivity::class.java))
        assertEquals(2, guide.findViewById<ViewPager2>(R.id.viewPager).adapter!!.itemCount)
    }

    @Test
    fun nextLaunchGoesStraightToMain() {
        returningUser()
        val splash = splash()
        // On a returning launch the consent buttons stay hidden and the splash moves on by itself.
        assertFalse(splash.findViewById<View>(R.id.tvOk).isShown)
        started(MainActivity::class.java)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun withoutNetworkTheSplashShowsItsMessageAndStays() {
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no networks and no active network info, the splash finds no connection.
        shadowOf(cm).clearAllNetworks()
        shadowOf(cm).setActiveNetworkInfo(null)
        val splash = splash()
        idle()
        assertEquals("请检查网络连接状态", ShadowToast.getTextOfLatestToast())
        assertFalse(splash.findViewById<View>(R.id.tvOk).isShown)
        // After 300 ms and a second idle pass, any delayed step the splash posted has had time to
        // run, yet it must still be open with nothing started.
        Thread.sleep(300)
        idle()
        assertFalse(splash.isFinishing)
        assertNull(shadowOf(app).nextStartedActivity)
    }

    /**
     * Checks both the pager index and the icon's resource id for the tab; image ids are in tab
     * order home, video, photo, mine.
     */
    private fun selected(main: MainActivity, tab: Int, icon: Int) {
        assertEquals(tab, main.findViewById<ViewPager2>(R.id.vp2).currentItem)
        val image = listOf(R.id.imHome, R.id.imVideo, R.id.imPhoto, R.id.imMine)[tab]
        assertEquals(icon, shadowOf(main.findViewById<ImageView>(image).drawable).createdFromResId)
    }

    @Test
    fun mainHasFourTabsTheVideoTabAndSwitchesOnMainEvent() {
        val main = main()
        idle()
        val pager = main.findViewById<ViewPager2>(R.id.vp2)
        assertEquals(4, pager.adapter!!.itemCount)
        selected(main, 0, R.mipmap.nav_icon_home_sel)
        assertTrue(main.supportFragmentManager.fragments.any { it is VideoFragment })
        // Posting index 3 on "main_event" must select the fourth tab just as a tap on it would.
        LiveEventBus.get("main_event", MainEvent::class.java).post(MainEvent.HandleBottomNavigationClick(3))
        idle()
        selected(main, 3, R.mipmap.nav_icon_mine_sel)
        // The selected label takes the accent colour, and the home icon falls back to its
        // unselected image.
        assertEquals(Color.parseColor("#A59BFF"), main.findViewById<TextView>(R.id.tvMine).currentTextColor)
        assertEquals(R.mipmap.nav_icon_home_nor, shadowOf(main.findViewById<ImageView>(R.id.imHome).drawable).createdFromResId)
    }

    @Test
    fun mainShowsThePortraitTabWithoutVideoAndTheUpdateDialogForANewerVersion() {
        // is_open_video stays a JSON boolean and the version a string, so the server offers a
        // newer version without video.
        serverWith("is_open_video" to false, "version" to "9.9.9")
        val c = mainScreen()
        val main = c.get()
        idle()
        // Without video the second tab is relabelled and holds PortraitPhotographyFragment instead
        // of the video tab.
        assertEquals("美图", main.findViewById<TextView>(R.id.tvVideo).text)
        assertTrue(main.supportFragmentManager.fragments.any { it is PortraitPhotographyFragment })
        val dialog = main.supportFragmentManager.findFragmentByTag("UpdateVersionDialog") as UpdateVersionDialog
        assertTrue(dialog.dialog!!.isShowing)
        assertEquals("V9.9.9", dialog.requireView().findViewById<TextView>(R.id.tvVersion).text.toString())
        // After a rotation the restored dialog closes and the new screen offers the update once.
        c.recreate()
        idle()
        // filterIsInstance finds every UpdateVersionDialog fragment, so a list of exactly one
        // proves the restored dialog was removed and no second one was added.
        val shown = c.get().supportFragmentManager.fragments.filterIsInstance<UpdateVersionDialog>()
        assertEquals(listOf("V9.9.9"), shown.map { it.requireView().findViewById<TextView>(R.id.tvVersion).text.toString() })
    }

    @Test
    fun mainComparesVersionsPartByPart() {
        serverWith("version" to "0.99.0") // older than the installed 1.0.3
        val main = main()
        idle()
        // No dialog fragment is added when the server version is not newer than the installed one.
        assertNull(main.supportFragmentManager.findFragmentByTag("UpdateVersionDialog"))
    }

    @Test
    fun homeTabLeadsToItsScreens() {
        // This device's user has chosen a sex on the server, so the entries gated by it open.
        runBlocking {
            // The user id is read through the same visitor call the app makes for this device,
            // then sex 1 is stored for it.
            val id = RetrofitManager().apiService.visitor(json("androdid" to device)).data!!.user_info.id
            RetrofitManager().apiService.updateUserInfo(json("user_id" to id, "sex" to 1))
        }
        val main = main()
        val grid = main.findViewById<RecyclerView>(R.id.rcvView)
        // The grid fills only after the template request returns, so the looper is idled on each
        // check until it has rows.
        waitUntil("the video grid") { idle(); (grid.adapter?.itemCount ?: 0) > 0 }
        idle()

        tap(grid.findViewHolderForAdapterPosition(0)!!.itemView)
        val video = started(MakeVideoActivity::class.java)
        assertEquals("video_home", video.getStringExtra("payAction"))
        // The whole grid list is passed on, so its size must equal the grid's item count.
        assertEquals(grid.adapter!!.itemCount, (video.getSerializableExtra("list_key") as ArrayList<*>).size)
        assertTrue(video.hasExtra("item_key"))

        // Row 1 of the category list opens VideoSpecialActivity.
        tap(main.findViewById<RecyclerView>(R.id.rcvList).findViewHolderForAdapterPosition(1)!!.itemView)
        started(VideoSpecialActivity::class.java)

        tap(main.findViewById(R.id.imOpenVip))
        assertEquals("index_vip", started(PayActivity::class.java).getStringExtra(PayActivity.paymentEventExtra))

        // With video authorized and reviewing, the first banner opens the second tab.
        val bannerPages = (main.findViewById<com.youth.banner.Banner<*, *>>(R.id.banner).viewPager2.getChildAt(0) as RecyclerView)
        tap((0 until bannerPages.childCount).map { bannerPages.getChildAt(it) }.first { it.left == 0 })
        assertEquals(1, main.findViewById<ViewPager2>(R.id.vp2).currentItem)
    }
}
