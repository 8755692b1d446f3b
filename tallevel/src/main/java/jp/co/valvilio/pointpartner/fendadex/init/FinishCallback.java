/*
 * Closes the init activity once a token task ends, with the same handling for success and failure;
 * used after clearing credentials on declined terms.
 */
package jp.co.valvilio.pointpartner.fendadex.init;

import app.auth.async.TokenTasks;

final class FinishCallback implements TokenTasks.Callback {
    final RPCInitActivity activity;

    FinishCallback(RPCInitActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object result) {
        activity.finish();
    }

    @Override
    public final void onFailure() {
        activity.finish();
    }
}
