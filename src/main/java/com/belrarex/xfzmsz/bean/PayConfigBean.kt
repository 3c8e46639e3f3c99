/*
 * Immutable record of one product entry: price amounts kept as strings, labels, integer and
 * boolean flags, and a nested Signpay value. It holds no logic.
 */
package com.belrarex.xfzmsz.bean

import com.selvoto.common.bean.Signpay

/**
 * As a data class, it gets value-based equals, hashCode, copy and componentN over all twenty-two
 * constructor properties.
 */
data class PayConfigBean(
    val product_id: String,
    val money: String,
    val num: Int,
    val desc: String,
    val datatype: Int,
    val is_free: Boolean,
    val type: String,
    val is_use_free: Boolean,
    val payway: String,
    val is_attr: Int,
    val fdiscount: Int,
    val fen: Int,
    val del_price: String,
    val note: String,
    val name: String,
    val down_desc: String,
    val marktitle: String,
    val signpay: Signpay,
    val code: String,
    val wanliu_price: String,
    val note_c: String,
    val notice_ext: String
)
