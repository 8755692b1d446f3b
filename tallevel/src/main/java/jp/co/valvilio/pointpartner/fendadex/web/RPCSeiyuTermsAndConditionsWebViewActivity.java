package jp.co.valvilio.pointpartner.fendadex.web;

import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.android.volley.VolleyError;

import auth.AuthResultListener;
import fendadex.auth.AuthResponse;
import jp.co.valvilio.pointpartner.sms_auth.SmsAuthActivity;
import jp.co.valvilio.pointpartner.sms_auth.SmsAuthApiCallbacks;
import jp.co.valvilio.pointpartner.sms_auth.SmsAuthApiClient;

/**
 * The partner's terms. Once they are agreed to, the member's SMS authentication status is asked
 * for and the SMS authentication screen is started with it (it closes at once when nothing is
 * to be done); afterwards the status is asked for again and reported to the listener. Declining
 * reports that the terms were not accepted.
 */
public class RPCSeiyuTermsAndConditionsWebViewActivity extends RPCTermsAndConditionsRPCWebViewActivity
        implements SmsAuthApiCallbacks.ApiCallback {

    private static AuthResultListener authResultListener;

    private boolean smsAuthShown;
    private boolean reported;

    private final ActivityResultLauncher<Intent> smsAuthLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), result -> new SmsAuthApiClient().requestAuthStatus(this));

    public static void setAuthResultListener(AuthResultListener listener) {
        authResultListener = listener;
    }

    @Override
    protected String getTermsPath() {
        return "/engine/terms/partner";
    }

    @Override
    protected void onAccepted() {
        new SmsAuthApiClient().requestAuthStatus(this);
    }

    @Override
    public void onSuccess(AuthResponse response) {
        if (smsAuthShown) {
            report(response);
            finish();
        } else {
            smsAuthShown = true;
            smsAuthLauncher.launch(new Intent(this, SmsAuthActivity.class).putExtra("checkSmsAuthExtra", response));
        }
    }

    @Override
    public void onError(VolleyError volleyError) {
        AuthResponse response = new AuthResponse();
        response.setResultStatus("SYSTEM_ERROR");
        report(response);
        finish();
    }

    private void report(AuthResponse response) {
        reported = true;
        setResult(RESULT_OK);
        if (authResultListener != null) {
            authResultListener.onAuthResult(response);
        }
    }

    @Override
    protected void onDestroy() {
        if (!reported && isFinishing()) {
            AuthResponse response = new AuthResponse();
            response.setResultStatus("SUCCESS");
            response.setAuthStatus("RPSDKAUTHERROR_TERMS_AND_CONDITION_NOT_ACCEPTED");
            report(response);
        }
        super.onDestroy();
    }
}
