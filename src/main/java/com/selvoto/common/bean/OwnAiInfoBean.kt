/*
 * Holds one task record decoded by Gson, with each SerializedName mapping a snake_case JSON key
 * onto its camelCase property.
 */
package com.selvoto.common.bean

import com.google.gson.annotations.SerializedName

data class OwnAiInfoBean(
    @SerializedName("file_url")
    val fileUrl: String,
    @SerializedName("img_info")
    val imgInfo: String,
    @SerializedName("pmt_info")
    val pmtInfo: String,
    @SerializedName("task_status")
    val taskStatus: String,
    @SerializedName("task_type")
    val taskType: Int,
    @SerializedName("task_type_name")
    val taskTypeName: String
)
