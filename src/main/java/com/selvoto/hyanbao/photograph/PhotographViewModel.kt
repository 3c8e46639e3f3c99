/*
 * Builds image requests (Base64 JSON or multipart) tagged with the device's Android ID and a
 * stored oaid, sends them through retrofitManager.apiService inside safeLaunch coroutines, and
 * publishes responses, progress and errors through MutableLiveData fields the UI observes. The
 * face-swap path has a fixed order: compress the user's photo to Base64 (progress 0–50), download
 * the template image to Base64 (progress 50–100, posted to downloadProgress), write the JSON
 * payload to internal storage, then send it. Every value is set with postValue, so it can be set
 * from the IO dispatcher. Other entry points convert one photo, load a category's video list and
 * upload a file with upload progress.
 */
package com.selvoto.hyanbao.photograph

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import androidx.lifecycle.MutableLiveData
import com.gcwl.common.utlis.AppMkHelper
import com.gcwl.common.utlis.UserMKHelper
import com.selvoto.common.BaseApplication
import com.selvoto.common.base.BaseViewModel
import com.selvoto.common.bean.ConverPhoto
import com.selvoto.common.bean.FaceswapaiBean
import com.selvoto.common.bean.Item0
import com.selvoto.common.bean.VideoCategory
import com.selvoto.common.magager.UserManager
import com.selvoto.common.network.ProgressRequestBody
import com.selvoto.common.utils.Android_ID_Utils
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject

class PhotographViewModel : BaseViewModel() {
    val uploadResult = MutableLiveData<FaceswapaiBean>()
    val uploadProgress = MutableLiveData<Int>()
    val convertResult = MutableLiveData<ConverPhoto>()
    val videoList = MutableLiveData<List<Item0>>()
    val faceSwapResult = MutableLiveData<FaceswapaiBean>()
    val errorMessage = MutableLiveData<String>()
    /**
     * Only faceSwapWithBase64Json sets this: true when its block starts and false in both its
     * success and error handlers.
     */
    val loading = MutableLiveData<Boolean>()
    
    // 下载进度
    val downloadProgress = MutableLiveData<Int>()


