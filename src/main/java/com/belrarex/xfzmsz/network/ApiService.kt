/*
 * Declares the Retrofit contract for the app's backend. Retrofit builds an implementation from
 * these annotations, turns each call into an HTTP request against the base URL the client was
 * built with, and parses the JSON reply with Gson into a GSBaseResponse that wraps the typed
 * payload. Every method is a suspend function, so the calling coroutine waits without blocking a
 * thread, and cancelling it cancels the request. These methods return the body rather than a
 * Response. A non-2xx status therefore surfaces as an HttpException, a network failure as an
 * IOException, and a payload of the wrong shape as a parse exception, all thrown to the caller.
 */
package com.belrarex.xfzmsz.network

import com.google.gson.JsonElement
import com.belrarex.xfzmsz.bean.AliPayBean
import com.belrarex.xfzmsz.bean.BankBean
import com.belrarex.xfzmsz.bean.CardResultBean
import com.belrarex.xfzmsz.bean.CheckVersionBean
import com.belrarex.xfzmsz.bean.ConverPhoto
import com.belrarex.xfzmsz.bean.CreateVideoBean
import com.belrarex.xfzmsz.bean.CreditBean
import com.belrarex.xfzmsz.bean.CreditConfig
import com.belrarex.xfzmsz.bean.CreditDetailBean
import com.belrarex.xfzmsz.bean.FaceMovie
import com.belrarex.xfzmsz.bean.FaceMovieStatus
import com.belrarex.xfzmsz.bean.FaceswapaiBean
import com.belrarex.xfzmsz.bean.GSBaseResponse
import com.belrarex.xfzmsz.bean.HomeConfigBean
import com.belrarex.xfzmsz.bean.HomeListBean
import com.belrarex.xfzmsz.bean.LoginBean
import com.belrarex.xfzmsz.bean.MsgStateBean
import com.belrarex.xfzmsz.bean.MyCreditBean
import com.belrarex.xfzmsz.bean.NoticeBean
import com.belrarex.xfzmsz.bean.OwnAiInfoBean
import com.belrarex.xfzmsz.bean.PayConf
import com.belrarex.xfzmsz.bean.SearchConfigBean
import com.belrarex.xfzmsz.bean.SendIdCardBean
import com.belrarex.xfzmsz.bean.SexBean
import com.belrarex.xfzmsz.bean.SignInfoBean
import com.belrarex.xfzmsz.bean.SignStateBean
import com.belrarex.xfzmsz.bean.SucaiBean
import com.belrarex.xfzmsz.bean.UserVisitorBean
import com.belrarex.xfzmsz.bean.VideoBean
import com.belrarex.xfzmsz.bean.VideoCategoryBean
import com.belrarex.xfzmsz.bean.VideoResultBean
import com.belrarex.xfzmsz.bean.VideoSubBean
import com.belrarex.xfzmsz.bean.WxPayBean
import com.belrarex.xfzmsz.bean.WxPayState
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * No path has a leading slash, so Retrofit resolves each one relative to the base URL's path: a
 * base ending in "api/" plus "v1/user/wxlogin" gives ".../api/v1/user/wxlogin".
 */
interface ApiService {
    /**
     * Each HeaderMap entry becomes one request header, on top of any the client's interceptors
     * set, and Retrofit throws before sending if the map, a key or a value is null. A RequestBody
     * parameter bypasses the converter and is sent unchanged, so its media type is whatever the
     * caller built it with.
     */
    @POST("v1/user/wxlogin")
    suspend fun wxLogin(@HeaderMap headers:HashMap<String,String>,
                                    @Body body: RequestBody):GSBaseResponse<LoginBean>

    /**
     * With Any as the payload type, Gson yields its generic tree: objects become LinkedTreeMap,
     * arrays become ArrayList and every number becomes Double, so a value sent as 1 reads back as
     * 1.0 and callers must cast.
     */
    @POST("v1/user/userPhoneLogin")
    suspend fun phoneLogin(@HeaderMap headers:HashMap<String,String>,
                   @Body body: RequestBody):GSBaseResponse<Any>

    /**
     * The same path is declared three times, here and in getYqxjVideos and getYqxjResult, each
     * with a different payload type. The caller must pick the method whose type matches what the
     * server returns for that body; otherwise Gson fails while parsing and the call throws.
     */
    @POST("v2/volcImage/getYqxjConfig")
    suspend fun getYqxjCard(@HeaderMap headers:HashMap<String,String>,
                            @Body body: RequestBody):GSBaseResponse<CardResultBean>

