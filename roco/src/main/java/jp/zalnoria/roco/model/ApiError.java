/*
 * Holds an immutable, serializable pair of an API error code and its message.
 */
package jp.zalnoria.roco.model;

import java.io.Serializable;

import jp.zalnoria.roco.define.ApiErrorCode;

public final class ApiError implements Serializable {

    private final ApiErrorCode code;
    private final String message;

    public ApiError(ApiErrorCode code, String message) {
        this.code = code;
        this.message = message;
    }

    public final ApiErrorCode getCode() {
        return code;
    }

    /**
     * Compares with ==, so it matches by identity; a null target matches only when the stored code
     * is also null.
     */
    public final boolean equalsCode(ApiErrorCode targetCode) {
        return this.code == targetCode;
    }

    public final String getMessage() {
        return message;
    }
}
