/*
 * Requests the video category list with a JSON POST and publishes the result in a LiveData that
 * ImageKtvFragment observes. A response whose data is null is dropped, so observers keep the
 * previous value. On failure, the error handler only reads the throwable's message, and nothing is
 * posted.
 */
package com.selvoto.hyanbao.video

import androidx.lifecycle.MutableLiveData
import com.selvoto.common.base.BaseViewModel
import com.selvoto.common.bean.VideoListBean
import com.selvoto.common.magager.UserManager
import java.security.KeyManagementException
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.NoSuchProviderException
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

class VideoViewModel @Throws(
    KeyManagementException::class,
    KeyStoreException::class,
    NoSuchAlgorithmException::class,
    NoSuchProviderException::class
) constructor(): BaseViewModel() {
    private val videoListData: MutableLiveData<VideoListBean> = MutableLiveData()
    /**
     * Returns the mutable LiveData itself, not a read-only view.
     */
    fun getVideoListData():MutableLiveData<VideoListBean>{
        return videoListData
    }

    /**
     * Builds a body such as {"user_id":"…","cateid":"1","sex":…,"type":"0"} from the current user
     * and the given ids.
     */
    fun loadVideoList(cateid: String, type: String){
        viewModelScope.safeLaunch(
            block = {
                retrofitManager.apiService.getYqxjConfig(JSONObject().apply {
                    // A missing user id is sent as an empty string instead of being left out.
                    put("user_id", UserManager.getUserId() ?: "")
                    put("cateid", cateid)
                    put("sex", UserManager.getMaleFlag())
                    put("type", type)
                }.toString().toRequestBody("application/json;charset=UTF-8".toMediaTypeOrNull()))
            },
            onSuccess = {
                val data = it.data
                if (data != null) {
                    // postValue allows the call from a background thread. Values posted in quick
                    // succession may be merged, so observers see only the latest.
                    videoListData.postValue(data)
                }
            },
        ) { throwable ->
            throwable.message
        }
    }
}
