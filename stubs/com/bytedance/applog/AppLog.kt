// Stand-in for ByteDance AppLog (com.bytedance.applog), an attribution service not served here.
// init gives the device a device id, kept in the app's SharedPreferences, and hands it to the
// registered observers as the SDK does: onIdLoaded with the stored id (empty on the first run),
// then onRemoteIdGet once a new id is made. Events and headers are only kept in memory.
package com.bytedance.applog

import android.app.Activity
import android.content.Context
import com.bytedance.applog.alink.IALinkListener
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList

object AppLog {
    private val observers = CopyOnWriteArrayList<IDataObserver>()
    private val headers = mutableMapOf<String, Any?>()
    @JvmStatic val events: MutableList<String> = CopyOnWriteArrayList()
    private var aLinkListener: IALinkListener? = null
    private var encryptAndCompress = false
    private var did = ""
    private var iid = ""
    private var ssid = ""

    @JvmStatic
    fun addDataObserver(observer: IDataObserver) {
        observers.add(observer)
    }

    @JvmStatic
    fun removeDataObserver(observer: IDataObserver) {
        observers.remove(observer)
    }

    @JvmStatic
    fun setALinkListener(listener: IALinkListener?) {
        aLinkListener = listener
    }

    @JvmStatic
    fun setEncryptAndCompress(enable: Boolean) {
        encryptAndCompress = enable
    }

    @JvmStatic
    fun setHeaderInfo(key: String, value: Any?) {
        headers[key] = value
    }

    @JvmStatic
    fun getDid(): String = did

    @JvmStatic
    fun onEventV3(event: String) {
        events.add(event)
    }

    @JvmStatic
    fun init(context: Context, config: InitConfig, activity: Activity?) {
        val prefs = context.getSharedPreferences("applog_stand_in_${config.aid}", Context.MODE_PRIVATE)
        did = prefs.getString("did", "") ?: ""
        iid = prefs.getString("iid", "") ?: ""
        ssid = prefs.getString("ssid", "") ?: ""
        observers.forEach { it.onIdLoaded(did, iid, ssid) }
        if (did.isEmpty()) {
            // First run: a new id, as the SDK's register call would hand out.
            did = (UUID.randomUUID().mostSignificantBits ushr 1).toString()
            iid = (UUID.randomUUID().mostSignificantBits ushr 1).toString()
            ssid = UUID.randomUUID().toString()
            prefs.edit().putString("did", did).putString("iid", iid).putString("ssid", ssid).apply()
            observers.forEach { it.onRemoteIdGet(true, null, did, "", iid, "", ssid) }
        }
    }
}
