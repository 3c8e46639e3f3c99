/*
 * Holds one material record deserialized by Gson; id, type and userId are read as JSON numbers,
 * the rest as strings, including both timestamps.
 */
package com.selvoto.common.bean

import com.google.gson.annotations.SerializedName

data class MaterialBean(
    @SerializedName("cover")
    val cover: String,
    @SerializedName("created_at")
    val createdAt: String,
    @SerializedName("id")
    val id: Int,
    @SerializedName("project")
    val project: String,
    @SerializedName("type")
    val type: Int,
    @SerializedName("updated_at")
    val updatedAt: String,
    @SerializedName("url")
    val url: String,
    @SerializedName("user_id")
    val userId: Int
)
