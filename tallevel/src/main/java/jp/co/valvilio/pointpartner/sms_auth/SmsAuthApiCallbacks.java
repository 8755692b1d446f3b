/*
 * Client contract for the three SMS authentication calls: status check, sending a code to a phone
 * number and verifying that code, each reporting through ApiCallback.
 */
package jp.co.valvilio.pointpartner.sms_auth;

import com.android.volley.VolleyError;

import fendadex.auth.AuthResponse;

public interface SmsAuthApiCallbacks {

    void requestAuthStatus(ApiCallback callback);

    void requestSmsCode(String phoneNumber, ApiCallback callback);

    void verifySmsCode(String pinCode, ApiCallback callback);

    interface ApiCallback {

        void onSuccess(final AuthResponse authResponse);

        void onError(final VolleyError volleyError);
    }
}
