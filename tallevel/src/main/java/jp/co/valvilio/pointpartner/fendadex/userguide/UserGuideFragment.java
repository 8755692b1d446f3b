/*
 * Base for the tutorial pages. On attach it takes the host context as the click listener, so
 * subclasses can call listener from onClick. A host that does not implement the interface fails
 * immediately when attached.
 */
package jp.co.valvilio.pointpartner.fendadex.userguide;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * ユーザーチュートリアルの基底フラグメント
 */
public abstract class UserGuideFragment extends Fragment implements View.OnClickListener {
    /**
     * ユーザー選択のハンドラ
     */
    interface OnButtonClickListener {
        void onButtonClick(int pageNo);
    }

    /**
     * Null until onAttach assigns it from the host context.
     */
    OnButtonClickListener listener;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        try {
            listener = (OnButtonClickListener) context;
        } catch (ClassCastException e) {
            // Rethrown with the host's description so that the crash names the offending host.
            throw new ClassCastException(context.toString() + " must implement RPCUserGuideFragment.OnButtonClickListener");
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
