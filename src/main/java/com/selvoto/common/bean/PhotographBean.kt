/*
 * Describes one photograph entry with id, title, data type, image and thumbnail strings, each read
 * by Gson from its snake_case key.
 */
package com.selvoto.common.bean

import com.google.gson.annotations.SerializedName

data class PhotographBean(
    @SerializedName("data_type")
    val dataType: Int,
    @SerializedName("id")
    val id: Int,
    @SerializedName("image")
    val image: String,
    @SerializedName("thumbnail")
    val thumbnail: String,
    @SerializedName("title")
    val title: String,
)
