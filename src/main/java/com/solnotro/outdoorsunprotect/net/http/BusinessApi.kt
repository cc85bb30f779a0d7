package com.solnotro.outdoorsunprotect.net.http

import com.solnotro.outdoorsunprotect.net.api.ApiConfig
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

/**
 * 业务接口的原始 JSON 请求，经 NetworkManager 的同一个 OkHttpClient 发出。
 */
object BusinessApi {

    private val JSON_TYPE = "application/json; charset=utf-8".toMediaType()

    /** POST JSON 到相对 Base URL 的 path，返回响应的 JSON 对象 */
    fun post(path: String, json: String): JSONObject = NetworkManager.executeJson(
        Request.Builder()
            .url(NetworkManager.baseUrl().resolve(path)!!)
            .post(json.toRequestBody(JSON_TYPE))
            .build()
    )

    /** 业务成功：code 为 0、1、200；没有 code 视为失败 */
    fun isSuccess(resp: JSONObject): Boolean =
        ApiConfig.INSTANCE.isSuccessV2(if (resp.isNull("code")) null else resp.optInt("code"))

    /** 响应的 message，为空时用 default */
    fun message(resp: JSONObject, default: String): String = resp.optString("message").ifBlank { default }
}
