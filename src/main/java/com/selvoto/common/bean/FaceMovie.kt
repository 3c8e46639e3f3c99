/*
 * Holds a single task_id string; data class equality compares it.
 */
package com.selvoto.common.bean

data class FaceMovie(
    val task_id: String
)
