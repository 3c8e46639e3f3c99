/*
 * Immutable record of five non-null strings filled by Gson.
 */
package com.selvoto.common.bean

import com.google.gson.annotations.SerializedName

/**
 * Each SerializedName repeats its property name, so the JSON keys stay fixed even if a property is
 * renamed.
 */
data class ListOfBankBean(
    @SerializedName("cardType")
    val cardType: String,
    @SerializedName("code")
    val code: String,
    @SerializedName("icon")
    val icon: String,
    @SerializedName("marktitle")
    val marktitle: String,
    @SerializedName("name")
    val name: String
)
