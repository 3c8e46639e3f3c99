package com.selvoto.hyanbao.utils

import android.content.Context
import android.graphics.Bitmap
import com.hjq.toast.Toaster
import com.selvoto.common.BaseApplication
import com.selvoto.umeng.Platform
import com.selvoto.umeng.UmengClient
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * 微信登录与分享辅助类
 */
object WxLoginHelper {

    /** Some callers reach the object as WxLoginHelper.instance. */
    val instance: WxLoginHelper get() = this

    // 微信AppID
    const val appId = "YOUR_WECHAT_APP_ID"
    
    // 微信登录授权Scope
    const val scope = "snsapi_userinfo"
    
    // 微信登录授权State
    const val state = "wechat_sdk_demo_test"

    // The login waiting for WeChat's answer, which WXEntryActivity hands back.
    private var loginCallback: WXLoginCallback? = null

    /**
     * 开始微信登录流程
     * 该方法会检查设备是否安装了微信，然后发起微信授权登录请求
     */
    fun login(callback: WXLoginCallback) {
        val context = BaseApplication.getAppContext()
        // 检查微信是否安装
        if (!UmengClient.isAppInstalled(context, Platform.WECHAT)) {
            // Returns before any WeChat API is created, so no auth request is sent when WeChat is
            // missing.
            Toaster.showLong("请先安装微信")
            return
        }
        loginCallback = callback
        // 发起微信授权登录
        sendAuthRequest(context)
    }
    
    /**
     * A new API instance is created on every call. The request carries the fixed scope and state
     * values, and the state is echoed back with the auth response.
     */
    private fun sendAuthRequest(context: Context) {
        // 创建微信API
        val wxApi = WXAPIFactory.createWXAPI(context, appId)
        
        // 构建授权请求
        val req = SendAuth.Req().apply {
            this.scope = WxLoginHelper.scope
            this.state = WxLoginHelper.state
        }
        
        // 发送授权请求
        wxApi.sendReq(req)
    }

    /** WeChat's answer to the login, from WXEntryActivity. */
    fun onAuthResp(resp: SendAuth.Resp) {
        val callback = loginCallback ?: return
        loginCallback = null
        when (resp.errCode) {
            BaseResp.ErrCode.ERR_OK -> callback.onSuccess(resp.code)
            BaseResp.ErrCode.ERR_USER_CANCEL -> callback.onCancel()
            else -> callback.onError(resp.errStr ?: "错误码 ${resp.errCode}")
        }
    }

    /** Shares the image to a WeChat chat. */
    fun shareImage(bitmap: Bitmap) {
        val message = WXMediaMessage(WXImageObject(bitmap))
        message.thumbData = thumb(bitmap)
        send(message)
    }

    /** Shares a link with a title, a description and an optional thumbnail to a WeChat chat. */
    fun shareWebpage(url: String, title: String, description: String, thumbnail: Bitmap?) {
        val message = WXMediaMessage(WXWebpageObject(url))
        message.title = title
        message.description = description
        thumbnail?.let { message.thumbData = thumb(it) }
        send(message)
    }

    private fun send(message: WXMediaMessage) {
        val context = BaseApplication.getAppContext()
        if (!UmengClient.isAppInstalled(context, Platform.WECHAT)) {
            Toaster.showLong("请先安装微信")
            return
        }
        val api: IWXAPI = WXAPIFactory.createWXAPI(context, appId)
        api.sendReq(SendMessageToWX.Req().apply {
            transaction = "share${System.currentTimeMillis()}"
            this.message = message
            scene = SendMessageToWX.Req.WXSceneSession
        })
    }

    // WeChat takes a thumbnail of at most 32 KB: a 150 px JPEG.
    private fun thumb(bitmap: Bitmap): ByteArray {
        val scale = 150f / maxOf(bitmap.width, bitmap.height, 1)
        val small = Bitmap.createScaledBitmap(
            bitmap, (bitmap.width * scale).toInt().coerceAtLeast(1), (bitmap.height * scale).toInt().coerceAtLeast(1), true
        )
        val out = java.io.ByteArrayOutputStream()
        small.compress(Bitmap.CompressFormat.JPEG, 80, out)
        return out.toByteArray()
    }
}
