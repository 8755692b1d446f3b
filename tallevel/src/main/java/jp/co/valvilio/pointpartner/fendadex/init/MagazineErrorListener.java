/*
 * Handles a failed mail-magazine request by still accepting terms, marking the guide shown and
 * finishing, so a request error does not block leaving.
 */
package jp.co.valvilio.pointpartner.fendadex.init;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class MagazineErrorListener implements Response.ErrorListener {
    final InitPresenter presenter;

    MagazineErrorListener(InitPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        InitPresenter.acceptAndFinish(presenter);
    }
}
