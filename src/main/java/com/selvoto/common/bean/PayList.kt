/*
 * Pairs a Data payload with the integer flag is_attr.
 */
package com.selvoto.common.bean

data class PayList( val data: Data,  val is_attr: Int)
