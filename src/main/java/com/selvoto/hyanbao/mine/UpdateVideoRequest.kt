/*
 * Uploads a video as a multipart request through the view model's API service, sending the file as
 * video/mp4 in a form part named "image" and the user id as a plain-text body.
 */
package com.selvoto.hyanbao.mine

import com.selvoto.common.bean.GSBaseResponse
import com.selvoto.common.magager.UserManager

import java.io.File

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

class UpdateVideoRequest(val videoFile: File, val model: MineViewModel) {
    suspend operator fun invoke(): GSBaseResponse<Any> {
        val requestBody = videoFile.asRequestBody("video/mp4".toMediaTypeOrNull())

        val imagePart = MultipartBody.Part.createFormData("image", videoFile.name, requestBody)

        // With no user id this stays null and is passed to updateVideo as null.
        val uid = UserManager.instance.userId?.toRequestBody("text/plain".toMediaTypeOrNull())

        return model.retrofitManager.apiService.updateVideo(imagePart, uid)
    }
}
