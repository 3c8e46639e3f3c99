package com.selvoto.hyanbao.wxapi

import com.selvoto.hyanbao.utils.WxPayHelper
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseResp

/**
 * Where WeChat answers the app's payments; the result goes to WxPayHelper.
 */
class WXPayEntryActivity : WeChatEntryActivity() {

    override fun onResp(resp: BaseResp) {
        if (resp.type == ConstantsAPI.COMMAND_PAY_BY_WX) WxPayHelper.instance.onPayResp(resp)
    }
}