    // 提交 base64 图片进行转换
    fun convertPhoto(base64Image: String) {
        // safeLaunch takes the request block, a handler that reads data from the response, and a
        // handler that reads message from the error.
        viewModelScope.safeLaunch({
            val jsonData = JSONObject().apply {
                // The single Base64 string becomes the only element of images_list.
                put("images_list", JSONArray().apply { put(base64Image) })
                put("androdid", Android_ID_Utils.getAndroidId(BaseApplication.instance))
                put("oaid", AppMkHelper.getString(UserMKHelper.getOaidKey()))
            }

            val requestBody = jsonData.toString()
                .toRequestBody("application/json;charset=UTF-8".toMediaTypeOrNull())

             retrofitManager.apiService.convertPhoto(requestBody)
        }, {
            // A response with null data posts nothing, so convertResult keeps its previous value.
            it.data?.let { mResult ->
                convertResult.postValue(mResult)
            }
        }, {
            // onBuyErrorLiveData comes from BaseViewModel; an empty string is posted to it on
            // failure.
            onBuyErrorLiveData.postValue("")
            "请求失败: ${it.message}"
        })
    }
    /**
     * 将文件转换为Base64（带进度回调）
     */
    private suspend fun convertToBase64WithProgress(
        context: Context,
        path: String,
        progressStart: Int,
        progressEnd: Int,
        progressCallback: (Int) -> Unit
    ): String = withContext(Dispatchers.IO) {
        // On any failure this logs and rethrows, so the caller's error handler reports it.
        return@withContext try {
            // The compressed file's size is read before the file is deleted, because its size is
            // the denominator of the progress estimate and the bitmap is already decoded into
            // memory.
            val compressedFile = compressImage(context, path)
            val bitmap = BitmapFactory.decodeFile(compressedFile.absolutePath)
            
            val outputStream = java.io.ByteArrayOutputStream()
            // coerceAtLeast(1) keeps the division below from dividing by zero when the compressed
            // file is empty.
            val totalBytes = compressedFile.length().coerceAtLeast(1L)
            compressedFile.delete()
            
            // 压缩
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, outputStream)
            
            // 按压缩后大小估算进度
            val compressedBytes = outputStream.size()
            // For example, with totalBytes 200000, compressedBytes 180000 and a range of 0–50, the
            // result is 0 + 180000*50/200000 = 45. The callback fires only when progress passes
            // progressStart, and the value is capped at progressEnd.
            val progress = progressStart + (compressedBytes * (progressEnd - progressStart) / totalBytes).toInt()
            if (progress > progressStart) {
                progressCallback(progress.coerceAtMost(progressEnd))
            }
            
            val imageBytes = outputStream.toByteArray()
            // NO_WRAP yields one line with no newlines, so the string embeds as a single JSON
            // value.
            Base64.encodeToString(imageBytes, Base64.NO_WRAP)
        } catch (e: Exception) {
            e.printStackTrace()
            throw e
        }
    }

    /**
     * 下载网络图片并转换为Base64（进度写入 downloadProgress）
     */
    private suspend fun downloadAndConvertToBase64WithProgress(
        imageUrl: String,
        progressStart: Int,
        progressEnd: Int
    ): String = withContext(Dispatchers.IO) {
        return@withContext try {
            val url = java.net.URL(imageUrl)
            // A URL whose connection is not an HttpURLConnection throws here, and the outer catch
            // logs and rethrows the error.
            val connection = url.openConnection() as java.net.HttpURLConnection
            connection.connect()
            
            // contentLength is -1 when the server sends no length. In that case progress never
            // advances in the loop, and only the post after the loop reports completion.
            val fileLength = connection.contentLength
            val inputStream = java.io.BufferedInputStream(connection.inputStream)
            val outputStream = java.io.ByteArrayOutputStream()
            
            val data = ByteArray(1024)
            var total = 0
            var count: Int
            var lastProgress = progressStart
            try {
            
            while (inputStream.read(data).also { count = it } != -1) {
                total += count
                outputStream.write(data, 0, count)
                
                // 计算并更新下载进度
                val progress = if (fileLength > 0) progressStart + (total * (progressEnd - progressStart) / fileLength).toInt() else lastProgress
                // Posting only on increase means each progress value is posted at most once,
                // however many 1024-byte reads occur.
                if (progress > lastProgress) {
                    lastProgress = progress
                    downloadProgress.postValue(progress.coerceAtMost(progressEnd))
                }
            }
            } finally {
                inputStream.close()
                connection.disconnect()
            }
            if (fileLength <= 0) downloadProgress.postValue(progressEnd)
            
            // Returns the whole image as Base64, and rethrows on any failure, as the
            // compression path does.
            Base64.encodeToString(outputStream.toByteArray(), Base64.NO_WRAP)
        } catch (e: Exception) {
            e.printStackTrace()
            throw e
        }
    }
    
    /**
     * 使用Base64编码的JSON方式换脸
     */
    fun faceSwapWithBase64Json(context: Context, targetPath: String, templateImageUrl: String) {
        // The steps run one after another in one coroutine, so the download starts only after
        // compression finishes. A failure in any step skips the rest and reaches the error
        // handler.
        viewModelScope.safeLaunch({
            loading.postValue(true)
            
            // 1. 压缩用户照片并转换为Base64（0-50%进度）
            val targetBase64 = convertToBase64WithProgress(
                context, 
                targetPath, 
                0, 
                50
            ) { progress ->
                // 压缩进度
                "压缩进度: $progress"
            }
            
            // 2. 下载模板图片并转换为Base64（50-100%进度）
            val templateImageBase64 = downloadAndConvertToBase64WithProgress(
                templateImageUrl,
                50,
                100
            )
            
            // 3. 构建请求体
            val imagesList = listOf(
                targetBase64,      // 用户照片
                templateImageBase64   // 模板照片
            )
            
            // Gson serializes the map, so images_list becomes a JSON array with the user photo
            // first and the template second.
            val requestData = mapOf(
                "images_list" to imagesList,
                "androdid" to Android_ID_Utils.getAndroidId(BaseApplication.instance),
                "oaid" to AppMkHelper.getString(AppMkHelper.getOaidKey())
            )
            val title = com.google.gson.Gson().toJson(requestData)
                        val requestBody = title
                            .toRequestBody("application/json".toMediaType())

            // The file is overwritten on every call. If saving fails, saveJson returns null, which
            // is ignored here, so the request is still sent.
            saveJson(context,"face_swap_payload.json",title)

            
            // 4. 调用API
            retrofitManager.apiService.faceswapai(requestBody)
        }, {
            loading.postValue(false)
            it.data?.let { result ->
                faceSwapResult.postValue(result)
            }
        }, { error ->
            loading.postValue(false)
            errorMessage.postValue("图片置换失败: ${error.message}")
        })
    }
    
    /**
     * 图片压缩工具方法
     */
    fun compressImage(context: Context, imagePath: String): File {
        // The whole file is decoded and re-encoded as a quality-80 JPEG. The millisecond timestamp
        // gives each call its own name in cacheDir, and the caller must delete the result.
        val file = File(imagePath)
        val bitmap = BitmapFactory.decodeFile(file.absolutePath)
        
        // 压缩到临时文件
        val tmpFile = File(context.cacheDir, "compressed_${System.currentTimeMillis()}.jpg")
        val outputStream = FileOutputStream(tmpFile)
        
        // The finally block closes the stream even if compress throws, so the file handle is
        // released on failure.
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, outputStream)
            outputStream.flush()
        } finally {
            outputStream.close()
        }
        
        return tmpFile
    }
    fun getVideoList(cateid:String, sex:String) {
        viewModelScope.safeLaunch({
            val jsonData = JSONObject().apply {
                // With no logged-in user, user_id is sent as an empty string.
                put("user_id", UserManager.userId ?: "")
                put("cateid", cateid)
                put("sex", sex)
            }

            val requestBody = jsonData.toString()
                .toRequestBody("application/json;charset=UTF-8".toMediaTypeOrNull())

            retrofitManager.apiService.getYqxjConfigVideoData(requestBody)
        }, { response ->
            try {
                response.data?.apply {
                    // Only the first element of images is used, cast to VideoCategory. An empty
                    // list or another type throws, the catch swallows it, and videoList keeps its
                    // old value.
                    videoList.postValue(  (images[0] as VideoCategory).list.toList()) // 获取全部item
                }
            } catch (e: Exception) {

            }
        }, {
            it.message
        })
    }

