/*
 * Wraps image capture and gallery selection behind permission checks, then compresses the chosen
 * images with Luban and hands their file paths back through callbacks. Each public entry point
 * checks its permission first: if it is already granted, the picker opens straight away; if not,
 * the permission is requested, a grant opens the same picker, and a denial only shows a toast. The
 * camera and single-image gallery flows share one result listener, which compresses a single file.
 * The multi-image flow has its own listener, which compresses every selected file. Both listeners
 * deliver results on the main thread and then record each path through AppMkHelper.
 */
package com.selvoto.hyanbao.utils

import android.app.Activity
import android.content.Context
import com.gcwl.common.utlis.AppMkHelper
import com.hjq.permissions.XXPermissions
import com.hjq.permissions.permission.PermissionLists
import com.hjq.permissions.permission.base.IPermission
import com.hjq.toast.Toaster
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import top.zibin.luban.Luban
import java.io.File

object ImagePickerHelper {

    // 拍照
    fun requestCamera(activity: Activity, callback: (path: String) -> Unit) {
        // Fast path that skips the permission dialog. Both branches end in openCamera2, so the
        // callback is reached the same way either way.
        if (XXPermissions.isGrantedPermissions(activity, arrayOf<IPermission>(PermissionLists.getCameraPermission()))) {
            openCamera2(activity, callback)
        } else {
            // The request result goes to onCameraPermissionResult. When it is false, the callback
            // is never invoked; only the toast appears.
            XXPermissions.with(activity)
                .permission(PermissionLists.getCameraPermission())
                .request { permissions, result ->
                    onCameraPermissionResult(activity, callback, permissions, result)
                }
        }
    }

    private fun onCameraPermissionResult(
        activity: Activity, callback: (path: String) -> Unit,
        permissions: List<*>,
        result: Boolean,
    ) {
        if (result) {
            openCamera2(activity, callback)
        } else Toaster.show("请授权访问相机权限")
    }

    private fun openCamera2(activity: Activity, callback: (path: String) -> Unit) {
        // Captured photos go through the same single-result listener as gallery picks, so they are
        // compressed too.
        PictureSelector.create(activity)
            .openCamera(SelectMimeType.ofImage())
            .forResult(imageResultCallbackListener(activity, callback))
    }


    // 单张
    fun pickImage(activity: Activity, callback: (String) -> Unit) {
        if (XXPermissions.isGrantedPermissions(activity, arrayOf<IPermission>(PermissionLists.getReadMediaImagesPermission()))) {
            // The selection limit is fixed at 1 here and on the post-grant path, which is why the
            // single-result listener is enough.
            openGallery2(activity,1, callback)
        } else {
            XXPermissions.with(activity)
                .permission(PermissionLists.getReadMediaImagesPermission())
                .request { permissions, result ->
                    onStoragePermissionResult(activity, callback, permissions, result)
                }
        }
    }

    private fun onStoragePermissionResult(
        activity: Activity, callback: (String) -> Unit,
        permissions: List<*>,
        result: Boolean,
    ) {
        if (result) {
            openGallery2(activity,1, callback)
        } else Toaster.show("请授权访问存储权限")
    }

    private fun openGallery2(activity: Activity,maxSize: Int , callback: (String) -> Unit) {
        // Preview is turned off, and the query filter hides every item that isNotJpegOrPng
        // rejects.
        PictureSelector.create(activity)
            .openGallery(SelectMimeType.ofImage())
            .setImageEngine(GlideEngine())
            .setMaxSelectNum(maxSize)
            .isPreviewImage(false)
            .setQueryFilterListener { media -> isNotJpegOrPng(media) }
            .forResult(imageResultCallbackListener(activity, callback))
    }

    // 多张图片
    fun pickImages(activity: Activity, imageSize: Int,callback: (List<String>) -> Unit) {
        // imageSize becomes the picker's maximum selection count, both here and after a grant.
        if (XXPermissions.isGrantedPermissions(activity, arrayOf<IPermission>(PermissionLists.getReadMediaImagesPermission()))) {
            openMultiGallery( activity,imageSize,callback)
        } else {
            XXPermissions.with(activity)
                .permission(PermissionLists.getReadMediaImagesPermission())
                .request { permissions, result ->
                    onStoragePermissionResultMulti(activity,imageSize, callback, permissions, result)
                }
        }
    }

    private fun onStoragePermissionResultMulti( activity: Activity,imageSize: Int,  callback: (List<String>) -> Unit,
                                             permissions: List<*>,
                                             result: Boolean,) {
        if (result) {
            openMultiGallery( activity,imageSize,callback)
        } else Toaster.show("请授权访问存储权限")
    }

