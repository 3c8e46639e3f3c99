/*
 * Downloads an APK through the system DownloadManager, reports progress as a percentage and
 * installs it at the end. startDownload enqueues the request, keeps its id in object-wide state
 * and returns the polling stream from checkProgress. ProgressObserver forwards each percentage to
 * onProgress, and on completion calls installDownloadedApk. That method looks up the same id,
 * changes the file mode and hands the local URI to InstallUtil.installSafely. Because the id is
 * shared, only the most recently started download is tracked.
 */
package com.selvoto.common.apk

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Predicate
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.IOException
import java.util.concurrent.TimeUnit

object UpdateManager {
    /**
     * Holds the id of the last enqueued download; it is 0 before any download starts.
     */
    private var downloadId: Long = 0
    /**
     * It is set to 1 when a download is enqueued and reset to 0 when the query finds no row or the
     * stream completes.
     */
    var downloadProgress = 0

    fun checkProgress(context: Context): Observable<Int> {
        // The stream polls every 200 ms starting immediately. takeUntil emits the first value of
        // 100 or more and then completes, and distinctUntilChanged drops repeats, so polls of 0,
        // 0, 12, 12, 100 emit 0, 12, 100 on the main thread.
        return Observable.interval(0, 200, TimeUnit.MILLISECONDS, Schedulers.io())
            .map { queryProgress(context, downloadId) }
            .takeUntil(Predicate { progress: Int -> progress >= 100 })
            .distinctUntilChanged()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Float division keeps the fraction, so 3,000,000 of 12,000,000 bytes gives 25. While the
     * total is unknown, DownloadManager reports -1, which yields 0 or a negative value and does
     * not end polling.
     */
    private fun queryProgress(context: Context, downloadId: Long): Int {
        val query = DownloadManager.Query().setFilterById(downloadId)
        val downloadManager =
            context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        val cursor = downloadManager.query(query)
        cursor?.use {
            if (cursor.moveToFirst()) {
                val downloadedBytes =
                    cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR))
                val totalBytes =
                    cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES))
                return ((downloadedBytes.toFloat() / totalBytes.toFloat()) * 100).toInt()
            }
        }
        downloadProgress = 0
        return 0
    }

    fun installDownloadedApk(context: Context) {
        val query = DownloadManager.Query().setFilterById(downloadId)
        val downloadManager =
            context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        val cursor = downloadManager.query(query)
        cursor?.use {
            if (cursor.moveToFirst()) {
                val apkUri =
                    cursor.getString(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_LOCAL_URI))
                // The local URI is a file URI string. Its path is used for chmod, falling back to
                // the whole string when the path is null.
                UpdateManager.grantExecutePermission(Uri.parse(apkUri).path ?: apkUri)
                InstallUtil.installSafely(context, apkUri)
            }
        }
    }

    fun grantExecutePermission(filePath: String) {
        // Mode 755 gives the owner read, write and execute, and everyone else read and execute.
        val command = arrayOf("chmod", "755", filePath)
        val runtime = Runtime.getRuntime()
        try {
            runtime.exec(command)
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * If building or enqueuing the request throws, for example for a URI that is not http or
     * https, the error is returned as an error Observable. The file is saved under a fixed name in
     * the app's external files directory.
     */
    fun startDownload(context: Context, url: String): Observable<Int> {
        // 实现开始下载的方法
        val downloadManager =
            context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        try {
            val request = DownloadManager.Request(Uri.parse(url))
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI or DownloadManager.Request.NETWORK_MOBILE)
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE)
            request.setTitle("欢颜宝")
            request.setDestinationInExternalFilesDir(context, null, "hyb_.apk")
            downloadId = downloadManager.enqueue(request)
            downloadProgress = 1
        } catch (e: Exception) {
            // 下载请求失败时返回错误
            return Observable.error(e)
        }
        return checkProgress(context)
    }

    /**
     * This is the base subscriber for startDownload's stream; subclasses override onProgress.
     * onNext casts each value to Int, and errors are ignored.
     */
    open class ProgressObserver(context: Context) : Observer<Any> {
        protected var context: Context

        init {
            this.context = context
        }

        override fun onSubscribe(d: Disposable) {
        }

        override fun onNext(value: Any) {
            onProgress(value as Int)
        }

        override fun onError(e: Throwable) {
        }

        /**
         * This runs after the final percentage has been emitted; it installs the file and resets
         * the shared progress flag.
         */
        override fun onComplete() {
            installDownloadedApk(context)
            downloadProgress = 0
        }

        protected open fun onProgress(progress: Int) {
        }
    }
}
