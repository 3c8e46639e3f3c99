package com.selvoto.hyanbao.video

import android.provider.MediaStore
import androidx.fragment.app.FragmentActivity
import com.gcwl.common.utlis.AppMkHelper
import com.selvoto.common.magager.UserManager
import com.selvoto.hyanbao.dialog.UpdateImageDialog
import com.selvoto.hyanbao.shared.JobKit
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.robolectric.Shadows.shadowOf
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import javax.imageio.ImageIO

/** A phone-bound user with a picked photo, and the steps the video tests share. */
class VideoKit : JobKit("video0test0device") {
    init {
        UserManager.clearUserInfo()
        UserManager.setLocked(false)
        // Tab 1 is the face-swap video tab only for an authorized, reviewing build.
        UserManager.setAuthorized(true)
        UserManager.setReviewing(true)
    }

    /** A phone-bound male user, with a photo picked earlier and stored as the picker stores it. */
    fun signIn() {
        signInWithPhone("13900000007", 1)
        AppMkHelper.put(AppMkHelper.pathKey(), photo("picked"))
    }

    /** A real PNG file, as the gallery picker hands one over. */
    fun photo(name: String): String {
        val img = BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB)
        for (y in 0 until 40) for (x in 0 until 40) img.setRGB(x, y, x * 6 shl 16 or (y * 6 shl 8) or name.length * 20)
        return File(app.filesDir, "$name.png").also { ImageIO.write(img, "png", it) }.absolutePath
    }

    fun png(): ByteArray = ByteArrayOutputStream().also { ImageIO.write(ImageIO.read(File(photo("upload"))), "png", it) }.toByteArray()

    /** A magic-video task made through the API, as another session of the app would. */
    fun createTask(keyword: String) = runBlocking {
        val part = MultipartBody.Part.createFormData("image", "a.png", png().toRequestBody("image/png".toMediaType()))
        api.createVideo(keyword.toRequestBody(), userId.toRequestBody(), part)
    }

    /** The server's tasks of a type for the user: pmt_info (the keyword or template) of each. */
    fun tasks(type: String): List<String> = runBlocking {
        api.getOwnAiInfo(json("task_type" to type, "user_id" to userId, "page" to "1", "page_size" to "50")).data!!.map { it.pmtInfo }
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

    fun videoWrites() = shadowOf(app.contentResolver).insertStatements.count { it.uri == MediaStore.Video.Media.EXTERNAL_CONTENT_URI }
}
