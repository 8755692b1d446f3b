/*
 * Final page of the authentication pager: one button that reports completion to the host activity
 * through AuthCompleteListener.
 */
package jp.co.valvilio.pointpartner.sms_auth;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import jp.co.valvilio.pointpartner.fendadex.R;

public class AuthCompletedFragment extends Fragment {
    private AuthCompleteListener listener;

    /**
     * The host must implement AuthCompleteListener; otherwise attaching fails fast with
     * IllegalArgumentException naming the host class.
     */
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        try {
            listener = (AuthCompleteListener) context;
        } catch (ClassCastException e) {
            throw new IllegalArgumentException(context.getClass().getName() + " does not implement " + AuthCompleteListener.class.getName());
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View completedFragment = inflater.inflate(R.layout.rpcsdk_sms_auth_fragment_completed, container, false);
        Button btnComplete = completedFragment.findViewById(R.id.sms_auth_btn_complete);
        // onAttach runs before onCreateView, so the listener is set by the time the button can be
        // clicked.
        btnComplete.setOnClickListener(view -> listener.onCompleteClicked());
        return completedFragment;
    }
}
