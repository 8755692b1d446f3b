/*
 * Snackbar action handler that first runs ActivityUtils.handleAction for the barcode activity and
 * then dismisses the snackbar it belongs to.
 */
package jp.co.valvilio.pointpartner.fendadex;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

import util.ActivityUtils;

final class SnackbarActionListener implements View.OnClickListener {
    final RPCBarcodeActivity activity;
    final Snackbar snackbar;

    SnackbarActionListener(RPCBarcodeActivity activity, Snackbar snackbar) {
        this.activity = activity;
        this.snackbar = snackbar;
    }

    @Override
    public final void onClick(View v) {
        ActivityUtils.handleAction(activity);
        snackbar.dismiss();
    }
}
