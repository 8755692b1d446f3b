/*
 * Fetches a compatibility status code and message, saves them through PreferenceHelper together
 * with the save time, and reports the outcome to a callback that must be a BarcodeFragment. A
 * response is accepted only when its status is "SUCCESS" and its code is not -1; any other
 * response reaches onRequestError(null). getCachedStatus and getCachedMessage read
 * "rpc.barcode.dc" keys directly from the package-named SharedPreferences file, and they treat
 * entries a day old or more as absent.
 */
package barcode.sdk;

import android.content.Context;

import com.android.volley.Request;

import jp.co.valvilio.pointpartner.barcode.api.model.CompatibilityResponse;
import jp.co.valvilio.pointpartner.fendadex.BarcodeFragment;

import storage.PreferenceHelper;

public final class CompatibilityManager {
    private CompatibilityCallback callback;
    private final Context context;

    private void handleResponse(final CompatibilityResponse response) {
        // -1 means no valid status, both as the starting value and when the server sends it.
        int code = -1;
        boolean validity = (response != null && "SUCCESS".equals(response.getResultStatus()));
        if (validity) {
            code = response.getCompatibilityStatus();
            if (code == -1) {
                validity = false;
            }
        }
        if (validity) {
            final String message = response.getCompatibilityMessage();
            PreferenceHelper.saveCompatibilityStatus(context, code);
            PreferenceHelper.saveCompatibilityMessage(context, message);
            // The save time that the cached getters compare against for expiry.
            PreferenceHelper.saveCompatibilityTime(context, System.currentTimeMillis());
            ((BarcodeFragment) callback).handleBarcodeStatus(message, code);
        } else {
            ((BarcodeFragment) callback).onRequestError(null);
        }
    }

    /* Cached values expire one day after they were saved */
    public final int getCachedStatus() {
        // Saved at time T, the stored status is returned until T+86399999 ms, and from T+86400000
        // the result is -1. With no saved time the default 0 counts as expired, so the result is
        // -1.
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getLong("rpc.barcode.dc.time", 0L) + 86400000L <= System.currentTimeMillis() ? -1 : context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getInt("rpc.barcode.dc.status", -1);
    }

    public final String getCachedMessage() {
        // Uses the same one-day rule as getCachedStatus, returning "" once the entry expires or
        // when nothing was saved.
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getLong("rpc.barcode.dc.time", 0L) + 86400000L <= System.currentTimeMillis() ? "" : context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getString("rpc.barcode.dc.message", "");
    }
    public final Request fetchCompatibility(CompatibilityCallback callback) {
        // Replaces the callback for any response still pending, since both lambdas read this field
        // when they run.
        this.callback = callback;
        return BarcodeSdk.instance.requestCompatibility((response) -> {
                    handleResponse(response);
                },
                (error) -> {
                    ((BarcodeFragment) this.callback).onRequestError(error);
                });
    }

    CompatibilityManager(final Context context) {
        this.context = context;
    }

    /* Callback Interface */
    public interface CompatibilityCallback {};
}
