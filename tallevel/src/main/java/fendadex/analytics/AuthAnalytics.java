/*
 * Turns sign-in screen events into analytics calls: each public method fills a new argument map
 * and passes it, with a fixed event name, to the one AuthEventTracker made in the constructor.
 * Page views go out as "_rpc_pv" keyed by "pgn", taps as "_rpc_click" with a "target", and
 * failures as "_rpc_auth_error", "_rpc_auth_error_api" or "_rpc_error_network". Screen ids go
 * through pageNameFor, so one id gives the same "pgn" in every event.
 */
package fendadex.analytics;

import android.content.Context;
import android.net.Uri;

import com.android.volley.NoConnectionError;
import com.android.volley.VolleyError;

import java.util.HashMap;

import jp.co.valvilio.sdtd.analytics.AuthEventTracker;

public final class AuthAnalytics {
    private final AuthEventTracker tracker;

    /**
     * Maps a screen id to its "pgn" value: 2 is the phone entry screen, 3 the PIN screen, and any
     * other id, such as 0 or 4, becomes "unknown" instead of failing.
     */
    private static String pageNameFor(int authPageId) {
        switch (authPageId) {
            case 2:
                return "rpc_auth_phone";
            case 3:
                return "rpc_auth_pin";
            default:
                return "unknown";
        }
    }

    public final void trackApiError(String apiUrl, String errorCode) {
        HashMap<String, Object> args = new HashMap<>();
        // Only the path part of the URL is kept, so the host and any query are not sent; a URL
        // with path /a/b and query ?x=1 records just /a/b.
        args.put("url_path", Uri.parse(apiUrl).getPath());
        args.put("error_code", errorCode);
        tracker.track("_rpc_auth_error_api", args);
    }

    public final void trackAuthLockPageView() {
        HashMap<String, Object> args = new HashMap<>();
        args.put("pgn", "rpc_auth_lock");
        tracker.track("_rpc_pv", args);
    }

    public final void trackAuthCompletePageView() {
        HashMap<String, Object> args = new HashMap<>();
        args.put("pgn", "rpc_auth_complete");
        tracker.track("_rpc_pv", args);
    }

    public final void trackAuditLockPageView() {
        HashMap<String, Object> args = new HashMap<>();
        args.put("pgn", "rpc_auth_audit_lock");
        tracker.track("_rpc_pv", args);
    }

    /**
     * The PIN methods pass the fixed id 3 and the phone methods pass 2, so each always reports its
     * matching screen name.
     */
    public final void trackInvalidPinError() {
        HashMap<String, Object> args = new HashMap<>();
        args.put("pgn", pageNameFor(3));
        args.put("error_code", "invalid_pin_code");
        tracker.track("_rpc_auth_error", args);
    }

    public final void trackInvalidPhoneError() {
        HashMap<String, Object> args = new HashMap<>();
        args.put("pgn", pageNameFor(2));
        args.put("error_code", "invalid_phone_number");
        tracker.track("_rpc_auth_error", args);
    }

    public final void trackPinSendClick() {
        HashMap<String, Object> args = new HashMap<>();
        args.put("pgn", pageNameFor(3));
        args.put("target", "auth_send");
        tracker.track("_rpc_click", args);
    }

    public final void trackPhoneSendClick() {
        HashMap<String, Object> args = new HashMap<>();
        args.put("pgn", pageNameFor(2));
        args.put("target", "auth_send");
        tracker.track("_rpc_click", args);
    }

    public final void trackNetworkError(String apiUrl, VolleyError error) {
        if (!(error instanceof NoConnectionError)) {
            // A failure that carries no HTTP response is logged with code 0, while a missing
            // connection never gets here. The code goes in as an Integer, whereas trackApiError
            // stores a String.
            int statusCode = error.networkResponse != null ? error.networkResponse.statusCode : 0;

            HashMap<String, Object> args = new HashMap<>();
            args.put("url_path", Uri.parse(apiUrl).getPath());
            args.put("error_code", statusCode);
            tracker.track("_rpc_error_network", args);
        }
    }

    /**
     * The screen id comes from the caller, so any id other than 2 or 3 is logged under "unknown".
     */
    public final void trackPreviousRequestError(int authPageId) {
        HashMap<String, Object> args = new HashMap<>();
        args.put("pgn", pageNameFor(authPageId));
        args.put("error_code", "previous_request_ongoing");
        tracker.track("_rpc_auth_error", args);
    }

    public final void trackCloseClick(int authPageId) {
        HashMap<String, Object> args = new HashMap<>();
        args.put("pgn", pageNameFor(authPageId));
        args.put("target", "auth_close");
        tracker.track("_rpc_click", args);
    }

    public final void trackAuthDisabledError(int authPageId) {
        HashMap<String, Object> args = new HashMap<>();
        args.put("pgn", pageNameFor(authPageId));
        args.put("error_code", "authentication_off");
        tracker.track("_rpc_auth_error", args);
    }

    public AuthAnalytics(Context context) {
        tracker = new AuthEventTracker(context);
    }

    public final void trackSessionTimeoutError() {
        HashMap<String, Object> args = new HashMap<>();
        args.put("pgn", pageNameFor(3));
        args.put("error_code", "session_timeout");
        tracker.track("_rpc_auth_error", args);
    }
}
