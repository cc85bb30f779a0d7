/*
 * Stamps each request with package, app-name and OS headers. For JSON bodies it also adds a
 * package_name field, rebuilding the request with the new body while keeping the original method.
 */
package com.solnotro.outdoorsunprotect.net.http;

import java.io.IOException;

import kotlin.text.StringsKt;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

/**
 * 项目名/包名拦截器。
 * 每个请求带上项目名字和包名；JSON 请求体中也写入包名。
 */
public final class PackageHeaderInterceptor implements Interceptor {

    private static final String APP_NAME_ASCII = "Outdoor Sun Protect";

    @SuppressWarnings("NullableProblems")
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request req = chain.request();
        Request.Builder builder = req.newBuilder()
                .header("X-Package-Name", "com.solnotro.outdoorsunprotect")
                .header("X-App-Name", APP_NAME_ASCII)
                .header("os_type", "android");
        // A null return means the original body is kept as is.
        RequestBody body = injectPackageNameIntoJson(req);
        if (body != null) {
            builder.method(req.method(), body);
        }
        return chain.proceed(builder.build());
    }

    /** 在 JSON 请求体中注入 package_name（插入到最后一个 } 之前） */
    private RequestBody injectPackageNameIntoJson(Request request) throws IOException {
        RequestBody body = request.body();
        if (body == null) return null;
        MediaType ct = body.contentType();
        // The match is case-insensitive, and a missing content type counts as an empty string, so
        // the body is skipped.
        if (!StringsKt.contains(ct != null ? ct.toString() : "", "json", true)) return null;
        Buffer buffer = new Buffer();
        body.writeTo(buffer);
        String json = buffer.readUtf8();
        // This is a plain text search, so the key found anywhere, even nested, leaves the body
        // unchanged.
        if (json.contains("\"package_name\"")) return null;
        String trimmed = StringsKt.trim(json).toString();
        String packageNamePart = "\"package_name\":\"" + "com.solnotro.outdoorsunprotect" + "\"";
        String newJson;
        // 空对象：整段替换为 {"package_name":"..."}，避免生成 {,...} 的非法 JSON
        if (trimmed.equals("{}")) {
            newJson = "{" + packageNamePart + "}";
        } else {
            int lastBrace = json.lastIndexOf('}');
            // Non-object JSON such as [1] does not end with a brace, so the body is left
            // unchanged.
            if (!trimmed.endsWith("}")) return null;
            // For example, {"a":1} becomes
            // {"a":1,"package_name":"com.solnotro.outdoorsunprotect"}.
            newJson = json.substring(0, lastBrace) + "," + packageNamePart + json.substring(lastBrace);
        }
        // The rebuilt body is always sent as UTF-8 application/json, whatever the original
        // charset.
        return RequestBody.create(newJson, MediaType.get("application/json; charset=utf-8"));
    }

    public PackageHeaderInterceptor() {}
}
