/*
 * Immutable holder for one image string; equality compares that string.
 */
package com.selvoto.common.bean

data class ConverPhoto(
    val image: String
)
