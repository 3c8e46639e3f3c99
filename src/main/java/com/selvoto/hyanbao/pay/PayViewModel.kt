/*
 * Runs the payment screen's network calls: each action method builds a JSON body, sends it through
 * retrofitManager.apiService inside viewModelScope, and posts the result into a private
 * MutableLiveData that the UI reads through a matching getter. A purchase loads the price list,
 * creates an Alipay or WeChat order, then reports the paid order number, which also sends an
 * AppLog purchase event. Other requests fetch the user's Gign status, check for a newer app
 * version and upload client logs. No onFailure callback posts anything, so observers see only
 * successful responses.
 */
package com.selvoto.hyanbao.pay

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.bytedance.applog.AppLog
import com.selvoto.common.BaseApplication
import com.selvoto.common.base.BaseViewModel
import com.selvoto.common.bean.PayBean
import com.selvoto.common.bean.PayList
import com.selvoto.common.bean.UserGignStatusBean
import com.selvoto.common.bean.VersionUpdateBean
import com.selvoto.common.bean.WxPayBean
import com.selvoto.common.bean.WxPaySuccessBean
import com.selvoto.common.magager.UserManager
import com.selvoto.common.utils.GetChannelUtils
import com.selvoto.common.utils.UtilsApp
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

class PayViewModel : BaseViewModel() {

    /**
     * Every field is written with postValue from the success callbacks, so observers get updates
     * on the main thread even when the callback runs elsewhere.
     */
    private val payListLiveData = MutableLiveData<PayList>()
    private val payBeanLiveData = MutableLiveData<PayBean>()
    /**
     * Holds the whole response from reportPaySuccess rather than its data field, hence the Any
     * type.
     */
    private val paySuccessLiveData = MutableLiveData<Any>()
    private val userGignStatusLiveData = MutableLiveData<UserGignStatusBean>()
    private val wxPayLiveData = MutableLiveData<WxPayBean>()
    private val wxPaySuccessLiveData = MutableLiveData<WxPaySuccessBean>()
    private val versionUpdateLiveData = MutableLiveData<VersionUpdateBean>()
    /**
     * Its value carries no information; a post here only signals that a log of type "2" was saved.
     */
    private val logLiveData = MutableLiveData<Any>()


    /**
     * Fetches the price configuration for the current user, sending an empty id when userId is
     * null; a response whose data is null is dropped, not posted.
     */
    fun loadPayList() {
        viewModelScope.safeLaunch(
            block = {
                val userId = UserManager.instance.userId ?: ""
                retrofitManager.apiService.getConfig(userId)
            },
            onSuccess = {
                it.data?.let {
                    payListLiveData.postValue(it)
                }
            },
            onFailure = {
                it.message
            }
        )
    }

    /**
     * Sends money and code as given, with pricetype fixed at 1, the channel string and the current
     * epoch milliseconds as sign, so sign differs on every call; only non-null data reaches
     * payBeanLiveData.
     */
    fun createAliPayOrder(money: String, code: String) {
        viewModelScope.safeLaunch(
            block = {
                val jsonObject = JSONObject()
                jsonObject.put("user_id", UserManager.instance.userId ?: "")
                jsonObject.put("money", money)
                jsonObject.put("pricetype", 1)
                jsonObject.put("channel", GetChannelUtils.getChannel().toString())
                jsonObject.put("code", code)
                jsonObject.put("sign", System.currentTimeMillis())
                val body: RequestBody = jsonObject.toString()
                    .toRequestBody("application/json;charset=UTF-8".toMediaTypeOrNull())
                retrofitManager.apiService.createAlipayOrder(body)
            },
            onSuccess = {
                it.data?.let {
                    payBeanLiveData.postValue(it)
                }
            },
            onFailure = {
                it.message
            }
        )
    }

    /**
     * Same body as the Alipay order but sent to createWxPayOrder; here data is posted even when
     * null, so observers of getWxPayData must handle a null WxPayBean.
     */
    fun createWxPayOrder(money: String, code: String) {
        viewModelScope.safeLaunch(
            block = {
                val jsonObject = JSONObject()
                jsonObject.put("user_id", UserManager.instance.userId ?: "")
                jsonObject.put("money", money)
                jsonObject.put("pricetype", 1)
                jsonObject.put("channel", GetChannelUtils.getChannel().toString())
                jsonObject.put("code", code)
                jsonObject.put("sign", System.currentTimeMillis())
                val body: RequestBody = jsonObject.toString()
                    .toRequestBody("application/json;charset=UTF-8".toMediaTypeOrNull())
                retrofitManager.apiService.createWxPayOrder(body)
            },
            onSuccess = {
                wxPayLiveData.postValue(it.data)
            },
            onFailure = {
                it.message
            }
        )
    }

