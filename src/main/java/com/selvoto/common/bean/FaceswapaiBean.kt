/*
 * Wraps a single image string, the only field this model holds.
 */
package com.selvoto.common.bean

data class FaceswapaiBean(
    val image: String
)
