/*
 * Parcelable record of fifteen properties; @Parcelize generates the parceling code from the
 * primary constructor's properties.
 */
package com.selvoto.common.bean

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

/**
 * isvisitor is the only mutable property; the others are fixed at construction.
 */
@Parcelize
data class Data1(
    val desc: String,
    val nickname: String,
    val avatar: String,
    val is_card_sign: Int,
    val user_id: Int,
    val is_attribute: Int,
    val is_vip: Boolean,
    val phone: String,
    val note: String,
    val vip_date: String,
    val price: String,
    val text: String,
    var isvisitor: Int,
    val time: Int,
    val weixin_gongzhonghao: String
) : Parcelable
