/*
 * Holds one play-mode entry parsed from JSON by Gson, each property bound to the snake_case key
 * named in its annotation.
 */
package com.selvoto.common.bean

import com.google.gson.annotations.SerializedName

data class ListOfWaysToPlayBean(
    @SerializedName("btn_text")
    val btnText: String,
    @SerializedName("image")
    val image: String,
    @SerializedName("is_vip")
    val isVip: Boolean,
    @SerializedName("tip")
    val tip: String,
    @SerializedName("title")
    val title: String,
    @SerializedName("type")
    val type: String
)
