// Stand-in for ByteDance AppLog's AttributionHelper (com.bytedance.applog.attribution), not
// served here: attribution needs ByteDance's servers, so init only records that it ran.
package com.bytedance.applog.attribution

object AttributionHelper {
    @JvmStatic
    var initialized = false
        private set

    @JvmStatic
    fun init() {
        initialized = true
    }
}
