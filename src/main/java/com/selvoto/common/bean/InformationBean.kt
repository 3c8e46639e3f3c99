/*
 * Holds one message record read from JSON, with its ids, text, project and timestamps.
 */
package com.selvoto.common.bean

import com.google.gson.annotations.SerializedName

data class InformationBean(
    @SerializedName("create_day")
    val createDay: String,
    @SerializedName("created_at")
    val createdAt: String,
    @SerializedName("id")
    val id: Int,
    @SerializedName("msg")
    val msg: String,
    @SerializedName("project")
    val project: String,
    @SerializedName("updated_at")
    val updatedAt: String,
    @SerializedName("user_id")
    val userId: Int
)
