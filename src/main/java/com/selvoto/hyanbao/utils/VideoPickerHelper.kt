/*
 * Lets the user record or pick one video, checks it, and hands its path to a callback. Both public
 * entry points check permissions with XXPermissions first, then open PictureSelector, and both
 * send the result through one shared listener. That listener rejects files that are missing, over
 * 5 MB, or fail VideoInfoChecker. For a video that passes, it calls the callback with "start",
 * compresses the video on the IO dispatcher, and then calls the callback again on the UI thread
 * with a file path.
 */
package com.selvoto.hyanbao.utils

import android.app.Activity
import android.content.Context
import com.hjq.permissions.XXPermissions
import com.hjq.permissions.permission.PermissionLists
import com.hjq.toast.Toaster
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object VideoPickerHelper {

    /**
     * 请求相机录制视频权限
     */
    fun requestCameraVideo(activity: Activity, callback: (String) -> Unit) {
        // Both camera and audio permissions must be granted before the camera opens; if either is
        // refused, only a toast is shown and the callback is never called.
        val permissions = arrayOf(PermissionLists.getCameraPermission(), PermissionLists.getRecordAudioPermission())
        if (XXPermissions.isGrantedPermissions(activity, permissions)) {
            openCamera(activity , callback)
        } else {
            XXPermissions.with(activity)
                .permission(PermissionLists.getCameraPermission())
                .permission(PermissionLists.getRecordAudioPermission())
                .request { _, allGranted ->
                    if (allGranted) {
                        openCamera(activity , callback)
                    } else {
                        Toaster.show("请授权相机和录音权限")
                    }
                }
        }
    }

    /**
     * 请求相册中的视频
     */
    fun requestGalleryVideo(activity: Activity, maxSize: Int ,  callback: (String) -> Unit) {

        // The gallery path asks only for the video-read permission, and a refusal ends with a
        // toast in the same way.
        val readVideoPermission = PermissionLists.getReadMediaVideoPermission()

        if (XXPermissions.isGrantedPermissions(activity, arrayOf(readVideoPermission))) {
            openGallery(activity , maxSize , callback)
        } else {
            XXPermissions.with(activity)
                .permission(readVideoPermission)
                .request { _, allGranted ->
                    if (allGranted) {
                        openGallery(activity , maxSize , callback)
                    } else {
                        Toaster.show("请授权访问存储权限")
                    }
                }
        }
    }

    private fun openCamera(activity: Activity, callback: (String) -> Unit) {
        PictureSelector.create(activity)
            .openCamera(SelectMimeType.ofVideo())
            .forResult(createResultListener(activity, callback))
    }

    /**
     * maxSize sets how many videos can be selected, but the listener uses only the first one. The
     * query filter hides items of 5 * 1024 * 1024 = 5,242,880 bytes or more, and the picker also
     * filters out videos longer than 30 seconds.
     */
    private fun openGallery(activity: Activity, maxSize: Int , callback: (String) -> Unit) {
        PictureSelector.create(activity)
            .openGallery(SelectMimeType.ofVideo())
            .setMaxSelectNum(maxSize)
            .setImageEngine(GlideEngine())
            .isPreviewVideo(true)
            .setFilterVideoMaxSecond(30)
            .setQueryFilterListener { media ->
                // 返回 true 表示不显示该项
                media.size >= 5 * 1024 * 1024
            }
            .forResult(createResultListener(activity, callback))
    }

    /**
     * Compression results are delivered only when context is an Activity, because they are posted
     * with runOnUiThread; with any other Context the callback receives only "start".
     */
    private fun createResultListener(context: Context, callback: (String) -> Unit): OnResultCallbackListener<LocalMedia> {
        return object : OnResultCallbackListener<LocalMedia> {
            override fun onResult(result: ArrayList<LocalMedia>?) {
                // A null or empty result ends here without calling the callback, just as onCancel
                // does.
                if (result.isNullOrEmpty()) {
                    return
                }

                val filePath = result[0].realPath
                val file = File(filePath)
                
                if (!file.exists()) {
                    Toaster.show("视频文件不存在")
                    return
                }

                val fileSize = file.length()
                // The size is in MiB: for example, 6,291,456 bytes gives 6.0, which is over 5 and
                // rejected, while exactly 5,242,880 bytes gives 5.0 and passes this check.
                val fileSizeMB = fileSize / (1024.0 * 1024.0)
                "视频大小: %.2f MB".format(fileSizeMB)

                if (fileSizeMB > 5) {
                    Toaster.show("请选择小于 5MB 的视频")
                    return
                }

                // 检查分辨率和帧率是否超限
                if (!VideoInfoChecker.isWithinLimits(filePath)) {
                    Toaster.show("视频分辨率不能超过1080p或帧率大于30fps")
                    return
                }

                // The callback first receives the literal "start" before any path, so callers must
                // tell this marker apart from a real file path.
                callback("start")

                // A new Main scope launches the work and switches to IO for startCompressed; the
                // result arrives through the listener, not as a value returned from the coroutine.
                CoroutineScope(Dispatchers.Main).launch {
                    withContext(Dispatchers.IO) {
                        VideoCompressUtils.startCompressed(context , filePath , object : VideoCompressUtils.IAddCompressDateListener{
                            override fun onCompressSuccess(outputPath: String) {
                                if( context is Activity){
                                    context.runOnUiThread {
                                        val newFileSize = File(outputPath).length()
                                        val originalFileSize = file.length()
                                        val newFileSizeMB = newFileSize / (1024.0 * 1024.0)
                                        "压缩完成: $outputPath, 压缩后大小=%.2fMB, 原始大小=%.2fMB".format(newFileSizeMB, originalFileSize / (1024.0 * 1024.0))

                                        // The original path is kept when the output length is 0
                                        // (empty or missing) or not smaller than the original; for
                                        // example, 4 MB in and 4.2 MB out returns filePath.
                                        if (newFileSize <= 0 || newFileSize >= originalFileSize) {
                                            callback(filePath)
                                        } else {
                                            callback(outputPath)
                                        }
                                    }
                                }
                            }

                            override fun onCompressFailed(videoPath: String) {
                                if( context is Activity){
                                    context.runOnUiThread {
                                        "压缩失败: $videoPath"
                                        // On failure the original, uncompressed path is still
                                        // delivered, so the caller always gets a second callback
                                        // after "start" when context is an Activity.
                                        callback(filePath)
                                    }
                                }
                            }
                        })
                    }
                }
            }

            override fun onCancel() {
            }
        }
    }

    /**
     * Runs on the IO dispatcher and returns a File for the given path; the catch branch also
     * builds a File from the same path.
     */
    private suspend fun getProcessedVideoFile(context: Context, path: String): File = withContext(Dispatchers.IO) {
        try {
            val originalFile = File(path)
            originalFile
        } catch (e: Exception) {
            e.printStackTrace()
            File(path) // 返回原始文件作为兜底
        }
    }

    /**
     * Returns the length in bytes only for an existing regular file; a missing path or a directory
     * gives -1.
     */
    fun getFileSize(filePath: String): Long {
        val file = File(filePath)
        return if (file.exists() && file.isFile) {
            file.length()
        } else {
            -1
        }
    }
}
