/*
 * Drives the video-making screen: each public request method builds a multipart or JSON body, runs
 * it through safeLaunch on viewModelScope, and posts the outcome into a LiveData field the UI
 * observes. On success, the two video submissions, makeVideoSpecial and mergeFaceWithVideo, start
 * a status poll. The poll repeatedly calls getFaceMovieStatus and reads movieStatus back to decide
 * when to stop. pollingJob is the one shared handle, so a new start or cancelPolling ends the
 * running loop. Face swap first turns a local image and a downloaded template into Base64 strings,
 * then sends both in one JSON payload.
 */
package com.selvoto.hyanbao.home

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import androidx.lifecycle.MutableLiveData
import com.gcwl.common.utlis.AppMkHelper
import com.gcwl.common.utlis.UserMKHelper
import com.google.gson.Gson
import com.selvoto.common.BaseApplication
import com.selvoto.common.base.BaseViewModel
import com.selvoto.common.bean.FaceMovieStatus
import com.selvoto.common.bean.FaceswapaiBean
import com.selvoto.common.bean.Item0
import com.selvoto.common.bean.PayList
import com.selvoto.common.bean.VersionUpdateBean
import com.selvoto.common.magager.UserManager
import com.selvoto.common.utils.Android_ID_Utils
import com.selvoto.common.utils.OSUtil
import com.selvoto.common.utils.UtilsApp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import java.io.BufferedInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL

/**
 *   @fileName : MakeVideoViewModel
 *   @describe : 制作视频
 */
class MakeVideoViewModel : BaseViewModel() {

    //开始换脸
    val faceSwapResult = MutableLiveData<FaceswapaiBean>()
    /**
     * Holds a finished message prefixed with the failure text in faceSwapWithBase64Json, not the
     * Throwable itself.
     */
    val faceSwapError = MutableLiveData<String?>()
    /**
     * Only faceSwapWithBase64Json posts here: true when its block starts and false on both the
     * response and the error path.
     */
    val loading = MutableLiveData<Boolean>()
    /**
     * Only the template download posts here, with values from 50 to 100; the local conversion
     * reports to its callback instead.
     */
    val progress = MutableLiveData<Int>()

    //开始合成视频
    val mergeResult = MutableLiveData<Any?>()
    /**
     * Receives either an Exception wrapping the server message when the response is not a success,
     * or the exception thrown by the request.
     */
    val mergeError = MutableLiveData<Throwable?>()

    //查询合成视频的状态
    val movieStatus = MutableLiveData<FaceMovieStatus?>()

    //视频列表
    val videoList = MutableLiveData<List<Item0>>()

    //创建视频
    val createResult = MutableLiveData<Any?>()


    //检查升级
    val versionUpdate = MutableLiveData<VersionUpdateBean?>()

    //特殊视频
    val makeVideoResult = MutableLiveData<Any?>()
    /**
     * Filled the same two ways as mergeError, but by makeVideoSpecial.
     */
    val makeVideoError = MutableLiveData<Throwable?>()


    val payList = MutableLiveData<PayList>()


    /**
     * Both submissions and cancelPolling share this handle; each start cancels the previous loop
     * before replacing it, so at most one poll loop runs.
     */
    var pollingJob: Job? = null