    /**
     * Query values are URL-encoded as given. No header map is passed, so only headers added by the
     * client itself go out. The payload stays a raw JsonElement, leaving the caller to read
     * whatever shape comes back.
     */
    @GET("v1/image/getImageList")
    suspend fun getImageList(@Query("user_id")user_id:String,
                             @Query("page")page:String,
                             @Query("size")size:String,
                             @Query("type")type:String):GSBaseResponse<JsonElement>

    @POST("v2/portrait/getTabList")
    suspend fun getPortraitTabs(@HeaderMap headers:HashMap<String,String>,
                                @Body body: RequestBody):GSBaseResponse<ArrayList<String>>

    @POST("v2/portrait/getList")
    suspend fun getPortraitList(@HeaderMap headers:HashMap<String,String>,
                                @Body body: RequestBody):GSBaseResponse<ArrayList<VideoBean>>

    @POST("v2/volcImage/getCategory")
    suspend fun getVideoCategory(@HeaderMap headers:HashMap<String,String>,
                             @Body body: RequestBody):GSBaseResponse<VideoCategoryBean>

    @POST("v2/volcImage/getList")
    suspend fun getVideoSubList(@HeaderMap headers:HashMap<String,String>,
                                 @Body body: RequestBody):GSBaseResponse<VideoSubBean>

    @POST("v2/volcImage/getYqxjConfig")
    suspend fun getYqxjVideos(@HeaderMap headers:HashMap<String,String>,
                              @Body body: RequestBody):GSBaseResponse<ArrayList<VideoBean>>

    @POST("v2/volcImage/getYqxjConfig")
    suspend fun getYqxjResult(@HeaderMap headers:HashMap<String,String>,
                              @Body body: RequestBody):GSBaseResponse<VideoResultBean>

    /**
     * Unlike most methods here, this takes only a body and no header map.
     */
    @POST("v2/volcImage/convertPhoto")
    suspend fun convertPhoto(@Body request:RequestBody):GSBaseResponse<ConverPhoto>

    //生成视频
    @Multipart
    @POST("v2/index/createVideo")
    suspend fun createVideo(@Part("keyword") keyword: RequestBody,
                            @Part("user_id") userId: RequestBody,
                            @Part image: MultipartBody.Part):GSBaseResponse<CreateVideoBean>

    //换脸图片处理
    @Multipart
    @POST("v2/volcImage/imageHandleBeautify")
    suspend fun imageHandleBeautify(@Part image: MultipartBody.Part?, @Part("type") type: RequestBody?,@Part("action") action: RequestBody,@Part("androdid") androdid: RequestBody,@Part("oaid") oaid: RequestBody?):GSBaseResponse<FaceswapaiBean>

    //换脸换图片
    @POST("v2/volcImage/faceswapai")
    suspend fun faceSwapAi(@Body body: RequestBody):GSBaseResponse<FaceswapaiBean>

    //人脸动图
    @Multipart
    @POST("v2/volcImage/faceMovie")
    suspend fun createFaceMovie(@Part("video_url") template: RequestBody,@Part imageFiles: List<MultipartBody.Part>,@Part("androdid") androdid: RequestBody,@Part("oaid") oaid: RequestBody?,@Part("task_id") task_id: RequestBody?): GSBaseResponse<FaceMovie>


    //人脸动图状态查询
    @Multipart
    @POST("v1/volcImage/faceMovieStatus")
    suspend fun getFaceMovieStatus(@Part("task_id") taskId: RequestBody?,@Part("androdid") androdid: RequestBody,@Part("oaid") oaid: RequestBody?):GSBaseResponse<FaceMovieStatus>

    //特别模板视频制作
    @Multipart
    @POST("v2/index/specialVedio")
    suspend fun createSpecialVideo(@Part("template") template: RequestBody?,@Part imageFiles: List<MultipartBody.Part>,@Part("user_id") userId: RequestBody?,@Part("version") version: RequestBody?): GSBaseResponse<FaceMovie>

    /**
     * A GET carries its data in the URL. Each QueryMap entry becomes one encoded name=value pair,
     * in the map's iteration order, and a null key or value makes Retrofit throw before sending.
     */
    @GET("v1/system/attributionReport")
    suspend fun reportAttribution(@HeaderMap headers:HashMap<String,String>, @QueryMap body: Map<String, String>):GSBaseResponse<Any>

