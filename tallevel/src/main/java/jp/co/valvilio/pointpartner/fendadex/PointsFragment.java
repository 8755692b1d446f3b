/*
 * Shows four point balances and lets the user hide them behind placeholder text. onStart registers
 * a ConnectivityReceiver, and each connectivity change either queues a points request through
 * RPCManager or clears the display. A successful reply goes through PointResponseListener to
 * showResult, and a failure comes to onErrorResponse. Either way the fields are filled with
 * balances or with the Integer.MIN_VALUE sentinel, and updateViews then renders them. The host
 * activity must implement PointsFragmentListener, which is checked in onAttach and called when a
 * request fails with an authentication error.
 */
package jp.co.valvilio.pointpartner.fendadex;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Locale;

import fendadex.core.ConnectivityReceiver;
import jp.co.valvilio.pointpartner.fendadex.api.model.GetPointResult;
import jp.co.valvilio.pointpartner.fendadex.web.RPCWebViewActivity;
import jp.co.valvilio.sdtd.analytics.Analytics;
import app.auth.async.TokenTasks;

/**
 * <p>Fragment used for showing point information.</p>
 * <p>The host activity has to implement
 * {@link jp.co.valvilio.pointpartner.fendadex.PointsFragment.PointsFragmentListener}.</p>
 */
