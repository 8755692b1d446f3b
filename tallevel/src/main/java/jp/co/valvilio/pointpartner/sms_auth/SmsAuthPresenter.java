/*
 * Validates phone and PIN input, sends it through SmsAuthApiCallbacks, and turns each result into
 * a screen, a dialog or a finish on SmsAuthView, with events sent to AuthAnalytics. Three callback
 * objects each hide the progress indicator and pass successes to handleResult with a source
 * number: 1 for status, 2 for phone, 3 for verify. Each response that handleResult accepts is also
 * forwarded to the static activityListener. Phone and verify network failures are forwarded too,
 * as synthetic responses. The listener must be set through setActivityListener before any response
 * arrives.
 */
package jp.co.valvilio.pointpartner.sms_auth;

import android.content.Intent;
import android.net.Uri;

import com.android.volley.NoConnectionError;
import com.android.volley.VolleyError;

import jp.co.valvilio.pointpartner.fendadex.R;
import fendadex.analytics.AuthAnalytics;
import fendadex.auth.AuthResponse;
import fendadex.auth.SmsAuthCallback;
import fendadex.auth.SmsAuthListener;
import fendadex.auth.SmsAuthView;

/**
 * SMS Auth presenter sending user input to the API and processing the responses
 */
final class SmsAuthPresenter implements SmsAuthCallback {
    private final SmsAuthApiCallbacks apiClient;
    private final SmsAuthView view;
    private final AuthAnalytics tracker;

    /**
     * Static, so one listener is shared by every presenter; handleResult and the phone and verify
     * error callbacks call it without a null check.
     */
    private static SmsAuthListener activityListener;

    /**
     * Counts digits only, so separators are ignored: "123-4567-8901" strips to 11 digits and
     * passes, while 10 digits fail. Input must not be null.
     */
    static boolean isValidPhoneNumber(String phoneNumber) {
        return phoneNumber.replaceAll("[^0-9]", "").trim().length() == 11;
    }

    /**
     * Accepts exactly 4 or 6 digits after non-digits are stripped. For example, "12 34" becomes
     * "1234" and passes, while 5 digits fail.
     */
    static boolean isValidPinCode(String pinCode) {
        pinCode = pinCode.replaceAll("[^0-9]", "").trim();
        return pinCode.length() == 4 || pinCode.length() == 6;
    }

    public static void setActivityListener(SmsAuthListener smsAuthListener) {
        activityListener = smsAuthListener;
    }

    /**
     * Takes the same path as a successful status call with source 1, but leaves the progress
     * indicator untouched.
     */
    @Override public void onStatusReceived(AuthResponse response) {
        handleResult(response, 1);
    }

    /**
     * Errors on the status call only show a dialog; unlike the phone and verify callbacks, nothing
     * is forwarded to activityListener.
     */
    private final SmsAuthApiCallbacks.ApiCallback statusListener = new SmsAuthApiCallbacks.ApiCallback() {
        @Override
        public void onError(VolleyError volleyError) {
            view.showProgress(false);
            // No connection is checked first, then a 503 response, and anything else gets the
            // generic error.
            if (volleyError instanceof NoConnectionError) {
                view.showMessageDialog(null,
                        view.getString(R.string.rpcsdk_sms_auth_error_network_down),
                        view.getString(R.string.rpcsdk_sms_auth_option_ok), "ErrorNoNetworkDialog");
            }
            else if (isServerDown(volleyError)){
                view.showServerDownDialog();
            }
            else {
                view.showGenericError();
            }
        }

        @Override
        public void onSuccess(AuthResponse response) {
            view.showProgress(false);
            handleResult(response, 1);
        }
    };

