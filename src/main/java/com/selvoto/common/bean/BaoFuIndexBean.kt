/*
 * Holds one string that Gson maps from the JSON key form_str.
 */
package com.selvoto.common.bean

import com.google.gson.annotations.SerializedName

data class BaoFuIndexBean(
    @SerializedName("form_str")
    val formStr: String
)
