package com.selvoto.hyanbao.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.selvoto.hyanbao.utils.WxLoginHelper
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * An activity WeChat answers the app through: it hands each intent to the WeChat SDK, which calls
 * onResp, and closes at once without showing anything.
 */
abstract class WeChatEntryActivity : Activity(), IWXAPIEventHandler {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handle(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        handle(intent)
    }

    private fun handle(intent: Intent) {
        WXAPIFactory.createWXAPI(this, WxLoginHelper.appId).handleIntent(intent, this)
        finish()
    }

    override fun onReq(req: BaseReq) {}
}
