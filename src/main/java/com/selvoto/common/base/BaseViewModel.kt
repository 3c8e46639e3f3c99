/*
 * Base view model that sends JSON POST bodies through the API service from RetrofitManager and
 * feeds every response through safeLaunch, which closes the top activity's loading dialog,
 * branches on the status code and calls a per-request callback only on success. Those callbacks
 * update UserManager and post to the LiveData fields, which screens observe. All requests run in
 * one main-thread scope, which onCleared cancels.
 */
package com.selvoto.common.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.selvoto.common.BaseApplication
import com.selvoto.common.bean.GSBaseResponse
import com.selvoto.common.bean.RetentionConfBean
import com.selvoto.common.bean.UserInfoBean
import com.selvoto.common.dialog.ErrorTipsDialog
import com.selvoto.common.magager.UserManager
import com.selvoto.common.network.RetrofitManager
import com.selvoto.common.utils.Android_ID_Utils
import com.selvoto.common.utils.GetChannelUtils
import com.selvoto.common.utils.UtilsApp
import com.selvoto.common.view.CustomToaster
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject

open class BaseViewModel : ViewModel() {
    /**
     * Inside this class the name means this member, not the androidx viewModelScope extension,
     * because members take precedence. Dispatchers.Main means every callback runs on the main
     * thread.
     */
    val viewModelScope = CoroutineScope(Dispatchers.Main)
    var retrofitManager = RetrofitManager()
    /**
     * Both launchers post an empty string here on any non-success status, so the value means
     * nothing and only the change signals a failed call.
     */
    val onBuyErrorLiveData = MutableLiveData<Any>()
    val retentionLiveData = MutableLiveData<RetentionConfBean>()
    val saveUserDataLiveData = MutableLiveData<Any>()
    val paymentSuccessConfigLiveData = MutableLiveData<RetentionConfBean>()
    val visitorLoginLiveData = MutableLiveData<Any>()
    val eventLiveData = MutableLiveData<Any>()

    /**
     * On Android, JSONObject.put with a null value removes the key, so a null oaid leaves "oaid"
     * out of the body. The sign field is just the current time in milliseconds as a string.
     */
    fun loginAsVisitor(oaid: String?,bddid: String) {
        viewModelScope.safeLaunch(
            block = {
                val json = JSONObject()
                json.put("androdid", Android_ID_Utils.getAndroidId(BaseApplication.instance))
                json.put("oaid", oaid)
                json.put("bddid", bddid)
                json.put("packageName", BaseApplication.instance.packageName)
                json.put("channel", GetChannelUtils.getChannel().toString())
                json.put("sign", System.currentTimeMillis().toString())

                val requestBody = json.toString().toRequestBody(
                    "application/json;charset=UTF-8".toMediaTypeOrNull()
                )

                retrofitManager.getApiService().visitor(requestBody)
            },
            onSuccess = { response ->
                response.data?.let {
                    // 保存用户信息
                    UserManager.saveUserInfo(it.user_info)

                    // 通知 UI
                    visitorLoginLiveData.postValue(it)
                }
            },
            onFailure = { throwable ->
                CustomToaster.show(throwable.message ?: "")
            }
        )
    }


    /**
     * Cancelling the scope stops pending requests from invoking callbacks or posting values after
     * the view model is cleared.
     */
    public override fun onCleared() {
        super.onCleared()
        viewModelScope.cancel()
    }

    /**
     * runCatching collects any exception from block, such as a network or parse error, and sends
     * it to onFailure. Otherwise the status decides the branch: 200 calls onSuccess, 100 or 101
     * opens the error dialog, and anything else shows a toast. For example, status 101 with
     * message "x" shows a dialog with "x" and posts to onBuyErrorLiveData. onSuccess can still
     * receive a response with null data, so callers check it.
     */
    fun <T : GSBaseResponse<*>> CoroutineScope.safeLaunch(
        block: suspend () -> T,
        onSuccess: (data: T) -> Unit,
        onFailure: (e: Throwable) -> Unit = {}
    ) {
        launch {
            runCatching {
                block()
            }.onSuccess {
                // The dialog is dismissed before the status is checked, so it closes on every
                // status that reaches this point.
                UtilsApp.getTopActivity().let {
                    if (it is BaseMvvmActivity<*, *>) {
                        it.dismissDialog()
                    }
                }
                when (it.status) {
                    200 -> {
                        //成功
                        onSuccess.invoke(it)
                    }
                    100, 101 -> {
                        // 弹出错误提示对话框
                        ErrorTipsDialog.show(UtilsApp.getTopActivity(), it.message)
                        onBuyErrorLiveData.postValue("")
                    }
                    else -> {
                        CustomToaster.show(it.message)
                        onBuyErrorLiveData.postValue("")
                    }
                }
            }.onFailure {
                // The cast throws when the top activity is not a BaseMvvmActivity, and the empty
                // catch absorbs that.
                onFailure.invoke(it)
                it.message
                try {
                    (UtilsApp.getTopActivity() as BaseMvvmActivity<*, *>).dismissDialog()
                } catch (e: Exception) {
                }
            }
        }
    }

