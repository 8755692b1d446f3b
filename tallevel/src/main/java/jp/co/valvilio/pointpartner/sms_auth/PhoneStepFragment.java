/*
 * Collects the phone number on the first page of the SMS authentication flow and passes it, and
 * any help tap, to the hosting context through PhoneStepCallback. The callback is bound in
 * onAttach, before onCreateView wires the two click handlers that use it.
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

/** First page: the phone number that the code is sent to. */
public class PhoneStepFragment extends Fragment {
    /**
     * Set in onAttach, which runs before onCreateView, so the click handlers find it set.
     */
    private PhoneStepCallback callback;
    private EditText phoneInput;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement PhoneStepCallback, or this cast throws ClassCastException when
        // the page attaches.
        callback = (PhoneStepCallback) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.rpcsdk_sms_auth_fragment_phone, container, false);
        phoneInput = view.findViewById(R.id.sms_auth_input_phone);
        view.findViewById(R.id.sms_auth_btn_send_phone)
                .setOnClickListener(v -> callback.onPhoneNumberEntered(phoneInput.getText().toString()));
        view.findViewById(R.id.sms_auth_link_help).setOnClickListener(v -> callback.onHelpClicked());
        return view;
    }

    /** Clears the input; the page may not have its view yet. */
    void reset() {
        if (phoneInput != null) {
            phoneInput.setText("");
        }
    }
}
