/*
 * Relays the result of the login-code token task to the presenter: success reports a session
 * result of true, and failure reports false.
 */
package jp.co.valvilio.pointpartner.fendadex.init;

import app.auth.async.TokenTasks;

final class ConnectCallback implements TokenTasks.Callback {
    final RPCInitActivity activity;

    ConnectCallback(RPCInitActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object result) {
        activity.presenter.onSessionResult(true);
    }

    @Override
    public final void onFailure() {
        activity.presenter.onSessionResult(false);
    }
}
