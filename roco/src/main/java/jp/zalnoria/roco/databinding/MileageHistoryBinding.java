/*
 * Finds the history screen's included toolbar, its tab layout and its pager. The menu is the only
 * bound value: setMenu stores it with a rebind request, and executeBindings passes it to the
 * toolbar's menu bar. Tabs and pages are public and set up by callers.
 */
package jp.zalnoria.roco.databinding;

import android.databinding.DataBindingComponent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import jp.co.fujiyakuhin.seims.R;
import jp.zalnoria.roco.model.MenuStruct;

/** Binding of layout/activity_mileage_history: a toolbar, the history's tabs and their pager. */
public class MileageHistoryBinding extends AppViewDataBinding {
    public final ToolbarBinding menuLayout;
    public final TabLayout tabLayout;
    public final ViewPager pager;
    private MenuStruct mMenu;

    public MileageHistoryBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        menuLayout = new ToolbarBinding(bindingComponent, root.findViewById(R.id.menu_layout));
        tabLayout = root.findViewById(R.id.tab_layout);
        pager = root.findViewById(R.id.pager);
        invalidateAll();
    }

    public MenuStruct getMenu() {
        return mMenu;
    }

    public void setMenu(MenuStruct menu) {
        mMenu = menu;
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        // A null menu passes through, and MenuBinding then leaves the bar unchanged.
        menuLayout.menuBar.setMenuStruct(mMenu);
    }
}
