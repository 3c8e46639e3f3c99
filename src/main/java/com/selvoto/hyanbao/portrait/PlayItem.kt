/*
 * One play entry: image resource id, title, and optional VIP-icon and free-tag flags, both false
 * by default.
 */
package com.selvoto.hyanbao.portrait

data class PlayItem(
    val imageResId: Int,
    val title: String,
    val showVipIcon: Boolean = false,
    val showFreeTag: Boolean = false
)
