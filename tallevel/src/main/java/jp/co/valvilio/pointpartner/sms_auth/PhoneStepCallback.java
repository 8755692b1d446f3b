package jp.co.valvilio.pointpartner.sms_auth;

/** Implemented by the screen that hosts {@link PhoneStepFragment}. */
interface PhoneStepCallback {
    /** The phone number to send the code to. */
    void onPhoneNumberEntered(String phoneNumber);

    /** The help link. */
    void onHelpClicked();
}
