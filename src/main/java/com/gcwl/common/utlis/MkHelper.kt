package com.gcwl.common.utlis

import android.os.Parcelable
import com.tencent.mmkv.MMKV

/**
 * Key-value store over one MMKV file. Both helpers share the key names, so a value written under
 * one name is read back under its other names (oaid, device id, picked image path).
 */
open class MkHelper(private val mmapId: String) {

    /** The MMKV file itself. */
    val m: MMKV get() = MMKV.mmkvWithID(mmapId)

    val mkHelper: MkHelper get() = this

    fun put(key: String, value: String?) {
        m.encode(key, value)
    }

    fun put(key: String, value: Boolean) {
        m.encode(key, value)
    }

    fun put(key: String, value: Parcelable?) {
        m.encode(key, value)
    }

    /** A missing value reads as "". */
    fun getString(key: String): String = m.decodeString(key) ?: ""

    fun decodeString(key: String): String = getString(key)

    fun readString(key: String): String = getString(key)

    fun mk(key: String): String = getString(key)

    fun getBoolean(key: String, defaultValue: Boolean): Boolean = m.decodeBool(key, defaultValue)

    fun decodeBool(key: String, defaultValue: Boolean): Boolean = getBoolean(key, defaultValue)

    fun remove(key: String) {
        m.removeValueForKey(key)
    }

    fun clear() {
        m.clearAll()
    }

    // Key names
    fun oaidKey() = OAID
    fun getOaidKey() = OAID
    fun bdDidKey() = DEVICE_ID
    fun deviceIdKey() = DEVICE_ID
    fun pathKey() = IMAGE_PATH
    fun getImageKey() = IMAGE_PATH
    fun humeKey() = "hume_channel"
    fun agreedProtocolKey() = "agreed_protocol"
    fun sexSelectedKey() = "sex_selected"
    fun guideShownKey() = "guide_shown"
    fun userToken() = TOKEN
    fun appToken() = "app_token"
    fun userKey() = "user"
    fun userIdKey() = "user_id"
    fun visitorKey() = "visitor"
    fun visitorUserKey() = "visitor_user"
    fun visitorAppKey() = "visitor_app"
    fun getKey() = "mk"
    val euid: String get() = "euid"

    companion object {
        const val OAID = "oaid"
        const val DEVICE_ID = "device_id"
        const val IMAGE_PATH = "image_path"
        const val TOKEN = "token"
        const val LOCATION = "location"
        const val DEVICE_HEADERS_ENABLED = "device_headers_enabled"
    }
}

/** App-wide settings: agreement, sex choice, device ids, picked image. */
object AppMkHelper : MkHelper("app") {
    val instance: AppMkHelper get() = this
    const val DEVICE_HEADERS_ENABLED = MkHelper.DEVICE_HEADERS_ENABLED
}

/** The signed-in user's values, cleared on sign-out. */
object UserMKHelper : MkHelper("user") {
    val instance: UserMKHelper get() = this
    const val TOKEN = MkHelper.TOKEN
    const val OAID = MkHelper.OAID
    const val LOCATION = MkHelper.LOCATION
}