    private final SmsAuthApiCallbacks.ApiCallback verifyListener = new SmsAuthApiCallbacks.ApiCallback() {
        @Override
        public void onError(VolleyError volleyError) {
            view.showProgress(false);

            // The result status is SUCCESS and the failure is carried only in the auth status. It
            // is SYSTEM_ERROR for no connection or 503, RPSDKAUTHERROR_INVALID_TOKEN for 401, and
            // left unset for any other error.
            AuthResponse fallbackResponse = new AuthResponse();
            fallbackResponse.setResultStatus("SUCCESS");

            if (volleyError instanceof NoConnectionError) {
                fallbackResponse.setAuthStatus("SYSTEM_ERROR");
                view.showMessageDialog(null,
                        view.getString(R.string.rpcsdk_sms_auth_error_network_down),
                        view.getString(R.string.rpcsdk_sms_auth_option_ok), "ErrorNoNetworkDialog");
            }
            else if (isServerDown(volleyError)){
                fallbackResponse.setAuthStatus("SYSTEM_ERROR");
                view.showServerDownDialog();
            }
            else {
                if (volleyError.networkResponse != null && volleyError.networkResponse.statusCode == 401) {
                    fallbackResponse.setAuthStatus("RPSDKAUTHERROR_INVALID_TOKEN");
                }
                view.showGenericError();
            }

            // Forwarded with source 3 after the dialog is shown, without going through
            // handleResult.
            activityListener.setAuthParams(fallbackResponse, 3);
        }

        @Override
        public void onSuccess(AuthResponse response) {
            view.showProgress(false);
            handleResult(response, 3);
        }
    };

    private final SmsAuthApiCallbacks.ApiCallback phoneListener = new SmsAuthApiCallbacks.ApiCallback() {
        @Override
        public void onError(VolleyError volleyError) {
            view.showProgress(false);

            // Follows the same fallback rules as the verify callback, but is reported with source
            // 2.
            AuthResponse fallbackResponse = new AuthResponse();
            fallbackResponse.setResultStatus("SUCCESS");

            if (volleyError instanceof NoConnectionError) {
                fallbackResponse.setAuthStatus("SYSTEM_ERROR");
                view.showMessageDialog(null,
                        view.getString(R.string.rpcsdk_sms_auth_error_network_down),
                        view.getString(R.string.rpcsdk_sms_auth_option_ok), "ErrorNoNetworkDialog");
            }
            else if (isServerDown(volleyError)){
                fallbackResponse.setAuthStatus("SYSTEM_ERROR");
                view.showServerDownDialog();
            }
            else {
                if (volleyError.networkResponse != null && volleyError.networkResponse.statusCode == 401) {
                    fallbackResponse.setAuthStatus("RPSDKAUTHERROR_INVALID_TOKEN");
                }
                view.showGenericError();
            }

            activityListener.setAuthParams(fallbackResponse, 2);
        }

        @Override
        public void onSuccess(AuthResponse response) {
            view.showProgress(false);
            handleResult(response, 2);
        }
    };

    /**
     * Constructor.
     * @param apiClient client for requests to API
     * @param view UI display and events
     */
    SmsAuthPresenter(SmsAuthApiCallbacks apiClient, SmsAuthView view, AuthAnalytics tracker) {
        this.apiClient = apiClient;
        this.view = view;
        this.tracker = tracker;
    }

