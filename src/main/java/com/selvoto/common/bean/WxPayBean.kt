/*
 * Holds a payment response parsed by Gson with every field typed as String; each JSON key matches
 * its property name except order_num, which fills orderNum.
 */
package com.selvoto.common.bean

import com.google.gson.annotations.SerializedName

data class WxPayBean(
    @SerializedName("appId")
    val appId: String,
    @SerializedName("mchid")
    val mchid: String,
    @SerializedName("nonceStr")
    val nonceStr: String,
    @SerializedName("order_num")
    val orderNum: String,
    @SerializedName("packageValue")
    val packageValue: String,
    @SerializedName("partnerId")
    val partnerId: String,
    @SerializedName("prepayId")
    val prepayId: String,
    @SerializedName("sign")
    val sign: String,
    @SerializedName("timeStamp")
    val timeStamp: String
)
