import android.app.Activity
import android.graphics.Rect
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.selvoto.common.Constants
import com.selvoto.stubserver.StubServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/**
 * The program's start, on Robolectric: run it alone with  mvn -B test -Dtest=StartApp
 * (its name matches none of Surefire's patterns, so the normal suite leaves it out).
 * It starts the stand-in API server, points the app at it, launches the manifest's launcher
 * activity as Android would, lets the app run (main looper, its delayed posts, the activities it
 * starts, the ones it finishes) and prints each screen it reaches. Where a screen waits for the
 * user, it taps that screen's own button, as a first-time user would, and says so.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    private val app = RuntimeEnvironment.getApplication()
    private val running = mutableListOf<ActivityController<out Activity>>()
    private val stopped = mutableSetOf<ActivityController<out Activity>>()

    @Test
    fun start() {
        val server = StubServer().start()
        Constants.baseUrl = server.url.removeSuffix("/")
        // A device always has an Android id; the visitor login sends it.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "start0app0device")
        println("=== stand-in API server at ${server.url}")
        try {
            val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)
                ?: error("no launcher activity in the manifest")
            launch(intent)
            var shown: Activity? = null
            var shownAt = 0L
            val end = System.currentTimeMillis() + 120_000
            while (System.currentTimeMillis() < end) {
                step()
                val top = running.lastOrNull()?.get() ?: break
                if (top !== shown) {
                    shown = top
                    shownAt = System.currentTimeMillis()
                    continue
                }
                // A screen counts as reached once it has run on its own for 2 s.
                if (System.currentTimeMillis() - shownAt < 2_000) continue
                if (printed.add(top)) dump(top)
                if (top.javaClass.simpleName == "MainActivity") {
                    println("=== reached the home tab")
                    break
                }
                if (!act(top)) {
                    println("=== ${top.javaClass.simpleName} waits for the user; stopping here")
                    break
                }
                printed.remove(top)
                shownAt = System.currentTimeMillis()
            }
        } finally {
            server.stop()
        }
    }

    private val printed = mutableSetOf<Activity>()

    private fun launch(intent: android.content.Intent) {
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<out Activity>
        println("=== start ${cls.name} ${intent.extras?.keySet()?.associateWith { intent.extras!!.get(it) } ?: ""}")
        running.add(Robolectric.buildActivity(cls, intent).setup())
    }

    /** Lets the app run for a moment: its main-thread work, delayed posts, started and finished activities. */
    private fun step() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(20)
        while (true) {
            val next = shadowOf(app).nextStartedActivity ?: break
            running.lastOrNull()?.let { if (it !in stopped) { it.pause().stop(); stopped.add(it) } }
            launch(next)
        }
        for (c in running.toList()) if (c.get().isFinishing) {
            println("=== ${c.get().javaClass.simpleName} finished")
            if (c in stopped) c.destroy() else c.pause().stop().destroy()
            stopped.remove(c)
            running.remove(c)
            running.lastOrNull()?.let { if (stopped.remove(it)) it.restart().resume() }
        }
        ShadowToast.getLatestToast()?.let {
            println("=== toast \"${ShadowToast.getTextOfLatestToast()}\"")
            ShadowToast.reset()
        }
    }

    /** What a first-time user does on a screen that waits for them; false when there is nothing to do. */
    private fun act(top: Activity): Boolean {
        val name = top.javaClass.simpleName
        // An open dialog is closed first.
        val dialog = (top as? FragmentActivity)?.supportFragmentManager?.fragments
            ?.firstOrNull { it is DialogFragment && it.dialog?.isShowing == true } as DialogFragment?
        if (dialog != null) {
            val close = listOf("imClone", "tvFq", "ivClose", "shutDown")
                .firstNotNullOfOrNull { find(dialog.dialog!!.window!!.decorView, it) } ?: return false
            return tap(close, dialog.javaClass.simpleName)
        }
        if (name == "PayActivity" && backs++ < 3) {
            println("=== back on $name")
            top.onBackPressed()
            return true
        }
        val id = mapOf("SplashActivity" to "tvOk", "SelectSexActivity" to "tvNext", "GuideActivity" to "tvNext")[name]
            ?: return false
        return tap(find(top.window.decorView, id) ?: return false, name)
    }

    private var backs = 0

    private fun tap(view: View, on: String): Boolean {
        println("=== tap #${view.resources.getResourceEntryName(view.id)} \"${(view as? TextView)?.text ?: ""}\" on $on")
        view.performClick()
        // The app ignores a second tap within half a second (its fast-click guard).
        Thread.sleep(600)
        return true
    }

    private fun find(v: View, id: String): View? {
        if (!v.isShown) return null
        if (v.id != View.NO_ID && v.id ushr 24 != 0 && v.resources.getResourceEntryName(v.id) == id) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i), id)?.let { return it }
        return null
    }

    private fun dump(activity: Activity) {
        println("=== screen ${activity.javaClass.name}")
        dump(activity.window.decorView, 1)
        if (activity is FragmentActivity) dialogs(activity.supportFragmentManager)
    }

    private fun dialogs(fm: FragmentManager) {
        for (f in fm.fragments) {
            if (f is DialogFragment && f.dialog?.isShowing == true) {
                println("  --- dialog ${f.javaClass.name}")
                dump(f.dialog!!.window!!.decorView, 2)
            }
            if (f.isAdded) dialogs(f.childFragmentManager)
        }
    }

    private fun dump(v: View, depth: Int) {
        // Only what is on screen: pages the pager keeps aside are left out.
        if (v.visibility != View.VISIBLE || v.parent is View && !v.getGlobalVisibleRect(Rect())) return
        val id = if (v.id != View.NO_ID && v.id ushr 24 != 0) " #" + v.resources.getResourceEntryName(v.id) else ""
        val text = if (v is TextView && v.text.isNotEmpty()) " \"${v.text}\"" else ""
        val image = if (v is ImageView && v.drawable != null) {
            val res = shadowOf(v.drawable).createdFromResId
            if (res > 0) " @" + v.resources.getResourceEntryName(res) else ""
        } else ""
        println("  ".repeat(depth) + v.javaClass.simpleName + id + text + image + " [${v.width}x${v.height}]")
        if (v is ViewGroup) for (i in 0 until v.childCount) dump(v.getChildAt(i), depth + 1)
    }
}
