/*
 * Carries a Point API error code and message as a VolleyError, so ResponseValidator can throw it
 * where its signature declares VolleyError.
 */
package api;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;

final class PointApiException extends VolleyError {
    private final String code;
    private final String message;

    PointApiException(String code, String message) {
        this(code, message, null, null);
    }

    PointApiException(String code, String message, NetworkResponse networkResponse,
                      Throwable cause) {
        super(networkResponse);
        this.code = code;
        this.message = message;

        // Left unset when null; the short constructor, which ResponseValidator uses, passes
        // neither a response nor a cause.
        if (cause != null) {
            initCause(cause);
        }
    }

    final String getCode() {
        return this.code;
    }

    @Override
    public final String getMessage() {
        return this.message;
    }

    @Override
    public final String toString() {
        return super.toString() + ", Code: " + this.code;
    }
}
