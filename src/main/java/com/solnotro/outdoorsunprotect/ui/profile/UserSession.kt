/*
 * In-memory holder for the access token; null means no session. It is volatile so writes show up
 * across threads.
 */
package com.solnotro.outdoorsunprotect.ui.profile

/**
 * 当前登录用户的会话，仅保存在内存中；登录后由应用写入 access token。
 */
object UserSession {

    @Volatile var accessToken: String? = null
}
