/*
 * Pairs a Data1 payload with the is_free_num flag; Parcelize generates the Parcelable code, so
 * Data1 must itself be parcelable.
 */
package com.selvoto.common.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize data class RetentionConfBean(
    val data: Data1,
    val is_free_num: Boolean
) : Parcelable
