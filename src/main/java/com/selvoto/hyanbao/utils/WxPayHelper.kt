package com.selvoto.hyanbao.utils

import com.tencent.mm.opensdk.modelbase.BaseResp

/**
 * Hands WeChat's pay result, received by WXPayEntryActivity, to the pay screen.
 */
class WxPayHelper private constructor() {

    enum class PayStatus { SUCCESS, FAIL, CANCEL }

    interface WxPayCallback {
        fun onResult(status: PayStatus)
    }

    private var callback: WxPayCallback? = null

    fun setCallback(callback: WxPayCallback) {
        this.callback = callback
    }

    fun clearCallback() {
        callback = null
    }

    /** WeChat's answer to a payment, from WXPayEntryActivity. */
    fun onPayResp(resp: BaseResp) {
        callback?.onResult(
            when (resp.errCode) {
                BaseResp.ErrCode.ERR_OK -> PayStatus.SUCCESS
                BaseResp.ErrCode.ERR_USER_CANCEL -> PayStatus.CANCEL
                else -> PayStatus.FAIL
            }
        )
    }

    companion object {
        val instance = WxPayHelper()
    }
}
