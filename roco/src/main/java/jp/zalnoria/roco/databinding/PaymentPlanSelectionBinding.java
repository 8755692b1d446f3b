/*
 * Binds the plan selection screen: a toolbar menu, a progress view and an empty note, with a third
 * flag for processing next to loading and empty. Setters store each flag and call requestRebind;
 * executeBindings maps the flags to the progress and empty views and hands the menu to the
 * toolbar. The plan list is a public RecyclerView that this class never fills.
 */
package jp.zalnoria.roco.databinding;

import android.databinding.DataBindingComponent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import jp.co.fujiyakuhin.seims.R;
import jp.zalnoria.roco.model.MenuStruct;

/** Binding of layout/activity_payment_plan_selection: the plans to choose from, or a note that there are none. */
public class PaymentPlanSelectionBinding extends AppViewDataBinding {
    public final ToolbarBinding toolbarLayout;
    public final RecyclerView recyclerPlans;
    private final View progress;
    private final View empty;
    private MenuStruct mMenu;
    private boolean mIsLoading;
    private boolean mIsEmpty;
    /**
     * Kept apart from mIsLoading yet drives the same progress view; either flag alone is enough to
     * show it.
     */
    private boolean mIsProcessing;

    public PaymentPlanSelectionBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        toolbarLayout = new ToolbarBinding(bindingComponent, root.findViewById(R.id.toolbar_layout));
        recyclerPlans = root.findViewById(R.id.recycler_plans);
        progress = root.findViewById(R.id.progress);
        empty = root.findViewById(R.id.empty);
        invalidateAll();
    }

    public MenuStruct getMenu() {
        return mMenu;
    }

    public void setMenu(MenuStruct menu) {
        mMenu = menu;
        requestRebind();
    }

    public boolean getIsLoading() {
        return mIsLoading;
    }

    public void setIsLoading(boolean isLoading) {
        mIsLoading = isLoading;
        requestRebind();
    }

    public boolean getIsEmpty() {
        return mIsEmpty;
    }

    public void setIsEmpty(boolean isEmpty) {
        mIsEmpty = isEmpty;
        requestRebind();
    }

    public boolean getIsProcessing() {
        return mIsProcessing;
    }

    public void setIsProcessing(boolean isProcessing) {
        mIsProcessing = isProcessing;
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        toolbarLayout.menuBar.setMenuStruct(mMenu);
        // Shown if either flag is true: loading false and processing true still gives VISIBLE.
        progress.setVisibility(mIsLoading || mIsProcessing ? View.VISIBLE : View.GONE);
        // Depends on mIsEmpty alone, with no check of the loading flags, so the note and the
        // progress can both be visible at once.
        empty.setVisibility(mIsEmpty ? View.VISIBLE : View.GONE);
    }
}