    /**
     * This method takes no arguments, and its path has no version segment, so it resolves directly
     * under the base path: a base ending in "api/" gives ".../api/baofu/getCardList".
     */
    @GET("baofu/getCardList")
    suspend fun getCardList():GSBaseResponse<ArrayList<BankBean>>

    @POST("v1/Credit/getConfig")
    suspend fun getCreditConfig(@HeaderMap headers:HashMap<String,String>,
                                @Body body: RequestBody):GSBaseResponse<CreditConfig>

    /**
     * The payload type is CreateVideoBean, so the reply to a credit spend is parsed with the same
     * fields as a video-creation reply.
     */
    @POST("v1/Credit/consume")
    suspend fun consumeCredit(@HeaderMap headers:HashMap<String,String>,
                                @Body body: RequestBody):GSBaseResponse<CreateVideoBean>

    @POST("v1/Credit/creditDetail")
    suspend fun getCreditDetail(@HeaderMap headers:HashMap<String,String>,
                              @Body body: RequestBody):GSBaseResponse<ArrayList<CreditDetailBean>>

    @POST("v1/system/getCreditList")
    suspend fun getCreditList(@HeaderMap headers:HashMap<String,String>,
                              @Body body: RequestBody):GSBaseResponse<ArrayList<CreditBean>>

    /**
     * Like reportAttribution, this is a GET that takes its parameters as a query map rather than a
     * body.
     */
    @GET("v1/pay/getconfig")
    suspend fun getPayConfig(@HeaderMap headers:HashMap<String,String>,
                             @QueryMap body:Map<String,String>):GSBaseResponse<PayConf>

    /**
     * Both order-creation calls, this one and createWxOrder, parse into WxPayBean and differ only
     * by path. Which kind of order is created depends solely on which method the caller invokes.
     */
    @POST("v1/Wxpay/createCreditOrder")
    suspend fun createWxCreditOrder(@HeaderMap headers:HashMap<String,String>,
                              @Body body: RequestBody):GSBaseResponse<WxPayBean>

    @POST("v1/wxpay/createorder")
    suspend fun createWxOrder(@HeaderMap headers:HashMap<String,String>,
                                    @Body body: RequestBody):GSBaseResponse<WxPayBean>

    /**
     * The confirmation reply parses into WxPayState, a different type from the order replies
     * above. In contrast, both Alipay calls below use AliPayBean for creation and confirmation.
     */
    @POST("v1/wxpay/paysucess")
    suspend fun wxPaySuccess(@HeaderMap headers:HashMap<String,String>,
                              @Body body: RequestBody):GSBaseResponse<WxPayState>

    @POST("v1/alipay/createorder")
    suspend fun createAliPayOrder(@HeaderMap headers:HashMap<String,String>,
                              @Body body: RequestBody):GSBaseResponse<AliPayBean>

    @POST("v1/alipay/paysucess")
    suspend fun aliPaySuccess(@HeaderMap headers:HashMap<String,String>,
                              @Body body: RequestBody):GSBaseResponse<AliPayBean>

    @POST("v1/user/JgLogin")
    suspend fun jgLogin(@HeaderMap headers:HashMap<String,String>,
                              @Body body: RequestBody):GSBaseResponse<Any>

    /**
     * The reply to a user-info update parses into SexBean rather than a general user type.
     */
    @POST("v1/user/updateUserInfo")
    suspend fun updateUserInfo(@HeaderMap headers:HashMap<String,String>,
                            @Body body: RequestBody):GSBaseResponse<SexBean>

    @POST("v1/Material/getMaterialList")
    suspend fun getMaterialList(@HeaderMap headers:HashMap<String,String>,
                                 @Body body: RequestBody):GSBaseResponse<ArrayList<SucaiBean>>

    @POST("v1/Material/upMaterial")
    suspend fun uploadMaterial(@HeaderMap headers:HashMap<String,String>,
                                @Body body: RequestBody):GSBaseResponse<Any>

    @POST("V1/notice/getNoticeList")
    suspend fun getNoticeList(@HeaderMap headers:HashMap<String,String>,
                                @Body body: RequestBody):GSBaseResponse<ArrayList<NoticeBean>>

    /**
     * Like convertPhoto and getOwnAiInfo, this takes only a body. Any user identity travels inside
     * that body or in headers the client adds itself.
     */
    @POST("v1/image/saveUserData")
    suspend fun saveUserData(@Body body: RequestBody):GSBaseResponse<Any>

