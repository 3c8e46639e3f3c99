/*
 * Builds a JSON body with the current user id and the given ids as a JSON array, posts it through
 * the view model's API service, and returns the parsed response.
 */
package com.selvoto.hyanbao.mine

import com.selvoto.common.bean.GSBaseResponse
import com.selvoto.common.magager.UserManager

import java.util.ArrayList

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

import org.json.JSONArray
import org.json.JSONObject

class DeliMageRequest(val ids: ArrayList<String>, val model: MineViewModel) {
    suspend operator fun invoke(): GSBaseResponse<Any> {
        val idArray = JSONArray(ids)
        val params = JSONObject().apply {
            // A missing user id is sent as an empty string, not left out.
            put("user_id", UserManager.instance.userId ?: "");
            put("id", idArray);
        }.toString()

        val requestBody = params.toRequestBody("application/json;charset=UTF-8".toMediaTypeOrNull())
        return model.retrofitManager.apiService.delimage(requestBody)
    }
}
