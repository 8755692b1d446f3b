/*
 * Shows the splash layout, then after a 1000 ms delay initializes app preferences and navigates by
 * the launching Intent's data URI.
 */
package jp.zalnoria.roco.component.activity;

import android.os.Bundle;
import android.os.Handler;

import jp.co.fujiyakuhin.seims.R;
import jp.zalnoria.roco.util.AppPreferences;
import jp.zalnoria.roco.util.FragmentTransactionHelper;

/**
 * スプラッシュ画面
 */
public final class SplashActivity extends BaseActivity {

    /** スプラッシュをディスプレイへの表示時間を制御する */
    private final long SPLASH_DISPLAY_DURATION = 1000;

    public enum SplashAction {
        GeofenceAction
    }

    /**
     * <p>スプラッシュ画面の作成</p>
     * {@inheritDoc}
     *
     * @param savedInstanceState 保存されたインスタンスステート
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // The Handler is bound to the creating thread's looper, so the Runnable runs on the main
        // thread after SPLASH_DISPLAY_DURATION.
        new Handler().postDelayed(new Runnable() {
            @Override
            public final void run() {
                // If the activity is finishing before the delay ends, preferences are not
                // initialized and no navigation happens.
                if (!isFinishing()) {
                    AppPreferences.INSTANCE.initialize(SplashActivity.this);
                    // 第3引数は既定値を使う
                    FragmentTransactionHelper.INSTANCE.navigateByUri(SplashActivity.this, getIntent().getData());
                }
            }
        }, SPLASH_DISPLAY_DURATION);
    }
}
