/*
 * Holds fourteen String and Int values plus one nested Signpay value.
 */
package com.selvoto.common.bean

/**
 * money is typed as a String, while fen, num and selected are Int.
 */
data class Year(
    val code: String,
    val datatype: Int,
    val delstr: String,
    val desc: String,
    val down_desc: String,
    val fdiscount: Int,
    val fen: Int,
    val marktitle: String,
    val money: String,
    val note: String,
    val note_c: String,
    val num: Int,
    val payway: String,
    val selected: Int,
    val signpay: Signpay
)
