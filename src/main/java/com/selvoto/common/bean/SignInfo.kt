/*
 * Holds a sign record with id, status, two date strings and a cancel flag, each read by Gson from
 * its snake_case key.
 */
package com.selvoto.common.bean

import com.google.gson.annotations.SerializedName

data class SignInfo(
    @SerializedName("is_cancel")
    val isCancel: Boolean,
    @SerializedName("last_day")
    val lastDay: String,
    @SerializedName("sign_date")
    val signDate: String,
    @SerializedName("sign_id")
    val signId: Int,
    @SerializedName("status")
    val status: Int,
)
