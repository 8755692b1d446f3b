/*
 * Shows a point card barcode and keeps it current by fetching the device's compatibility status or
 * the barcode number through the shared BarcodeSdk singleton. It then picks one of four views
 * (spinner, missing, blacklisted or card) from the current request and the cached SDK state. The
 * SDK reports back through public methods such as scheduleRefresh, handleBarcodeStatus,
 * handleErrorCode and the two error handlers; each updates the stored state and ends by calling
 * updateViews. A Handler posts RefreshRunnable at the barcode manager's renew time, and a
 * connectivity receiver, registered from onStart to onStop, reschedules that renewal or refetches.
 * The host context must implement BarcodeFragmentHost, and it is told to refresh once a refresh
 * started by this fragment reaches scheduleRefresh.
 */
package jp.co.valvilio.pointpartner.fendadex;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.VolleyError;

import barcode.sdk.BarcodeManager;
import barcode.sdk.BarcodeSdk;
import barcode.sdk.CompatibilityManager;
import fendadex.core.ConnectivityReceiver;
import prefs.SharedPreferencesStore;

public class BarcodeFragment extends Fragment
        implements View.OnClickListener,
                BarcodeManager.BarcodeListener,
                CompatibilityManager.CompatibilityCallback,
                ConnectivityReceiver.ConnectivityListener,
                RPCPointCardLayout.PointCardListener {

    /**
     * Created with the constructing thread's looper, so delayed RefreshRunnable posts run on that
     * thread. onStop and every reschedule clear all of its pending callbacks at once.
     */
    private Handler handler = new Handler();

    private BarcodeFragmentHost listener;
    private RPCPointCardLayout cardLayout;
    private View spinnerView;
    private View missingView;
    private View blacklistedView;
    private AlertDialog dialog;

    private ConnectivityReceiver receiver;
    /**
     * The latest fetch, if any. updateViews shows the spinner while this request exists and has no
     * delivered response, so the error paths mark it delivered to leave that state.
     */
    private Request request;
    /**
     * Set when refresh or the retry button starts a fetch. scheduleRefresh reads it to notify the
     * host once, then clears it.
     */
    private boolean refreshPending;

    /**
     * Fetches the barcode again, or the compatibility status first while it is still unknown (-1).
     */
    static void renewBarcode(BarcodeFragment fragment) {
        if (BarcodeSdk.instance.getCompatibilityManager().getCachedStatus() != -1) {
            fragment.request = BarcodeSdk.instance.getBarcodeManager().fetchBarcodeNumber(fragment);
        } else {
            fragment.request = BarcodeSdk.instance.getCompatibilityManager().fetchCompatibility(fragment);
        }
        // Runs after request is reassigned so that the spinner shows for the new fetch.
        fragment.updateViews();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails during attach, so later listener.refresh calls never find a null host.
        if (context instanceof BarcodeFragmentHost) {
            listener = (BarcodeFragmentHost) context;
        } else {
            throw new IllegalArgumentException(
                    context.getClass().getName()
                            + " does not implement "
                            + BarcodeFragmentHost.class.getName());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.rpcsdk_fragment_barcode, container, false);
        cardLayout = view.findViewById(R.id.barcode_card);
        cardLayout.setListener(this);
        spinnerView = view.findViewById(R.id.barcode_spinner);
        missingView = view.findViewById(R.id.barcode_missing);
        // Only the retry button inside the missing view gets a click listener, and onClick checks
        // its id.
        view.findViewById(R.id.rpcsdk_btn_barcode_missing_refresh).setOnClickListener(this);
        blacklistedView = view.findViewById(R.id.barcode_blacklisted);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The null check stops a second onStart without an onStop in between from registering the
        // receiver twice.
        if (receiver == null) {
            receiver = new ConnectivityReceiver(this);
            getContext().registerReceiver(
                    receiver,
                    new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
        // onStop cancels the request, so a request that is cancelled but never answered was cut
        // short by the stop. It is restarted here so the spinner does not stay up forever;
        // otherwise the views are only redrawn.
        if (request != null && request.isCanceled() && !request.hasHadResponseDelivered()) {
            renewBarcode(this);
        } else {
            updateViews();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (receiver != null) {
            getContext().unregisterReceiver(receiver);
            receiver = null;
        }
        // Drops pending renewals so none fires while stopped. New posts come only from later calls
        // such as scheduleRefresh, handleBarcodeStatus or onConnectivityChanged.
        handler.removeCallbacksAndMessages(null);
        if (request != null) {
            request.cancel();
        }
    }

    /**
     * Views are chosen in order of precedence. A fetch still waiting for its response shows the
     * spinner. With no stored barcode number, cached status 1 shows the blacklisted view and any
     * other status shows the missing view. Otherwise the card is shown. For example, a delivered
     * request with a stored number shows only the card, with its warning set from isUsable.
     */
    private void updateViews() {
        if (request != null && !request.hasHadResponseDelivered()) {
            spinnerView.setVisibility(View.VISIBLE);
            missingView.setVisibility(View.GONE);
            cardLayout.setVisibility(View.GONE);
            blacklistedView.setVisibility(View.GONE);
        } else if (BarcodeSdk.instance.getBarcodeManager().getBarcodeNumber() == null) {
            spinnerView.setVisibility(View.GONE);
            missingView.setVisibility(View.GONE);
            cardLayout.setVisibility(View.GONE);
            // Status 1: the device is blacklisted.
            if ((BarcodeSdk.instance.getCompatibilityManager().getCachedStatus() == 1)) {
                blacklistedView.setVisibility(View.VISIBLE);
                String messageContent = BarcodeSdk.instance.getCompatibilityManager().getCachedMessage();
                final TextView blackTxtView =
                    (TextView) blacklistedView.findViewById(R.id.blacklist_txt);
                // An empty or null cached message falls back to the default string resource. A
                // message containing the line separator is shown as plain text, and a message
                // without one is rendered as HTML.
                String lineSeparator = System.getProperty("line.separator");
                if(TextUtils.isEmpty(messageContent)) {
                    blackTxtView.setText(R.string.rpcsdk_barcode_device_black_message);
                } else {
                    blackTxtView.setText( !messageContent.contains(lineSeparator)
                            ? Html.fromHtml(messageContent) : messageContent );
                }
            } else {
                missingView.setVisibility(View.VISIBLE);
                blacklistedView.setVisibility(View.GONE);
            }
        } else {
            spinnerView.setVisibility(View.GONE);
            missingView.setVisibility(View.GONE);
            blacklistedView.setVisibility(View.GONE);
            cardLayout.setVisibility(View.VISIBLE);

            BarcodeManager manager = BarcodeSdk.instance.getBarcodeManager();
            String barcodeNumber = manager.getBarcodeNumber();
            cardLayout.setCardNumber(barcodeNumber);

            boolean barcodeStatusIsUsable = manager.isUsable();
            boolean hideWarning = barcodeStatusIsUsable;
            // The warning is hidden exactly when the manager reports the barcode usable.
            cardLayout.setWarningHidden(hideWarning);
        }
    }

    private void showErrorDialog(int msgResId) {
        String msgText = getString(msgResId);

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.RPCSDKTheme_Dialog_Alert)
                .setTitle(null)
                .setMessage(msgText)
                .setPositiveButton(R.string.rpcsdk_close, null);

        // Only one dialog is kept at a time. Any earlier dialog is dismissed before the new one
        // replaces it in the field.
        if(dialog != null) {
            dialog.dismiss();
        }
        dialog = builder.show();
    }

    /**
     * Makes the same choice as renewBarcode: it fetches the barcode when a compatibility status is
     * cached and checks compatibility while the status is -1. refreshPending makes the next
     * scheduleRefresh notify the host.
     */
    public final void refresh() {
        if(BarcodeSdk.instance.getCompatibilityManager().getCachedStatus() != -1) {
            request = BarcodeSdk.instance.getBarcodeManager().fetchBarcodeNumber(this);
        } else {
            request = BarcodeSdk.instance.getCompatibilityManager().fetchCompatibility(this);
        }
        updateViews();
        refreshPending = true;
    }

    @Override
    public final void onClick(View v) {
        if (v.getId() == R.id.rpcsdk_btn_barcode_missing_refresh) {
            // The retry button always rechecks compatibility first, even when a status is already
            // cached.
            request = BarcodeSdk.instance.getCompatibilityManager().fetchCompatibility(this);
            updateViews();
            refreshPending = true;
        }
    }

    /**
     * Status 0 keeps the barcode silently, and status 2 keeps it but shows a dialog with the given
     * message, or a default one when the message is empty. Any other code clears the stored
     * barcode, redraws and returns. After 0 or 2, a missing number starts a new fetch; otherwise
     * the renewal is rescheduled.
     */
    public final void handleBarcodeStatus(String message, int statusCode) {
        switch (statusCode) {
            case 0:
                break;
            case 2: {
                String grayTitle = getString(R.string.rpcsdk_barcode_dialog_device_gray_title);
                String grayMessage = TextUtils.isEmpty(message)
                        ? getString(R.string.rpcsdk_barcode_dialog_device_gray_message)
                        : message;
                AlertDialog.Builder builder = new AlertDialog.Builder(
                        getContext(),
                        R.style.RPCSDKTheme_Dialog_Alert)
                        .setTitle(grayTitle)
                        .setMessage(grayMessage)
                        .setPositiveButton(R.string.rpcsdk_close, null);

                if (dialog != null) {
                    dialog.dismiss();
                }
                dialog = builder.show();

                break;
            }
            default:
                BarcodeSdk.instance.getBarcodeManager().clearStore();
                updateViews();
                return;
        }

        if (BarcodeSdk.instance.getBarcodeManager().getBarcodeNumber() == null) {
            if(BarcodeSdk.instance.getCompatibilityManager().getCachedStatus() != -1) {
                request = BarcodeSdk.instance.getBarcodeManager().fetchBarcodeNumber(this);
            } else {
                request = BarcodeSdk.instance.getCompatibilityManager().fetchCompatibility(this);
            }
        } else {
            handler.removeCallbacksAndMessages(null);
            // The delay is the renew time minus now, so a renew time 90 000 ms ahead gives a 90 s
            // wait. A renew time already past gives a negative delay, which Handler treats as
            // zero, so the renewal runs at once.
            handler.postDelayed(
                    new RefreshRunnable(this),
                    BarcodeSdk.instance.getBarcodeManager().getRenewAfter()
                    - System.currentTimeMillis());
        }

        updateViews();
    }

    /**
     * With showHint the dialog uses the layout that holds the don't-show checkbox; without it, a
     * plain message. The negative button opens a support web page through an ACTION_VIEW intent.
     */
    private void showNotUsableDialog(boolean showHint) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.RPCSDKTheme_Dialog_Alert)
                .setTitle(R.string.rpcsdk_dialog_points_not_usable_title)
                .setPositiveButton(R.string.rpcsdk_option_close, null)
                .setNegativeButton(
                        R.string.rpcsdk_option_contact_us,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse("https://support.example/help/contact"));
                                startActivity(intent);
                            }
                        }
                );

        if (showHint) {
            builder.setView(R.layout.rpcsdk_dialog_points_not_usable);
        } else {
            builder.setMessage(R.string.rpcsdk_dialog_points_not_usable_message);
        }

        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = builder.show();

        if (showHint) {
            // The checkbox is looked up only after show, because the dialog's custom view is not
            // inflated before then.
            CheckBox checkBox = dialog.findViewById(R.id.checkbox_points_not_usable_dont_show);
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stores the negation of the checked state as the flag that scheduleRefresh
                    // later reads through getPointsHintHidden.
                    boolean show = !((CheckBox) v).isChecked();

                    new SharedPreferencesStore(getContext())
                        .setPointsHintHidden(show);
                }
            });
        }
    }

    public final void onRequestError(VolleyError error) {
        // Marks the request delivered, even though no response came, so updateViews leaves the
        // spinner state.
        request.markDelivered();
        // Auth failures get no dialog here, and every other error is reported as a missing
        // network.
        if (!(error instanceof AuthFailureError)) {
            showErrorDialog(R.string.rpcsdk_barcode_dialog_no_network_error);
        }
        updateViews();
    }

    /**
     * Auth failures and HTTP 401 clear the stored barcode without a dialog. 404 shows a system
     * error and 503 shows a maintenance dialog that cannot be cancelled. Any other status, or an
     * error with no response at all, shows the no-network error.
     */
    public final void onVolleyError(VolleyError error) {
        request.markDelivered();
        if (error instanceof AuthFailureError) {
            BarcodeSdk.instance.getBarcodeManager().clearStore();
        } else {
            NetworkResponse networkResponse = error.networkResponse;
            if (networkResponse != null) {
                if (networkResponse.statusCode == 401) {
                    BarcodeSdk.instance.getBarcodeManager().clearStore();
                } else if (networkResponse.statusCode == 404) {
                    showErrorDialog(R.string.rpcsdk_barcode_dialog_system_error);
                } else if (networkResponse.statusCode == 503) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.RPCSDKTheme_Dialog_Alert)
                            .setTitle(R.string.rpcsdk_barcode_dialog_maintenance_title)
                            .setMessage(R.string.rpcsdk_barcode_dialog_maintenance_message)
                            .setCancelable(false)
                            .setNegativeButton(getString(R.string.rpcsdk_option_close), null);

                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    dialog = builder.show();
                } else {
                    showErrorDialog(R.string.rpcsdk_barcode_dialog_no_network_error);
                }
            } else {
                showErrorDialog(R.string.rpcsdk_barcode_dialog_no_network_error);
            }
        }
        updateViews();
    }

    public final void showNotUsableMessage() {
        showNotUsableDialog(false);
    }

    /**
     * CLIENT_CLOCK and PERSONA_NON_GRATA both clear the stored barcode before showing their
     * dialog. Any other code, null included, shows a generic system error, since the literal-first
     * equals calls return false for null.
     */
    public final void handleErrorCode(String errorCode) {
        if ("CLIENT_CLOCK".equals(errorCode)) {
            BarcodeSdk.instance.getBarcodeManager().clearStore();
            showErrorDialog(R.string.rpcsdk_barcode_dialog_clock_error);
        } else if ("PERSONA_NON_GRATA".equals(errorCode)) {
            BarcodeSdk.instance.getBarcodeManager().clearStore();

            AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.RPCSDKTheme_Dialog_Alert)
                    .setMessage(getString(R.string.rpcsdk_barcode_dialog_persona_non_grata))
                    .setPositiveButton(R.string.rpcsdk_close, null)
                    .setNegativeButton(R.string.rpcsdk_click_for_details, new NegativeClickListener(this));

            if (dialog != null) {
                dialog.dismiss();
            }
            dialog = builder.show();
        } else {
            showErrorDialog(R.string.rpcsdk_barcode_dialog_system_error);
        }
        updateViews();
    }

    final public void scheduleRefresh() {
        // Replaces any pending renewal with one at the manager's renew time, using the same delay
        // arithmetic as handleBarcodeStatus.
        handler.removeCallbacksAndMessages(null);
        long delay = BarcodeSdk.instance.getBarcodeManager().getRenewAfter() - System.currentTimeMillis();
        handler.postDelayed(new RefreshRunnable(this), delay);
        updateViews();

        // Show points not usable dialog.
        if (! BarcodeSdk.instance.getBarcodeManager().isUsable()) {
            boolean showHint = new SharedPreferencesStore(getContext())
                    .getPointsHintHidden();

            // The not-usable hint dialog appears only when the barcode is not usable and the
            // stored flag read here is true.
            if (showHint) {
                showNotUsableDialog(true);
            }
        }

        // Cleared after the call so that one refresh produces exactly one host callback.
        if (refreshPending) {
            listener.refresh();
            refreshPending = false;
        }
    }

    /**
     * Implemented by the context the fragment attaches to, as checked in onAttach.
     */
    interface BarcodeFragmentHost {
        void refresh();
    }

    @Override
    public final void onConnectivityChanged(boolean connected) {
        // Statuses 0 and 2 reschedule the renewal from the stored renew time, and -1 starts a
        // compatibility fetch. Any other status, such as 1, only redraws the views.
        int statusCode = BarcodeSdk.instance.getCompatibilityManager().getCachedStatus();
        if (statusCode == 0
                || statusCode == 2) {
            handler.removeCallbacksAndMessages(null);
            long delay = BarcodeSdk.instance.getBarcodeManager().getRenewAfter()
                    - System.currentTimeMillis();
            handler.postDelayed(new RefreshRunnable(this), delay);
        } else if(statusCode == -1) {
            request = BarcodeSdk.instance.getCompatibilityManager().fetchCompatibility(this);
        }
        updateViews();
    }
}
