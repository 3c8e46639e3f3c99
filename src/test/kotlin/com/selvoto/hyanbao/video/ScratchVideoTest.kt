package com.selvoto.hyanbao.video

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.selvoto.hyanbao.R
import com.selvoto.hyanbao.makevideo.MakeVideoActivity
import com.selvoto.hyanbao.pay.PayActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ScratchVideoTest {
    private val kit = VideoKit()
    @After fun tearDown() = kit.stop()

    @Test
    fun makePart() {
        kit.signIn()
        val items = runBlocking { kit.api.getYqxjConfigItems(kit.json("user_id" to kit.userId, "cateid" to "10", "sex" to 1)).data!! }
        val sing = Intent(kit.app, MakeVideoActivity::class.java).putExtra("item_key", items[0])
            .putExtra("list_key", ArrayList(items)).putExtra("payAction", "video_sing")
        val a = kit.launch(MakeVideoActivity::class.java, sing).get()
        val b = a.mBinding
        assertEquals("视频唱歌", b.title.findViewById<TextView>(com.selvoto.common.R.id.tvTitle).text.toString())
        val template = a.videoUrl
        assertTrue(template.endsWith(".mp4"))
        kit.tap(b.tvMake)
        kit.waitFor("made video", stepMs = 1000) { b.groupPortrait.visibility == View.VISIBLE }
        assertTrue(shadowOf(b.video).videoURIString!!.contains("/files/video/"))
        assertEquals(View.VISIBLE, b.cardView.visibility)
        val offer = (a.supportFragmentManager.findFragmentByTag("videoCompleteDialog") as DialogFragment?)!!
        kit.tap(offer.requireView().findViewById(R.id.tvOpen))
        assertEquals("video_sing", kit.started(PayActivity::class.java).getStringExtra(PayActivity.sourceExtra))
        kit.tap(b.imSave)
        kit.waitFor("saved") { kit.lastToast() == "视频保存成功" }
        assertEquals(1, kit.videoWrites())
    }
}
