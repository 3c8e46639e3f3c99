/*
 * Runs each photo-editing screen against the server that PhotoKit starts, for a signed-in phone
 * user whose picked checkerboard photo is already stored. Most tests launch a screen, may tap a
 * grid entry, tap make and wait for the result view. They then pass the controller to
 * PhotoKit.checkVipGate, which checks the blurred non-VIP result and the upgrade dialog, pays,
 * resumes and saves once. Two-page screens (hairstyle, ID photo) are also rebuilt with recreate,
 * to check that their restored fragments still report into the activity's result view. Other tests
 * check the works stored on the server, the prompt on leaving and the surname sticker.
 */
package com.selvoto.hyanbao.photo

import androidx.appcompat.app.AppCompatActivity
import com.selvoto.common.base.BaseMvvmActivity
import com.selvoto.hyanbao.databinding.ActivityEditImageBinding
import com.selvoto.hyanbao.idphoto.IDPhotoActivity
import com.selvoto.hyanbao.idphoto.IDPhotoFragment
import com.selvoto.hyanbao.pay.PayActivity
import com.selvoto.hyanbao.photograph.BeautifyActivity
import com.selvoto.hyanbao.photograph.EmojiEditingActivity
import com.selvoto.hyanbao.photograph.HairstyleEditingFoundationFragment
import com.selvoto.hyanbao.photograph.HairstyleEditingPersonalityFragment
import com.selvoto.hyanbao.photograph.NewHairstyleEditsActivity
import com.selvoto.hyanbao.photograph.NewPortraitPhotographyActivity
import com.selvoto.hyanbao.photograph.OldPhotoRestorationActivity
import com.selvoto.hyanbao.photograph.PortraitCaricatureActivity
import com.selvoto.hyanbao.photograph.PortraitCharacteristicsActivity
import com.selvoto.hyanbao.photograph.PortraitPhotographyActivity
import com.selvoto.hyanbao.photograph.PortraitPhotographyFragment
import com.selvoto.hyanbao.photograph.TimeTravelActivity
import com.selvoto.hyanbao.surnameavatar.MakeALastNameActivity
import com.selvoto.hyanbao.surnameavatar.SurnameAvatarActivity
import com.selvoto.hyanbao.view.TextStickerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Each photo job from its screen, started as PortraitFragment / HomeFragment start it, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class PhotoJobsTest {
    /**
     * JUnit builds a new test instance for each test method, so each test gets its own PhotoKit,
     * whose server starts in JobKit's init and stops in tearDown.
     */
    private val kit = PhotoKit()

    /**
     * The default sex of 2 is used, and the picked photo is stored before any screen is built.
     */
    @Before
    fun setUp() = kit.signIn()

    @After
    fun tearDown() = kit.stop()

    /** Opens an edit screen, picks grid entry [item] (if any), taps make and waits for the result. */
    private fun <A : BaseMvvmActivity<ActivityEditImageBinding, *>> make(cls: Class<A>, item: Int? = null) =
        kit.launch(cls).also { c ->
            val b = c.get().mBinding
            // With a null item no grid entry is tapped, and make is pressed on whatever the screen
            // starts with.
            item?.let { kit.tapItem(b.rcvLise, it) }
            kit.tap(b.include.makeItNow)
            // waitFor drives the main looper until the result view is shown and fails after 10 s.
            kit.waitFor("result") { b.viewImageSuccess.isShown }
        }

    @Test
    fun beautifyAFace() {
        val c = make(BeautifyActivity::class.java)
        kit.checkVipGate(c, c.get().mBinding.viewImageSuccess)
    }

    @Test
    fun expressionEachTypeSavesWithoutVip() {
        // There are four runs, types 0 to 3, each on a fresh screen; each run yields the top-left
        // pixel of its result so the edits can be told apart.
        val colours = (0 until 4).map { i ->
            val a = make(EmojiEditingActivity::class.java, i).get()
            val result = a.mBinding.viewImageSuccess
            // Expression results show no upgrade dialog, so saving works here without VIP.
            assertTrue(kit.dialog(a, "videoCompleteDialog") == null)
            // Types 0 to 2 save with the save button, while type 3 saves through the prompt shown
            // on leaving.
            if (i < 3) kit.tap(result.viewBinding.imSave) else {
                // Leaving with an unsaved result asks first; its second button saves.
                a.onBackPressed()
                kit.idle()
                kit.tapIn(kit.dialog(a, "SaveTipsDialog")!!, com.selvoto.hyanbao.R.id.tvEnd)
            }
            // galleryWrites counts inserts across the whole test, so after run i it must be i + 1;
            // for example, run i = 2 expects 3.
            assertEquals(i + 1, kit.galleryWrites())
            kit.bitmapOf(result).getPixel(0, 0)
        }
        // Each type came back as a different edit.
        assertEquals(4, colours.toSet().size)
    }

    @Test
    fun hairstyleBasicThenTemplate() {
        val c = kit.launch(NewHairstyleEditsActivity::class.java)
        val a = c.get()
        // The pager creates its two page fragments later, and each page is picked by its type
        // rather than by its position.
        kit.waitFor("pages") { a.supportFragmentManager.fragments.size == 2 }
        val basic = a.supportFragmentManager.fragments.filterIsInstance<HairstyleEditingFoundationFragment>().single()
        kit.tapItem(basic.mBinding.rcvLise, 2)
        kit.tap(basic.mBinding.include.makeItNow)
        kit.waitFor("basic result") { a.mBinding.viewImageSuccess.isShown }
        // checkVipGate ends with the user paid as VIP and one gallery write, which the rest of
        // this test relies on.
        kit.checkVipGate(c, a.mBinding.viewImageSuccess)

        // After a rotation the restored pages still show their result in the screen's view.
        val a2 = kit.launch(NewHairstyleEditsActivity::class.java).apply { recreate() }.get()
        // Moving to the second page of the recreated screen makes the personality fragment exist
        // among the restored ones.
        a2.mBinding.vp2.currentItem = 1
        kit.waitFor("pages") { a2.supportFragmentManager.fragments.size == 2 }
        val personal = a2.supportFragmentManager.fragments.filterIsInstance<HairstyleEditingPersonalityFragment>().single()
        kit.tapItem(personal.mBinding.rcvLise, 0)
        kit.tap(personal.mBinding.include.makeItNow)
        kit.waitFor("template result") { a2.mBinding.viewImageSuccess.isShown }
        kit.tap(a2.mBinding.viewImageSuccess.viewBinding.imSave)
        // The count is one write from checkVipGate plus this save; no upgrade dialog intervenes
        // because the user is already VIP.
        assertEquals(2, kit.galleryWrites())
    }

    @Test
    fun portraitPhotosFromCategories() {
        val c = kit.launch(NewPortraitPhotographyActivity::class.java)
        val b = c.get().mBinding
        kit.tapItem(b.rcvLise, 0)
        kit.tapItem(b.rcvLise, 1)
        kit.tap(b.include.makeItNow)
        kit.waitFor("result") { b.viewImageSuccess.isShown }
        // Making alone stores no work on the server; the title appears only after checkVipGate has
        // paid and saved.
        assertEquals(emptyList<String>(), kit.worksOnServer())
        kit.checkVipGate(c, b.viewImageSuccess)
        assertEquals(listOf("人像写真"), kit.worksOnServer())
    }

    @Test
    fun portraitPhotosFromTheTab() {
        // A bare AppCompatActivity hosts the tab fragment, so its row tap can be checked for the
        // Intent it fires.
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val tab = PortraitPhotographyFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        kit.tapItem(tab.mBinding.rcvLise, 0)
        // started consumes the Intent and checks its target; the test then launches the screen
        // with that Intent so the three-entry image_list extra reaches it.
        val intent = kit.started(PortraitPhotographyActivity::class.java)
        assertEquals(3, intent.getStringArrayListExtra("image_list")!!.size)
        val c = kit.launch(PortraitPhotographyActivity::class.java, intent)
        val b = c.get().mBinding
        kit.tapItem(b.rcvLise, 2)
        kit.tap(b.include.makeItNow)
        kit.waitFor("result") { b.viewImageSuccess.isShown }
        kit.checkVipGate(c, b.viewImageSuccess)
        assertEquals(listOf("人像写真"), kit.worksOnServer())
    }

    @Test
    fun cartoonPortrait() {
        val c = make(PortraitCaricatureActivity::class.java, 1)
        kit.checkVipGate(c, c.get().mBinding.viewImageSuccess)
    }

    @Test
    fun portraitEffects() {
        val c = make(PortraitCharacteristicsActivity::class.java, 3)
        kit.checkVipGate(c, c.get().mBinding.viewImageSuccess)
        // A second run with no row tapped leaves an unsaved result, which is what checkLeaveAsks
        // needs; the user is already VIP from the first check.
        kit.checkLeaveAsks(make(PortraitCharacteristicsActivity::class.java).get())
    }

    @Test
    fun timeTravelBothAges() {
        val c = kit.launch(TimeTravelActivity::class.java)
        val b = c.get().mBinding
        kit.tap(b.roundedImage70)
        // Tapping roundedImage70 must show its selection mark and keep selectImage5 hidden.
        assertTrue(b.selectImage70.isShown && !b.selectImage5.isShown)
        kit.tap(b.includeMakeItNow.makeItNow)
        kit.waitFor("result") { b.imageSuccessView.isShown }
        // checkVipGate returns the clear bitmap, and its top-left pixel is kept to compare against
        // the second run.
        val old = kit.checkVipGate(c, b.imageSuccessView).getPixel(0, 0)

        // On this fresh screen nothing is tapped before making, and its result must differ from
        // the first run's at pixel (0, 0).
        val b2 = kit.launch(TimeTravelActivity::class.java).get().mBinding
        kit.tap(b2.includeMakeItNow.makeItNow)
        kit.waitFor("result") { b2.imageSuccessView.isShown }
        assertNotEquals(old, kit.bitmapOf(b2.imageSuccessView).getPixel(0, 0))
    }

    @Test
    fun restoreAnOldPhoto() {
        val c = kit.launch(OldPhotoRestorationActivity::class.java)
        val b = c.get().mBinding
        kit.tap(b.makeItNow.makeItNow)
        kit.waitFor("result") { b.viewImageSuccess.isShown }
        kit.checkVipGate(c, b.viewImageSuccess)
    }

    @Test
    fun idPhotoBothTabs() {
        val c = kit.launch(IDPhotoActivity::class.java)
        val a = c.get()
        kit.waitFor("tabs") { a.supportFragmentManager.fragments.size == 2 }
        // Tabs are told apart by their state string: "0" is used before the rotation and "1" after
        // it.
        val tab = a.supportFragmentManager.fragments.filterIsInstance<IDPhotoFragment>().first { it.state == "0" }
        kit.tapItem(tab.mBinding.rcvLise, 0)
        kit.tap(tab.mBinding.include.makeItNow)
        kit.waitFor("result") { a.mBinding.viewImageSuccess.isShown }
        kit.checkVipGate(c, a.mBinding.viewImageSuccess)
        // The works list is polled rather than asserted once, because the work can reach the
        // server only after later looper turns.
        kit.waitFor("work stored") { kit.worksOnServer() == listOf("证件照") }

        // After a rotation the restored tabs keep their sex and show their result in the screen's view.
        val a2 = kit.launch(IDPhotoActivity::class.java).apply { recreate() }.get()
        a2.mBinding.vp2.currentItem = 1
        kit.waitFor("tabs") { a2.supportFragmentManager.fragments.size == 2 }
        val men = a2.supportFragmentManager.fragments.filterIsInstance<IDPhotoFragment>().first { it.state == "1" }
        kit.tapItem(men.mBinding.rcvLise, 0)
        kit.tap(men.mBinding.include.makeItNow)
        kit.waitFor("result") { a2.mBinding.viewImageSuccess.isShown }
        // This second ID photo is made as VIP with no gate, so the server's list grows to two
        // entries with the same title.
        kit.waitFor("work stored") { kit.worksOnServer() == listOf("证件照", "证件照") }
    }

    @Test
    fun surnameAvatar() {
        val list = kit.launch(SurnameAvatarActivity::class.java).get().mBinding
        kit.tapItem(list.rcvLise, 1)
        kit.tap(list.include.makeItNow)
        // Make on the list screen starts MakeALastNameActivity, and the editor is launched from
        // the exact Intent that started checks.
        val c = kit.launch(MakeALastNameActivity::class.java, kit.started(MakeALastNameActivity::class.java))
        val b = c.get().mBinding
        // An empty surname is refused.
        kit.tap(b.include.makeItNow)
        assertFalse(b.calView1.isShown)
        b.etProblemDescription.setText("王")
        // The box is set twice so that only the latest text may end up as a sticker.
        b.etProblemDescription.setText("李")
        kit.tap(b.include.makeItNow)
        assertTrue(b.calView1.isShown)
        // descendants walks the whole viewBack tree, and exactly one TextStickerView holding the
        // latest text must be found.
        assertEquals(listOf("李"), b.viewBack.descendants().filterIsInstance<TextStickerView>().map { it.text.toString() })
        kit.tap(b.imSave)
        // Without VIP, saving opens the upgrade dialog; its open button starts PayActivity and
        // writes nothing to the gallery.
        kit.tapIn(kit.dialog(c.get(), "videoCompleteDialog")!!, com.selvoto.hyanbao.R.id.tvOpen)
        kit.started(PayActivity::class.java)
        assertEquals(0, kit.galleryWrites())
        kit.becomeVip()
        // pause/resume brings the editor back after payment, and the next save writes the one
        // image.
        c.pause().resume()
        kit.idle()
        kit.tap(b.imSave)
        assertEquals(1, kit.galleryWrites())
    }
}
