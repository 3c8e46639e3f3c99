/*
 * Fetches the feature list for the current user and publishes it on playList for PortraitFragment
 * to observe. getWanFaList sends a JSON body holding user_id, or an empty string when no id is
 * set, through apiService inside safeLaunch. Only non-null response data is posted, so a null
 * payload or a failure leaves playList unchanged.
 */
package com.selvoto.hyanbao.portrait

import androidx.lifecycle.MutableLiveData
import com.selvoto.common.base.BaseViewModel
import com.selvoto.common.bean.ListOfWaysToPlayBean
import com.selvoto.common.magager.UserManager
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

class PortraitViewModel : BaseViewModel() {

    // 定义 LiveData，用于存储获取到的数据
    val playList = MutableLiveData<List<ListOfWaysToPlayBean>>()


    fun getWanFaList() {
        viewModelScope.safeLaunch(
            {
                val jsonObject = JSONObject().apply {
                    put("user_id", UserManager.instance.userId?: "" )
                }
                // 将 JSON 对象转为字符串
                val jsonString = jsonObject.toString()
                val requestBody = jsonString.toRequestBody("application/json;charset=UTF-8".toMediaType())

                retrofitManager.apiService.getWanFaList(requestBody)},
            onSuccess = { response ->
                response.data?.let {
                    playList.postValue(it)
                }
            },
            onFailure = { e ->
                e.message
            }
        )
    }

}
