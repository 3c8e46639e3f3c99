/*
 * Handles phone and WeChat sign-in. Each method builds a JSON body, sends it through the shared
 * API service inside safeLaunch, and posts the response data to its own LiveData for the screen to
 * observe. getCode asks for an SMS code, and userLogin then sends that code back with the phone
 * number and device identifiers. wxLogin exchanges a WeChat code for user info.
 */
package com.selvoto.hyanbao.home

import androidx.lifecycle.MutableLiveData
import com.gcwl.common.utlis.AppMkHelper
import com.gcwl.common.utlis.UserMKHelper
import com.selvoto.common.BaseApplication
import com.selvoto.common.base.BaseViewModel
import com.selvoto.common.bean.UserInfoBean
import com.selvoto.common.magager.UserManager
import com.selvoto.common.utils.Android_ID_Utils
import com.selvoto.common.utils.GetChannelUtils
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

class LoginViewModel : BaseViewModel() {

    val codeResult = MutableLiveData<Any>()
    val loginResult = MutableLiveData<UserInfoBean>()
    val wxLoginResult = MutableLiveData<UserInfoBean>()

    fun getCode(phoneNum: String) {
        viewModelScope.safeLaunch({
            val j = JSONObject()
            // Here sign is stored as a Long. userLogin and wxLogin send it as a string, so its
            // JSON type differs between these requests.
            j.put("sign", System.currentTimeMillis())
            j.put("phone_num", phoneNum)
            val requestBody = j.toString().toRequestBody("application/json;charset=UTF-8".toMediaType())
            retrofitManager.apiService.getSmsCode(requestBody)
        }, {
            it.data?.let { data -> codeResult.postValue(data) }
        }, {
            it.message
        })
    }

    fun userLogin(phoneNum: String, smsCode: String) {
        viewModelScope.safeLaunch({
            val j = JSONObject()
            j.put("sign", System.currentTimeMillis().toString())
            j.put("phone_num", phoneNum)
            j.put("sms_code", smsCode)
            // Device identifiers go with the code: the Android ID, and the oaid read from
            // AppMkHelper under UserMKHelper's key.
            j.put("androdid", Android_ID_Utils.getAndroidId(BaseApplication.instance))
            j.put("oaid", AppMkHelper.getString(UserMKHelper.getOaidKey()))
            j.put("packageName", BaseApplication.instance.packageName)
            
            val requestBody = j.toString().toRequestBody("application/json;charset=UTF-8".toMediaType())
            retrofitManager.apiService.userPhoneLogin(requestBody)
        }, {
            // Null data posts nothing, so loginResult observers see only responses that have a
            // body.
            it.data?.let { data -> loginResult.postValue(data) }
        }, {
             "Login Error: ${it.message}"
        })
    }

    fun wxLogin(wx_code: String) {
        viewModelScope.safeLaunch({
            val j = JSONObject()
            j.put("androdid", Android_ID_Utils.getAndroidId(BaseApplication.instance))
            j.put("wx_code", wx_code)
            j.put("oaid", AppMkHelper.getString(UserMKHelper.getOaidKey()))
            j.put("channel", GetChannelUtils.getChannel().toString())
            j.put("packageName", BaseApplication.instance.packageName)
            j.put("user_id", UserManager.instance.userId ?: "")
            j.put("sign", System.currentTimeMillis().toString())
            
            val requestBody = j.toString().toRequestBody("application/json;charset=UTF-8".toMediaType())
            retrofitManager.apiService.WxLogin(requestBody)
        }, {
            // This handler, unlike the others, posts even when data is null. It first sets
            // isvisitor to 1 on the cached user info, if one exists.
            UserManager.instance.getUserInfo()?.isvisitor = 1
            wxLoginResult.postValue(it.data)
        }, {
            "Login Error: ${it.message}"
        })
    }
}
