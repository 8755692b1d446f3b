/*
 * Turns each SMS authentication call into a request on ApiLogging's shared queue, built with
 * ApiLogging.config, whose success and error outcomes go straight to the caller's ApiCallback.
 * Each method returns at once, and the result reaches the callback later, through the queue.
 */
package jp.co.valvilio.pointpartner.sms_auth;

/** Sends the SMS authentication requests on the module's queue. */
public final class SmsAuthApiClient implements SmsAuthApiCallbacks {

    @Override
    public void requestAuthStatus(ApiCallback callback) {
        ApiLogging.instance.requestQueue.add(
                new CheckAuthStatusRequest(ApiLogging.config, callback::onSuccess, callback::onError));
    }

    @Override
    public void requestSmsCode(String phoneNumber, ApiCallback callback) {
        ApiLogging.instance.requestQueue.add(new RequestSmsAuthCodeRequest(
                ApiLogging.config, callback::onSuccess, callback::onError, phoneNumber));
    }

    @Override
    public void verifySmsCode(String pinCode, ApiCallback callback) {
        ApiLogging.instance.requestQueue.add(new VerifySmsAuthCodeRequest(
                ApiLogging.config, callback::onSuccess, callback::onError, pinCode));
    }
}
