/*
 * Plays the video at the "videoUrl" intent extra on a loop with rounded corners, and lets a
 * logged-in user pick a gallery image to send with that video. A picked image travels through
 * onActivityResult to uploadImage, which copies it into a cache temp file, shows a progress dialog
 * and calls viewModel.createFaceMovie. observeViewModel watches getFaceMovieResult: each non-null
 * result closes the dialog, and an ok result opens AICreateLoadingActivity with its task_id.
 * Playback follows the lifecycle, pausing in onPause, restarting in onResume and stopping in
 * onStop.
 */
package com.belrarex.xfzmsz.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Outline
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.lzf.easyfloat.utils.DisplayUtils
import com.belrarex.xfzmsz.base.BaseMvvmActivity
import com.belrarex.xfzmsz.databinding.ActivitySucaiDetailBinding
import com.belrarex.xfzmsz.model.AiCreateViewModel
import com.belrarex.xfzmsz.utlis.HelperUtils
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import kotlinx.coroutines.launch

class SucaiDetailActivity : BaseMvvmActivity<ActivitySucaiDetailBinding, AiCreateViewModel>() {

    private var videoUrl = ""
    /**
     * Tags the picker launch so onActivityResult can tell its result apart from others.
     */
    private val pickRequestCode = 0x3E9

    override fun initView(savedInstanceState: Bundle?) {
        // A missing extra becomes the text "null" through Kotlin's nullable toString, so videoUrl
        // is never null.
        videoUrl=intent.getStringExtra("videoUrl").toString()
        initViews()
        setClickListeners()
        mBinding.tvVideo.text=HelperUtils.getConfigValue("视频唱歌").toString()
    }

    private fun setClickListeners() {
        mBinding.ivBack1.setOnClickListener { onBackClick(it) }
        mBinding.sivPhoto.setOnClickListener { onPickClick(it) }
    }

    private fun initViews() {
        val videoUri = Uri.parse(videoUrl)
        mBinding.videoView.setVideoURI(videoUri)
        mBinding.videoView.setOnPreparedListener { mediaPlayer ->
            onVideoPrepared(mediaPlayer)
        }
        mBinding.videoView.setOnCompletionListener { mp ->
            onVideoCompletion(mp)
        }
        mBinding.videoView.start()
        val cornerRadius = DisplayUtils.a(this, 15F)
        // Clips the video view to rounded corners
        val viewOutlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                // The rectangle is rebuilt from the view's current size on each outline request,
                // so the corners follow resizes.
                outline.setRoundRect(0, 0, view.width, view.height, cornerRadius)
            }
        }
        mBinding.videoView.outlineProvider = viewOutlineProvider
        // Without clipping, the outline would only shape shadows, and the video would still draw
        // square corners.
        mBinding.videoView.clipToOutline = true
    }

    private fun onBackClick(view: View) {
        finish()
    }

    private fun onPickClick(view: View) {
        // Users who need to log in are sent to login instead, and must tap again afterwards to
        // pick an image.
        if (HelperUtils.needLogin()) {
            navigateTo(PhoneLoginActivity::class.java)
            return
        }
        pickImage()
    }

    private fun onVideoPrepared(mediaPlayer: MediaPlayer) {
        // Fills the view and crops overflow, rather than letterboxing.
        mediaPlayer.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING)
    }

    private fun onVideoCompletion(mediaPlayer: MediaPlayer) {
        // Restarting on completion makes the video loop.
        mBinding.videoView.start()
    }

    override fun getViewModelClass(): Class<AiCreateViewModel> {
        return AiCreateViewModel::class.java
    }

    override fun observeViewModel() {
       lifecycleScope.launch {
            var res = viewModel.getFaceMovieResult()
            res.observe(this@SucaiDetailActivity) {
                // Null results are skipped, so the upload dialog stays open until a real result
                // arrives.
                if (it != null) {
                    dismissDialog()
                    // A failed result only closes the dialog, with no message or navigation.
                    if (it.isOk()) {
                        val bundle = Bundle().apply {
                            putString("taskId", it.task_id)
                        }
                        navigateTo(AICreateLoadingActivity::class.java, bundle)
                    }
                }
            }
        }
    }

    private fun pickImage() {
        val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        intent.type = "image/*"
        startActivityForResult(intent, pickRequestCode)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled picks and other request codes are ignored.
        if (requestCode == pickRequestCode && resultCode == Activity.RESULT_OK && data != null) {
            val imageUri: Uri? = data.data
            uploadImage(imageUri!!)
        }
    }
    private fun uploadImage(imageUri: Uri) {
        try {
            val inputStream: InputStream? =
                contentResolver.openInputStream(imageUri)
            val tempFile = File.createTempFile("image_", "_temp", cacheDir)
            tempFile.deleteOnExit()

            val outputStream = FileOutputStream(tempFile)
            try {
                val buffer = ByteArray(1024)
                var bytesRead: Int
                // The read returns -1 at end of stream, which ends the loop.
                while (inputStream!!.read(buffer).also { bytesRead = it } > 0) {
                    outputStream.write(buffer, 0, bytesRead)
                }
            } finally {
                // The finally block closes both streams even when the copy throws.
                outputStream.close()
                inputStream?.close()
            }

            // The dialog appears only after the copy succeeds, so a read error never leaves it
            // open.
            showDialog("上传素材中，请稍候...")

            val imageParts = mutableListOf<File>()
            imageParts.add(tempFile)

            // No text accompanies the request.
            val textPlain = ""
            viewModel.createFaceMovie(videoUrl, imageParts, textPlain)
        } catch (e: IOException) {
            e.printStackTrace()
            Toast.makeText(this, "图片读取失败，请重试", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onPause() {
        super.onPause()
        if (mBinding.videoView.isPlaying) {
            mBinding.videoView.pause()
        }
    }

    override fun onResume() {
        super.onResume()
        mBinding.videoView.start()
    }

    override fun onStop() {
        super.onStop()
        // Playback is only stopped if it is still running; onPause has usually paused it already.
        if (mBinding.videoView.isPlaying) {
            mBinding.videoView.stopPlayback()
        }
    }
}
