// Stand-in for ByteDance AppLog's InitConfig (com.bytedance.applog), not served here: the
// settings the splash makes before AppLog.init.
package com.bytedance.applog

class InitConfig(val aid: String, val channel: String) {
    var uriConfig = 0
        private set
    var deferredALinkEnabled = false
        private set

    /** Switches the app sets under their minified names; their public names are not known. */
    val switches = mutableMapOf<String, Boolean>()

    fun setUriConfig(config: Int) {
        uriConfig = config
    }

    fun enableDeferredALink() {
        deferredALinkEnabled = true
    }

    fun v1(on: Boolean) { switches["v1"] = on }

    fun R0(on: Boolean) { switches["R0"] = on }

    fun S0(on: Boolean) { switches["S0"] = on }
}
