/*
 * Dialog button handler that returns the SMS authentication screen to the phone-number step, reset
 * and selected, then dismisses the dialog.
 */
package jp.co.valvilio.pointpartner.sms_auth;

import android.content.DialogInterface;

final class PhoneStepListener implements DialogInterface.OnClickListener {
    final SmsAuthActivity activity;

    PhoneStepListener(SmsAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.showPhoneStep();
        dialog.dismiss();
    }
}
