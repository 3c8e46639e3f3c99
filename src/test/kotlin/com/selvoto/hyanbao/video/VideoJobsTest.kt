/*
 * Exercises the video-making screens in Robolectric: the play list, the face-swap video templates,
 * the image mode, magic video, video special and the works list. Each screen is built from the
 * intent the app itself started, read through kit.started. One VideoKit per test handles sign-in,
 * launching, waiting, tapping, photo picking and server queries, and tearDown stops it. Assertions
 * check started intents and their extras, toasts, and what the server holds afterwards (works,
 * tasks, video writes). Rotation is covered by calling recreate() on the ActivityController.
 */
package com.selvoto.hyanbao.video

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.gcwl.common.utlis.AppMkHelper
import com.makeramen.roundedimageview.RoundedDrawable
import com.selvoto.common.bean.Item0
import com.selvoto.common.magager.UserManager
import com.selvoto.hyanbao.MainActivity
import com.selvoto.hyanbao.R
import com.selvoto.hyanbao.dialog.OpenVipDialog
import com.selvoto.hyanbao.dialog.UpdateIngDialog
import com.selvoto.hyanbao.dialog.UpdateVideoIngDialog
import com.selvoto.hyanbao.magicvideo.MagicVideoActivity
import com.selvoto.hyanbao.magicvideo.MakeAVideoThingActivity
import com.selvoto.hyanbao.magicvideo.RecordOfWorksActivity
import com.selvoto.hyanbao.makevideo.MakeVideoActivity
import com.selvoto.hyanbao.makevideo.VideoSpecialActivity
import com.selvoto.hyanbao.pay.PayActivity
import com.selvoto.hyanbao.photograph.NewPortraitPhotographyActivity
import com.selvoto.hyanbao.portrait.PortraitFragment
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** The video jobs of issue 7, each started as the program starts its screen, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class VideoJobsTest {
    /**
     * JUnit builds a new test instance for each test, so every test gets its own VideoKit.
     */
    private val kit = VideoKit()

    @After
    fun tearDown() = kit.stop()

    private fun source(i: Intent) = i.getStringExtra(PayActivity.sourceExtra)

    private fun uri(v: android.widget.VideoView) = shadowOf(v).videoURIString

    /**
     * FragmentStateAdapter tags each page "f" plus its item id, which by default is its position;
     * the page is returned only once it is resumed.
     */
    private fun page(host: Fragment, n: Int): Fragment {
        kit.waitFor("page $n") { host.childFragmentManager.findFragmentByTag("f$n")?.isResumed == true }
        return host.childFragmentManager.findFragmentByTag("f$n")!!
    }

    /** The templates of a category as the server lists them. */
    private fun templates(cateid: String): List<Item0> = runBlocking {
        kit.api.getYqxjConfigItems(kit.json("user_id" to kit.userId, "cateid" to cateid, "sex" to 1)).data!!
    }

    @Test
    fun playListOpensItsScreensTheVideoTabAndTheVipPage() {
        kit.signIn()
        UserManager.setAuthorized(false) // tab 1 then holds the photo tab; the event still selects it
        val main = kit.launch(MainActivity::class.java).get()
        kit.tap(main.mBinding.llPhoto)
        val play = main.collectFragment
        val list = play.mBinding.rcvList
        // The play list holds 13 rows once loaded; row 0 is then awaited separately because
        // binding comes after the count.
        kit.waitFor("play list") { list.adapter?.itemCount == 13 }
        kit.waitFor("row 0") { list.findViewHolderForAdapterPosition(0) != null }
        val first = list.findViewHolderForAdapterPosition(0) as PortraitFragment.PlayAdapter.ChooseViewHolder
        assertEquals("人像写真", first.binding.title.text.toString())
        assertEquals("一张照片生成写真大片", first.binding.freeForTheFirstTime.text.toString())
        kit.tap(first.binding.ivTryItNow)
        kit.started(NewPortraitPhotographyActivity::class.java)

        kit.tapItem(list, 8) // "magic", a VIP item: badge shown to a user without VIP
        val magic = list.findViewHolderForAdapterPosition(8) as PortraitFragment.PlayAdapter.ChooseViewHolder
        // The VIP badge is visible on item 8 because signIn leaves the user without VIP.
        assertEquals(View.VISIBLE, magic.binding.imPlayVip.visibility)
        kit.started(MagicVideoActivity::class.java)

        kit.tapItem(list, 9) // "video" switches to tab 1 through main_event
        kit.waitFor("tab 1") { main.mBinding.vp2.currentItem == 1 }

        // Back on the play tab, its VIP button opens PayActivity with the source "wanfa_vip".
        kit.tap(main.mBinding.llPhoto)
        kit.tap(play.mBinding.imOpenVip)
        assertEquals("wanfa_vip", source(kit.started(PayActivity::class.java)))
    }

    @Test
    fun faceSwapVideoSingAndDanceIsMadePolledToTheEndAndSaved() {
        kit.signIn()
        val c = kit.launch(MainActivity::class.java)
        val main = c.get()
        kit.tap(main.mBinding.llVideo)
        val tab = main.computerFragment

        // Opens the first inner page of page n, waits until its first tile shows a GIF cover, taps
        // that tile and returns the MakeVideoActivity intent.
        fun openTemplate(n: Int, host: Fragment = tab): Intent {
            val son = page(page(host, n), 0) as VideoSonFragment
            // The tiles show their covers as animated GIFs.
            val cover = { son.mBinding.rcvList.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<android.widget.ImageView>(R.id.rImage)?.drawable }
            kit.waitFor("cover") { cover() is com.bumptech.glide.load.resource.gif.GifDrawable }
            kit.tapItem(son.mBinding.rcvList, 0)
            return kit.started(MakeVideoActivity::class.java)
        }
        val sing = openTemplate(0)
        assertEquals("video_sing", sing.getStringExtra("payAction"))
        kit.tap(tab.mBinding.imTitleNew)
        assertEquals("video_dance", openTemplate(1).getStringExtra("payAction"))
        // After a rotation the restored pages keep their type, templates and pay action.
        c.recreate()
        // single() fails if the recreated activity holds no VideoFragment or more than one.
        val restored = c.get().supportFragmentManager.fragments.filterIsInstance<com.selvoto.hyanbao.video.VideoFragment>().single()
        assertEquals("video_dance", openTemplate(1, restored).getStringExtra("payAction"))

        val a = kit.launch(MakeVideoActivity::class.java, sing).get()
        val b = a.mBinding
        assertEquals("视频唱歌", b.title.findViewById<TextView>(com.selvoto.common.R.id.tvTitle).text.toString())
        val template = a.videoUrl
        // The template video for the first tile is an .mp4 url.
        assertTrue(template.endsWith(".mp4"))
        kit.tap(b.tvMake)
        // First status poll after 25 s, then every 3 s until the server reports 100.
        kit.waitFor("made video", stepMs = 1000) { b.groupPortrait.visibility == View.VISIBLE }
        // The player now shows the made video served under /files/video/, not the template.
        assertTrue(uri(b.video)!!.contains("/files/video/"))
        assertEquals(View.VISIBLE, b.cardView.visibility)

        // Without VIP the upgrade offer opens; its button leads to the VIP page for this action.
        val offer = kit.dialog(a, "videoCompleteDialog")!!
        kit.tap(offer.requireView().findViewById(R.id.tvOpen))
        assertEquals("video_sing", source(kit.started(PayActivity::class.java)))
        kit.tap(b.imSave)
        kit.waitFor("saved") { kit.lastToast() == "视频保存成功" }
        // Saving writes exactly one video.
        assertEquals(1, kit.videoWrites())
    }

    /** The home tab's list holds an image template beside the videos; it opens the image mode. */
    private fun openImageMode(): ActivityController<MakeVideoActivity> {
        val main = kit.launch(MainActivity::class.java).get()
        val grid = main.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rcvView)
        kit.waitFor("home list") { grid.adapter?.itemCount == 3 }
        kit.tapItem(grid, 2)
        val page = kit.launch(MakeVideoActivity::class.java, kit.started(MakeVideoActivity::class.java))
        kit.waitFor("templates") { page.get().mBinding.rcvList.findViewHolderForAdapterPosition(0) != null }
        return page
    }

    @Test
    fun imageModeSwapsTheFaceIntoTheChosenTemplate() {
        kit.signIn()
        AppMkHelper.put(AppMkHelper.pathKey(), "") // a new user: no photo picked yet
        val page = openImageMode()
        val a = page.get()
        val b = a.mBinding
        assertEquals("热门写真", b.rcvList.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.tvLabs).text)
        kit.tapItem(b.rcvList, 1)
        // Tapping row 1 marks it selected with imSelect.
        assertEquals(View.VISIBLE, b.rcvList.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.imSelect).visibility)
        kit.tap(b.tvMake)
        // With no stored photo, Make asks for one and the face is picked here.
        kit.pick(a, kit.photo("face"))
        kit.waitFor("result") { b.groupPortrait.visibility == View.VISIBLE }
        assertNotNull((b.imPortrait.drawable as RoundedDrawable).sourceBitmap)
        // No progress dialog stays over the result.
        kit.waitFor("progress closed", stepMs = 100) {
            a.supportFragmentManager.fragments.none { it is UpdateIngDialog || it is UpdateVideoIngDialog }
        }
        assertNotNull(kit.dialog(a, "videoCompleteDialog"))
        // The work is stored once, when the user comes back as a VIP.
        assertEquals(emptyList<String>(), kit.worksOnServer())
        kit.becomeVip()
        page.pause().resume()
        kit.waitFor("work stored") { kit.worksOnServer() == listOf("写真") }
        kit.tap(b.imSave)
        assertEquals("图片已保存到相册", kit.lastToast())
        kit.tap(b.llShare)
        assertEquals("请先安装微信", kit.lastToast())
    }

    @Test
    fun imageModeChangePhotoSwapsTheNewFaceIntoTheChosenTemplate() {
        kit.signIn() // a stored photo: the change-photo shortcut shows
        val a = openImageMode().get()
        val b = a.mBinding
        kit.tapItem(b.rcvList, 1)
        // calImage is the change-photo shortcut, so the new photo replaces the stored one before
        // the swap.
        kit.tap(b.calImage)
        kit.pick(a, kit.photo("other"))
        kit.waitFor("result") { b.groupPortrait.visibility == View.VISIBLE }
    }

    @Test
    fun magicVideoFromOneOrTwoPhotosNeedsVipAndOpensTheWorks() {
        kit.signIn()
        val m = kit.launch(MagicVideoActivity::class.java).get()
        val list = m.mBinding.rcvLise
        kit.waitFor("templates") { list.adapter?.itemCount == 2 }
        kit.tapItem(list, 1) // one photo: picked before the next screen opens
        kit.pick(m, kit.photo("face"))
        val one = kit.started(MakeAVideoThingActivity::class.java)
        // The one-photo template passes its keyword "smile" to the next screen.
        assertEquals("smile", one.getStringExtra("keyword"))
        val t = kit.launch(MakeAVideoThingActivity::class.java, one).get()
        kit.tap(t.mBinding.include.makeItNow)
        // Without VIP, Make shows OpenVipDialog, and its button opens PayActivity with the source
        // "video".
        val offer = kit.dialog(t, "OpenVipDialog") as OpenVipDialog
        kit.tap(offer.binding.tvNext)
        assertEquals("video", source(kit.started(PayActivity::class.java)))
        kit.becomeVip()
        kit.tap(t.mBinding.include.makeItNow)
        // After becomeVip, Make finishes the screen and opens the works list.
        kit.waitFor("works list") { t.isFinishing }
        kit.started(RecordOfWorksActivity::class.java)

        kit.tapItem(list, 0) // two photos, picked on the next screen and merged
        val two = kit.launch(MakeAVideoThingActivity::class.java, kit.started(MakeAVideoThingActivity::class.java)).get()
        // The Make button stays hidden until both photos are picked.
        assertEquals(View.GONE, two.mBinding.include.makeItNow.visibility)
        kit.tap(two.mBinding.rImg1)
        kit.pick(two, kit.photo("one"))
        kit.tap(two.mBinding.rImg2)
        kit.pick(two, kit.photo("two"))
        kit.tap(two.mBinding.include.makeItNow)
        kit.waitFor("works list") { two.isFinishing }
        // The server then holds two type "2" tasks: "hug" from this run and "smile" from the
        // first.
        assertEquals(listOf("hug", "smile"), kit.tasks("2"))
    }

    @Test
    fun videoSpecialPlaysTheTemplateNeedsVipAndMakesATask() {
        kit.signIn()
        val a = kit.launch(VideoSpecialActivity::class.java).get()
        val b = a.mBinding
        val items = templates("10")
        kit.waitFor("effects") { b.recyclerView.adapter?.itemCount == 2 }
        // The player starts on the first link of the first template, then switches when row 1 is
        // tapped.
        assertEquals(items[0].link[0], uri(b.videoView))
        kit.tapItem(b.recyclerView, 1)
        assertEquals(items[1].link[0], uri(b.videoView))
        kit.tap(b.makeText)
        // Opened without extras: the page still shows its plans and takes an order.
        val pay = kit.launch(PayActivity::class.java, kit.started(PayActivity::class.java)).get()
        kit.waitFor("plans") { pay.mBinding.rcvList.adapter?.itemCount == 3 }
        kit.tap(pay.mBinding.tvNext)
        kit.tap(kit.dialog(pay, "AgreementDialog")!!.requireView().findViewById(R.id.tvNext))
        // An order counts as placed once its number starts with "AL".
        kit.waitFor("order") { pay.viewModel.getPayBean().value?.order_num?.startsWith("AL") == true }
        kit.becomeVip()
        kit.tap(b.makeText)
        kit.pick(a, kit.photo("left"), kit.photo("right"))
        kit.waitFor("works list") { a.isFinishing }
        // Video special tasks are type "3"; the works list is opened for that type.
        assertEquals("3", kit.started(RecordOfWorksActivity::class.java).getStringExtra("taskType"))
        assertEquals(listOf("duo"), kit.tasks("3"))
    }

    @Test
    fun myVideoWorksArePagedPlaySaveShareAndReloadWithoutRepeats() {
        kit.signIn()
        // Twelve tasks fill one page of 10 and a second page of 2.
        repeat(12) { kit.createTask("k$it") }
        repeat(2) { kit.tasks("2") } // the server advances a task each time it is looked at
        val c = kit.launch(RecordOfWorksActivity::class.java)
        val a = c.get()
        val list = a.mBinding.rcvLise
        // The first page shows 10 items; autoLoadMore adds the remaining 2, for 12.
        kit.waitFor("page 1") { list.adapter?.itemCount == 10 }
        a.mBinding.refresh.autoLoadMore()
        kit.waitFor("page 2", stepMs = 100) { list.adapter?.itemCount == 12 }

        list.scrollToPosition(0)
        kit.tapItem(list, 0)
        val shown = a.mBinding.viewImageSuccess
        assertEquals(View.VISIBLE, shown.visibility)
        assertTrue(uri(shown.viewBinding.video)!!.contains("/files/video/"))
        kit.tap(shown.viewBinding.imSave)
        kit.waitFor("saved") { kit.lastToast() == "视频保存成功" }
        assertEquals(1, kit.videoWrites())
        kit.tap(shown.viewBinding.llShare)
        kit.waitFor("share") { kit.lastToast() == "请先安装微信" } // the frame is read off the main thread

        // Resuming reloads from page 1, so the list must drop back to 10 rather than append to 12.
        c.pause().resume()
        kit.waitFor("reloaded") { list.adapter?.itemCount == 10 }
        // After a further 300 ms and an idle pass, the count is still 10, so no late load added
        // rows again.
        Thread.sleep(300)
        kit.idle()
        assertEquals(10, list.adapter?.itemCount)
    }

    @Test
    fun videoPagerSkipsTemplatesWithoutAVideo() {
        kit.signIn()
        // a and b are the first two templates of category "10"; c copies b with item id 99 and a's
        // video link.
        val (a, b) = templates("10")
        val c = b.copy(itemid = 99, link = a.link)
        // The list starts with a copy of a that has no link, so that entry has no page and the
        // pager starts on b.
        val intent = Intent(kit.app, MakeVideoActivity::class.java).putExtra("item_key", b)
            .putExtra("list_key", arrayListOf(a.copy(link = emptyList()), b, c)).putExtra("payAction", "video_sing")
        // The pages survive a rotation, each with its own video.
        val m = kit.launch(MakeVideoActivity::class.java, intent).apply { recreate() }.get()
        assertEquals(0, m.mBinding.vp2.currentItem)
        m.mBinding.vp2.currentItem = 1
        kit.idle()
        // Moving to page 1 plays c's link, showing that the linkless template was skipped and c
        // follows b.
        assertEquals(c.link[0], m.videoUrl)
    }
}
