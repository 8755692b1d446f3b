/*
 * Dialog button handler that ends the SMS authentication screen with a result unless preferences
 * record that the user is audit-locked; the dialog is dismissed either way.
 */
package jp.co.valvilio.pointpartner.sms_auth;

import android.content.Context;
import android.content.DialogInterface;

final class AuditLockListener implements DialogInterface.OnClickListener {
    final SmsAuthActivity activity;

    AuditLockListener(SmsAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Reads the flag from the preferences file named after the package; a missing key counts
        // as not locked.
        if (!activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE)
                .getBoolean("user_audit_locked", false)) {
            activity.finishWithResult();
        }
        dialog.dismiss();
    }
}