    /**
     * Same flow as safeLaunch, except status 5 also counts as success and reaches onSuccess.
     */
    fun <T : GSBaseResponse<*>> CoroutineScope.safeNewLaunch(
        block: suspend () -> T,
        onSuccess: (data: T) -> Unit,
        onFailure: (e: Throwable) -> Unit = {}
    ) {
        launch {
            runCatching {
                block()
            }.onSuccess {
                UtilsApp.getTopActivity().let {
                    if (it is BaseMvvmActivity<*, *>) {
                        it.dismissDialog()
                    }
                }
                when (it.status) {
                    200 ,5-> {
                        //成功
                        onSuccess.invoke(it)
                    }
                    100, 101 -> {
                        // 弹出错误提示对话框
                        ErrorTipsDialog.show(UtilsApp.getTopActivity(), it.message)
                        onBuyErrorLiveData.postValue("")
                    }
                    else -> {
                        CustomToaster.show(it.message)
                        onBuyErrorLiveData.postValue("")
                    }
                }
            }.onFailure {
                onFailure.invoke(it)
                it.message
                try {
                    (UtilsApp.getTopActivity() as BaseMvvmActivity<*, *>).dismissDialog()
                } catch (e: Exception) {
                }
            }
        }
    }

    /**
     * 保存用户数据
     * @param image 图片（type 为 "1" 时以数组形式提交）
     * @param title 标题
     * @param type 类型
     */
    fun saveUserData(image: String, title: String, type: String) {
        viewModelScope.safeLaunch(
            block = {
                val json = if (type == "1") {
                    JSONObject().apply {
                        put("image", JSONArray().apply {
                            put(image)
                        })
                        put("title", title)
                        put("type", type)
                        put("user_id", UserManager.getUserId() ?: "")
                    }
                } else {
                    JSONObject().apply {
                        put("image", image)
                        put("title", title)
                        put("type", type)
                        put("user_id", UserManager.getUserId() ?: "")
                    }
                }

                val requestBody = json.toString().toRequestBody(
                    "application/json;charset=UTF-8".toMediaTypeOrNull()
                )

                // 调用接口
                retrofitManager.getApiService().saveUserData(requestBody)
            },
            onSuccess = { response ->
                response.data?.let {
                    // 保存成功，通知UI
                    saveUserDataLiveData.postValue(it)
                }
            },
            onFailure = {
                "失败：${it.message}"
            }
        )
    }
    /**
     * Sends the same request as postRetentionConf but posts nothing. Its results reach callers
     * only through the flags it writes to UserManager.
     */
    fun fetchPaymentSuccessConfig() {
        viewModelScope.safeLaunch(
            block = {
                val json = JSONObject().apply {
                    put("user_id", UserManager.getUserId() ?: "")
                }
                val requestBody = json.toString().toRequestBody(
                    "application/json;charset=UTF-8".toMediaTypeOrNull()
                )
                retrofitManager.getApiService().getRetentionConf(requestBody)
            },
            onSuccess = { response ->
                response.data?.let {
                    // 更新 UserManager
                    UserManager.setVip(it.data.is_vip)
                    UserManager.setLocked(it.is_free_num)
                    // Only is_card_sign equal to 1 gives true; 0, 2 or any other value gives
                    // false.
                    UserManager.setForceUpdate(it.data.is_card_sign == 1)
                }
            },
            onFailure = {
                "支付挽回失败：${it.message}"
            }
        )
    }


    /**
     * Updates the VIP and locked flags in UserManager before posting, so observers of
     * retentionLiveData see the updated UserManager state.
     */
    fun postRetentionConf() {
        viewModelScope.safeLaunch(
            block = {
                val json = JSONObject().apply {
                    put("user_id", UserManager.getUserId() ?: "")
                }
                val requestBody = json.toString().toRequestBody(
                    "application/json;charset=UTF-8".toMediaTypeOrNull()
                )
                // 调用接口
                retrofitManager.getApiService().getRetentionConf(requestBody)
            },
            onSuccess = { response ->
                response.data?.let {
                    // 更新 UserManager 中的数据
                    UserManager.setVip(it.data.is_vip)
                    UserManager.setLocked(it.is_free_num)
                    retentionLiveData.postValue(it)
                }
            },
            onFailure = {
                "支付挽回失败：${it.message}"
            }
        )
    }

}
