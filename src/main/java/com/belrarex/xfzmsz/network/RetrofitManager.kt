package com.belrarex.xfzmsz.network

import com.belrarex.xfzmsz.Constants
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * Each instance builds its own OkHttpClient and ApiService. Keep one instance and share it instead
 * of constructing one per call.
 */
class RetrofitManager {

    val api:ApiService

    init {
        var okhttp= OkHttpClient.Builder()
            .k(30, TimeUnit.SECONDS)
            .c(HttpLoggingInterceptor().apply {
                e(HttpLoggingInterceptor.Level.BODY)})
            .c(LoggingInterceptor())
            .m0(30, TimeUnit.SECONDS)//超时时间
            .f()
        api=createService(okhttp,Constants.instance.apiBaseUrl)
    }


    /**
     * Retrofit requires baseUrl to end with "/", and it throws here otherwise.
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
