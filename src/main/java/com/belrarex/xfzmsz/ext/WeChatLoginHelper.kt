package com.belrarex.xfzmsz.ext

import android.content.Context
import com.hjq.toast.Toaster
import com.hjq.umeng.Platform
import com.hjq.umeng.UmengClient
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * 微信登录辅助类
 */
object WeChatLoginHelper {
    
    // 微信AppID
    const val appId = "YOUR_WECHAT_APP_ID"
    
    // 微信登录授权Scope
    const val scope = "snsapi_userinfo"
    
    // 微信登录授权State
    const val state = "wechat_sdk_demo_test"
    
    /**
     * 开始微信登录流程
     * 该方法会检查设备是否安装了微信，然后发起微信授权登录请求
     * @param context 上下文
     */
    fun login(context: Context) {
        // 检查微信是否安装
        if (!UmengClient.isAppInstalled(context, Platform.WECHAT)) {
            // Returns before any WeChat API is created, so no auth request is sent when WeChat is
            // missing.
            Toaster.showLong("请先安装微信")
            return
        }
        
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
            this.scope = WeChatLoginHelper.scope
            this.state = WeChatLoginHelper.state
        }
        
        // 发送授权请求
        wxApi.sendReq(req)
    }
}
