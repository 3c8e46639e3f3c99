package com.selvoto.hyanbao.wxapi

import com.selvoto.hyanbao.utils.WxLoginHelper
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth

/**
 * Where WeChat answers the app's login and share requests; a login's answer goes to
 * WxLoginHelper.
 */
class WXEntryActivity : WeChatEntryActivity() {

    override fun onResp(resp: BaseResp) {
        if (resp is SendAuth.Resp) WxLoginHelper.onAuthResp(resp)
    }
}
