/*
 * Stamps each request with merchant, timestamp, channel, package, version, location, token and
 * user-agent headers, plus a signature from HmacSha256Util.sign. The signed string joins the
 * merchant number, token, timestamp and the bizContent form field. Because of that, the timestamp
 * is read once and shared by the header and the signature. Device id and OAID headers are added
 * only when a stored flag enables them.
 */
package com.selvoto.common.network

import android.webkit.WebSettings
import com.gcwl.common.utlis.AppMkHelper
import com.gcwl.common.utlis.UserMKHelper
import com.selvoto.common.BaseApplication
import com.selvoto.common.Constants
import com.selvoto.common.utils.Android_ID_Utils
import com.selvoto.common.utils.AppInstanceUtils
import com.selvoto.common.utils.GetChannelUtils
import com.selvoto.common.utils.OSUtil
import com.selvoto.common.utils.UtilsApp
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException
import java.net.URLEncoder

class PublicInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val orginal = chain.request()
        val requestBuilder = orginal.newBuilder()

        var bizContentValue = ""
        // Only the bizContent form field enters the signature. Other bodies sign with an empty
        // bizContent.
        val formBody = orginal.body as? FormBody
        if (formBody != null) {
            for (i in 0 until formBody.size) {
                // FormBody.value returns decoded values, so the signature covers plain text, not the
                // percent-encoded form.
                val str = formBody.value(i)
                if (formBody.name(i) == "bizContent") {
                    // If the form repeats bizContent, the last occurrence wins.
                    bizContentValue = str
                }
            }
        }

        // HashMap iteration order is unspecified, so the headers may go out in a different order
        // than they are put here.
        val headerMap = HashMap<String, String>()
        val token = UserMKHelper.decodeString(UserMKHelper.TOKEN)
        // Captured once so the x-wlj-timestamp header and the signed string carry the same value.
        // Two separate reads could differ by a millisecond and the signature would no longer
        // match.
        val timestamp = System.currentTimeMillis().toString()
        headerMap["x-wlj-mer-no"] = Constants.MerchantNo
        headerMap["x-wlj-timestamp"] = timestamp
        headerMap["x-wlj-package-code"] = GetChannelUtils.getChannel().toString()
        // The flag defaults to false when it was never stored, so in that case the device id and
        // OAID headers are left out.
        if (AppMkHelper.decodeBool(AppMkHelper.DEVICE_HEADERS_ENABLED, false)) {
            headerMap["x-wlj-device"] = Android_ID_Utils.getAndroidId(BaseApplication.sInstance).toString()
            headerMap["x-wlj-mer-oaid"] = AppMkHelper.decodeString(UserMKHelper.OAID)
        }
        headerMap["x-wlj-package-name"] = BaseApplication.sInstance.packageName
        headerMap["x-wlj-version"] = UtilsApp.getVersionName().toString()
        headerMap["x-wlj-version-code"] = OSUtil.getAppVersionCode(BaseApplication.sInstance).toString()

        // The one-argument URLEncoder.encode uses the platform default charset, unlike the
        // explicit UTF-8 call for the user agent below.
        headerMap["x-wlj-position"] = URLEncoder.encode(UserMKHelper.decodeString(UserMKHelper.LOCATION))
        headerMap["x-wlj-token"] = token

        // 签名内容：商户号 + token + 时间戳 + bizContent
        var signContent: StringBuilder = StringBuilder()
        // The pieces are joined with no separator. For example, merchant "M1", token "t",
        // timestamp "170" and an empty bizContent sign the string "M1t170".
        signContent.append(Constants.MerchantNo)
        signContent.append(token)
        signContent.append(timestamp)

        signContent.append(bizContentValue)
        val sign: String = HmacSha256Util.sign(signContent.toString())

        headerMap["x-wlj-sign"] = sign

        val user_agent: String = WebSettings.getDefaultUserAgent(AppInstanceUtils.INSTANCE)
        // Percent-encoded before handleUserAgent sees it, because OkHttp rejects header values
        // with non-ASCII characters, which a raw user agent can contain.
        val enUser_agent = URLEncoder.encode(user_agent, "UTF-8")
        val agent: String = OSUtil.handleUserAgent(enUser_agent)
        headerMap["x-wlj-ua"] = agent

        val keys: MutableSet<String> = headerMap.keys
        for (headerKey in keys) {
            val headerValue: String? = headerMap[headerKey]
            if (headerValue != null) {
                // addHeader appends rather than replaces, so a same-named header already on the
                // request stays and the new value is added beside it.
                requestBuilder.addHeader(headerKey, headerValue).build()
            }
        }

        return chain.proceed(requestBuilder.build())
    }
}
