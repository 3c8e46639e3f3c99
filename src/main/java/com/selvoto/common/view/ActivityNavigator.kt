package com.selvoto.common.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

/**
 * Helpers that build an explicit Intent for a target Activity class and start it from the given
 * context.
 */
object ActivityNavigator {

    /**
     * 启动目标 Activity
     *
     * @param context 当前上下文
     * @param target  目标 Activity 类
     */
    fun <T : Activity> startActivity(context: Context, target: Class<T>) {
        val intent = Intent(context, target)
        // A non-Activity context without FLAG_ACTIVITY_NEW_TASK may be rejected by the platform
        // when starting an Activity.
        context.startActivity(intent)
    }

    /**
     * 启动目标 Activity 并传递参数
     *
     * @param context 当前上下文
     * @param target  目标 Activity 类
     * @param extras  参数包
     */
    fun <T : Activity> startActivityWithExtras(
        context: Context,
        target: Class<T>,
        extras: Bundle
    ) {
        val intent = Intent(context, target).apply {
            putExtras(extras)
        }
        context.startActivity(intent)
    }

    //启动目标 Activity 并结束当前 Activity
    fun <T : Activity> startActivityAndFinish(
        currentActivity: Activity,
        target: Class<T>
    ) {
        val intent = Intent(currentActivity, target)
        currentActivity.startActivity(intent)
        // Finish runs after the start call, so the target is already requested when the current
        // screen closes.
        currentActivity.finish()
    }

    fun <T : Activity> startActivityInNewTask(context: Context, target: Class<T>) {
        // setFlags replaces any existing flags. CLEAR_TASK only applies together with NEW_TASK,
        // and Back then has no earlier screen to return to.
        val intent = Intent(context, target).apply {
            // 添加新任务标志和清除旧任务标志
            setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        }
        context.startActivity(intent)
    }
}
