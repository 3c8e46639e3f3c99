/*
 * Fetches the video list for one category by posting a JSON body with the user id, the category
 * and a sex flag from UserManager. Each non-null response body is published through videoList for
 * observers.
 */
package com.selvoto.hyanbao.home

import androidx.lifecycle.MutableLiveData
import com.selvoto.common.base.BaseViewModel
import com.selvoto.common.bean.VideoListBean
import com.selvoto.common.magager.UserManager
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

class HomeViewModel : BaseViewModel() {

    val videoList = MutableLiveData<VideoListBean>()

    fun getVideoList(cateid: String) {
        viewModelScope.safeLaunch({
            val result = JSONObject().apply {
                // A missing user id is sent as an empty string rather than dropping the key.
                put("user_id", UserManager.instance.userId ?: "")
                put("cateid", cateid)
                put("sex", UserManager.instance.getMaleFlag())
            }
            val requestBody =
                result.toString().toRequestBody("application/json;charset=UTF-8".toMediaType())
            retrofitManager.apiService.getYqxjConfig(requestBody)
        }, {
            // When a response has null data nothing is posted, so observers keep the last list.
            it.data?.let { data -> videoList.postValue(data) }
        }, {
            it.message
        })
    }


}
