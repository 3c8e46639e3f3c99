/*
 * Checks flows that several screens share, with Robolectric shadows for platform services the
 * tests cannot use directly. DownloadService replaces DownloadManager: enqueue fetches over HTTP
 * at once, and query reports the latest file as complete, so the update dialog sees a finished
 * download. Tests start from StubServerTest's signed-in visitor. Picking drives PictureSelector by
 * clearing its click time, checking that its activity was started, and calling its result listener
 * directly. Video metadata is registered with the media shadows, so the app's size, resolution and
 * frame-rate checks have values to read. The update tests read version, notes and model from the
 * server's settings; a second server with model 1 forces the update.
 */
package com.selvoto.hyanbao.shared

import android.Manifest
import android.app.DownloadManager
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.media.MediaFormat
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity
import com.luck.picture.lib.config.SelectorProviders
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.utils.DoubleUtils
import com.selvoto.common.Constants
import com.selvoto.hyanbao.R
import com.selvoto.hyanbao.dialog.UpdateVersionDialog
import com.selvoto.hyanbao.mine.activity.AboutUsActivity
import com.selvoto.hyanbao.mine.activity.MaterialActivity
import com.selvoto.hyanbao.pay.StubServerTest
import com.selvoto.hyanbao.photograph.BeautifyActivity
import com.selvoto.hyanbao.utils.getValidImagePath
import com.selvoto.stubserver.StubServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDownloadManager
import org.robolectric.shadows.ShadowMediaExtractor
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.util.DataSource
import java.awt.image.BufferedImage
import java.io.File
import java.net.URL
import java.time.Duration
import javax.imageio.ImageIO

/** Stands in for Android's download service: fetches each request over HTTP into its destination. */
@Implements(DownloadManager::class)
class DownloadService {
    /**
     * These are the files fetched so far, in enqueue order, and each download id is the file's
     * 1-based position in this list.
     */
    private val files = mutableListOf<File>()

    @Implementation
    fun enqueue(request: DownloadManager.Request): Long {
        // The ShadowRequest exposes the source URI and destination that the app set on the
        // Request.
        val r = Shadow.extract<ShadowDownloadManager.ShadowRequest>(request)
        val file = File(r.destination.path!!).also { it.parentFile!!.mkdirs() }
        // The fetch runs synchronously inside enqueue, so the file is complete before the app can
        // query it, and a failing fetch throws straight to the app's call.
        URL(r.uri.toString()).openStream().use { input -> file.outputStream().use { input.copyTo(it) } }
        files += file
        // Ids run 1, 2 and so on; for example, the second enqueue in one test returns 2.
        return files.size.toLong()
    }

    /**
     * The query's filter is ignored: the cursor holds one row for the latest download, with
     * downloaded and total bytes both equal to its length, or no row before any enqueue.
     */
    @Implementation
    fun query(query: DownloadManager.Query): Cursor = MatrixCursor(arrayOf(
        DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR, DownloadManager.COLUMN_TOTAL_SIZE_BYTES, DownloadManager.COLUMN_LOCAL_URI
    )).apply { files.lastOrNull()?.let { addRow(arrayOf(it.length(), it.length(), Uri.fromFile(it).toString())) } }
}

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DownloadService::class])
class SharedJobsTest : StubServerTest() {

    private fun <T : View> FragmentActivity.dialogView(tag: String, id: Int): T {
        // Dialog fragments commit asynchronously, so the test waits for the tagged fragment's view
        // before looking up the child by id.
        waitUntil("dialog $tag") { supportFragmentManager.findFragmentByTag(tag)?.view != null }
        return supportFragmentManager.findFragmentByTag(tag)!!.requireView().findViewById(id)
    }

