/*
 * Builds one shared OkHttp client with 15-second read, connect and write timeouts and two
 * interceptors, then wraps it in Retrofit instances that use RxJava 3 call adapters and Moshi
 * converters. Callers reach it through the lazily created singleton from getInstance, then either
 * ask get for a service cached by interface name or call a createRetrofit overload for a fresh
 * proxy. Every proxy shares the same client, so both interceptors run on all of their requests.
 */
package com.fenvolin.basemodule.network

import androidx.collection.ArrayMap
import app.api.ApiService
import app.config.AppConfig
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory
import java.util.concurrent.TimeUnit
import kotlin.reflect.KClass

class ApiClient {

    private val services: ArrayMap<String, Any> = ArrayMap()

    private var client: OkHttpClient

    companion object {
        /**
         * Double-checked locking: the volatile write makes the fully constructed instance visible
         * to threads that skip the synchronized block.
         */
        @Volatile
        private var instance: ApiClient? = null

        /**
         * The return type is nullable, but once the locked check has run the field is set, so
         * callers get a non-null client.
         */
        fun getInstance(): ApiClient? {
            if (instance == null) {
                synchronized(ApiClient::class.java) {
                    if (instance == null) {
                        instance = ApiClient()
                    }
                }
            }
            return instance
        }
    }

    private constructor() {
        client = initOKHttpClient()
    }

    private fun initOKHttpClient(): OkHttpClient {
        val interceptor = HttpLoggingInterceptor()
        // Interceptors run in the order added: TokenInterceptor calls proceed, which passes
        // through ParameterInterceptor, so the token check sees the response to the request that
        // already carries the common parameters.
        val builder = OkHttpClient().newBuilder()
            .readTimeout(15, TimeUnit.SECONDS)
            .connectTimeout(15, TimeUnit.SECONDS)
            .writeTimeout(15, TimeUnit.SECONDS)
            .addInterceptor(TokenInterceptor())
            .addInterceptor(ParameterInterceptor())
        return builder.build()
    }

    /**
     * Each call builds a new Retrofit against AppConfig.baseUrl; get caches the result, so this
     * runs once per interface through that path.
     */
    fun <T : Any> createRetrofit(apiInterface: KClass<T>): T {
        val retrofit = Retrofit.Builder()
            .baseUrl(AppConfig.baseUrl)
            .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
            .addConverterFactory(MoshiConverterFactory.create())
            .client(client)
            .build()
        return retrofit.create(apiInterface.java)
    }

    // Services are cached by the name of their interface
    fun <T : ApiService> get(apiService: KClass<T>): T {
        // The !! throws if apiService.qualifiedName returns null.
        if (!services.containsKey(apiService.qualifiedName!!)) services.put(apiService.qualifiedName!!, createRetrofit(apiService))
        // The map holds Any, so this cast is unchecked; it holds because each key is an
        // interface's name and its value was created from that same interface.
        return services.get(apiService.qualifiedName!!) as T
    }

    fun <T> createRetrofit(apiInterface: Class<T>): T {
        val retrofit = Retrofit.Builder()
            .baseUrl(AppConfig.baseUrl)
            .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
            .addConverterFactory(MoshiConverterFactory.create())
            .client(client)
            .build()
        return retrofit.create(apiInterface)
    }

    /**
     * Works like the KClass overload but against a caller-given base URL, and the result is not
     * cached.
     */
    fun <T : Any> createRetrofit(apiInterface: KClass<T>, host: String): T {
        val retrofit = Retrofit.Builder()
            .baseUrl(host)
            .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
            .addConverterFactory(MoshiConverterFactory.create())
            .client(client)
            .build()
        return retrofit.create(apiInterface.java)
    }

}
