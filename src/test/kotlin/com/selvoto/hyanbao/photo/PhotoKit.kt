package com.selvoto.hyanbao.photo

import android.graphics.Bitmap
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.gcwl.common.utlis.AppMkHelper
import com.makeramen.roundedimageview.RoundedDrawable
import com.selvoto.hyanbao.R
import com.selvoto.hyanbao.shared.JobKit
import com.selvoto.hyanbao.view.ViewImageSuccess
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

/** A signed-in user with a picked photo, and the checks the photo tests share. */
class PhotoKit : JobKit("photo0test0device") {
    /** A phone-bound user of the given sex (2: female) with a picked photo, stored as the picker stores it. */
    fun signIn(sex: Int = 2) {
        signInWithPhone("13900000006", sex)
        // A checkerboard: any blur changes its pixels.
        val img = BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB)
        for (y in 0 until 64) for (x in 0 until 64) img.setRGB(x, y, if ((x / 2 + y / 2) % 2 == 0) 0xFFFFFF else 0x202020)
        val file = File(app.filesDir, "picked.png").also { ImageIO.write(img, "png", it) }
        AppMkHelper.put(AppMkHelper.pathKey(), file.absolutePath)
    }

    /** Taps a view of a shown dialog. */
    fun tapIn(d: DialogFragment, id: Int) = tap(d.requireView().findViewById(id))

    fun bitmapOf(v: ViewImageSuccess): Bitmap = (v.viewBinding.imPortrait.drawable as RoundedDrawable).sourceBitmap

    /** Images written to the gallery. */
    fun galleryWrites() = shadowOf(app.contentResolver).insertStatements.count { it.uri == MediaStore.Images.Media.EXTERNAL_CONTENT_URI }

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
}

/** All views under a view group. */
fun ViewGroup.descendants(): List<View> =
    (0 until childCount).map { getChildAt(it) }.flatMap { listOf(it) + ((it as? ViewGroup)?.descendants() ?: emptyList()) }
