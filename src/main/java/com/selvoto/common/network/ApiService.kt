/*
 * Declares the backend's endpoints as Retrofit suspend functions. Each returns a GSBaseResponse,
 * and its type argument decides how the payload is deserialized. Most POST calls take a
 * RequestBody the caller has already built. Multipart calls take separate text parts and file
 * parts. The GET calls pass plain string query values. The interface holds no state, and Retrofit
 * generates the implementation, so the annotations here are the whole contract with the server.
 */
package com.selvoto.common.network

import com.google.gson.JsonElement
import com.selvoto.common.bean.BaoFuIndexBean
import com.selvoto.common.bean.ConverPhoto
import com.selvoto.common.bean.FaceMovie
import com.selvoto.common.bean.FaceMovieStatus
import com.selvoto.common.bean.FaceswapaiBean
import com.selvoto.common.bean.GSBaseResponse
import com.selvoto.common.bean.InformationBean
import com.selvoto.common.bean.Item0
import com.selvoto.common.bean.ListOfBankBean
import com.selvoto.common.bean.ListOfWaysToPlayBean
import com.selvoto.common.bean.MessagesBean
import com.selvoto.common.bean.OwnAiInfoBean
import com.selvoto.common.bean.PayBean
import com.selvoto.common.bean.PayList
import com.selvoto.common.bean.RedemptionBenefitsBean
import com.selvoto.common.bean.RetentionConfBean
import com.selvoto.common.bean.SignInfo
import com.selvoto.common.bean.UserGignStatusBean
import com.selvoto.common.bean.UserInfoBean
import com.selvoto.common.bean.VersionUpdateBean
import com.selvoto.common.bean.VideoData
import com.selvoto.common.bean.VideoListBean
import com.selvoto.common.bean.WxPayBean
import com.selvoto.common.bean.WxPaySuccessBean
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

interface ApiService {
    /**
     * Returns a raw JsonElement, so the caller parses the list shape itself. Page and size travel
     * as strings, so any number formatting is the caller's job.
     */
    @GET("/api/huanyanbao/v1/image/getImageList")
    suspend fun getImageList(
        @Query("user_id") userId: String,
        @Query("page") page: String,
        @Query("size") size: String,
        @Query("type") type: String
    ): GSBaseResponse<JsonElement>

    /**
     * This path has no leading slash, so Retrofit resolves it against the base URL's path. Paths
     * starting with "/" replace that path and resolve from the host root. Both forms reach the
     * same endpoint only when the base URL ends at the host.
     */
    @POST("api/huanyanbao/v1/user/getSmsCode")
    suspend fun getSmsCode(@Body body: RequestBody): GSBaseResponse<Any>

    /**
     * getYqxjConfigItems and getYqxjConfig post to this same path and differ only in the result
     * type. The caller must pick the method whose type matches the payload the server returns for
     * that body.
     */
    @POST("/api/huanyanbao/v2/VolcImage/getYqxjConfig")
    suspend fun getYqxjConfigVideoData(@Body body: RequestBody): GSBaseResponse<VideoData>

    @POST("/api/huanyanbao/v1/baofu/index")
    suspend fun getBaoFuIndex(@Body request: RequestBody): GSBaseResponse<BaoFuIndexBean>

    @POST("/api/huanyanbao/v1/user/checkversion")
    suspend fun checkVersion(@Body request: RequestBody): GSBaseResponse<VersionUpdateBean>

    @POST("/api/huanyanbao/v1/alipay/createorder")
    suspend fun createAlipayOrder(@Body body: RequestBody): GSBaseResponse<PayBean>

    @POST("/api/huanyanbao/v1/wxpay/createorder")
    suspend fun createWxPayOrder(@Body body: RequestBody): GSBaseResponse<WxPayBean>

    @POST("/api/huanyanbao/v1/wxpay/paysucess")
    suspend fun notifyWxPaySuccess(@Body body: RequestBody): GSBaseResponse<WxPaySuccessBean>

    @POST("api/huanyanbao/v1/volcImage/retentionConf")
    suspend fun getRetentionConf(@Body body: RequestBody): GSBaseResponse<RetentionConfBean>

