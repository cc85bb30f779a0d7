/*
 * Builds one shared OkHttpClient, a lenient Gson and a Retrofit instance on the first init call,
 * then hands out Retrofit services, the Gson and a blocking call that parses responses into
 * JSONObject. init must run before createService, gson or executeJson, which check the volatile
 * flag and throw IllegalStateException otherwise. Later init calls return at once, so a different
 * baseUrl or enableLog has no effect until resetForTest clears the flag and a new init rebuilds
 * all three objects.
 */
package com.solnotro.outdoorsunprotect.net.http

import android.content.Context
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.solnotro.outdoorsunprotect.net.api.ApiConfig
import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * 网络层组装入口，提供 Retrofit service、Gson 与原始 JSON 请求。
 */
object NetworkManager {

    /**
     * Volatile so the unsynchronized checks in createService, gson and executeJson see the write
     * made inside the synchronized init.
     */
    @Volatile private var initialized = false

    private lateinit var okHttpClient: OkHttpClient
    private lateinit var retrofit: Retrofit
    private lateinit var gson: Gson

    @Synchronized
    fun init(
        context: Context,
        baseUrl: String = ApiConfig.INSTANCE.currentBaseUrl(false),
        enableLog: Boolean = true
    ) {
        if (initialized) return

        gson = GsonBuilder().setLenient().create()

            // Interceptors are added in list order: logger first when enabled, then the package
            // header, then the common header.
            val interceptors = buildList {
                if (enableLog) add(HttpLogger())
                add(PackageHeaderInterceptor())
                add(CommonHeaderInterceptor())
            }

        okHttpClient = OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .writeTimeout(15, TimeUnit.SECONDS)
            .callTimeout(30, TimeUnit.SECONDS)
            .apply { interceptors.forEach { addInterceptor(it) } }
            .build()

        retrofit = Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()

        // Set last, so any reader that sees true finds okHttpClient, retrofit and gson all
        // assigned.
        initialized = true
    }

    fun <T> createService(serviceClass: Class<T>): T {
        check(initialized) { "NetworkManager 必须先在 Application.onCreate 中调用 init() 初始化" }
        return retrofit.create(serviceClass)
    }

    inline fun <reified T> createService(): T = createService(T::class.java)

    /** init() 给出的 Base URL */
    fun baseUrl(): HttpUrl = retrofit.baseUrl()

    fun gson(): Gson {
        check(initialized) { "NetworkManager 必须先 init() 后才能使用 gson()" }
        return gson
    }

    /**
     * Runs the call synchronously on the caller's thread, so it must be called off the main
     * thread.
     */
    fun executeJson(request: Request): JSONObject {
        check(initialized) { "NetworkManager 必须先 init()" }
        okHttpClient.newCall(request).execute().use { resp ->
            val body = resp.body?.string().orEmpty()
            if (!resp.isSuccessful) {
                // 非 2xx 时把 body 作为异常信息抛出，body 为空时用 HTTP 状态码
                throw IOException(body.ifBlank { "HTTP ${resp.code}" })
            }
            // A 2xx response with a blank body yields an empty JSONObject; a non-JSON body makes
            // the constructor throw JSONException.
            return if (body.isBlank()) JSONObject() else JSONObject(body)
        }
    }

    /** 复位初始化标志，仅用于测试 */
    @Synchronized
    fun resetForTest() {
        initialized = false
    }
}
