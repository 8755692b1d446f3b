/*
 * Forwards each successful point-balance response from a Volley request to the PointsFragment it
 * was built with, whose showResult stores and shows the four balances.
 */
package jp.co.valvilio.pointpartner.fendadex;

import com.android.volley.Response;

import jp.co.valvilio.pointpartner.fendadex.api.model.GetPointResult;

/**
 * Listener for point information requests of {@link PointsFragment}.
 */
final class PointResponseListener implements Response.Listener<GetPointResult> {

    private final PointsFragment fragment;

    PointResponseListener(PointsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(GetPointResult result) {
        fragment.showResult(result);
    }
}
