/*
 * Dialog button handler that ends the SMS authentication screen through finishWithResult, which
 * reports RESULT_OK, then dismisses the dialog.
 */
package jp.co.valvilio.pointpartner.sms_auth;

import android.content.DialogInterface;

final class ResultDoneListener implements DialogInterface.OnClickListener {
    final SmsAuthActivity activity;

    ResultDoneListener(SmsAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finishWithResult();
        dialog.dismiss();
    }
}
