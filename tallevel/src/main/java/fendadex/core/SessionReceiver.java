/*
 * On any broadcast it receives, clears the stored barcode data when LoginManager reports no
 * signed-in user, and does nothing otherwise.
 */
package fendadex.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import barcode.sdk.BarcodeSdk;
import login.LoginManager;

public final class SessionReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context aContext, Intent aIntent) {
        // Clear when user is not logged in
        if (!LoginManager.instance.isLoggedIn()) {
            // Any failure while clearing is swallowed so the receiver does not throw.
            try {
                BarcodeSdk.instance
                        .getBarcodeManager()
                        .clearStore();
            } catch (Exception e) {
                /* ignored */
            }
        }
    }
}
