/*
 * Carries the sign-in service's error code and description along with the HTTP reply they came in,
 * so error listeners can branch on getErrorCode().
 */
package jp.co.valvilio.api.raeserver.engine;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;

/** An error reply of the sign-in service: {"error": code, "error_description": message}. */
public final class EngineException extends VolleyError {
    private final String errorCode;
    private final String message;

    public EngineException(String errorCode, String message, NetworkResponse response) {
        super(response);
        this.errorCode = errorCode;
        this.message = message;
    }

    public String getErrorCode() {
        return errorCode;
    }

    /**
     * The message is the service's description, or null when the reply had none; the Throwable's
     * own message is not used.
     */
    @Override
    public String getMessage() {
        return message;
    }
}
