/*
 * Immutable video record that Android components can pass to each other as a Parcelable.
 */
package com.selvoto.common.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Parcelize builds the parcel code from the constructor properties; link and video_type have no
 * defaults, so every caller must supply them, while request_api and list may still be null.
 */
@Parcelize
data class VideoNew(
    val action: Int = 0,
    val action_id: String = "",
    val adapter: Boolean = false,
    val button: String = "",
    val cat_name: String = "",
    val cat_type: Int = 0,
    val category: String = "",
    val catid: Int = 0,
    val id: Int = 0,
    val img: String = "",
    val is_vip: Boolean = false,
    val itemid: Int = 0,
    val keyword: String = "",
    val link: List<String>,
    val portray_cover: String = "",
    val project: String = "",
    val request_api: String? = "",
    val sex: Int = 0,
    val show_type: String = "",
    val status: Int = 0,
    val title: String = "",
    val type: String = "",
    val video_type: Boolean,
    val list: List<Item0>? = emptyList()

):Parcelable