    /**
     * The payload is declared as List rather than ArrayList. Gson fills a List with an ArrayList,
     * so the result behaves like the list payloads elsewhere.
     */
    @POST("v1/index/getOwnAiInfo")
    suspend fun getOwnAiInfo(@Body request: RequestBody):GSBaseResponse<List<OwnAiInfoBean>>

    @POST("v1/image/delimage")
    suspend fun deleteImage(@HeaderMap headers:HashMap<String,String>,
                            @Body body: RequestBody):GSBaseResponse<Any>

    @POST("v1/volcImage/getWanfalist")
    suspend fun getWaterfallList(@HeaderMap headers:HashMap<String,String>,
                            @Body body: RequestBody):GSBaseResponse<ArrayList<HomeListBean>>

    @POST("v1/notice/getMsgStatus")
    suspend fun getMsgStatus(@HeaderMap headers:HashMap<String,String>,
                          @Body body: RequestBody):GSBaseResponse<MsgStateBean>

    @POST("v1/Credit/myCredit")
    suspend fun getMyCredit(@HeaderMap headers:HashMap<String,String>,
                             @Body body: RequestBody):GSBaseResponse<MyCreditBean>

    /**
     * Logging, event and attribution reports all return Any, so callers can only inspect the
     * wrapper, not a typed payload.
     */
    @POST("v1/index/saveLog")
    suspend fun saveLog(@HeaderMap headers:HashMap<String,String>,
                       @Body body: RequestBody):GSBaseResponse<Any>

    @POST("v1/system/eventReport")
    suspend fun reportEvent(@HeaderMap headers:HashMap<String,String>,
                            @Body body: RequestBody):GSBaseResponse<Any>

    /**
     * Unlike the other reporting calls, the visitor report returns a typed payload,
     * UserVisitorBean.
     */
    @POST("v1/user/visitor")
    suspend fun reportVisitor(@HeaderMap headers:HashMap<String,String>,
                            @Body body: RequestBody):GSBaseResponse<UserVisitorBean>

    @POST("v1/user/getSmsCode")
    suspend fun getSmsCode(@HeaderMap headers:HashMap<String,String>,
                     @Body body: RequestBody):GSBaseResponse<Any>

    @POST("v1/user/cancelMobile")
    suspend fun cancelMobile(@HeaderMap headers:HashMap<String,String>,
                     @Body body: RequestBody):GSBaseResponse<Any>

    @POST("v2/index/getHomeConfig")
    suspend fun getHomeConfig(@HeaderMap headers:HashMap<String,String>,
                     @Body body: RequestBody):GSBaseResponse<HomeConfigBean>

    @POST("v1/feedback/addfeedback")
    suspend fun addFeedback(@HeaderMap headers:HashMap<String,String>,
                     @Body body: RequestBody):GSBaseResponse<Any>

    @POST("v1/user/checkversion")
    suspend fun checkVersion(@HeaderMap headers:HashMap<String,String>,
                     @Body body: RequestBody):GSBaseResponse<CheckVersionBean>

    @POST("v2/alipay/getSignInfo")
    suspend fun getSignInfo(@HeaderMap headers:HashMap<String,String>,
                     @Body body: RequestBody):GSBaseResponse<SignInfoBean>

    @POST("v2/alipay/cancelSign")
    suspend fun cancelAliSign(@HeaderMap headers:HashMap<String,String>,
                     @Body body: RequestBody):GSBaseResponse<Any>

    /**
     * The path segment getUserGignStatus is sent exactly as written, since Retrofit does not alter
     * path text.
     */
    @POST("v1/baofu/getUserGignStatus")
    suspend fun getSignState(@HeaderMap headers:HashMap<String,String>,
                     @Body body: RequestBody):GSBaseResponse<SignStateBean>

    /**
     * Like getCardList, this path has no version segment; so does cancelWxLogin below.
     */
    @POST("baofu/index")
    suspend fun sendIdCard(@HeaderMap headers:HashMap<String,String>,
                             @Body body: RequestBody):GSBaseResponse<SendIdCardBean>

    /**
     * The payload type is LoginBean, the same as wxLogin, so both replies parse into one shape.
     */
    @POST("user/cancelWxlogin")
    suspend fun cancelWxLogin(@HeaderMap headers:HashMap<String,String>,
                           @Body body: RequestBody):GSBaseResponse<LoginBean>

    @POST("v2/index/getSearchConfig")
    suspend fun getSearchConfig(@HeaderMap headers:HashMap<String,String>,
                              @Body body: RequestBody):GSBaseResponse<SearchConfigBean>
}
