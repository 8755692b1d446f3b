/*
 * Holds the screen that lists a mileage program's balances by expiry date: a toolbar, the
 * program's name, the list, an empty note and a progress view. Four values come through setters
 * that store them and request a rebind. executeBindings applies the menu and name. It then derives
 * the visibility of the list, the empty note and the progress view from just two flags: loading,
 * and whether the list should show.
 */
package jp.zalnoria.roco.databinding;

import android.databinding.DataBindingComponent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import jp.co.fujiyakuhin.seims.R;
import jp.zalnoria.roco.model.MenuStruct;
import jp.zalnoria.roco.model.Mileage;

/**
 * Binding of layout/activity_mileage_expiration_date: a toolbar, the program's name, and its balances by expiry
 * (or a note that there are none once loaded), with a progress bar while loading.
 */
public class MileageExpirationDateBinding extends AppViewDataBinding {
    public final ToolbarBinding menuLayout;
    public final SwipeRefreshLayout swipeRefreshLayout;
    public final RecyclerView recyclerMileageExpirationDates;
    private final TextView mileageName;
    private final View empty;
    private final View progress;
    private MenuStruct mMenuStruct;
    private Mileage mMileage;
    private boolean mIsLoading;
    /**
     * Set by callers; nothing here derives it from the list's contents or its adapter.
     */
    private boolean mIsVisibleRecyclerMileageExpirationDates;

    public MileageExpirationDateBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        menuLayout = new ToolbarBinding(bindingComponent, root.findViewById(R.id.menu_layout));
        swipeRefreshLayout = root.findViewById(R.id.swipe_refresh_layout);
        recyclerMileageExpirationDates = root.findViewById(R.id.recycler_mileage_expiration_dates);
        mileageName = root.findViewById(R.id.mileage_name);
        empty = root.findViewById(R.id.empty);
        progress = root.findViewById(R.id.progress);
        invalidateAll();
    }

    public MenuStruct getMenuStruct() {
        return mMenuStruct;
    }

    public void setMenuStruct(MenuStruct menuStruct) {
        mMenuStruct = menuStruct;
        requestRebind();
    }

    public Mileage getMileage() {
        return mMileage;
    }

    public void setMileage(Mileage mileage) {
        mMileage = mileage;
        requestRebind();
    }

    public boolean getIsLoading() {
        return mIsLoading;
    }

    public void setIsLoading(boolean isLoading) {
        mIsLoading = isLoading;
        requestRebind();
    }

    public boolean getIsVisibleRecyclerMileageExpirationDates() {
        return mIsVisibleRecyclerMileageExpirationDates;
    }

    public void setIsVisibleRecyclerMileageExpirationDates(boolean visible) {
        mIsVisibleRecyclerMileageExpirationDates = visible;
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        menuLayout.menuBar.setMenuStruct(mMenuStruct);
        // A null mileage clears the name rather than returning early, so the visibility steps
        // below always run.
        mileageName.setText(mMileage == null ? null : mMileage.getName());
        // INVISIBLE, not GONE, so the hidden list keeps its place in the layout.
        recyclerMileageExpirationDates.setVisibility(mIsVisibleRecyclerMileageExpirationDates ? View.VISIBLE : View.INVISIBLE);
        // For example, loading with the list hidden gives empty GONE and progress VISIBLE, while
        // done with the list hidden gives empty VISIBLE and progress GONE. A shown list always
        // hides the empty note, whatever the loading flag.
        empty.setVisibility(mIsVisibleRecyclerMileageExpirationDates || mIsLoading ? View.GONE : View.VISIBLE);
        // Independent of the list flag, so while loading with the list shown, the list and the
        // progress view appear together.
        progress.setVisibility(mIsLoading ? View.VISIBLE : View.GONE);
    }
}
