// Stand-in for ByteDance's BDConvert (com.bytedance.ads.convert), an ad-conversion service not
// served here: it only records the context and activity it was started with.
package com.bytedance.ads.convert

import android.app.Activity
import android.content.Context

object BDConvert {
    var context: Context? = null
        private set
    var activity: Activity? = null
        private set

    fun init(context: Context, activity: Activity?) {
        this.context = context.applicationContext
        this.activity = activity
    }

    /** Called by the app under its minified name; its public name is not known. */
    fun h(activity: Activity?) {
        this.activity = activity
    }
}
