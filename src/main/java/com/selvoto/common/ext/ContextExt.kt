package com.selvoto.common.ext

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.text.TextUtils
import android.util.Base64
import android.util.DisplayMetrics
import android.util.Size
import android.view.WindowManager
import androidx.core.content.ContextCompat
import com.gcwl.common.utlis.UserMKHelper
import com.selvoto.common.magager.UserManager
import java.math.BigDecimal
import okhttp3.OkHttpClient
import okhttp3.Request

fun Context.dpToPx(dp: Int): Int {
    val density: Float = getDisplayMetrics2().density
    // Adding 0.5f rounds to the nearest pixel instead of truncating: 3 dp at density 2.625 is
    // 7.875, giving 8 rather than 7.
    return (dp * density + 0.5f).toInt()
}
fun Float.dpToPxFloat(context: Context): Int {
    val metrics  = context.resources.displayMetrics
    val fpixels = this * metrics.density
    // Truncates toward zero with no rounding, so 3f at density 2.625 gives 7, one less than
    // dpToPx. This uses resources metrics, not the real display metrics.
    val pixels = (fpixels).toInt()
    return pixels
}
fun Int.dpToPxInt(context: Context): Int {
    val metrics  = context.resources.displayMetrics
    val fpixels = this * metrics.density
    val pixels = (fpixels).toInt()
    return pixels
}
fun BigDecimal.trimZeroDecimals(): String {
    val str = this.toPlainString()
    val parts = str.split(".")

    // "1.000" splits into ["1", "000"] and returns "1". Otherwise two places are kept with
    // HALF_UP: 1.5 gives "1.50" and 1.005 gives "1.01".
    if (parts.size == 1 || parts[1].all { it == '0' }) {
        // 没有小数或小数部分全是0 → 去掉 .00
        return parts[0]
    }

    // 否则保留两位小数
    return this.setScale(2, java.math.RoundingMode.HALF_UP).toPlainString()
}

/**
 * 将 sp 转为 px
 */
fun Context.spToPx(spValue: Int): Int {
    val scale = getResources().getDisplayMetrics().density
    return (spValue * scale).toInt()
}

fun Context.scaledSpToPx(spValue: Int): Int {
    val scaledDensity = getResources().getDisplayMetrics().scaledDensity
    return (spValue * scaledDensity + 0.5f).toInt()
}

/**
 * 获取屏幕尺寸（宽、高）
 */
fun Context.getScreenSize(): Size {
    val metrics = getDisplayMetrics2()
    return Size(metrics.widthPixels, metrics.heightPixels)
}

/**
 * 获取屏幕 DisplayMetrics 对象（内部复用）
 */
fun Context.getDisplayMetrics2(): DisplayMetrics {
    val windowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val metrics = DisplayMetrics()
    // getRealMetrics measures the whole display including system bars, so the size can exceed the
    // app window.
    windowManager.defaultDisplay.getRealMetrics(metrics)
    return metrics
}


/**
 * Base64 解码为 Bitmap
 */
fun decodeBase64ToBitmap(base64String: String): Bitmap? {
    return try {
        // Malformed Base64 throws and is caught as null. Bytes that are not a decodable image make
        // decodeByteArray return null without throwing.
        val imageBytes = Base64.decode(base64String, Base64.DEFAULT)
        BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}

/**
 * 将字节数组转为 Base64 字符串
 */
fun encodeBase64(byteArray: ByteArray): String {
    // DEFAULT wraps the output with line breaks.
    return Base64.encodeToString(byteArray, Base64.DEFAULT)
}

/**
 * 通过 URL 加载网络图片并转换为 Base64 编码字符串（回调）
 *
 * @param url 图片地址
 * @param callback 回调 base64 字符串，失败时为 null
 */
fun fetchImageAsBase64(url: String, callback: (String?) -> Unit) {
    try {
        val client = OkHttpClient()
        val request = Request.Builder().url(url).build()

        // Both callbacks run on an OkHttp worker thread, so the caller must switch threads before
        // touching views.
        client.newCall(request).enqueue(object : okhttp3.Callback {
            override fun onFailure(call: okhttp3.Call, e: java.io.IOException) {
                callback(null)
            }

            override fun onResponse(call: okhttp3.Call, response: okhttp3.Response) {
                if (!response.isSuccessful) {
                    response.close()
                    callback(null)
                    return
                }

                val imageBytes = try {
                    response.body.bytes()
                } catch (e: java.io.IOException) {
                    callback(null)
                    return
                }
                val base64 = encodeBase64(imageBytes)
                callback("data:image/png;base64,$base64")
            }
        })
    } catch (e: Exception) {
        // Only synchronous errors reach here, such as an invalid URL rejected by the request
        // builder.
        callback(null)
    }
}

/**
 * 获取本地缓存中的 MK 值
 */
fun getMkString(): String {
    val mkValue = UserMKHelper.getString(UserMKHelper.getKey())
    return mkValue
}

/**
 * 判断本地是否存在 MK 值
 * @return Boolean - true 表示存在 MK
 */
fun Context.hasMkValue(): Boolean {
    val mkValue = UserMKHelper.getString(UserMKHelper.getKey())
    return !TextUtils.isEmpty(mkValue)
}

/**
 * 获取颜色资源
 *
 * @param colorId 颜色资源ID（例如 R.color.red）
 * @return 对应颜色值（Int）
 */
fun Context.getColor(colorId: Int): Int {
    return ContextCompat.getColor(this, colorId)
}

/**
 * Whether the user has signed in by phone or WeChat; the server marks such a user isvisitor 1.
 *
 * @return true for a signed-in user, false for a visitor
 */
fun isSignedIn(): Boolean {
    val userInfo = UserManager.getUserInfo()
    // A missing user counts as not signed in.
    return userInfo != null && userInfo.isvisitor == 1
}

/**
 * 判断本地是否存在 MK 值
 *
 * @return true 表示存在 MK，false 表示不存在
 */
fun hasMkToken(): Boolean {
    val mkValue = UserMKHelper.getString(UserMKHelper.getKey())
    return !TextUtils.isEmpty(mkValue)
}

/** Debug log of the app. */
fun log(msg: Any?) {
    android.util.Log.d("hyanbao", msg.toString())
}
