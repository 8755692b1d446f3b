/*
 * Exposes the restoration screen's pager and tab layout for the caller to wire up. The only data
 * it binds is the toolbar menu, stored by setMenu and applied in executeBindings.
 */
package jp.zalnoria.roco.databinding;

import android.databinding.DataBindingComponent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import jp.co.fujiyakuhin.seims.R;
import jp.zalnoria.roco.model.MenuStruct;

/** Binding of layout/activity_restoration: the two tabs (restore info, restore form) over their pager. */
public class RestorationBinding extends AppViewDataBinding {
    public final ToolbarBinding toolbarLayout;
    /**
     * executeBindings never touches the pager or the tabs, so the caller supplies their adapter
     * and links them.
     */
    public final ViewPager pager;
    public final TabLayout tabLayout;
    private MenuStruct mMenu;

    public RestorationBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        toolbarLayout = new ToolbarBinding(bindingComponent, root.findViewById(R.id.toolbar_layout));
        pager = root.findViewById(R.id.pager);
        tabLayout = root.findViewById(R.id.tab_layout);
        invalidateAll();
    }

    public void setMenu(MenuStruct menu) {
        mMenu = menu;
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        toolbarLayout.menuBar.setMenuStruct(mMenu);
    }
}