    /**
     * Common handler to show UI based on the response content.
     * @param response data received from the API
     * @param source 1: status, 2: request, 3: verify
     */
    private void handleResult(AuthResponse response, int source) {
        // A missing or empty result status shows a generic error and returns before the listener
        // is told anything.
        if (response == null || response.getResultStatus() == null || response.getResultStatus().length() == 0) {
            view.showGenericError();
            return;
        }

        // The listener is notified before any status checks, so it also receives MAINTENANCE,
        // error and unknown results.
        activityListener.setAuthParams(response, source);

        int resultStatus;
        // Maps the result status to a code. Only SUCCESS (0) goes on to the auth status check, and
        // MAINTENANCE (1) shows its own dialog. BUSINESS_ERROR, INPUT_ERROR, SYSTEM_ERROR and
        // unknown values all end in a generic error.
        switch (response.getResultStatus()) {
            case "SUCCESS":
                resultStatus = 0;
                break;
            case "MAINTENANCE":
                resultStatus = 1;
                break;
            case "BUSINESS_ERROR":
                resultStatus = 2;
                break;
            case "INPUT_ERROR":
                resultStatus = 3;
                break;
            case "SYSTEM_ERROR":
                resultStatus = 4;
                break;
            default:
                resultStatus = -1;
        }

        switch (resultStatus) {
            case 0:
                break;
            case 1:
                view.showMessageDialog(
                        view.getString(R.string.rpcsdk_sms_auth_error_maintenance_title),
                        view.getString(R.string.rpcsdk_sms_auth_error_maintenance_message),
                        view.getString(R.string.rpcsdk_sms_auth_option_ok),
                        "ErrorMaintenanceDialog"
                );
                return;
            default:
                view.showGenericError();
                return;
        }

        // A SUCCESS response still needs an auth status; without one it is treated as an error.
        if (response.getAuthStatus() == null || response.getAuthStatus().length() == 0) {
            view.showGenericError();
            return;
        }

        switch (response.getAuthStatus()) {
            // Only lock type AUDIT_LOCK leads to the connection error page; any other or missing
            // lock type shows the system error page.
            case "LOCKED":
                if (response.getLockType() != null && response.getLockType().length() != 0 &&
                        "AUDIT_LOCK".equals(response.getLockType())) {
                    tracker.trackAuditLockPageView();
                    view.showConnectionErrorPage();
                    return;
                }

                tracker.trackAuthLockPageView();
                view.showSystemErrorPage();
                return;
            case "VERIFIED":
                view.markAuthenticated();
                view.showCompletePage();
                tracker.trackAuthCompletePageView();
                return;
            case "PREVIOUS_REQUEST_ONGOING":
                view.showPreviousRequestDialog();
                tracker.trackPreviousRequestError(source);
                return;
            // From the initial status check the flow simply finishes, while from phone or verify
            // the user sees the disabled dialog. The inner default returns, so control never falls
            // into the next case.
            case "AUTHENTICATION_OFF":
                switch (source) {
                    case 1:
                        view.finishWithResult();
                        return;
                    case 2:
                    case 3:
                        view.showAuthDisabledDialog();
                        tracker.trackAuthDisabledError(source);
                        return;
                    default:
                        return;
                }
            case "WRONG_CODE":
                view.showMessageDialog(
                        view.getString(R.string.rpcsdk_sms_auth_error_pin_code_title),
                        view.getString(R.string.rpcsdk_sms_auth_error_pin_code_message),
                        view.getString(R.string.rpcsdk_sms_auth_option_ok),
                        "ErrorPinCodeDialog"
                );
                tracker.trackInvalidPinError();
                return;
            case "INVALID_PHONE_NUMBER":
                view.showMessageDialog(
                        view.getString(R.string.rpcsdk_sms_auth_error_phone_number_title),
                        view.getString(R.string.rpcsdk_sms_auth_error_phone_number_message),
                        view.getString(R.string.rpcsdk_sms_auth_option_ok),
                        "ErrorPhoneNumberDialog"
                );
                tracker.trackInvalidPhoneError();
                return;
            case "NO_NEED_AUTHENTICATION":
                view.finishWithResult();
                return;
            // Marks the user authenticated first, then picks the screen by source. For example,
            // source 2 (phone submit) shows the already-authenticated dialog, while source 3 shows
            // the complete page.
            case "AUTHENTICATED":
                view.markAuthenticated();
                switch (source) {
                    case 1:
                        view.finishWithResult();
                        return;
                    case 2:
                        view.showAuthenticatedDialog();
                        return;
                    case 3:
                        view.showCompletePage();
                        tracker.trackAuthCompletePageView();
                        return;
                    default:
                        return;
                }
            case "NEED_VERIFICATION":
                view.showCodeStep();
                return;
            // Sources 1 and 2 go to phone input. On verify (3) the same status is treated as a
            // timeout, so the timeout dialog is shown and tracked.
            case "NEED_AUTHENTICATION":
                switch (source) {
                    case 1:
                    case 2:
                        view.showPhoneStep();
                        return;
                    case 3:
                        view.showTimeoutDialog();
                        tracker.trackSessionTimeoutError();
                        return;
                    default:
                        return;
                }
        }

        // Reached only for an auth status that no case matches.
        view.showGenericError();
    }

