/*
 * Continues into startFlow after the startup access-token fetch ends; failure is handled like
 * success, so startFlow decides only from login state and stored flags.
 */
package jp.co.valvilio.pointpartner.fendadex.init;

import app.auth.async.TokenTasks;

final class StartupCallback implements TokenTasks.Callback {
    final InitPresenter presenter;

    StartupCallback(InitPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onSuccess(Object result) {
        presenter.startFlow();
    }

    @Override
    public final void onFailure() {
        presenter.startFlow();
    }
}
