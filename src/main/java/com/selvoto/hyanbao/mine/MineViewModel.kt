/*
 * Backs the "mine" screens with one view model that sends account, media, payment and settings
 * requests and exposes each result as LiveData. Nearly every method has the same shape: a first
 * block builds the request and calls retrofitManager.apiService, a second block unpacks the
 * response and posts it, and a third block receives failures. Most requests carry a JSON body
 * containing the current user id, while a few pass plain strings or a multipart file. Results
 * travel from coroutines launched on viewModelScope to observers through postValue, which may be
 * called from any thread and delivers on the main thread. Calls are independent and need no
 * particular order; each one reads the user id from UserManager when its request block runs.
 */
package com.selvoto.hyanbao.mine

import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.selvoto.common.BaseApplication
import com.selvoto.common.base.BaseViewModel
import com.selvoto.common.bean.BaoFuIndexBean
import com.selvoto.common.bean.InformationBean
import com.selvoto.common.bean.ListOfBankBean
import com.selvoto.common.bean.MaterialBean
import com.selvoto.common.bean.MessagesBean
import com.selvoto.common.bean.OwnAiInfoBean
import com.selvoto.common.bean.PayList
import com.selvoto.common.bean.PhotographBean
import com.selvoto.common.bean.RedemptionBenefitsBean
import com.selvoto.common.bean.SignInfo
import com.selvoto.common.bean.UserGignStatusBean
import com.selvoto.common.bean.VersionUpdateBean
import com.selvoto.common.magager.UserManager
import com.selvoto.common.utils.GetChannelUtils
import com.selvoto.common.utils.UtilsApp
import com.selvoto.hyanbao.ext.SingleLiveEvent
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import java.security.KeyManagementException
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.NoSuchProviderException

