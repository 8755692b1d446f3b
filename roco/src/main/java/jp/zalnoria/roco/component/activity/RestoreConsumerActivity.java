/*
 * Screen where a consumer code is entered for the first restore. onCreate inflates the layout and
 * sets the title menu, and onResume reports the screen name each time it comes to the foreground.
 * Companion.createIntent returns a plain Intent with no extras.
 */
package jp.zalnoria.roco.component.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;

import jp.co.fujiyakuhin.seims.R;
import jp.zalnoria.roco.databinding.RestoreConsumerBinding;
import jp.zalnoria.roco.define.ScreenName;
import jp.zalnoria.roco.model.MenuStruct;

/**
 * 初回復元 ConsumerCode 入力画面
 */
public final class RestoreConsumerActivity extends BaseActivity {

    private RestoreConsumerBinding mBinding;

    /**
     * {@inheritDoc}
     *
     * @param savedInstanceState 保存されたインスタンスステート
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_restore_consumer);
        // The binding is kept in a field, but it is only used here to set the menu title.
        mBinding.setMenu(new MenuStruct(this, R.string.restore_consumer_form_title));
    }

    /**
     * <p>画面遷移</p>
     * {@inheritDoc}
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Reported on every resume, not only on creation, so returning to this screen is counted
        // again.
        sendScreenName(ScreenName.InitialRestoration);
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * 初回復元 ConsumerCode 入力Intent 作成
         * @param context context
         * @return 初回復元 ConsumerCode 入力 Intent
         */
        public final Intent createIntent(Context context) {
            return new Intent(context, RestoreConsumerActivity.class);
        }

    }

    public static final RestoreConsumerActivity.Companion Companion = new RestoreConsumerActivity.Companion();


}
