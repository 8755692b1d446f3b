/*
 * Second tutorial page. It offers register and login buttons, or in login-only mode hides both and
 * shows a single login button instead. Clicks report 2 for register and 3 for either login button
 * to the host listener.
 */
package jp.co.valvilio.pointpartner.fendadex.userguide;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import jp.co.valvilio.pointpartner.fendadex.R;
import jp.co.valvilio.pointpartner.fendadex.RPCManager;

/**
 * ユーザーチュートリアルの第2フラグメント
 */
public class UserGuideSecondFragment extends UserGuideFragment {

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.rpcsdk_fragment_user_guide_2, container, false);

        // Only the buttons left visible get this fragment as their click listener, so hidden
        // buttons cannot report a click.
        if (RPCManager.INSTANCE.isLoginOnlyMode()) {
            rootView.findViewById(R.id.rpcsdk_btn_user_guide_register).setVisibility(View.GONE);
            rootView.findViewById(R.id.rpcsdk_btn_user_guide_login).setVisibility(View.GONE);
            rootView.findViewById(R.id.rpcsdk_btn_user_guide_login_only).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.rpcsdk_btn_user_guide_login_only).setOnClickListener(this);
        } else {
            rootView.findViewById(R.id.rpcsdk_btn_user_guide_register).setOnClickListener(this);
            rootView.findViewById(R.id.rpcsdk_btn_user_guide_login).setOnClickListener(this);
        }

        return rootView;
    }

    @Override
    public final void onClick(View view) {
        int id = view.getId();

        // Both login buttons map to 3, so the host does not need to know which layout variant was
        // shown; any other view id is ignored.
        if (id == R.id.rpcsdk_btn_user_guide_register) {
            listener.onButtonClick(2);
        } else if (id == R.id.rpcsdk_btn_user_guide_login || id == R.id.rpcsdk_btn_user_guide_login_only) {
            listener.onButtonClick(3);
        }
    }
}
