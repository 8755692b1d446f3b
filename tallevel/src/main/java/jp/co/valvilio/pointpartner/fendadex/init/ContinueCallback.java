/*
 * Restarts the presenter at initialize once clearing credentials completes, treating success and
 * failure alike, so the flow resumes after either outcome.
 */
package jp.co.valvilio.pointpartner.fendadex.init;

import app.auth.async.TokenTasks;

final class ContinueCallback implements TokenTasks.Callback {
    final RPCInitActivity activity;

    ContinueCallback(RPCInitActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object result) {
        activity.presenter.initialize();
    }

    @Override
    public final void onFailure() {
        activity.presenter.initialize();
    }
}
