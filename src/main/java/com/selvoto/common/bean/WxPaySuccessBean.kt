/*
 * Gson fills tradeState, the only field, from the trade_state key.
 */
package com.selvoto.common.bean

import com.google.gson.annotations.SerializedName

data class WxPaySuccessBean(
    @SerializedName("trade_state")
    val tradeState: String
)
