// Stand-in for ByteDance AppLog's IALinkListener (com.bytedance.applog.alink), not served here.
package com.bytedance.applog.alink

interface IALinkListener {
    fun onALinkData(routingInfo: Map<String, String?>?, exception: Exception?)

    fun onAttributionData(routingInfo: Map<String, String>?, exception: Exception?)

    fun onAttributionFailedCallback(exception: Exception?)
}
