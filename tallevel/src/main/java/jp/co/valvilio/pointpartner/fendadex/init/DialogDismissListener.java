/*
 * Sends the user back to login through the presenter whenever the dialog shown for a failed
 * session result is dismissed, whether by OK or otherwise.
 */
package jp.co.valvilio.pointpartner.fendadex.init;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnDismissListener {
    final RPCInitActivity activity;

    DialogDismissListener(RPCInitActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        activity.presenter.launchLogin();
    }
}
