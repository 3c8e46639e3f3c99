// Stand-in for Tencent MMKV (com.tencent:mmkv): its native library cannot load on the JVM under
// Robolectric. Same calls, values kept for real in the platform's SharedPreferences.
package com.tencent.mmkv

import android.content.Context
import android.content.SharedPreferences
import android.os.Parcel
import android.os.Parcelable
import android.util.Base64

/**
 * Each instance wraps a SharedPreferences file named "mmkv_" plus its id, reachable only after
 * initialize stores the context. Every write commits synchronously, and a Parcelable is kept as
 * Base64 of its marshalled Parcel.
 */
class MMKV private constructor(private val prefs: SharedPreferences) {

    fun encode(key: String, value: String?): Boolean = prefs.edit().putString(key, value).commit()

    fun encode(key: String, value: Boolean): Boolean = prefs.edit().putBoolean(key, value).commit()

    /** A Parcelable is kept as its marshalled bytes. */
    fun encode(key: String, value: Parcelable?): Boolean {
        if (value == null) return encode(key, null as String?)
        val parcel = Parcel.obtain()
        return try {
            value.writeToParcel(parcel, 0)
            encode(key, Base64.encodeToString(parcel.marshall(), Base64.NO_WRAP))
        } finally {
            parcel.recycle()
        }
    }

    fun decodeString(key: String): String? = prefs.getString(key, null)

    fun decodeBool(key: String, defaultValue: Boolean): Boolean = prefs.getBoolean(key, defaultValue)

    fun removeValueForKey(key: String) {
        prefs.edit().remove(key).commit()
    }

    fun clearAll() {
        prefs.edit().clear().commit()
    }

    companion object {
        private var context: Context? = null

        @JvmStatic
        fun initialize(context: Context): String {
            this.context = context.applicationContext
            return context.filesDir.absolutePath + "/mmkv"
        }

        @JvmStatic
        fun mmkvWithID(id: String): MMKV {
            val ctx = context ?: throw IllegalStateException("You should Call MMKV.initialize() first.")
            return MMKV(ctx.getSharedPreferences("mmkv_$id", Context.MODE_PRIVATE))
        }

        @JvmStatic
        fun defaultMMKV(): MMKV = mmkvWithID("mmkv.default")
    }
}