    /**
     * Requests the initial auth status
     */
    public void requestAuthStatus() {
        // The reply arrives in statusListener; no progress is shown here, though that callback
        // hides it.
        apiClient.requestAuthStatus(statusListener);
    }

    /**
     * Open the help site in a browser
     */
    public void openHelp() {
        // Opens a fixed help page through an ACTION_VIEW intent.
        view.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                "https://help.example/link/help/detail/000012345?scid=wi_rpc_app_sms_help_allapp")));
    }

    /**
     * User requests the SMS to be sent
     * @param phoneNumber user input
     */
    public void submitPhoneNumber(String phoneNumber) {
        // Invalid input is rejected locally with the same dialog and tracking as a server
        // INVALID_PHONE_NUMBER, and no request is sent.
        if (!isValidPhoneNumber(phoneNumber)) {
            view.showMessageDialog(
                    view.getString(R.string.rpcsdk_sms_auth_error_phone_number_title),
                    view.getString(R.string.rpcsdk_sms_auth_error_phone_number_message),
                    view.getString(R.string.rpcsdk_sms_auth_option_ok),
                    "ErrorPhoneNumberDialog"
            );
            tracker.trackInvalidPhoneError();
            return;
        }

        // Progress is shown before the call; phoneListener hides it on success or error.
        view.showProgress(true);
        // Only digits are sent, e.g. "123-4567-8901" goes out as "12345678901".
        phoneNumber = phoneNumber.replaceAll("[^0-9]", "").trim();
        apiClient.requestSmsCode(phoneNumber, phoneListener);
        tracker.trackPhoneSendClick();
    }

    /**
     * User input the PIN code and requests its verification
     * @param pinCode user input
     */
    public void verifyPinCode(String pinCode) {
        // Rejected locally with the same dialog and tracking as a server WRONG_CODE.
        if (!isValidPinCode(pinCode)) {
            view.showMessageDialog(
                    view.getString(R.string.rpcsdk_sms_auth_error_pin_code_title),
                    view.getString(R.string.rpcsdk_sms_auth_error_pin_code_message),
                    view.getString(R.string.rpcsdk_sms_auth_option_ok),
                    "ErrorPinCodeDialog"
            );
            tracker.trackInvalidPinError();
            return;
        }

        view.showProgress(true);
        // Only digits are sent; the reply goes to verifyListener, which reports with source 3.
        pinCode = pinCode.replaceAll("[^0-9]", "").trim();
        apiClient.verifySmsCode(pinCode, verifyListener);
        tracker.trackPinSendClick();
    }

    /**
     * User completed the auth flow; finishes with the result
     */
    public void showVerified() {
        view.finishWithResult();
    }

    /**
     * Returns to the phone number input
     */
    public void showRetry() {
        view.showPhoneStep();
    }

    /**
     * Page closed by user
     */
    public void close(int requestType) {
        // Closes the screen, then tracks the close with the caller's request type.
        view.finish();
        tracker.trackCloseClick(requestType);
    }

    /**
     * True only when a network response exists and its HTTP status is 503.
     */
    static boolean isServerDown(VolleyError error) {
        return error.networkResponse != null && error.networkResponse.statusCode == 503;
    }
}
