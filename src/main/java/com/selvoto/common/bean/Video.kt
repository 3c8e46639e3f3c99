/*
 * Groups a list of Item0 entries under one category string.
 */
package com.selvoto.common.bean

data class Video(
    val category: String,
    val list: List<Item0>
)
