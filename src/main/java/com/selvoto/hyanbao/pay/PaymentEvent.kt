/*
 * Names the payment entry points reported to payment tracking, each with a code string and a
 * description. fromCode turns a received code back into its constant.
 */
package com.selvoto.hyanbao.pay

/**
 * 支付事件（作用于支付埋点）
 *
 */
enum class PaymentEvent(val code: String, val description: String) {

    /**
     * 无支付事件
     */
    NONE("", "无支付事件"),

    /**
     * 首次引导购买页点击付费
     */
    FIRST_GUIDE_PAY("first_yindao_pay", "首次引导购买页点击付费"),

    /**
     * 引导购买页进去付费
     */
    GUIDE_PAGE_TO_PAY("into_pay_yindao", "引导购买页进去付费"),

    /**
     * 引导购买页挽留点击付费
     */
    GUIDE_PAGE_RETAIN("into_yindao_wanliu", "引导购买页挽留点击付费"),

    /**
     * 购买页挽留页点击付费
     */
    PAY_PAGE_RETAIN("into_pay_wanliu", "购买页挽留页点击付费"),

    /**
     * 功能页进入付费
     */
    FUNCTION_PAGE_TO_PAY("into_pay_page_func", "功能页进入付费"),

    /**
     * 首页v标进入付费
     */
    HOME_VIP("index_vip", "首页v标进入付费"),

    /**
     * 个人中心进入付费
     */
    USER_CENTER("user_center", "个人中心进入付费"),

    /**
     * 功能页进入购买页后没有购买，后出现的挽留点击付费
     */
    FUNCTION_PAGE_RETAIN("func_wanliu", "功能页进入购买页后没有购买，后出现的挽留点击付费")
    ;

    companion object {
        /**
         * Scans values() in declaration order and returns the first constant whose code matches.
         * For example, "user_center" gives USER_CENTER, while an unmatched code such as "abc"
         * falls through to NONE.
         */
        fun fromCode(code: String): PaymentEvent {
            values().forEach {
                if (it.code == code) {
                    return it
                }
            }
            return NONE
        }
    }
}
