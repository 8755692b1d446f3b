/*
 * First tutorial page. It inflates its layout and wires only the next button to itself, so a click
 * reports page number 1 to the host listener that the base class sets in onAttach.
 */
package jp.co.valvilio.pointpartner.fendadex.userguide;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import jp.co.valvilio.pointpartner.fendadex.R;

/**
 * ユーザーチュートリアルの最初のフラグメント
 */
public class UserGuideFirstFragment extends UserGuideFragment {

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.rpcsdk_fragment_user_guide_1, container, false);
        rootView.findViewById(R.id.rpcsdk_btn_user_guide_next).setOnClickListener(this);

        return rootView;
    }

    @Override
    public final void onClick(View view) {
        // Other view ids are ignored; listener is already set because onAttach runs before
        // onCreateView.
        int id = view.getId();
        if (id == R.id.rpcsdk_btn_user_guide_next) {
            listener.onButtonClick(1);
        }
    }
}
