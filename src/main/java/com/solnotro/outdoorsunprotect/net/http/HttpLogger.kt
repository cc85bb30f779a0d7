package com.solnotro.outdoorsunprotect.net.http

import android.util.Log
import okhttp3.Interceptor
import okhttp3.logging.HttpLoggingInterceptor

/**
 * 请求/响应日志拦截器：交给 OkHttp 的 HttpLoggingInterceptor（BODY 级别），经 Logcat 输出。
 */
class HttpLogger : Interceptor by (HttpLoggingInterceptor { Log.d("HttpLogger", it) }
    .apply { level = HttpLoggingInterceptor.Level.BODY })
