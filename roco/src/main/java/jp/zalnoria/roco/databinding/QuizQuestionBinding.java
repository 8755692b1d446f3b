/*
 * Binds a quiz's question screen: a refreshable question list, a progress bar and an error layout
 * with retry. It shares QuizArchiveListener with the archive screen but has no empty state.
 * Loading and error are stored apart and each maps to its own view, so both can show at once. The
 * list and swipe refresh layout are public; their contents and refresh state are not set here.
 */
package jp.zalnoria.roco.databinding;

import android.databinding.DataBindingComponent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import jp.co.fujiyakuhin.seims.R;
import jp.zalnoria.roco.component.contract.QuizArchiveListener;
import jp.zalnoria.roco.model.MenuStruct;

/** Binding of layout/activity_quiz_question: a quiz's questions with their loading and error states. */
public class QuizQuestionBinding extends AppViewDataBinding {
    public final ToolbarBinding toolbarLayout;
    public final SwipeRefreshLayout swipeRefreshLayout;
    public final RecyclerView recyclerQuestions;
    private final View progressBar;
    private final View layoutError;
    private final View buttonRetry;
    private MenuStruct mMenu;
    /**
     * The same listener type as the archive screen, but this screen calls its onReload rather than
     * onRetry.
     */
    private QuizArchiveListener mListener;
    private boolean mIsLoading;
    private boolean mIsError;

    public QuizQuestionBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        toolbarLayout = new ToolbarBinding(bindingComponent, root.findViewById(R.id.toolbar_layout));
        swipeRefreshLayout = root.findViewById(R.id.swipe_refresh_layout);
        recyclerQuestions = root.findViewById(R.id.recycler_questions);
        progressBar = root.findViewById(R.id.progress_bar_loading);
        layoutError = root.findViewById(R.id.layout_error);
        buttonRetry = root.findViewById(R.id.button_retry);
        invalidateAll();
    }

    public MenuStruct getMenu() {
        return mMenu;
    }

    public void setMenu(MenuStruct menu) {
        mMenu = menu;
        requestRebind();
    }

    public QuizArchiveListener getListener() {
        return mListener;
    }

    public void setListener(QuizArchiveListener listener) {
        mListener = listener;
        requestRebind();
    }

    public boolean getIsLoading() {
        return mIsLoading;
    }

    public void setIsLoading(boolean isLoading) {
        mIsLoading = isLoading;
        requestRebind();
    }

    public boolean getIsError() {
        return mIsError;
    }

    public void setIsError(boolean isError) {
        mIsError = isError;
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        toolbarLayout.menuBar.setMenuStruct(mMenu);
        // Depends on mIsLoading alone, with no check of the error flag.
        progressBar.setVisibility(mIsLoading ? View.VISIBLE : View.GONE);
        layoutError.setVisibility(mIsError ? View.VISIBLE : View.GONE);
        final QuizArchiveListener listener = mListener;
        // Captured per pass; with a null listener retry has no click listener, otherwise a tap
        // calls onReload.
        buttonRetry.setOnClickListener(listener == null ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onReload();
            }
        });
    }
}
