/*
 * Plain immutable carrier of text and integer fields, including image, titles, jump and video
 * URLs; no field is nullable.
 */
package com.belrarex.xfzmsz.bean

class HomeBannerBean(
    val img: String,
    val button_text: String,
    val type: Int,
    val position: Int,
    val jump_url: String,
    val func: Int,
    val title: String,
    val tip: String,
    val is_hot: Int,
    val video_url: String,
    val cate_name: String,
    val target_id: String
)
