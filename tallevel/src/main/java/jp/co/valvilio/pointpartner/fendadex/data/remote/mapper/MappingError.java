/*
 * Classifies a failed Volley call into one of four SDK error codes by its error type and HTTP
 * status.
 */
package jp.co.valvilio.pointpartner.fendadex.data.remote.mapper;

import com.android.volley.AuthFailureError;
import com.android.volley.NoConnectionError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import jp.co.valvilio.pointpartner.fendadex.data.remote.error.RPSDKError;

/** Maps a failed API call to the SDK's error code. */
public final class MappingError {

    public RPSDKError getRPSDKErrorFromVolley(VolleyError error) {
        // Checked first, so a timeout counts as a network error even when a response is attached.
        if (error instanceof NoConnectionError || error instanceof TimeoutError) {
            return RPSDKError.RPSDKERROR_NETWORK_ERROR;
        }
        // Without a response the status is 0, so unless the error is an AuthFailureError it ends
        // as a system error.
        int status = error.networkResponse == null ? 0 : error.networkResponse.statusCode;
        if (error instanceof AuthFailureError || status == 401) {
            return RPSDKError.RPSDKERROR_INVALID_TOKEN;
        }
        if (status == 503) {
            return RPSDKError.RPSDKERROR_MAINTENANCE;
        }
        return RPSDKError.RPSDKERROR_SYSTEM_ERROR;
    }
}
