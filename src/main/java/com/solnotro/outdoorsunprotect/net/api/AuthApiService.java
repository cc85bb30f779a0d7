/*
 * Retrofit declarations for the auth endpoints, written the way Kotlin suspend functions appear
 * from Java. Each takes a Continuation and returns Object. The result resolves to an ApiResponse
 * wrapping the typed data, and the paths are relative to the base URL.
 */
package com.solnotro.outdoorsunprotect.net.api;

import kotlin.coroutines.Continuation;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * 登录 / 用户信息 API
 * <p>
 * 发送验证码 POST /api/auth/send_code/v2，登录 POST /api/auth/login/v2，
 * 当前用户 GET /api/auth/me/v2。
 * </p>
 */
@SuppressWarnings("unused")
public interface AuthApiService {

    @POST("api/auth/send_code/v2")
    Object sendCode(@Body SendCodeReq body, Continuation<? super ApiResponse<SendCodeData>> continuation);

    @POST("api/auth/login/v2")
    Object login(@Body LoginReq body, Continuation<? super ApiResponse<LoginData>> continuation);

    @GET("api/auth/me/v2")
    Object me(Continuation<? super ApiResponse<UserInfo>> continuation);
}