    /**
     * Retrofit skips a part whose value is null, so a null image, type or oaid sends no field of
     * that name rather than an empty one. The image part has no name in its annotation because a
     * MultipartBody.Part carries its own name and filename.
     */
    @Multipart
    @POST("/api/huanyanbao/v1/volcImage/imageHandleBeautify")
    suspend fun handleImageBeautify(
        @Part image: MultipartBody.Part?,
        @Part("type") type: RequestBody?,
        @Part("action") action: RequestBody,
        @Part("androdid") androdid: RequestBody,
        @Part("oaid") oaid: RequestBody?
    ): GSBaseResponse<FaceswapaiBean>

    /**
     * The data is a list inside the wrapper, so Gson maps each array element to one
     * ListOfWaysToPlayBean.
     */
    @POST("/api/huanyanbao/v1/volcImage/getWanfalist")
    suspend fun getWanFaList(@Body request: RequestBody): GSBaseResponse<List<ListOfWaysToPlayBean>>

    @POST("api/huanyanbao/v1/image/saveUserData")
    suspend fun saveUserData(@Body body: RequestBody): GSBaseResponse<Any>

    @POST("/api/huanyanbao/v1/feedback/addfeedback")
    suspend fun addFeedback(@Body body: RequestBody): GSBaseResponse<Any>

    /**
     * Same path as getYqxjConfigVideoData, but the data is read as a list of Item0 instead of one
     * object.
     */
    @POST("/api/huanyanbao/v2/VolcImage/getYqxjConfig")
    suspend fun getYqxjConfigItems(@Body body: RequestBody): GSBaseResponse<List<Item0>>

    @POST("/api/huanyanbao/v1/notice/getNoticeList")
    suspend fun getNoticeList(@Body request: RequestBody): GSBaseResponse<List<InformationBean>>

    @POST("/api/huanyanbao/v1/index/getOwnAiInfo")
    suspend fun getOwnAiInfo(@Body request: RequestBody): GSBaseResponse<List<OwnAiInfoBean>>

    // upMaterial 两种：JSON 和 multipart
    @POST("/api/huanyanbao/v1/Material/upMaterial")
    suspend fun uploadMaterial(@Body request: RequestBody): GSBaseResponse<Any>

    /**
     * Same path as uploadMaterial, but sent as multipart. userId defaults to null, and Retrofit
     * leaves out null parts, so a call with only the file sends no user_id field.
     */
    @Multipart
    @POST("/api/huanyanbao/v1/Material/upMaterial")
    suspend fun updateVideo(
        @Part image: MultipartBody.Part,
        @Part("user_id") userId: RequestBody? = null
    ): GSBaseResponse<Any>

    @POST("api/huanyanbao/v1/user/visitor")
    suspend fun visitor(@Body body: RequestBody): GSBaseResponse<UserInfoBean>

    /**
     * Sent as multipart form fields even though it carries no file. A null taskId or oaid drops
     * that field from the form.
     */
    @Multipart
    @POST("/api/huanyanbao/v1/volcImage/faceMovieStatus")
    suspend fun faceMovieStatus(
        @Part("task_id") taskId: RequestBody?,
        @Part("androdid") androdid: RequestBody,
        @Part("oaid") oaid: RequestBody?
    ): GSBaseResponse<FaceMovieStatus>

    /**
     * Third reader of the getYqxjConfig path, this one deserialized as a VideoListBean.
     */
    @POST("/api/huanyanbao/v2/VolcImage/getYqxjConfig")
    suspend fun getYqxjConfig(@Body body: RequestBody): GSBaseResponse<VideoListBean>

    @POST("/api/huanyanbao/v1/index/saveLog")
    suspend fun saveLog(@Body request: RequestBody): GSBaseResponse<Any>

    @GET("/api/huanyanbao/v1/pay/getconfig")
    suspend fun getConfig(@Query("user_id") userId: String): GSBaseResponse<PayList>

    /**
     * Parts are written in parameter order: keyword, then user_id, then the image file.
     */
    @Multipart
    @POST("/api/huanyanbao/v1/index/createVideo")
    suspend fun createVideo(
        @Part("keyword") keyword: RequestBody,
        @Part("user_id") userId: RequestBody,
        @Part image: MultipartBody.Part
    ): GSBaseResponse<Any>