/**
 * Writes into filesDir/face_swap_json, which mkdirs creates on first use. writeText replaces
 * existing content as UTF-8. Returns the file, or null after logging any exception.
 */
fun saveJson(context: Context, fileName: String, json: String): File? {
    return try {
        // 保存到 app 内部存储
        val directory = File(context.filesDir, "face_swap_json")
        if (!directory.exists()) {
            directory.mkdirs()
        }
        
        val file = File(directory, fileName)
        file.writeText(json)
        
        "JSON 已保存到: ${file.absolutePath}"
        file
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}

    /**
     * Builds a multipart request from an optional image plus text parts for type, action, Android
     * ID and oaid.
     */
    fun uploadImageWithParams(
        imageFile: File?,
        type:String,
        action: String
    ) {
        viewModelScope.safeLaunch({
            // 准备图片部分
            var imagePart: MultipartBody.Part? = null

            // With a null imageFile, imagePart stays null and the request is sent without an
            // image. Otherwise ProgressRequestBody forwards its progress values to uploadProgress.
            imageFile?.let { file ->
                val reqBody = ProgressRequestBody(file, "image/*") { progress ->
                    uploadProgress.postValue(progress)
                }
                imagePart = MultipartBody.Part.createFormData("image", file.name, reqBody)
            }
            "action = ${action}"

            "typePart = ${type}"
            // 准备 Android ID 参数
            val androidIdPart = Android_ID_Utils.getAndroidId(BaseApplication.instance)
                .toRequestBody("text/plain".toMediaTypeOrNull())

            // 准备 OAID 参数
            val oaid = AppMkHelper.getString(UserMKHelper.getOaidKey())
            // An empty stored oaid is passed as null rather than as an empty text part.
            val oaidPart = if (oaid.isNotEmpty()) {
                oaid.toRequestBody("text/plain".toMediaTypeOrNull())
            } else {
                null
            }
            retrofitManager.apiService.handleImageBeautify(imagePart,type.toRequestBody("text/plain".toMediaTypeOrNull()),action.toRequestBody("text/plain".toMediaTypeOrNull()), androidIdPart, oaidPart)
        }, {
            it.data?.let { mResult ->
                uploadResult.postValue(mResult)
            }
        }, {
            // Failure posts an empty string to onBuyErrorLiveData, as convertPhoto does.
            onBuyErrorLiveData.postValue("")
            "上传失败: ${it.message}"
        })
    }
}
