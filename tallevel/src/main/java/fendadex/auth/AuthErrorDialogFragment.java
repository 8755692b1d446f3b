/*
 * Shows a themed alert built from three strings in the fragment arguments: onCreate copies
 * "title", "message" and "action" into fields, and onCreateDialog, which the fragment runs
 * afterwards, uses them for the dialog text and its single button label.
 */
package fendadex.auth;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import jp.co.valvilio.pointpartner.fendadex.R;

public class AuthErrorDialogFragment extends DialogFragment {
    private String title;
    private String message;
    private String action;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            title = getArguments().getString("title");
            message = getArguments().getString("message");
            action = getArguments().getString("action");
        }
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder =
                new AlertDialog.Builder(
                        getContext(), R.style.RPCSDKSMSAuthTheme_Dialog_Alert);
        // A null listener means a tap on the button only closes the dialog.
        builder.setTitle(title).setMessage(message).setPositiveButton(action, null);
        return builder.create();
    }
}
