package jp.co.valvilio.pointpartner.sms_auth;

/** Implemented by the screen that hosts {@link CodeStepFragment}. */
interface CodeStepCallback {
    /** The code from the SMS. */
    void onCodeEntered(String code);

    /** Asks for a new code, back at the phone number. */
    void onRequestSmsCode();
}
