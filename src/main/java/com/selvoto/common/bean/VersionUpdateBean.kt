/*
 * Holds version-update data read through Gson, where each SerializedName annotation maps one JSON
 * key onto a Kotlin property.
 */
package com.selvoto.common.bean

import com.google.gson.annotations.SerializedName

/**
 * Only packageX may be null, and its JSON key is renamed because package is a Kotlin keyword.
 */
data class VersionUpdateBean(

    @SerializedName("city_price")
    val cityPrice: Boolean,
    @SerializedName("currVersion")
    val currVersion: String,
    @SerializedName("version")
  val version: String,
    @SerializedName("download_url")
    val downloadUrl: String,
    @SerializedName("package")
    val packageX: String?,
    @SerializedName("qq")
    val qq: String,
    @SerializedName("remark")
    val remark: String,
    @SerializedName("model")
    val model: Int,
    @SerializedName("status")
    val status: Int
)
