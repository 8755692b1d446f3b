/*
 * Dialog button handler with the same effect as ResultDoneListener: finishWithResult ends the
 * screen with RESULT_OK, then the dialog is dismissed.
 */
package jp.co.valvilio.pointpartner.sms_auth;

import android.content.DialogInterface;

final class ResultFinishListener implements DialogInterface.OnClickListener {
    final SmsAuthActivity activity;

    ResultFinishListener(SmsAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finishWithResult();
        dialog.dismiss();
    }
}
