/*
 * Gson-mapped request and response shapes for the auth endpoints. JSON keys match the Kotlin
 * property names unless a SerializedName annotation gives the snake_case key. Every ApiResponse
 * field is nullable, so a reply with no code, message or data still parses.
 */
package com.solnotro.outdoorsunprotect.net.api

import com.google.gson.annotations.SerializedName

/** 通用响应：{"code":..,"message":..,"data":..} */
data class ApiResponse<T>(val code: Int?, val message: String?, val data: T?)

data class SendCodeReq(val phone: String)

data class LoginReq(val phone: String, val code: String)

/** send_code 的 data，没有字段被读取 */
class SendCodeData

data class LoginData(
    val user: UserInfo?,
    @SerializedName("access_token") val accessToken: String,
    @SerializedName("token_type") val tokenType: String,
)

data class UserInfo(
    val id: String?,
    val phone: String?,
    val nickname: String?,
    val avatar: String?,
    @SerializedName("user_id") val userId: Long?,
)
