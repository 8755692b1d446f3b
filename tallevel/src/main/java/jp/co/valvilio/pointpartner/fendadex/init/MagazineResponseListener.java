/*
 * On a successful mail-magazine response, clears the register-permission flag so later startFlow
 * or terms-result passes skip the request, then accepts terms, marks the guide shown and finishes.
 */
package jp.co.valvilio.pointpartner.fendadex.init;

import com.android.volley.Response;

import jp.co.valvilio.pointpartner.barcode.api.model.MailMagazineResponse;

final class MagazineResponseListener implements Response.Listener<MailMagazineResponse> {
    final InitPresenter presenter;

    MagazineResponseListener(InitPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onResponse(MailMagazineResponse mailMagazineResponse) {
        presenter.prefs.setRegisterPermission(false);
        InitPresenter.acceptAndFinish(presenter);
    }
}
