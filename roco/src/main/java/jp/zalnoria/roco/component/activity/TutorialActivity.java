/*
 * Hosts the tutorial: onCreate inflates the layout and places a TutorialFragment, created with
 * newInstance(true), into the fragment_tutorial container. When the fragment reports completion
 * through OnTutorialFinishedListener, navigateOnFinish calls navigateNext with the
 * TutorialIsCompleted event. Companion is the ActivityLauncher for this screen and supplies both
 * the Intent and that completion event.
 */
package jp.zalnoria.roco.component.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;

import jp.co.fujiyakuhin.seims.R;
import jp.zalnoria.roco.databinding.TutorialBinding;
import jp.zalnoria.roco.component.activity.ActivityLauncher;
import jp.zalnoria.roco.component.fragment.TutorialFragment;
import jp.zalnoria.roco.util.CompletionEvent;
import jp.zalnoria.roco.util.FragmentTransactionHelper;

/**
 * チュートリアル画面
 */
public final class TutorialActivity extends BaseBindingActivity implements TutorialFragment.OnTutorialFinishedListener {

    private TutorialBinding binding;

    /**
     * チュートリアル画面の作成
     * @param savedInstanceState savedInstanceState
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.binding = DataBindingUtil.setContentView(this, R.layout.activity_tutorial);
        this.showTutorialFragment();
    }

    private void showTutorialFragment() {
        // Uses replace rather than add, so whatever is already in fragment_tutorial is swapped for
        // the new fragment.
        FragmentTransactionHelper.INSTANCE.replaceFragment(this.getSupportFragmentManager(), R.id.fragment_tutorial, TutorialFragment.Companion.newInstance(true));
    }

    /**
     * Activity遷移
     */
    @Override
    public void navigateOnFinish() {
        // 第2引数は既定値を使う
        navigateNext(TutorialActivity.Companion.completionEvent());
    }


    /**
     * As an ActivityLauncher, this supplies both the start Intent and the completion event that
     * navigateOnFinish passes to navigateNext.
     */
    public static final class Companion implements ActivityLauncher {
        private Companion() {
        }

        /**
         * チュートリアルよりIntent作成
         * @param context context
         * @return intent
         */
        public Intent createIntent(Context context) {
            return new Intent(context, TutorialActivity.class);
        }

        /**
         * Always returns TutorialIsCompleted through the static completedKey, read at call time
         * after class initialization.
         */
        public CompletionEvent completionEvent() {
            return TutorialActivity.completedKey;
        }
    }

    private static final CompletionEvent completedKey = CompletionEvent.TutorialIsCompleted;
    public static final Companion Companion = new Companion();

}
