/*
 * Parcelable data record for one item, where request_api, title and type fall back to empty
 * strings and select is the only property that can change after construction.
 */
package com.selvoto.common.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Parcelize generates the parcel writing and reading from the constructor properties.
 */
@Parcelize
data class Item0(
    val action: Int,
    val action_id: String,
    val adapter: Boolean,
    val button: String?,
    val cat_name: String,
    val category: String,
    val catid: Int,
    val id: Int,
    val img: String,
    val itemid: Int,
    val link: List<String>,
    val portray_cover: String?,
    val request_api: String?="",
    val show_type: String,
    val status: Int,
    val title: String="",
    val type: String="",
    val video_type: Boolean,
    val num:Int,
    val keyword:String,

    var select:Boolean
) : Parcelable
