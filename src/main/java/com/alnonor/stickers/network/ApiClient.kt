/*
 * Builds one shared Retrofit ApiInterface on first use and hands it out through client. The getter
 * uses double-checked locking on lock, so only the first thread to find apiInterface unset and win
 * the lock runs initClient. initClient wires lenient Gson, body-level logging, one-minute timeouts
 * and a JSON header interceptor into the client.
 */
package com.alnonor.stickers.network

import com.google.gson.GsonBuilder
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object ApiClient {

    lateinit var apiInterface :ApiInterface //fun getClient 中初始化
    var lock = Any()

    val client : ApiInterface
    get(){
      //第一次调用且第一个线程拿到锁才执行初始化
     if(!::apiInterface.isInitialized){
         // The second check inside the lock stops a thread that waited here from building another
         // client after the first one finished.
         synchronized(lock){
         if(!::apiInterface.isInitialized){
             initClient()
         }
         }
     }
     return apiInterface
    }

    private fun initClient (){
        val gson = GsonBuilder()
            .setLenient()
            .create()

        val logger = HttpLoggingInterceptor()
        logger.level = HttpLoggingInterceptor.Level.BODY

        val httpClient = OkHttpClient.Builder()
        httpClient.readTimeout(1, TimeUnit.MINUTES)
        httpClient.connectTimeout(1, TimeUnit.MINUTES)
        httpClient.addInterceptor(logger)
        // Application interceptors run in the order added, so the logger sees the request before
        // the Accept and Content-Type headers are added.
        httpClient.addInterceptor(headersInterceptor)

        // The base URL is read from the stickers.api.url system property only once, at first
        // initialization, and later changes to it are ignored.
        val retrofit = Retrofit.Builder()
                .baseUrl(System.getProperty("stickers.api.url", "https://gateway.sticker-service.example/"))
                .client(httpClient.build())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build()

            apiInterface = retrofit.create(ApiInterface::class.java)
    }

    /**
     * 添加 header
     */
    private val headersInterceptor = Interceptor { chain ->
        val request = chain.request().newBuilder()
            .addHeader("Accept", "application/json")
            .addHeader("Content-Type", "application/json")
            .build()
        // addHeader appends, so any Accept or Content-Type already on the request is kept
        // alongside these values.
        chain.proceed(request)
    }

}
