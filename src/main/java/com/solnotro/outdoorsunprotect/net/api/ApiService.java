package com.solnotro.outdoorsunprotect.net.api;

import java.util.Map;

import kotlin.coroutines.Continuation;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * 通用 API 接口
 * <p>
 * 泛型使用 {@code Object} 表示「任意 JSON」，无需预先定义 DTO。
 * </p>
 */
@SuppressWarnings("unused")
public interface ApiService {

    /**
     * 提交表单/通用请求（不写死字段，传 Map）
     */
    @POST("common/submit")
    Object submit(@Body Map<String, Object> body, Continuation<? super ApiResponse<Object>> continuation);

    /**
     * 获取当前用户信息（泛型用 Object，返回任意 data 结构）
     */
    @GET("user/profile")
    Object getUserProfile(Continuation<? super ApiResponse<Object>> continuation);
}
