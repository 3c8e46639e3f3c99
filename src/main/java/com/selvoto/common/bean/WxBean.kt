/*
 * Groups month, year and yongjiu values into one immutable record.
 */
package com.selvoto.common.bean

data class WxBean(
    val month: Month,
    val year: Year,
    val yongjiu: Yongjiu
)
