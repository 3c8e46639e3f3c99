/*
 * Aggregates nested configuration beans and an is_open_video flag, all declared non-null.
 */
package com.selvoto.common.bean

data class Data(
    val alipay_conf: AlipayConf,
    val xieyi: XieYiBean,
    val kefu: KeFuBean,
    val bf_pay: List<BfPay>,
    val weixin_conf: WxBean,
    val is_open_video: Boolean
)
