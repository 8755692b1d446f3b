/*
 * Picks and shows one of several alert dialogs for sign-in failures, all in the same theme with an
 * OK button. showNetworkError chooses from the Volley error type, the HTTP status and a flag in
 * the app's private preferences, while showAuthError chooses from the result status of a parsed
 * server reply. Each branch only builds the dialog and show is called once at the end, so the
 * Context passed in must be able to host a dialog, such as an Activity.
 */
package fendadex.auth;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import androidx.appcompat.app.AlertDialog;

import com.android.volley.NoConnectionError;
import com.android.volley.VolleyError;

import jp.co.valvilio.pointpartner.fendadex.R;

public final class AuthErrorDialogs {
    public static void showNetworkError(Context context, VolleyError error) {
        AlertDialog.Builder dialogBuilder;
        // No connection at all gets the network-down message, and since it is checked first it
        // wins over every other case.
        if (error instanceof NoConnectionError) {
            dialogBuilder =
                    new AlertDialog.Builder(
                            context,
                            R.style.RPCSDKSMSAuthTheme_Dialog_Alert)
                            .setMessage(R.string.rpcsdk_sms_auth_error_network_down)
                            .setPositiveButton(
                                    R.string.rpcsdk_sms_auth_option_ok,
                                    null);
        } else {
            // The preferences file is named after the app package; "user_audit_locked" reads as
            // false when it was never written.
            SharedPreferences sharedPreferences =
                    context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
            // The server-down message needs all three: the flag set, a response present and status
            // 503; a 503 without the flag, or any other status, falls through to the generic
            // message.
            if (sharedPreferences.getBoolean("user_audit_locked", false)
                    && error.networkResponse != null
                    && error.networkResponse.statusCode == 503) {
                dialogBuilder =
                        new AlertDialog.Builder(
                                        context,
                                        R.style.RPCSDKSMSAuthTheme_Dialog_Alert)
                                .setTitle(null)
                                .setMessage(R.string.rpcsdk_sms_auth_error_server_down)
                                .setPositiveButton(
                                        R.string.rpcsdk_sms_auth_option_ok,
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public final void onClick(DialogInterface dialog, int which) {
                                                // Closing explicitly here has the same effect as the
                                                // null listener used in the other branches.
                                                dialog.dismiss();
                                            }
                                        });
            } else {
                dialogBuilder =
                        new AlertDialog.Builder(
                                        context,
                                        R.style.RPCSDKSMSAuthTheme_Dialog_Alert)
                                .setMessage(
                                        R.string.rpcsdk_sms_auth_error_api_other_errors)
                                .setPositiveButton(
                                        R.string.rpcsdk_sms_auth_option_ok,
                                        null);
            }
        }

        dialogBuilder.show();
    }

    public static void showAuthError(Context context, AuthResponse response) {
        AlertDialog.Builder dialogBuilder;
        // A null reply or one with no result status gets the generic message, as does any status
        // other than "MAINTENANCE"; the match is exact and case-sensitive, so "maintenance" also
        // gets the generic text.
        if (response != null && response.getResultStatus() != null) {
            String result_status = response.getResultStatus();
            if (result_status.equals("MAINTENANCE")) {
                dialogBuilder =
                        new AlertDialog.Builder(
                                        context,
                                        R.style.RPCSDKSMSAuthTheme_Dialog_Alert)
                                .setTitle(R.string.rpcsdk_sms_auth_error_maintenance_title)
                                .setMessage(
                                        R.string.rpcsdk_sms_auth_error_maintenance_message);
            } else {
                dialogBuilder =
                        new AlertDialog.Builder(
                                        context,
                                        R.style.RPCSDKSMSAuthTheme_Dialog_Alert)
                                .setMessage(
                                        R.string.rpcsdk_sms_auth_error_api_other_errors);
            }
        } else {
            dialogBuilder =
                    new AlertDialog.Builder(
                                    context,
                                    R.style.RPCSDKSMSAuthTheme_Dialog_Alert)
                            .setMessage(R.string.rpcsdk_sms_auth_error_api_other_errors);
        }

        // The OK button is added once here for all three branches.
        dialogBuilder
                .setPositiveButton(
                        R.string.rpcsdk_sms_auth_option_ok, null)
                .show();
    }
}