    /**
     * Taps what opens PictureSelector, which ignores an opening within 600 ms of its last one; that
     * time is a static, which outlives a test in Robolectric's shared sandbox, so it starts from 0 as
     * in a fresh process.
     */
    private fun tapToPick(view: View) {
        DoubleUtils::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, 0)
        // Pending posts and one second of looper time run before the tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        tap(view)
    }

    /** Acts as the user choosing this file in PictureSelector's gallery, which the app just opened. */
    private fun pickInGallery(path: String, mimeType: String) {
        // This consumes the started Intent and checks that it is PictureSelector's screen, so a
        // wrong screen fails here.
        assertEquals(PictureSelectorSupporterActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        val media = LocalMedia().apply { realPath = path; this.mimeType = mimeType; size = File(path).length() }
        // The listener the app registered in the selector config is called directly with one item
        // carrying realPath, mimeType and size.
        SelectorProviders.getInstance().selectorConfig.onResultCallListener.onResult(arrayListOf(media))
    }

    private fun video(name: String, bytes: Int, width: Int, height: Int, fps: Int): String {
        // The file holds repeating filler bytes, and only its length matters, since the size check
        // reads it.
        val file = File(app.cacheDir, name).apply { writeBytes(ByteArray(bytes) { it.toByte() }) }
        // What the platform's media parsers report for this file.
        ShadowMediaMetadataRetriever.addMetadata(file.path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "$width")
        ShadowMediaMetadataRetriever.addMetadata(file.path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "$height")
        // The extractor track carries the frame rate, while the retriever entries carry width and
        // height.
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(file.path),
            MediaFormat.createVideoFormat("video/avc", width, height).apply { setInteger(MediaFormat.KEY_FRAME_RATE, fps) }, ByteArray(0))
        return file.path
    }

    private fun openMaterials(): MaterialActivity {
        signInWithWeChat()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        // The test grants the video read permission the materials page needs in addition to the
        // image permissions.
        return Robolectric.buildActivity(MaterialActivity::class.java, Intent(app, MaterialActivity::class.java)).setup().get()
    }

    @Test
    fun pickedImageIsStoredWhereThePhotoScreensReadIt() {
        signInWithWeChat()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES)
        val page = Robolectric.buildActivity(BeautifyActivity::class.java, Intent(app, BeautifyActivity::class.java)).setup().get()
        assertEquals("", getValidImagePath())
        // No image yet: making asks for one.
        tap(page.mBinding.include.makeItNow)
        // Making without an image opens UpdateImageDialog, and its album button is tapped through
        // tapToPick.
        tapToPick(page.dialogView<TextView>("UpdateImageDialog", R.id.tvOpenAlbum))
        val photo = File(app.cacheDir, "face.png").apply { ImageIO.write(BufferedImage(64, 80, BufferedImage.TYPE_INT_RGB), "png", this) }
        pickInGallery(photo.path, "image/png")

        waitUntil("path stored") { getValidImagePath().isNotEmpty() }
        // The stored file must be the picked 64 x 80 image, that is 5120 pixels.
        assertEquals(64 * 80, ImageIO.read(File(getValidImagePath())).let { it.width * it.height })
        // The next photo screen offers the picked image.
        val next = Robolectric.buildActivity(BeautifyActivity::class.java, Intent(app, BeautifyActivity::class.java)).setup().get()
        assertEquals(View.VISIBLE, next.mBinding.include.calImage.visibility)
    }

    @Test
    fun pickedVideoIsCheckedTranscodedAndUploaded() {
        val page = openMaterials()
        // The empty-list prompt becomes visible once the server returns no materials for this
        // user.
        waitUntil("empty list") { page.mBinding.uploadAnImage.visibility == View.VISIBLE }
        // Over 5 MB, or over 30 fps: refused before anything is sent.
        tapToPick(page.mBinding.title.moreText)
        // 5 * 1024 * 1024 + 1 = 5242881 bytes is one byte over the size limit, at an allowed 30
        // fps, so only the size check can refuse this file.
        pickInGallery(video("big.mp4", 5 * 1024 * 1024 + 1, 720, 1280, 30), "video/mp4")
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(toasted("请选择小于 5MB 的视频"))
        tapToPick(page.mBinding.title.moreText)
        // This file is small at 300,000 bytes and 720x1280 but runs at 60 fps, so only the
        // frame-rate check applies.
        pickInGallery(video("fast.mp4", 300_000, 720, 1280, 60), "video/mp4")
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(toasted("视频分辨率不能超过1080p或帧率大于30fps"))
        // Neither refused pick opened the upload dialog.
        assertNull(page.supportFragmentManager.findFragmentByTag("updateVideoIngDialog"))

        tapToPick(page.mBinding.title.moreText)
        // This clip stays within both limits, at 300,000 bytes and 30 fps, so it goes on to
        // upload.
        pickInGallery(video("clip.mp4", 300_000, 720, 1280, 30), "video/mp4")
        waitUntil("upload dialog") { page.supportFragmentManager.findFragmentByTag("updateVideoIngDialog") != null }
        // After the upload the list shows the single new item, and the content view replaces the
        // empty prompt.
        waitUntil("uploaded and listed") { page.mBinding.rcvLise.adapter!!.itemCount == 1 }
        assertEquals(View.VISIBLE, page.mBinding.entertainmentContent.visibility)
    }

    private fun openUpdateDialog(): UpdateVersionDialog {
        val page = Robolectric.buildActivity(AboutUsActivity::class.java, Intent(app, AboutUsActivity::class.java)).setup().get()
        // The test waits for the server's version answer before it taps the version row.
        waitUntil("version checked") { page.mBinding.versionNumber.text.isNotEmpty() }
        tap(page.mBinding.conVersionInformation)
        // The returned view is ignored, and the call only waits until the dialog has a view.
        page.dialogView<View>("UpdateVersionDialog", R.id.tvConfirm)
        return page.supportFragmentManager.findFragmentByTag("UpdateVersionDialog") as UpdateVersionDialog
    }

    @Test
    fun updateShowsTheServersVersionDownloadsTheApkAndHandsItToTheInstaller() {
        val dialog = openUpdateDialog()
        val view = dialog.requireView()
        assertEquals("V1.0.1", view.findViewById<TextView>(R.id.tvVersion).text.toString())
        assertEquals("修复已知问题，提升稳定性", view.findViewById<TextView>(R.id.tvContent).text.toString())
        // With the server's default model the close button is shown, whereas the forced test
        // expects it to be gone.
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.shutDown).visibility)
        // Android 8 and later install nothing for an app that has not asked for this.
        val asked = app.packageManager.getPackageInfo(app.packageName, android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions!!
        assertTrue(android.Manifest.permission.REQUEST_INSTALL_PACKAGES in asked)

        tap(view.findViewById(R.id.tvConfirm))
        var install: Intent? = null
        // nextStartedActivity consumes each Intent, so the first non-null one is kept as the
        // installer Intent.
        waitUntil("installer") { shadowOf(app).nextStartedActivity?.also { install = it } != null }
        // DownloadService reported equal downloaded and total bytes, and the bar ends at 100.
        assertEquals(100, view.findViewById<ProgressBar>(R.id.progressBar).progress)
        assertEquals(Intent.ACTION_VIEW, install!!.action)
        assertEquals("application/vnd.android.package-archive", install!!.type)
        // The installer gets the downloaded file through the app's FileProvider.
        assertEquals("com.selvoto.hyanbao.provider", install!!.data!!.authority)
        // The file is looked up by the content URI's last segment in the app's external files dir,
        // and its bytes must match the server's apk.
        val apk = File(app.getExternalFilesDir(null), install!!.data!!.lastPathSegment!!).readBytes()
        assertTrue(apk.contentEquals(URL(server.url + "files/app-1.0.1.apk").readBytes()))
    }

    @Test
    fun forcedUpdateCannotBeDismissed() {
        // The server asks for a forced update (model 1).
        val dir = File(app.cacheDir, "forced").apply { mkdirs() }
        // The data files are read by a relative path from the test's working directory.
        val data = File("stubs/com/selvoto/stubserver")
        File(data, "templates.json").copyTo(File(dir, "templates.json"), true)
        // Only the model value changes, through a plain text replace of "model": 0, and all other
        // settings stay as they are.
        File(dir, "settings.json").writeText(File(data, "settings.json").readText().replace("\"model\": 0", "\"model\": 1"))
        val forced = StubServer(dir).start()
        // baseUrl moves to the second server so the dialog reads model 1, while the class's own
        // server keeps running until stopServer.
        Constants.baseUrl = forced.url.removeSuffix("/")
        try {
            val dialog = openUpdateDialog()
            assertEquals(View.GONE, dialog.requireView().findViewById<View>(R.id.shutDown).visibility)
            // Back pressed on the dialog itself must leave it showing.
            dialog.dialog!!.onBackPressed()
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(dialog.dialog!!.isShowing)
        } finally {
            // The server is stopped in finally so that it is stopped even when an assertion fails.
            forced.stop()
        }
    }
}
