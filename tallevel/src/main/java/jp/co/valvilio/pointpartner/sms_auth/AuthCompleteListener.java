/*
 * Callback from the completion page's button to the activity that hosts it.
 */
package jp.co.valvilio.pointpartner.sms_auth;

interface AuthCompleteListener {

    void onCompleteClicked();
}
