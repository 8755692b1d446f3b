/*
 * Builds the POST request that sends the user's PIN for checking, on top of SmsAuthBaseRequest's
 * shared body, authorization header and response parsing.
 */
package jp.co.valvilio.pointpartner.sms_auth;

import com.android.volley.Request;
import com.android.volley.Response;

import fendadex.auth.AuthResponse;

/**
 * API request to verify the code provided by the user
 */
final class VerifySmsAuthCodeRequest extends SmsAuthBaseRequest {

    VerifySmsAuthCodeRequest(SmsAuthConfig config, Response.Listener<AuthResponse> listener,
                             Response.ErrorListener errorListener, String pinCode) {
        super(config, listener, errorListener);

        setMethod(Request.Method.POST);

        setUrlPath("/engine/api/PointPartner/VerifySMSAuthCode/20181024");

        // SmsAuthPresenter passes only 4 or 6 digits here.
        setBodyParam("code", pinCode);
    }
}