class MineViewModel @Throws(
    KeyManagementException::class,
    KeyStoreException::class,
    NoSuchAlgorithmException::class,
    NoSuchProviderException::class
) constructor() : BaseViewModel() {

    /**
     * Each result field is public and mutable, and the matching request method fills it with
     * postValue. Observers see the last value posted; if two posts land before the main thread
     * runs, only the later one reaches them.
     */
    val feedbackResult = MutableLiveData<Any>()
    val signInfo = MutableLiveData<SignInfo>()
    val cancelSignResult = MutableLiveData<Any>()
    val photographList = MutableLiveData<List<PhotographBean>>()
    val bankCardList = MutableLiveData<List<ListOfBankBean>>()
    val baoFuIndex = MutableLiveData<BaoFuIndexBean>()
    val userGignStatus = MutableLiveData<UserGignStatusBean>()
    val cancelWxloginResult = MutableLiveData<Any>()
    val messagesStatus = MutableLiveData<MessagesBean>()
    val noticeList = MutableLiveData<List<InformationBean>>()
    val payList = MutableLiveData<PayList>()
    val versionUpdate = MutableLiveData<VersionUpdateBean>()
    val deliverResult = MutableLiveData<Any>()
    /**
     * These use the project's SingleLiveEvent type rather than MutableLiveData.
     */
    val messageEvent = SingleLiveEvent<Any>()
    val ownAiInfoList = MutableLiveData<List<OwnAiInfoBean>>()
    val redemptionBenefits = MutableLiveData<RedemptionBenefitsBean>()
    val smsCodeResult = MutableLiveData<Any>()
    val cancelMobileEvent = SingleLiveEvent<Any>()
    val materialList = MutableLiveData<List<MaterialBean>>()
    /**
     * uploadSuccessEvent receives response.data of a successful upload. uploadErrorEvent receives
     * either the failure block's Throwable or an Exception built from the server's message, so its
     * observers must handle both kinds.
     */
    val uploadSuccessEvent = SingleLiveEvent<Any>()
    val uploadErrorEvent = SingleLiveEvent<Any>()

    /**
     * Loads a page of the user's images. page, size and type are passed through as strings, so any
     * paging arithmetic stays with the caller.
     */
    fun fetchImageList(page: String, size: String, type: String) {
        viewModelScope.safeLaunch(
            {
                // A missing user id becomes an empty string, so the request is still sent rather
                // than skipped.
                val userId = UserManager.instance.getUserId() ?: ""
                retrofitManager.apiService.getImageList(userId, page, size, type)
            },
            { response ->
                val list: List<PhotographBean> =
                    response.data?.let {
                        // data is a Gson JsonElement, and only an array is parsed. An object, a
                        // primitive or an absent data field all yield an empty list, so observers
                        // never receive null; for example, data {} posts an empty list, while an
                        // array of two objects posts two beans.
                        if (it.isJsonArray) {
                            // The anonymous TypeToken subclass keeps the element type at runtime.
                            // Without it, Gson would fill the list with generic maps instead of
                            // PhotographBean objects.
                            Gson().fromJson(it, object : TypeToken<MutableList<PhotographBean>>() {}.type)
                        } else {
                            mutableListOf()
                        }
                    } ?: mutableListOf()
                photographList.postValue(list)
            },
            { }
        )
    }

    /**
     * Same flow as fetchImageList, but for MaterialBean items from getImages and without a type
     * filter; non-array data again posts an empty list.
     */
    fun fetchMaterialList(page: String, size: String) {
        viewModelScope.safeLaunch(
            {
                val userId = UserManager.instance.getUserId() ?: ""
                retrofitManager.apiService.getImages(userId, page, size)
            },
            { response ->
                val list: List<MaterialBean> =
                    response.data?.let {
                        if (it.isJsonArray) {
                            Gson().fromJson(it, object : TypeToken<MutableList<MaterialBean>>() {}.type)
                        } else {
                            mutableListOf()
                        }
                    } ?: mutableListOf()
                materialList.postValue(list)
            },
            { }
        )
    }

    /**
     * Posts a list on both paths: the server's list (or an empty one when data is null) on
     * success, and an empty list from the failure block. This gives observers an empty list
     * instead of silence when the request fails.
     */
    fun fetchOwnAiInfo(taskType: String, page: String, page_size: String) {
        viewModelScope.safeLaunch(
            {
                val jsonObject = JSONObject().apply {
                    // All four values go into the JSON as strings, for example "page":"1" rather
                    // than 1, because the parameters are typed String.
                    put("task_type", taskType)
                    put("user_id", UserManager.instance.getUserId() ?: "")
                    put("page", page)
                    put("page_size", page_size)
                }.toString()
                // The body is the serialized JSON text with a UTF-8 JSON media type; the
                // JSON-posting methods below repeat this same two-step build.
                val body = jsonObject.toRequestBody("application/json;charset=UTF-8".toMediaTypeOrNull())
                retrofitManager.apiService.getOwnAiInfo(body)
            },
            { response ->
                val list = response.data ?: mutableListOf()
                ownAiInfoList.postValue(list)
            },
            {
                it.message
                ownAiInfoList.postValue(mutableListOf())
            }
        )
    }

    /**
     * Sends the new mobile number together with the entered SMS code as JSON strings, along with
     * the user id.
     */
    fun updateMobile(mobile: String, sms_code: String) {
        viewModelScope.safeLaunch(
            {
                val jsonObject = JSONObject().apply {
                    put("user_id", UserManager.instance.getUserId() ?: "")
                    put("mobile", mobile)
                    put("sms_code", sms_code)
                }.toString()
                val body = jsonObject.toRequestBody("application/json;charset=UTF-8".toMediaTypeOrNull())
                retrofitManager.apiService.updateMobile(body)
            },
            { response ->
                redemptionBenefits.postValue(response.data)
            },
            { }
        )
    }

    fun uploadVideo(videoFile: File) {

        // Whole megabytes by integer division, so anything under 1 MB gives 0; for example,
        // 5,500,000 / 1,048,576 = 5.
        val videoSize = videoFile.length() / (1024 * 1024) // 转换为MB
        "上传视频的大小 : $videoSize MB"
        "path=${videoFile.absolutePath}, exists=${videoFile.exists()}, isFile=${videoFile.isFile}, length=${videoFile.length()}"
        viewModelScope.safeLaunch(
            {
                // asRequestBody reads from the File when OkHttp writes the request, so the file
                // must still exist at that moment. The part is sent under the name file, with the
                // file's own name as filename.
                val requestBody = videoFile.asRequestBody("video/*".toMediaTypeOrNull())
                val videoPart = MultipartBody.Part.createFormData("file", videoFile.name, requestBody)
                // Sent with the user id, as UpdateVideoRequest does.
                val uid = UserManager.instance.userId?.toRequestBody("text/plain".toMediaTypeOrNull())
                // If UserManager has no user id, uid is null and is passed to updateVideo as null.
                retrofitManager.apiService.updateVideo(videoPart, uid)
            },
            { response ->
                if (response.isSuccess) {
                    uploadSuccessEvent.postValue(response.data)
                } else {
                    uploadErrorEvent.postValue(Exception("接口失败：${response.message}"))
                }
            },
            { e ->
                uploadErrorEvent.postValue(e)
            }
        )
    }

    /**
     * Submits the given holder and card details as JSON strings, plus the user id and the app's
     * channel.
     */
    fun fetchBaoFuIndex(username: String, idcard: String, card_code: String, card_type: String, code:String) {
        viewModelScope.safeLaunch(
            {
                val jsonObject = JSONObject().apply {
                    put("user_id", UserManager.instance.getUserId() ?: "")
                    put("username", username)
                    put("idcard", idcard)
                    put("card_code", card_code)
                    put("card_type", card_type)
                    put("code", code)
                    // toString() puts the channel into the JSON as a string, whatever type
                    // getChannel returns.
                    put("channel", GetChannelUtils.getChannel().toString())
                }.toString()
                val body = jsonObject.toRequestBody("application/json;charset=UTF-8".toMediaTypeOrNull())
                retrofitManager.apiService.getBaoFuIndex(body)
            },
            { response ->
                baoFuIndex.postValue(response.data)
            },
            { }
        )
    }

    /**
     * Sends signId with the current user id to cancelSign.
     */
    fun cancelSign(signId: String) {
        viewModelScope.safeLaunch(
            {
                val jsonObject = JSONObject().apply {
                    put("user_id", UserManager.instance.getUserId() ?: "")
                    put("sign_id", signId)
                }.toString()
                val body = jsonObject.toRequestBody("application/json;charset=UTF-8".toMediaTypeOrNull())
                retrofitManager.apiService.cancelSign(body)
            },
            response@{ response ->
                response.data?.let {
                    // Posts only when data is non-null. With null data, the elvis returns from the
                    // labelled lambda and cancelSignResult keeps its previous value. sendSmsCode,
                    // fetchNoticeList, fetchPayList, fetchSignInfo and fetchCardList use the same
                    // pattern.
                    cancelSignResult.postValue(it)
                } ?: return@response
            },
            { }
        )
    }

    /**
     * Sends all the chosen ids to delimage in a single request, and posts response.data as it
     * arrives, null included.
     */
    fun deliverMaterials(id: ArrayList<String>) {
        viewModelScope.safeLaunch(
            {
                val jsonObject = JSONObject().apply {
                    put("user_id", UserManager.instance.getUserId() ?: "")
                    // JSONArray(id) turns the list into a JSON array, so ids 3 and 7 become
                    // "ids":["3","7"]; an empty list still sends "ids":[].
                    put("ids", JSONArray(id))
                }.toString()
                val body = jsonObject.toRequestBody("application/json;charset=UTF-8".toMediaTypeOrNull())
                retrofitManager.apiService.delimage(body)
            },
            { response ->
                deliverResult.postValue(response.data)
            },
            { }
        )
    }

    /**
     * Feedback carries no user id, only the given mobile and content plus a timestamp. The success
     * block posts the whole response object, not response.data.
     */
    fun submitFeedback(mobile: String, content: String) {
        viewModelScope.safeLaunch(
            {
                val currentTimeMillis = System.currentTimeMillis()
                val jsonObject = JSONObject().apply {
                    put("mobile", mobile)
                    put("content", content)
                    // sign is the epoch time in milliseconds as a JSON number. It is taken when
                    // the request block runs, not when submitFeedback was called.
                    put("sign", currentTimeMillis)
                }.toString()
                val body = jsonObject.toRequestBody("application/json;charset=UTF-8".toMediaTypeOrNull())
                retrofitManager.apiService.addFeedback(body)
            },
            { bean -> feedbackResult.postValue(bean) },
            { }
        )
    }

    /**
     * Only the phone number and a millisecond timestamp are sent, with no user id; smsCodeResult
     * is updated only when data is present.
     */
    fun sendSmsCode(phoneNum: String) {
        viewModelScope.safeLaunch(
            {
                val jsonObject = JSONObject().apply {
                    put("sign", System.currentTimeMillis())
                    put("phone_num", phoneNum)
                }.toString()
                val body = jsonObject.toRequestBody("application/json;charset=UTF-8".toMediaTypeOrNull())
                retrofitManager.apiService.getSmsCode(body)
            },
            response@ { bean ->
                bean.data?.let {
                    smsCodeResult.postValue(it)
                } ?: return@response
            },
            { }
        )
    }

    /**
     * The result replaces messagesStatus and is posted even when data is null. fetchBaoFuIndex,
     * deliverMaterials, cancelMobile, cancelWxlogin, checkVersion and fetchUserGignStatus behave
     * the same way.
     */
    fun fetchMsgStatus() {
        viewModelScope.safeLaunch(
            {
                val jsonObject = JSONObject().apply {
                    put("user_id", UserManager.instance.getUserId() ?: "")
                }.toString()
                val body = jsonObject.toRequestBody("application/json;charset=UTF-8".toMediaTypeOrNull())
                retrofitManager.apiService.getMsgStatus(body)
            },
            { response ->
                messagesStatus.postValue(response.data)
            },
            { }
        )
    }

    /**
     * Notices are posted only when the server returns a non-null list, so an empty response leaves
     * the previous notices in place.
     */
    fun fetchNoticeList() {
        viewModelScope.safeLaunch(
            {
                val jsonObject = JSONObject().apply {
                    put("user_id", UserManager.instance.getUserId() ?: "")
                }.toString()
                val body = jsonObject.toRequestBody("application/json;charset=UTF-8".toMediaTypeOrNull())
                retrofitManager.apiService.getNoticeList(body)
            },
            response@ { response ->
                response.data?.let {
                    noticeList.postValue(it)
                } ?: return@response
            },
            { }
        )
    }

    /**
     * Passes the user id straight to getConfig instead of in a JSON body, and publishes a non-null
     * result as payList.
     */
    fun fetchPayList() {
        viewModelScope.safeLaunch(
            {
                val userId = UserManager.instance.getUserId() ?: ""
                retrofitManager.apiService.getConfig(userId)
            },
            response@ { response ->
                response.data?.let {
                    payList.postValue(it)
                } ?: return@response
            },
            { }
        )
    }

    /**
     * signInfo is updated only when data is present, so a null reply keeps the last known sign
     * info.
     */
    fun fetchSignInfo() {
        viewModelScope.safeLaunch(
            {
                val jsonObject = JSONObject().apply {
                    put("user_id", UserManager.instance.getUserId() ?: "")
                }.toString()
                val body = jsonObject.toRequestBody("application/json;charset=UTF-8".toMediaTypeOrNull())
                retrofitManager.apiService.getSignInfo(body)
            },
            response@ { response ->
                response.data?.let {
                    signInfo.postValue(it)
                } ?: return@response

            },
            { }
        )
    }

    /**
     * Goes through safeNewLaunch instead of safeLaunch; its success block posts it.data, even when
     * that is null.
     */
    fun fetchUserGignStatus() {
        viewModelScope.safeNewLaunch(
            {
                val jsonObject = JSONObject().apply {
                    put("user_id", UserManager.instance.getUserId() ?: "")
                }.toString()
                val body = jsonObject.toRequestBody("application/json;charset=UTF-8".toMediaTypeOrNull())
                retrofitManager.apiService.getUserGignStatus(body)

            },
            { userGignStatus.postValue(it.data) },
            { }
        )
    }

    /**
     * sex is sent as a JSON number. The success step is a SetSexSuccessHandler built with the
     * requested value and this view model, rather than an inline lambda.
     */
    fun setSex(sex: Int) {
        viewModelScope.safeLaunch(
            {
                val jsonObject = JSONObject().apply {
                    put("user_id", UserManager.instance.getUserId() ?: "")
                    put("sex", sex)
                }.toString()
                val body = jsonObject.toRequestBody("application/json;charset=UTF-8".toMediaTypeOrNull())
                retrofitManager.apiService.updateUserInfo(body)
            },
            SetSexSuccessHandler(sex, this),
            { }
        )
    }

    /**
     * cancelMobileEvent receives response.data, which may be null, through the SingleLiveEvent
     * rather than a plain LiveData.
     */
    fun cancelMobile() {
        viewModelScope.safeLaunch(
            {
                val jsonObject = JSONObject().apply {
                    put("user_id", UserManager.instance.getUserId() ?: "")
                }.toString()
                val body = jsonObject.toRequestBody("application/json;charset=UTF-8".toMediaTypeOrNull())
                retrofitManager.apiService.cancelMobile(body)
            },
            { response -> cancelMobileEvent.postValue(response.data) },
            { }
        )
    }

    /**
     * Sends only the user id; cancelWxloginResult receives response.data whether or not it is
     * null.
     */
    fun cancelWxlogin() {
        viewModelScope.safeLaunch(
            {
                val jsonObject = JSONObject().apply {
                    put("user_id", UserManager.instance.getUserId() ?: "")
                }.toString()
                val body = jsonObject.toRequestBody("application/json;charset=UTF-8".toMediaTypeOrNull())
                retrofitManager.apiService.cancelWxlogin(body)
            },
            { response -> cancelWxloginResult.postValue(response.data) },
            { }
        )
    }

    /**
     * Sends the app's package name and version name, then posts the returned VersionUpdateBean, or
     * null, to versionUpdate.
     */
    fun checkVersion() {
        viewModelScope.safeLaunch(
            {
                val jsonObject = JSONObject().apply {
                    put("packageName", BaseApplication.instance.packageName)
                    // The version name, as the splash sends it; the server echoes it as currVersion.
                    put("version", UtilsApp.getVersionName())
                }.toString()
                val body = jsonObject.toRequestBody("application/json;charset=UTF-8".toMediaTypeOrNull())
                retrofitManager.apiService.checkVersion(body)
            },
            { response -> versionUpdate.postValue(response.data) },
            { }
        )
    }

    /**
     * getCardList takes no arguments, so this method does not pass any user id to the card
     * request; a non-null list is posted to bankCardList.
     */
    fun fetchCardList() {
        viewModelScope.safeLaunch(
            {
                UserManager.instance.getUserId()
                retrofitManager.apiService.getCardList()
            },
            response@ { response ->
                response.data?.let {
                    bankCardList.postValue(it)
                } ?: return@response
            },
            { }
        )
    }
}
