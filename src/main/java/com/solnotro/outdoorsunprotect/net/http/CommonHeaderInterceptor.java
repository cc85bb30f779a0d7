/*
 * Adds a fixed User-Agent to every outgoing request and a Bearer Authorization header when a
 * session token exists.
 */
package com.solnotro.outdoorsunprotect.net.http;

import com.solnotro.outdoorsunprotect.net.api.ApiConfig;
import com.solnotro.outdoorsunprotect.ui.profile.UserSession;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 公共请求头拦截器
 * <p>
 * 为每个请求添加 UA 和 Authorization（有 token 时）。
 * </p>
 */
public final class CommonHeaderInterceptor implements Interceptor {

    public CommonHeaderInterceptor() {}

    @SuppressWarnings("NullableProblems")
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request req = chain.request();
        // header() replaces any User-Agent already on the request rather than adding a second one.
        Request.Builder builder = req.newBuilder()
                .header(ApiConfig.HEADER_USER_AGENT, ApiConfig.USER_AGENT_DEFAULT);
        // Read on each request, so a token change takes effect on the very next call.
        String token = UserSession.INSTANCE.getAccessToken();
        // A null or empty token sends no Authorization header.
        if (token != null && token.length() > 0) {
            builder.header(ApiConfig.HEADER_AUTHORIZATION, ApiConfig.BEARER_PREFIX + token);
        }
        return chain.proceed(builder.build());
    }
}
