package com.selvoto.common.bean

import com.google.gson.annotations.SerializedName

/**
 * 兑换权益
 */
data class RedemptionBenefitsBean(
    @SerializedName("message")
    val message: String,
    @SerializedName("status")
    val status: Int,
)
