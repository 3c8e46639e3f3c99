/*
 * Describes an image by URL, with free and hot flags both defaulting to false.
 */
package com.selvoto.common.bean

data class ImageBean(
    var imageUrl: String,
    var free: Boolean = false,
    var hot: Boolean = false
)
