/*
 * Unchecked business-level error that carries an optional error code and a message. The message is
 * also passed to RuntimeException, so getMessage returns the same text.
 */
package com.solnotro.outdoorsunprotect.net.api;

/**
 * API 业务异常
 */
@SuppressWarnings("unused")
public final class ApiException extends RuntimeException {

    /**
     * Null when the exception was built with the message-only constructor.
     */
    private final Integer errorCode;
    /** 业务错误 message */
    private final String errorMessage;

    public ApiException(String errorMessage) {
        this(null, errorMessage);
    }

    public ApiException(Integer errorCode, String errorMessage) {
        super(errorMessage);
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public Integer getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public String toString() {
        return "ApiException(code=" + errorCode + ", message=" + errorMessage + ")";
    }
}
