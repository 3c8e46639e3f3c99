/*
 * Immutable holder of four non-null strings, with generated equals and copy.
 */
package com.selvoto.common.bean

data class KeFuBean(
    val online_url: String,
    val online_time: String,
    val phone_num:String,
    val phone_time:String
)
