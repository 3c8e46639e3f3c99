/*
 * Pairs a category name with its Item0 list, the same shape as Video.
 */
package com.selvoto.common.bean

data class VideoCategory(
    val category: String,
    val list: List<Item0>
)