    /**
     * 制作视频 - 特殊视频
     * @param template 模板ID
     * @param imageFiles 图片文件列表（最多2张）
     */
    fun makeVideoSpecial(
        template: String,
        imageFiles: List<File>
    ) {
        // The first lambda builds and sends the request, the second handles the response and the
        // third receives a thrown error.
        viewModelScope.safeLaunch({
            val templateBody = template.toRequestBody("text/plain".toMediaTypeOrNull())

            val imageParts = if (imageFiles.isNotEmpty()) {
                // Only the first two files are sent, each under the same repeated form name;
                // further files are ignored.
                imageFiles.take(2).map { file ->
                    val requestBody = file.asRequestBody("image/*".toMediaTypeOrNull())
                    MultipartBody.Part.createFormData(
                        "image_files[]",
                        file.name,
                        requestBody
                    )
                }
            } else {
                emptyList()
            }

            // With no userId the body is null and is passed to the request as null.
            val androidIdBody = UserManager.instance.userId?.toRequestBody("text/plain".toMediaTypeOrNull())

            val apiVersion = UtilsApp.getVersionName().toString()
            // An empty version name sends null for the version part.
            val apiVersionBody = if (apiVersion.isNotEmpty()) {
                apiVersion.toRequestBody("text/plain".toMediaTypeOrNull())
            } else {
                null
            }

            retrofitManager.apiService.specialVedio(
                template = templateBody,
                imageFiles = imageParts,
                userId = androidIdBody,
                version = apiVersionBody
            )
        }, { response ->
            if (response.isSuccess()) {
                makeVideoResult.postValue(response.data)
                // Polling uses the device Android ID and the stored OAID, not the userId sent with
                // the request.
                startPollingFaceMovieStatus(
                    response.data!!.task_id,
                    Android_ID_Utils.getAndroidId(BaseApplication.getInstance()),
                    AppMkHelper.getString(UserMKHelper.getOaidKey())
                )
            } else {
                makeVideoError.postValue(Exception("接口失败：${response.message}"))
            }
        }, { e ->
            makeVideoError.postValue(e)
        })
    }