    private fun openMultiGallery(activity: Activity, maxSize: Int, callback: (List<String>) -> Unit) {
        PictureSelector.create(activity)
            .openGallery(SelectMimeType.ofImage())
            .setImageEngine(GlideEngine())
            .setMaxSelectNum(maxSize)
            .isPreviewImage(false)
            .setQueryFilterListener { media -> isNotJpegOrPngMulti(media) }
            .forResult(imageResultCallbackListenerMulti(activity, callback))
    }

    // true 表示会被过滤掉
    private fun isNotJpegOrPng(media: LocalMedia): Boolean {
        // When the mime type is null, the method returns false, so items of unknown type stay
        // visible rather than being filtered.
        val mimeType = media.mimeType?.lowercase() ?: return false

        // 只允许 jpeg、jpg 和 png 类型
        val isJpegOrJpg = mimeType.contains("jpeg") || mimeType.contains("jpg") || mimeType.contains("png")

        // 不满足 jpg/jpeg/png 就过滤
        return !isJpegOrJpg
    }

    // true 表示会被过滤掉
    private fun isNotJpegOrPngMulti(media: LocalMedia): Boolean {
        val mimeType = media.mimeType?.lowercase() ?: return false

        // 只允许 jpeg、jpg 和 png 类型
        val isJpegOrJpg = mimeType.contains("jpeg") || mimeType.contains("jpg") || mimeType.contains("png")

        // 不满足 jpg/jpeg/png 就过滤
        return !isJpegOrJpg
    }

    private fun imageResultCallbackListener(
        context: Context,
        callback: (String) -> Unit
    ): OnResultCallbackListener<LocalMedia> {
        return object : OnResultCallbackListener<LocalMedia> {
            override fun onResult(result: ArrayList<LocalMedia>?) {
                // If the result list is null or empty, or the first item has no realPath, the
                // callback gets an empty string right away and no compression runs.
                val path = result?.firstOrNull()?.realPath ?: run {
                    callback("")
                    return
                }

                // Launched on Main so the callback runs on the main thread; getCompressedFile
                // itself switches to IO for the compression work.
                CoroutineScope(Dispatchers.Main).launch {
                    val compressedFile = getCompressedFile(context, path)
                    callback(compressedFile.absolutePath)
                    // The path is stored only after the callback has returned, always under the
                    // key from pathKey().
                    AppMkHelper.mkHelper.put(AppMkHelper.mkHelper.pathKey(), compressedFile.absolutePath)
                }
            }

            /**
             * On cancel the single-image callback is not called at all.
             */
            override fun onCancel() {}
        }
    }

    private fun imageResultCallbackListenerMulti(
        context: Context,
        callback: (List<String>) -> Unit
    ): OnResultCallbackListener<LocalMedia> {
        return object : OnResultCallbackListener<LocalMedia> {
            override fun onResult(result: ArrayList<LocalMedia>?) {
                // A null or empty selection is reported as an empty list and skips the coroutine.
                if (result.isNullOrEmpty()) {
                    callback(emptyList())
                    return
                }

                CoroutineScope(Dispatchers.Main).launch {
                    val compressedList = withContext(Dispatchers.IO) {
                        // Files are compressed one after another on IO. mapNotNull drops items
                        // that have no realPath, so three selections with one null path produce
                        // two entries. If Luban throws or returns no file, the original path is
                        // kept for that item.
                        result.mapNotNull { media ->
                            val originPath = media.realPath
                            if (originPath != null) {
                                try {
                                    Luban.with(context)
                                        .load(originPath)
                                        .get()
                                        .firstOrNull()?.absolutePath ?: originPath
                                } catch (e: Exception) {
                                    originPath
                                }
                            } else null
                        }
                    }
                    callback(compressedList)
                    // Every path is written under the same pathKey() value, in selection order,
                    // after the callback has run.
                    compressedList.forEach {
                        AppMkHelper.mkHelper.put(AppMkHelper.mkHelper.pathKey(), it)
                    }
                }
            }

            override fun onCancel() {
                // Unlike the single-image listener, cancelling here still calls the callback, with
                // an empty list.
                callback(emptyList())
            }
        }
    }


    // 使用 Luban 压缩（协程版本）
    private  suspend fun getCompressedFile(context: Context, path: String): File {
        // Luban's get() compresses synchronously, so it runs on IO. The result is its first output
        // file, or the original path when it returns nothing or throws.
        return withContext(Dispatchers.IO) {
            try {
                val result = Luban.with(context)
                    .load(path)
                    .get()  // 同步压缩
                result.firstOrNull() ?: File(path)
            } catch (e: Exception) {
                e.printStackTrace()
                File(path) // 降级返回原图
            }
        }
    }


}
