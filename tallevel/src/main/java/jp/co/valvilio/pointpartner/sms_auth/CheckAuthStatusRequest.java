/*
 * Request that asks the server for the current SMS authentication status by POST, delivering the
 * parsed AuthResponse or a Volley error to the given listeners.
 */
package jp.co.valvilio.pointpartner.sms_auth;

import com.android.volley.Request;
import com.android.volley.Response;

import fendadex.auth.AuthResponse;

final class CheckAuthStatusRequest extends SmsAuthBaseRequest {
    CheckAuthStatusRequest(SmsAuthConfig config, Response.Listener<AuthResponse> listener, Response.ErrorListener errorListener) {
        super(config, listener, errorListener);
        setMethod(Request.Method.POST);
        setUrlPath("/engine/api/PointPartner/CheckSMSAuthStatus/20181024");
    }
}
