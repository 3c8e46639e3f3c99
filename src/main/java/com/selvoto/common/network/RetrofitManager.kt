/*
 * Builds one OkHttp client and, from it, the ApiService the rest of the app calls; each instance
 * does this once in init and keeps the result.
 */
package com.selvoto.common.network

import android.util.Log
import com.selvoto.common.Constants
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

class RetrofitManager {

    /**
     * This renames the getter so it does not clash on the JVM with getApiService() below, which
     * would otherwise share its signature.
     */
    @get:JvmName("apiService")
    val apiService:ApiService

    init {
        var okhttp= OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .addInterceptor(HttpLoggingInterceptor().apply {
                // Bodies are logged only when the OkHttp tag is loggable at DEBUG. Because it is
                // added first, this interceptor sees each request before the two below run.
                level = if (Log.isLoggable("OkHttp", Log.DEBUG)) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE})
            .addInterceptor(HeaderInterceptor())
            .addInterceptor(PublicInterceptor())
            .readTimeout(30, TimeUnit.SECONDS)//超时时间
            .build()
        apiService=createService(okhttp,Constants.baseUrl.let { if (it.endsWith("/")) it else "$it/" })
    }

    fun getApiService(): ApiService = apiService


    /**
     * Retrofit requires baseUrl to end with "/", so the init above adds one where it lacks it.
     */
    fun createService(okHttpClient: OkHttpClient,baseUrl: String): ApiService {
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(ApiService::class.java)
    }
}
