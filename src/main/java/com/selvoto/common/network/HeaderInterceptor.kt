/*
 * Adds device model, app version name, package name and channel headers to each outgoing request.
 * It then passes the rebuilt request down the OkHttp chain unchanged otherwise.
 */
package com.selvoto.common.network

import android.os.Build
import com.selvoto.common.BaseApplication
import com.selvoto.common.utils.GetChannelUtils
import com.selvoto.common.utils.UtilsApp
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

class HeaderInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val orginal: Request = chain.request()
        val builder: Request.Builder = orginal.newBuilder()
        // header() replaces any value already set under the same name, so each of these four
        // appears once even if the caller set it earlier.
        builder.header("model", Build.MODEL)
            .header("Version", UtilsApp.getVersionName().toString())
            .header("PackageName", BaseApplication.sInstance.packageName)
            .header("channel", GetChannelUtils.getChannel().toString())
        val request: Request = builder.build()

        for ((name, value) in request.headers) {
            "$name: $value"
        }

        return chain.proceed(request)
    }
}
