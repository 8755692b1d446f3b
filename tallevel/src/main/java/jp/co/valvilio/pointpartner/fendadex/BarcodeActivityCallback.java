/*
 * Forwards the outcome of a token task to RPCBarcodeActivity.onTokenResult, calling it the same
 * way on success and on failure and ignoring the token itself.
 */
package jp.co.valvilio.pointpartner.fendadex;

import app.auth.async.TokenTasks;
import app.auth.AccessToken;

final class BarcodeActivityCallback implements TokenTasks.Callback<AccessToken> {
    final RPCBarcodeActivity activity;

    BarcodeActivityCallback(RPCBarcodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(AccessToken token) {
        RPCBarcodeActivity.onTokenResult(activity);
    }

    @Override
    public final void onFailure() {
        RPCBarcodeActivity.onTokenResult(activity);
    }
}
