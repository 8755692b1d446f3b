/*
 * Dialog button handler that sends the SMS authentication screen to the code-entry step, reset and
 * selected, then dismisses the dialog.
 */
package jp.co.valvilio.pointpartner.sms_auth;

import android.content.DialogInterface;

final class CodeStepListener implements DialogInterface.OnClickListener {
    final SmsAuthActivity activity;

    CodeStepListener(SmsAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.showCodeStep();
        dialog.dismiss();
    }
}
