/*
 * Holds nine read-only fields; equals, hashCode and copy come from the data class.
 */
package com.selvoto.common.bean

data class Signpay(
    val datatype: Int,
    val desc: String,
    val fen: Int,
    val firstday: Int,
    val money: String,
    val num: Int,
    val period: Int,
    val periodtype: Int,
    val total: Int
)
