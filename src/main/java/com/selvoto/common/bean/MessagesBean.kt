/*
 * Carries a message text and its remind flag, parsed by Gson.
 */
package com.selvoto.common.bean

import com.google.gson.annotations.SerializedName

data class MessagesBean(
    @SerializedName("is_remind")
    val isRemind: Boolean,
    @SerializedName("msg")
    val msg: String
)
