package com.selvoto.hyanbao.utils

/**
 * The outcome of WxLoginHelper.login: WeChat's auth code, an error, or the user's cancel.
 */
interface WXLoginCallback {
    fun onSuccess(code: String)

    fun onError(error: String)

    fun onCancel()
}
