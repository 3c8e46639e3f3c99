/*
 * Holds three PayConfigBean entries, named month, wanliu and week.
 */
package com.belrarex.xfzmsz.bean

class AliPayConfig(
    val month: PayConfigBean,
    val wanliu: PayConfigBean,
    val week: PayConfigBean
)