    //合成视频
    fun mergeFaceWithVideo(videoUrl: String, imageFiles: List<File>) {
        viewModelScope.safeLaunch({
            // 构建表单数据
            val videoUrlBody = videoUrl.toRequestBody("text/plain".toMediaTypeOrNull())

            // 构建图片文件部分（支持多个文件）
            val imageParts = if (imageFiles.isNotEmpty()) {
                imageFiles.take(2).map { file ->
                    val requestBody = file.asRequestBody("image/*".toMediaTypeOrNull())
                    MultipartBody.Part.createFormData(
                        "image_files[]",
                        file.name,
                        requestBody
                    )
                }
            } else {
                emptyList()
            }
            // Here the device Android ID is sent, whereas makeVideoSpecial sends the userId.
            val androidIdBody = Android_ID_Utils.getAndroidId(BaseApplication.getInstance())
                .toRequestBody("text/plain".toMediaTypeOrNull())

            val oaid = AppMkHelper.getString(UserMKHelper.getOaidKey())


            // An empty stored OAID passes null for that part.
            val oaidBody = if (oaid.isNotEmpty()) {
                oaid.toRequestBody("text/plain".toMediaTypeOrNull())
            } else {
                null
            }


            retrofitManager.apiService.faceMovie(
                videoUrl = videoUrlBody,
                imageFiles = imageParts,
                androdid = androidIdBody,
                oaid = oaidBody
            )
        }, { response ->
            if (response.isSuccess()) {
                mergeResult.postValue(response.data)
                startPollingFaceMovieStatus(
                    response.data!!.task_id,
                    Android_ID_Utils.getAndroidId(BaseApplication.getInstance()),
                    AppMkHelper.getString(UserMKHelper.getOaidKey())
                )
            } else {
                mergeError.postValue(Exception("接口失败：${response.message}"))
            }
        }, { e ->
            mergeError.postValue(e)
        })
    }
    /**
     * 将JSON字符串保存到文件
     * @param fileName 文件名
     * @param json JSON内容字符串
     */
    fun saveJsonToFile(context: Context, fileName: String, json: String): File? {
        // Writes into a face_swap_json folder under the app's files directory and replaces any
        // file of the same name; any exception is printed and null is returned.
        return try {
            val directory = File(context.filesDir, "face_swap_json")
            if (!directory.exists()) {
                directory.mkdirs()
            }

            val file = File(directory, fileName)
            // writeText writes in UTF-8 and overwrites earlier content.
            file.writeText(json)
            "JSON 已保存到: ${file.absolutePath}"
            file
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * 轮询查询视频生成状态
     * @param taskId 任务ID
     * @param androidId 设备ID
     * @param oaid 用户OAID
     */
    fun startPollingFaceMovieStatus(taskId: String?, androidId: String, oaid: String?) {
        // 取消之前的轮询任务
        pollingJob?.cancel()

        // 创建新的轮询协程
        pollingJob = viewModelScope.launch {
            // 1. 开始延迟25秒
            delay(25000L)  // 25秒 = 25000毫秒

            // 检查协程是否被取消
            if (!isActive) return@launch

            // 2. 延迟结束后立即查询一次
            getFaceMovieStatus(taskId, androidId, oaid)

            // 3. 然后进入每3秒轮询一次的循环
            delay(3000L)  // 再延迟3秒

            // 4. 开始每3秒轮询查询
            while (true) {
                // 检查是否完成（进度为100表示完成）
                val status = movieStatus.value
                // movieStatus is posted by earlier, asynchronous queries, so this check sees the
                // result of a previous request. Timing: the first query runs at 25 s, the first
                // check at 28 s, then one query every 3 s until progress is exactly 100.
                if (status != null && status.progress == 100) {
                    // 任务完成，停止轮询
                    pollingJob?.cancel()
                    // After the break no further status requests are launched, though ones already
                    // in flight may still post.
                    break
                }

                // 检查协程是否被取消
                if (!isActive) break

                // 继续查询
                getFaceMovieStatus(taskId, androidId, oaid)

                // 每3秒查询一次
                delay(3000L)
            }
        }
    }

    /**
     * Re-encodes the already compressed file at JPEG 80 and throws on any
     * failure, including an undecodable path.
     */
    private suspend fun convertToBase64WithProgress(
        context: Context,
        path: String,
        progressStart: Int,
        progressEnd: Int,
        progressCallback: (Int) -> Unit
    ): String = withContext(Dispatchers.IO) {
        try {
            // compressImage writes a JPEG 80 copy into the cache directory; that copy's size
            // becomes the denominator for progress.
            val compressedFile = compressImage(context, path)
            val bitmap = BitmapFactory.decodeFile(compressedFile.absolutePath)

            val outputStream = ByteArrayOutputStream()
            // The length is read before the delete, because a deleted file reports 0;
            // coerceAtLeast(1) keeps the division from dividing by zero.
            val totalBytes = compressedFile.length().coerceAtLeast(1)
            // The bitmap is already decoded in memory, so the temporary file can be removed before
            // the second compression.
            compressedFile.delete()
            val lastProgress = progressStart

            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, outputStream)

            // 按压缩输出大小估算进度
            val progress = (outputStream.size() * (progressEnd - progressStart) / totalBytes + progressStart).toInt()
            // Progress is computed once, after compression. Example: range 0–50, 60000 output
            // bytes and a 100000-byte file gives 30. Output larger than the file is capped at the
            // end value.
            if (progress > lastProgress) {
                progressCallback(progress.coerceAtMost(progressEnd))
            }

            val byteArray = outputStream.toByteArray()
            // NO_WRAP yields one line with no newlines, so the string goes into the JSON payload
            // as is.
            Base64.encodeToString(byteArray, Base64.NO_WRAP)
        } catch (e: Exception) {
            e.printStackTrace()
            // Rethrowing sends the failure to the caller's error path instead of returning a
            // value.
            throw e
        }
    }

    /**
     * 创建视频任务
     * @param keyword 关键词
     * @param imageFile 图片文件
     */
    fun createVideo(keyword: String, imageFile: File) {
        viewModelScope.safeLaunch({
            // A missing userId is sent as an empty string, not omitted.
            var androidId = UserManager.instance.userId ?: ""
            val keywordBody = keyword.toRequestBody("text/plain".toMediaTypeOrNull())
            val androidIdBody = androidId.toRequestBody("text/plain".toMediaTypeOrNull())

            // 构建图片文件部分
            val requestBody = imageFile.asRequestBody("image/*".toMediaTypeOrNull())
            // One image under the form name image, unlike the image_files[] list used by the video
            // submissions.
            val imagePart = MultipartBody.Part.createFormData(
                "image",
                imageFile.name,
                requestBody
            )
            retrofitManager.apiService.createVideo(
                keyword = keywordBody,
                userId = androidIdBody,
                image = imagePart
            )
        }, { response ->// 直接处理 response
            if (response.data != null) {
                // Any non-null data counts as success without checking isSuccess, and only an
                // empty string is posted; null data posts nothing.
                createResult.postValue("")
            }
        }, CreateVideoErrorHandler.instance)
    }
    /**
     * 下载网络图片并转换为 Base64 字符串（带进度回调）
     */
    private suspend fun downloadAndConvertToBase64WithProgress(
        imageUrl: String,
        progressStart: Int,
        progressEnd: Int
    ): String = withContext(Dispatchers.IO) {
        // Throws on any failure, so the swap request is not sent.
        // Progress maps bytes read into the range. For example, with range 50–100, 10000 of 40000
        // bytes gives 62.
        return@withContext try {
            val url = URL(imageUrl)
            val connection = url.openConnection() as HttpURLConnection
            // Connecting first makes contentLength available before the read loop.
            connection.connect()

            // 获取文件总大小
            val totalBytes = connection.contentLength
            val inputStream = BufferedInputStream(connection.inputStream)
            val outputStream = ByteArrayOutputStream()

            // Reads in 1 KB chunks and keeps the whole image in memory until it is encoded.
            val data = ByteArray(1024)
            var count: Int
            var totalBytesRead = 0
            var lastProgress = progressStart

            while (inputStream.read(data).also { count = it } != -1) {
                outputStream.write(data, 0, count)
                totalBytesRead += count

                // 计算当前进度（在指定范围内）
                val progress = (progressEnd - progressStart) * totalBytesRead / totalBytes + progressStart
                // When the length is unknown (-1) the value drops below the start, so nothing is
                // posted. A length of 0 throws.
                if (progress > lastProgress) {
                    // Tracking the last value means a post happens only when the integer progress
                    // rises, not once per chunk.
                    lastProgress = progress
                    // The this@ qualifier reaches the LiveData field, because the local val
                    // progress shadows it.
                    this@MakeVideoViewModel.progress.postValue(progress.coerceAtMost(progressEnd))
                }
            }

            val byteArray = outputStream.toByteArray()
            Base64.encodeToString(byteArray, Base64.NO_WRAP)
        } catch (e: Exception) {
            e.printStackTrace()
            throw e
        }
    }
    /**
     * 使用本地图片和网络图片调用换脸接口（整合版）
     * @param context 上下文
     * @param targetPath 本地目标图片路径（你的图片）
     * @param templateImageUrl 模板图片URL（templateItem的imageUrl）
     */
    fun faceSwapWithBase64Json(context: Context, targetPath: String, templateImageUrl: String) {
        // The steps run in order: local image, template download, payload, saved copy, then the
        // request; a throw in any step skips the rest and goes to the error lambda.
        viewModelScope.safeLaunch({
            loading.postValue(true)

            // 1. 转换本地目标图片（进度 0-50%）
            val targetBase64 = convertToBase64WithProgress(
                context = context,
                path = targetPath,
                progressStart = 0,
                progressEnd = 50,
                progressCallback = ProgressLogger.instance
            )

            // 2. 下载并转换模板图片（进度 50-100%）
            val templateBase64 = downloadAndConvertToBase64WithProgress(
                imageUrl = templateImageUrl,
                progressStart = 50,
                progressEnd = 100
            )

            // The user's image comes first in images_list and the template second.
            val imageList = listOf(targetBase64, templateBase64)
            val androidId = Android_ID_Utils.getAndroidId(BaseApplication.getInstance())
            // This reads the OAID key from AppMkHelper, whereas the submissions use UserMKHelper's
            // key.
            val oaid = AppMkHelper.getString(AppMkHelper.getOaidKey())

            val requestMap = mapOf(
                "images_list" to imageList,
                "androdid" to androidId,
                "oaid" to oaid
            )

            val jsonString = Gson().toJson(requestMap)
            val requestBody = jsonString.toRequestBody("application/json".toMediaType())

            // saveJsonToFile catches its own errors and returns null, so a failed write does not
            // stop the request.
            saveJsonToFile(context, "face_swap_payload.json", jsonString)

            retrofitManager.apiService.faceswapai(requestBody)
        }, { response ->
            loading.postValue(false)
            // loading is cleared on every response, but faceSwapResult is posted only when data is
            // present.
            response.data?.let {
                faceSwapResult.postValue(it)
            }
        }, { e ->
            loading.postValue(false)
            faceSwapError.postValue("图片置换失败: ${e.message}")
        })
    }
    /**
     * 压缩图片
     * @param context 上下文
     * @param imagePath 图片路径
     */
    fun compressImage(context: Context, imagePath: String): File {
        // decodeFile returns null for an unreadable path, so the compress call then throws, and
        // convertToBase64WithProgress rethrows that.
        val originalBitmap = BitmapFactory.decodeFile(File(imagePath).absolutePath)
        // The copy is named by millisecond timestamp in the cache directory;
        // convertToBase64WithProgress deletes it after reading.
        val compressedFile = File(context.cacheDir, "compressed_${System.currentTimeMillis()}.jpg")
        val outputStream = FileOutputStream(compressedFile)
        try {
            originalBitmap.compress(
                Bitmap.CompressFormat.JPEG,
                80,
                outputStream
            )

            outputStream.flush()
        } finally {
            // The stream is closed even when compress throws.
            outputStream.close()
        }

        return compressedFile
    }

    /**
     * 查询视频生成状态
     * @param taskId 任务ID
     * @param androdid 设备ID
     * @param oaid 用户OAID
     */
    fun getFaceMovieStatus(taskId: String?, androdid: String, oaid: String?) {
        // Each call launches its own coroutine, so the poll loop does not wait for this response
        // before its next check.
        viewModelScope.safeLaunch({
            // A null taskId or oaid gives a null part.
            val taskIdBody = taskId?.toRequestBody("text/plain".toMediaTypeOrNull())
            val androdidBody = androdid.toRequestBody("text/plain".toMediaTypeOrNull())
            val oaidBody = oaid?.toRequestBody("text/plain".toMediaTypeOrNull())

            retrofitManager.apiService.faceMovieStatus(
                taskId = taskIdBody,
                androdid = androdidBody,
                oaid = oaidBody
            )
        }, { response ->
            if (response.isSuccess()) {
                // A non-success response leaves movieStatus unchanged, so the poll loop keeps
                // seeing the previous value.
                movieStatus.postValue(response.data)
            }
        }, FaceMovieStatusErrorHandler.instance)
    }

    /**
     * The JSON body holds the user id (empty when absent), the category and the user's maleFlag;
     * null data posts nothing.
     */
    fun loadVideoList(cateid: String) {
        viewModelScope.safeLaunch({
            // 转换为 JSONObject 然后转 JSON 字符串
            val jsonObject = JSONObject()
            jsonObject.put("user_id", UserManager.instance.userId ?: "")
            jsonObject.put("cateid", cateid)
            jsonObject.put("sex",UserManager.instance.maleFlag)

            val jsonString = jsonObject.toString()

            val requestBody = jsonString.toRequestBody(
                "application/json;charset=UTF-8".toMediaTypeOrNull()
            )
            retrofitManager.apiService.getYqxjConfigItems(requestBody)
        }, { response ->
            response.data?.let { videoList.postValue(it) }
        }, VideoListErrorHandler.instance)
    }

    /**
     * Sends the package name and the version code as a string; the response data is posted even
     * when null.
     */
    fun checkVersion(){
        viewModelScope.safeLaunch({
            // 构建请求体
            val json = JSONObject().apply {
                put("packageName", BaseApplication.getInstance().packageName)
                put("version", OSUtil.getAppVersionCode(BaseApplication.getInstance()).toString())
            }

            val requestBody = json.toString().toRequestBody(
                "application/json;charset=UTF-8".toMediaTypeOrNull()
            )
            retrofitManager.apiService.checkVersion(requestBody)
        }, { response ->
            versionUpdate.postValue(response.data)
        }, CheckVersionErrorHandler.instance)
    }

    /**
     * The user id, or an empty string, is the single argument to getConfig; only non-null data is
     * posted.
     */
    fun fetchPayList(){
        viewModelScope.safeLaunch({
            var versionMode = UserManager.instance.userId ?: ""

            retrofitManager.apiService.getConfig(versionMode)
        }, { response ->
            response.data?.let { payList.postValue(it) }
        }, PayListErrorHandler.instance)
    }

    /**
     * 停止轮询
     */
    fun cancelPolling() {
        // Ends the poll loop; status requests already launched can still post to movieStatus.
        pollingJob?.cancel()
    }
}
