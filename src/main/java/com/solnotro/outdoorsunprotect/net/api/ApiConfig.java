package com.solnotro.outdoorsunprotect.net.api;

/**
 * API 配置
 * <p>
 * Release 使用 {@link #RELEASE_BASE_URL}，Debug 使用 {@link #DEBUG_BASE_URL}。
 * </p>
 */
@SuppressWarnings("unused")
public final class ApiConfig {

    /** Release 环境基础域名 */
    public static final String RELEASE_BASE_URL = "https://backend.example/";
    /** Debug 环境基础域名（与 Release 相同） */
    public static final String DEBUG_BASE_URL = "https://backend.example/";
    /** 当前使用的 Base URL */
    public static final String BASE_URL = "https://backend.example/";

    /** 连接超时（秒） */
    public static final long CONNECT_TIMEOUT_SECONDS = 10L;
    /** 读取超时（秒） */
    public static final long READ_TIMEOUT_SECONDS = 15L;
    /** 写入超时（秒） */
    public static final long WRITE_TIMEOUT_SECONDS = 15L;
    /** 整次调用超时（秒） */
    public static final long CALL_TIMEOUT_SECONDS = READ_TIMEOUT_SECONDS + WRITE_TIMEOUT_SECONDS;

    /** 请求头 Authorization */
    public static final String HEADER_AUTHORIZATION = "Authorization";
    /** Bearer 前缀 */
    public static final String BEARER_PREFIX = "Bearer ";
    /** 默认 User-Agent */
    public static final String HEADER_USER_AGENT = "User-Agent";
    /** 默认 UA 值 */
    public static final String USER_AGENT_DEFAULT = "AndroidEmptyProject/1.0";

    /** 响应成功 code：0 */
    public static final int CODE_SUCCESS = 0;
    /** 响应成功 code：1 */
    public static final int CODE_SUCCESS_V2 = 1;
    /** 响应成功 code：200 */
    public static final int CODE_HTTP_OK = 200;

    private ApiConfig() {}

    /**
     * Debug 用 {@link #DEBUG_BASE_URL}，Release 用 {@link #RELEASE_BASE_URL}。
     */
    public final String currentBaseUrl(boolean isDebug) {
        return isDebug ? DEBUG_BASE_URL : RELEASE_BASE_URL;
    }

    /**
     * 成功码：0、1、200 均表示业务成功。
     */
    public final boolean isSuccessV2(Integer code) {
        return code != null && (code == CODE_SUCCESS || code == CODE_SUCCESS_V2 || code == CODE_HTTP_OK);
    }

    public static final ApiConfig INSTANCE = new ApiConfig();
}
