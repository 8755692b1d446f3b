/*
 * Finds the check-in history screen's views. On each rebind it hands the menu to the toolbar and
 * drives the progress bar and the empty note from the loading flag and the history list. The
 * recycler and the swipe-refresh layout are public, so the screen fills and controls them itself.
 */
package jp.zalnoria.roco.databinding;

import android.databinding.DataBindingComponent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.List;

import jp.co.fujiyakuhin.seims.R;
import jp.zalnoria.roco.component.contract.CheckinHistoryView;
import jp.zalnoria.roco.model.CheckinHistory;
import jp.zalnoria.roco.model.MenuStruct;

/** Binding of layout/activity_checkin_history: the check-ins, a note when there are none, the loading state. */
public class CheckinHistoryBinding extends AppViewDataBinding {
    public final ToolbarBinding toolbarLayout;
    public final SwipeRefreshLayout swipeRefreshLayout;
    public final RecyclerView recyclerCheckinHistories;
    private final View progressBar;
    private final View textEmpty;
    private MenuStruct mMenu;
    private CheckinHistoryView mView;
    /**
     * Shows the progress bar while true; false, the default, hides it.
     */
    private boolean mLoading;
    private List<CheckinHistory> mHistories;

    public CheckinHistoryBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        toolbarLayout = new ToolbarBinding(bindingComponent, root.findViewById(R.id.toolbar_layout));
        swipeRefreshLayout = root.findViewById(R.id.swipe_refresh_layout);
        recyclerCheckinHistories = root.findViewById(R.id.recycler_checkin_histories);
        progressBar = root.findViewById(R.id.progress_bar_loading);
        textEmpty = root.findViewById(R.id.text_empty);
        // Asks for the first pass so the progress bar and the note start hidden, since loading is
        // false and the histories are null before any setter runs.
        invalidateAll();
    }

    public void setMenu(MenuStruct menu) {
        mMenu = menu;
        requestRebind();
    }

    public CheckinHistoryView getView() {
        return mView;
    }

    public void setView(CheckinHistoryView view) {
        mView = view;
        requestRebind();
    }

    public boolean getLoading() {
        return mLoading;
    }

    public void setLoading(boolean loading) {
        mLoading = loading;
        requestRebind();
    }

    public List<CheckinHistory> getHistories() {
        return mHistories;
    }

    public void setHistories(List<CheckinHistory> histories) {
        mHistories = histories;
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        toolbarLayout.menuBar.setMenuStruct(mMenu);
        progressBar.setVisibility(mLoading ? View.VISIBLE : View.GONE);
        // The note shows only for a loaded, empty list. Null means not loaded yet and keeps the
        // note hidden, so it does not appear before the first response; a list of 3 entries hides
        // it too.
        textEmpty.setVisibility(mHistories != null && mHistories.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