public class PointsFragment extends Fragment implements Response.ErrorListener,
        ConnectivityReceiver.ConnectivityListener, View.OnClickListener {

    // Callback to the host activity
    private PointsFragmentListener listener;
    // Request handle
    private Request pointsRequest;
    /**
     * When true, updateViews writes placeholder strings instead of numbers; it starts false and
     * only the hide button flips it.
     */
    private boolean pointsHidden;
    private TextView totalPointsView, limitedPointsView, normalPointsView, rakutenCashView, hideButton;
    /**
     * Integer.MIN_VALUE means no data. showResult always sets all four together, so updateViews
     * checks only totalPoints.
     */
    private int totalPoints = Integer.MIN_VALUE,
            limitedPoints = Integer.MIN_VALUE,
            normalPoints = Integer.MIN_VALUE,
            rakutenCash = Integer.MIN_VALUE;
    /**
     * Non-null only between onStart and onStop, while the receiver is registered; the null checks
     * keep it from being registered or unregistered twice.
     */
    private ConnectivityReceiver connectivityReceiver;

    public PointsFragment() {
        // do nothing
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Failing at attach time surfaces a wrong host early, instead of when onAuthFailure is
        // first needed.
        if (context instanceof PointsFragmentListener) {
            listener = (PointsFragmentListener) context;
        } else {
            throw new IllegalArgumentException(
                    context.getClass().getName() + " does not implement " +
                            PointsFragmentListener.class.getName());
        }

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.rpcsdk_fragment_points, container, false);

        totalPointsView = view.findViewById(R.id.rpcsdk_total_points_value);
        limitedPointsView = view.findViewById(R.id.rpcsdk_limited_points_value);
        normalPointsView = view.findViewById(R.id.rpcsdk_normal_points_value);
        rakutenCashView = view.findViewById(R.id.rpcsdk_rakuten_cash_value);
        hideButton = view.findViewById(R.id.rpcsdk_txt_points_hide);

        // The hide button and the total-points header share this fragment as listener; onClick
        // tells them apart by view id.
        hideButton.setOnClickListener(this);
        view.findViewById(R.id.rpcsdk_total_points_header).setOnClickListener(this);
        return view;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        // A response can arrive after the fragment leaves its activity, and the getString calls in
        // updateViews need it attached.
        if (!isAdded()) {
            return;
        }
        // Any error clears the stored balances, so the views show error text.
        showResult(null);
        if (error instanceof AuthFailureError) {
            // Credentials are cleared with no callback before the host is told, so the host reacts
            // to an already logged-out state.
            TokenTasks.clearCredentials(null);
            listener.onAuthFailure();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onStart() {
        super.onStart();
        if (connectivityReceiver == null) {
            connectivityReceiver = new ConnectivityReceiver(this);
            getContext().registerReceiver(connectivityReceiver,
                    new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onStop() {
        super.onStop();
        if (connectivityReceiver != null) {
            getContext().unregisterReceiver(connectivityReceiver);
            connectivityReceiver = null;
        }
        // A cancelled Volley request delivers no callback, so no result reaches this fragment
        // after it stops.
        if (pointsRequest != null) {
            pointsRequest.cancel();
        }

    }

    @Override
    public void onConnectivityChanged(boolean connected) {
        // Each reconnect queues a fresh request and overwrites the previous handle.
        if (connected) {
            pointsRequest = RPCManager.INSTANCE
                    .requestPoints(new PointResponseListener(this), this);
        } else {
            showResult(null);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rpcsdk_txt_points_hide) {
            // Flip state of the hide/show.
            pointsHidden = !pointsHidden;
            // Showing again triggers a re-fetch; updateViews below first shows the last stored
            // values, which the response then replaces. Hiding does not cancel anything.
            if (!pointsHidden) {
                pointsRequest = RPCManager.INSTANCE
                        .requestPoints(new PointResponseListener(this), this);
            }
            hideButton.setText(pointsHidden ? R.string.rpcsdk_btn_point_show : R.string.rpcsdk_btn_points_hide);
            updateViews();
        } else if (id == R.id.rpcsdk_total_points_header) {
            // Tracks an analytics click event with page and target keys, then opens the help page
            // in RPCWebViewActivity with a title extra.
            HashMap<String, Object> data = new HashMap<>();
            data.put("pgn", "barcode");
            data.put("cp.target", "point-hint");
            new Analytics.Event("rat.".concat("click"), data).track();
            Intent intent = new Intent(getContext(), RPCWebViewActivity.class);
            intent.setData(Uri.parse(HostSettings.url("https://pointcard.partner-points.example/link/help/total_points/?scid=wi_rpc_app_help_point_p")));
            intent.putExtra("rpcsdk.intent.extra.TITLE", getString(R.string.rpcsdk_r_point_card_title));
            startActivity(intent);
        }

    }

    private void updateViews() {
        if (pointsHidden) {
            totalPointsView.setText(R.string.rpcsdk_total_points_hidden);
            limitedPointsView.setText(R.string.rpcsdk_limited_points_hidden);
            normalPointsView.setText(R.string.rpcsdk_limited_points_hidden);
            rakutenCashView.setText(R.string.rpcsdk_limited_points_hidden);
        } else {
            if (totalPoints != Integer.MIN_VALUE) {
                // The JAPAN locale groups digits with commas, e.g. 1234567 becomes "1,234,567".
                totalPointsView.setText(NumberFormat.getInstance(Locale.JAPAN).format(totalPoints));
                limitedPointsView.setText(NumberFormat.getInstance(Locale.JAPAN).format(limitedPoints));
                normalPointsView.setText(NumberFormat.getInstance(Locale.JAPAN).format(normalPoints));
                rakutenCashView.setText(NumberFormat.getInstance(Locale.JAPAN).format(rakutenCash));
            } else {
                totalPointsView.setText(getString(R.string.rpcsdk_error_total_points));
                limitedPointsView.setText(getString(R.string.rpcsdk_error_points));
                normalPointsView.setText(getString(R.string.rpcsdk_error_points));
                rakutenCashView.setText(getString(R.string.rpcsdk_error_points));
            }

        }
    }

    /**
     * Called with a result by PointResponseListener, and with null by onErrorResponse and on loss
     * of connectivity.
     */
    void showResult(GetPointResult response) {
        if (response != null) {
            totalPoints = response.getTotalPoints();
            limitedPoints = response.getLimitedTimePoints();
            normalPoints = response.getFixedPoints();
            rakutenCash = response.getRakutenCash();
        } else {
            totalPoints = Integer.MIN_VALUE;
            limitedPoints = Integer.MIN_VALUE;
            normalPoints = Integer.MIN_VALUE;
            rakutenCash = Integer.MIN_VALUE;
        }
        updateViews();
    }

    /**
     * This listener is used by the {@link PointsFragment} to communicate with the containing activity.
     */
    interface PointsFragmentListener {
        /**
         * Called when the point request failed with an authentication error.
         */
        void onAuthFailure();
    }
}
