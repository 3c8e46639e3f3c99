/*
 * Immutable holder grouping three nested values: month, year and yongjiu.
 */
package com.selvoto.common.bean

data class AlipayConf(
    val month: Month,
    val year: Year,
    val yongjiu: Yongjiu
)
