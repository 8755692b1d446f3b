/*
 * Shows the SMS code entry page and forwards its two actions, send and resend, to the hosting
 * activity, which must implement CodeStepCallback.
 */
package jp.co.valvilio.pointpartner.sms_auth;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import jp.co.valvilio.pointpartner.fendadex.R;

/** Second page: the code from the SMS. */
public class CodeStepFragment extends Fragment {
    private CodeStepCallback callback;
    private EditText codeInput;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException when the host activity does not implement
        // CodeStepCallback.
        callback = (CodeStepCallback) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.rpcsdk_sms_auth_fragment_code, container, false);
        // Kept so that reset can clear it later.
        codeInput = view.findViewById(R.id.sms_auth_input_code);
        view.findViewById(R.id.sms_auth_btn_send_code)
                .setOnClickListener(v -> callback.onCodeEntered(codeInput.getText().toString()));
        view.findViewById(R.id.sms_auth_link_resend).setOnClickListener(v -> callback.onRequestSmsCode());
        return view;
    }

    /** Clears the input; the page may not have its view yet. */
    void reset() {
        if (codeInput != null) {
            codeInput.setText("");
        }
    }
}
