package com.selvoto.common.bean

/**
 * One BaoFu (bank card) plan of the pay config; signpay holds its auto-renew terms.
 */
data class BfPay(
    val code: String,
    val desc: String,
    val money: String,
    val payway: String,
    val signpay: Signpay?
)
