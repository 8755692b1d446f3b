/*
 * A Volley error that carries the server's error code and its own message alongside the HTTP
 * response, so callers can branch on the code.
 */
package jp.co.valvilio.pointpartner.barcode.api.io;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.VolleyError;

/** An API error with the server's error code. */
public final class RPCSDKException extends VolleyError {
    private final String errorCode;
    private final String message;

    public RPCSDKException(String errorCode, String message, Request<?> request,
                           NetworkResponse response, Throwable cause) {
        super(response);
        this.errorCode = errorCode;
        this.message = message;
        if (cause != null) {
            initCause(cause);
        }
    }

    public String getErrorCode() {
        return errorCode;
    }

    /**
     * Returns the stored message, which may be null, instead of the superclass message.
     */
    @Override
    public String getMessage() {
        return message;
    }
}
