/*
 * Holds one status integer, which Gson reads from the JSON key "status".
 */
package com.selvoto.common.bean

import com.google.gson.annotations.SerializedName

data class UserGignStatusBean(
    @SerializedName("status")
    val status:Int
)