    /**
     * Each element of imageFiles becomes its own part and keeps its own name and filename. Null
     * template, user_id or version parts are dropped.
     */
    @Multipart
    @POST("/api/huanyanbao/v1/index/specialVedio")
    suspend fun specialVedio(
        @Part("template") template: RequestBody?,
        @Part imageFiles: List<MultipartBody.Part>,
        @Part("user_id") userId: RequestBody?,
        @Part("version") version: RequestBody?
    ): GSBaseResponse<FaceMovie>

    @POST("api/huanyanbao/v1/user/userPhoneLogin")
    suspend fun userPhoneLogin(@Body body: RequestBody): GSBaseResponse<UserInfoBean>

    @POST("/api/huanyanbao/v1/user/cancelWxlogin")
    suspend fun cancelWxlogin(@Body request: RequestBody): GSBaseResponse<Any>

    @POST("/api/huanyanbao/v1/alipay/paysucess")
    suspend fun alipayPaysucess(@Body request: RequestBody): GSBaseResponse<Any>

    @POST("/api/huanyanbao/v1/volcImage/faceswapai")
    suspend fun faceswapai(@Body body: RequestBody): GSBaseResponse<FaceswapaiBean>

    @POST("/api/huanyanbao/v1/user/cancelMobile")
    suspend fun cancelMobile(@Body request: RequestBody): GSBaseResponse<Any>

    @POST("/api/huanyanbao/v1/image/delimage")
    suspend fun delimage(@Body request: RequestBody): GSBaseResponse<Any>

    @POST("/api/huanyanbao/v1/notice/getMsgStatus")
    suspend fun getMsgStatus(@Body request: RequestBody): GSBaseResponse<MessagesBean>

    @POST("/api/huanyanbao/v1/baofu/getUserGignStatus")
    suspend fun getUserGignStatus(@Body request: RequestBody): GSBaseResponse<UserGignStatusBean>

    @POST("/api/huanyanbao/v1/volcImage/convertPhoto")
    suspend fun convertPhoto(@Body request: RequestBody): GSBaseResponse<ConverPhoto>

    /**
     * Takes no parameters, so the request carries no user identifier in its path or query.
     */
    @GET("/api/huanyanbao/v1/baofu/getCardList")
    suspend fun getCardList(): GSBaseResponse<List<ListOfBankBean>>

    @POST("/api/huanyanbao/v1/user/updateMobile")
    suspend fun updateMobile(@Body request: RequestBody): GSBaseResponse<RedemptionBenefitsBean>

    @POST("api/huanyanbao/v1/user/wxlogin")
    suspend fun WxLogin(@Body body: RequestBody): GSBaseResponse<UserInfoBean>

    /**
     * Unlike getImageList there is no type filter. The result is again a raw JsonElement that the
     * caller parses.
     */
    @GET("/api/huanyanbao/v1/Material/getMaterialList")
    suspend fun getImages(
        @Query("user_id") userId: String,
        @Query("page") page: String,
        @Query("size") size: String
    ): GSBaseResponse<JsonElement>

    @POST("/api/huanyanbao/v1/baofu/cancelSign")
    suspend fun cancelSign(@Body body: RequestBody): GSBaseResponse<Any>

    @POST("/api/huanyanbao/v1/user/updateUserInfo")
    suspend fun updateUserInfo(@Body request: RequestBody): GSBaseResponse<Any>

    /**
     * video_url is written first, then every file part from imageFiles, then androdid and oaid. A
     * null oaid sends no field.
     */
    @Multipart
    @POST("/api/huanyanbao/v1/volcImage/faceMovie")
    suspend fun faceMovie(
        @Part("video_url") videoUrl: RequestBody,
        @Part imageFiles: List<MultipartBody.Part>,
        @Part("androdid") androdid: RequestBody,
        @Part("oaid") oaid: RequestBody?
    ): GSBaseResponse<FaceMovie>

    @POST("/api/huanyanbao/v1/baofu/getSignInfo")
    suspend fun getSignInfo(@Body body: RequestBody): GSBaseResponse<SignInfo>
}