    /**
     * Reports a finished Alipay purchase; the AppLog event is sent before the raw response is
     * posted, so it fires whether or not anything observes paySuccessLiveData.
     */
    fun reportPaySuccess(order_num: String, buy_app_id: String) {
        viewModelScope.safeLaunch(
            block = {
                val jsonObject = JSONObject()
                jsonObject.put("user_id", UserManager.instance.userId ?: "")
                jsonObject.put("order_num", order_num)
                jsonObject.put("buy_app_id", buy_app_id)
                jsonObject.put("sign", System.currentTimeMillis())
                val body: RequestBody = jsonObject.toString()
                    .toRequestBody("application/json;charset=UTF-8".toMediaTypeOrNull())
                retrofitManager.apiService.alipayPaysucess(body)
            },
            onSuccess = {
                AppLog.onEventV3("grown_attribution_event_purchase")
                paySuccessLiveData.postValue(it)
            },
            onFailure = {
                it.message
            }
        )
    }

    /**
     * WeChat counterpart of reportPaySuccess: the body has no buy_app_id, and only the response's
     * data, possibly null, is posted.
     */
    fun submitWxPaySuccess(order_num: String) {
        viewModelScope.safeLaunch(
            block = {
                val jsonObject = JSONObject()
                jsonObject.put("order_num", order_num)
                jsonObject.put("user_id", UserManager.instance.userId ?: "")
                jsonObject.put("sign", System.currentTimeMillis())
                val body: RequestBody = jsonObject.toString()
                    .toRequestBody("application/json;charset=UTF-8".toMediaTypeOrNull())
                retrofitManager.apiService.notifyWxPaySuccess(body)
            },
            onSuccess = {
                AppLog.onEventV3("grown_attribution_event_purchase")
                wxPaySuccessLiveData.postValue(it.data)
            },
            onFailure = {
                it.message
            }
        )
    }

    /**
     * Uploads one log entry tagged with user, channel and func; pay_action is added only when
     * non-empty, so the key is absent rather than blank.
     */
    fun saveLog(log_type: String, pay_action: String, func: String) {
        // An empty func means no request is made at all.
        if (TextUtils.isEmpty(func)){
            return
        }
        viewModelScope.safeLaunch(
            block = {
                val jsonObject = JSONObject()
                jsonObject.put("user_id", UserManager.instance.userId ?: "")
                jsonObject.put("log_type", log_type)
                jsonObject.put("channel", GetChannelUtils.getChannel().toString())
                jsonObject.put("func", func)
                if(pay_action.isNotEmpty())
                    jsonObject.put("pay_action", pay_action)
                val body = jsonObject.toString()
                    .toRequestBody("application/json;charset=UTF-8".toMediaTypeOrNull())
                retrofitManager.apiService.saveLog(body)
            },
            onSuccess = {
                if (log_type == "2") {
                    // Only logs of type "2" notify observers; other types succeed silently.
                    logLiveData.postValue("")
                }

            },
            onFailure = {
                it.message
            }
        )
    }

    /**
     * version update
     */
    fun checkVersion() {
        // Sends only the package name and current version name, with no user id, and posts data as
        // received, which may be null.
        viewModelScope.safeLaunch(
            block = {
                val jsonObject = JSONObject()
                jsonObject.put("packageName", BaseApplication.instance.packageName)
                jsonObject.put("version", UtilsApp.getVersionName().toString())
                val body = jsonObject.toString()
                    .toRequestBody("application/json;charset=UTF-8".toMediaTypeOrNull())
                retrofitManager.apiService.checkVersion(body)
            },
            onSuccess = {
                versionUpdateLiveData.postValue(it.data)
            },
            onFailure = {
                it.message
            }
        )
    }

    /**
     * version update
     */
    fun getVersionUpdateData(): MutableLiveData<VersionUpdateBean> {
        // Each getter hands out the MutableLiveData itself, so callers can post into it as well as
        // observe it.
        return versionUpdateLiveData
    }

    fun getPayBean(): MutableLiveData<PayBean> {
        return payBeanLiveData
    }

    fun getWxPayData(): MutableLiveData<WxPayBean> {
        return wxPayLiveData
    }

    fun getPayList(): MutableLiveData<PayList> {
        return payListLiveData
    }

    fun getUserGignStatus(): MutableLiveData<UserGignStatusBean> {
        return userGignStatusLiveData;
    }

    fun loadUserGignStatus() {
        // The only request here launched through safeNewLaunch instead of safeLaunch; its data is
        // posted as is, null included.
        viewModelScope.safeNewLaunch(
            block = {
                val jsonObject = JSONObject()
                jsonObject.put("user_id", UserManager.instance.userId ?: "")
                val body = jsonObject.toString()
                    .toRequestBody("application/json;charset=UTF-8".toMediaTypeOrNull())
                retrofitManager.apiService.getUserGignStatus(body)
            },
            onSuccess = {
                userGignStatusLiveData.postValue(it.data)
            },
            onFailure = {
                it.message
            }
        )
    }

    fun getLogData(): MutableLiveData<Any> {
        // Emits only after saveLog succeeds with log_type "2".
        return logLiveData
    }

    fun getPaySuccessData(): MutableLiveData<Any> {
        return paySuccessLiveData
    }

    fun getWxPaySuccessData(): MutableLiveData<WxPaySuccessBean> {
        return wxPaySuccessLiveData
    }
}
