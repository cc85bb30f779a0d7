/*
 * Exposes the login and verification-code endpoints as suspend calls that run BusinessApi.post on
 * the IO dispatcher and return a Result instead of throwing. Each call builds a JSON body, checks
 * the business status with BusinessApi.isSuccess, and turns a failed status into an ApiException
 * carrying the response code and server message. Any other thrown error, such as a network or
 * parse failure, is mapped through friendlyMessage into a new ApiException, so every failure a
 * caller sees is an ApiException.
 */
package com.solnotro.outdoorsunprotect.ui.login

import com.solnotro.outdoorsunprotect.net.api.ApiException
import com.solnotro.outdoorsunprotect.net.api.LoginData
import com.solnotro.outdoorsunprotect.net.api.UserInfo
import com.solnotro.outdoorsunprotect.net.http.BusinessApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

class AuthRepository {

    /**
     * runCatching wraps an inner Result, giving Result<Result<LoginData>>. getOrElse unwraps it,
     * returning the inner Result on normal completion or building a failure from a thrown
     * exception.
     */
    suspend fun login(phone: String, code: String): Result<LoginData> = withContext(Dispatchers.IO) {
        runCatching {
            val body = JSONObject().apply {
                put("phone", phone)
                put("code", code)
                put("package_name", "com.solnotro.outdoorsunprotect")
                put("app_name", "户外防晒宝")
            }
            val resp = BusinessApi.post("api/auth/login/v2", body.toString())
            if (!BusinessApi.isSuccess(resp)) {
                val msg = BusinessApi.message(resp, "登录失败")
                // optInt gives 0 when the response has no code field.
                return@runCatching Result.failure<LoginData>(
                    ApiException(resp.optInt("code"), msg)
                )
            }
            // A missing data object or a blank access_token counts as failure, with a generic
            // message and no code.
            val data = resp.optJSONObject("data")
                ?: return@runCatching Result.failure<LoginData>(ApiException("登录失败"))
            val token = data.optString("access_token").takeIf { it.isNotBlank() }
                ?: return@runCatching Result.failure<LoginData>(ApiException("登录失败"))
            // The user object is optional: when it is absent, login still succeeds with a null
            // user.
            val user = data.optJSONObject("user")?.let { parseUser(it) }
            Result.success(
                LoginData(
                    user = user,
                    accessToken = token,
                    tokenType = data.optString("token_type").ifBlank { "bearer" }
                )
            )
        }.getOrElse { e ->
            Result.failure(
                if (e is ApiException) e else ApiException(friendlyMessage(e))
            )
        }
    }

    suspend fun sendCode(phone: String): Result<Unit> = withContext(Dispatchers.IO) {
        runCatching {
            val body = JSONObject().apply {
                put("phone", phone)
                put("package_name", "com.solnotro.outdoorsunprotect")
            }
            val resp = BusinessApi.post("api/auth/send_code/v2", body.toString())
            if (BusinessApi.isSuccess(resp)) {
                Result.success(Unit)
            } else {
                Result.failure(ApiException(resp.optInt("code"), BusinessApi.message(resp, "发送验证码失败")))
            }
        }.getOrElse { e ->
            Result.failure(
                if (e is ApiException) e else ApiException(friendlyMessage(e))
            )
        }
    }

    /** 把常见异常信息转换为面向用户的提示 */
    private fun friendlyMessage(e: Throwable): String {
        // A null or blank exception message falls back to a generic network error.
        val raw = e.message?.takeIf { it.isNotBlank() } ?: return "网络请求失败"
        // Branches are tested in order and the first match wins. For example, "Failed to connect:
        // connect timed out" maps to the timeout text, not the connection failure text.
        return when {
            raw.contains("argument type mismatch", ignoreCase = true) -> "请求参数类型错误"
            raw.contains("ParameterizedType", ignoreCase = true) -> "网络请求失败，请更新到最新版本"
            raw.contains("connect timed out", ignoreCase = true) -> "网络连接超时"
            raw.contains("Failed to connect", ignoreCase = true) -> "网络连接失败"
            raw.contains("Unable to resolve host", ignoreCase = true) -> "无法解析服务器地址"
            raw.contains("No address associated with hostname", ignoreCase = true) -> "地址解析失败"
            // Catches any remaining message containing JSON in any case; messages matching no
            // branch are shown unchanged.
            raw.contains("JSON", ignoreCase = true) -> "服务器返回数据异常"
            else -> raw
        }
    }

    /**
     * Blank strings become null. A missing id gives null because opt returns null. A user_id that
     * is missing or not positive (optLong gives 0) also becomes null.
     */
    private fun parseUser(obj: JSONObject): UserInfo = UserInfo(
        id = obj.optString("id").ifBlank { obj.opt("id")?.toString() },
        phone = obj.optString("phone").ifBlank { null },
        nickname = obj.optString("nickname").ifBlank { null },
        avatar = obj.optString("avatar").ifBlank { null },
        userId = obj.optLong("user_id").takeIf { it > 0 },
    )
}
