/*
 * Groups event key strings as compile-time constants so senders and listeners share one spelling
 * per key.
 */
package com.selvoto.common.event

object AppConstant {

    /**
     * 主页点击切换事件
     */
    const val MAIN_EVENT = "main_event"

    /**
     * 付款完成回调
     */
    const val PAY_EVENT = "pay_event"

    /**
     * 我的作品操作回调
     */
    const val MY_WORK_EVENT = "my_work_event"

    /**
     * 刷新视频
     */
    const val REFRESH_THE_VIDEO_EVENT = "refresh_the_video_event"

}
