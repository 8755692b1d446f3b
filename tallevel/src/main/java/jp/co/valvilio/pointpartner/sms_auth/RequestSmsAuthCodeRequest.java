/*
 * Builds the POST request that asks the server to text an authentication code to a phone number,
 * on top of SmsAuthBaseRequest's shared body and headers.
 */
package jp.co.valvilio.pointpartner.sms_auth;

import com.android.volley.Request;
import com.android.volley.Response;

import fendadex.auth.AuthResponse;

/**
 * API request to trigger the sending of the auth SMS
 */
final class RequestSmsAuthCodeRequest extends SmsAuthBaseRequest {

    RequestSmsAuthCodeRequest(SmsAuthConfig config, Response.Listener<AuthResponse> listener,
                              Response.ErrorListener errorListener, String phoneNumber) {
        super(config, listener, errorListener);

        setMethod(Request.Method.POST);

        setUrlPath("/engine/api/PointPartner/RequestSMSAuthCode/20181024");

        // Sent as given; SmsAuthPresenter strips it to digits before calling.
        setBodyParam("tel_no", phoneNumber);
    }
}
