/*
 * Runs the splash-screen startup requests. getPayList loads the config for the current user,
 * copies the agreement and privacy links plus two flags into shared state, and only then calls
 * checkVersion. checkVersion's response is stored in UserManager and posted to resultData.
 */
package com.selvoto.hyanbao.splash

import androidx.lifecycle.MutableLiveData
import com.selvoto.common.BaseApplication
import com.selvoto.common.Constants
import com.selvoto.common.base.BaseViewModel
import com.selvoto.common.bean.VersionUpdateBean
import com.selvoto.common.magager.UserManager
import com.selvoto.common.utils.UtilsApp
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

class SplashViewModel : BaseViewModel() {
    /**
     * Receives the whole version-check response, typed as Any, after UserManager has already been
     * updated from it.
     */
    val resultData = MutableLiveData<Any>()

    fun checkVersion() {
        viewModelScope.safeLaunch({
            val jsonObject = JSONObject()
            jsonObject.put("packageName", BaseApplication.getInstance().getPackageName())
            jsonObject.put("version", "" + UtilsApp.getVersionName())
            val body = jsonObject.toString().toRequestBody("application/json;charset=UTF-8".toMediaType())
            retrofitManager.apiService.checkVersion(body)
        }, {
            //版本检测结果
            UserManager.setVersionUpdate(it.data)
            // postValue lets the response be delivered even when this handler is not on the main
            // thread.
            resultData.postValue(it)
        }, {
            // On failure resultData is not posted and the stored version state is left unchanged.
            it.message
        })
    }

    val versionData = MutableLiveData<VersionUpdateBean>()

    fun getPayList() {
        viewModelScope.safeLaunch(
            {
                // A missing user id is sent as an empty string instead of skipping the request.
                val userId = UserManager.getUserId() ?: ""
                retrofitManager.apiService.getConfig(userId)
            },
            { bean ->
                bean.data?.let { data ->
                    Constants.agreementUrl = data.data.xieyi.user_agreement
                    Constants.privacyUrl = data.data.xieyi.privacy
                    UserManager.setAuthorized(data.data.is_open_video)
                    // Only is_attr equal to 1 turns review mode on; 0 or any other value turns it
                    // off.
                    UserManager.setReviewing(data.is_attr == 1)
                    // The version check is chained here, so it runs only after a config response
                    // with non-null data has been applied.
                    checkVersion()

                }
            },
            {
                it.message
            }
        )
    }

}
