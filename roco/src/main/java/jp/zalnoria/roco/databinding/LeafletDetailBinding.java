/*
 * Finds the flyer screen's pager, tab layout and included toolbar. The only bound value is the
 * menu, which setMenu stores with a rebind request and executeBindings forwards to the toolbar's
 * menu bar. The pager and tabs are public and filled by callers; nothing here populates them.
 */
package jp.zalnoria.roco.databinding;

import android.databinding.DataBindingComponent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import jp.co.fujiyakuhin.seims.R;
import jp.zalnoria.roco.model.MenuStruct;

/** Binding of layout/activity_leaflet_detail: the flyer's pages and their numbered tabs under a toolbar. */
public class LeafletDetailBinding extends AppViewDataBinding {
    public final ToolbarBinding toolbarLayout;
    public final ViewPager pager;
    public final TabLayout tabs;
    /**
     * Null until setMenu is called; executeBindings passes it on as is, and MenuBinding leaves the
     * bar unchanged for a null struct.
     */
    private MenuStruct mMenu;

    public LeafletDetailBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        toolbarLayout = new ToolbarBinding(bindingComponent, root.findViewById(R.id.toolbar_layout));
        pager = root.findViewById(R.id.pager);
        tabs = root.findViewById(R.id.tabs);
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
        toolbarLayout.menuBar.setMenuStruct(mMenu);
    }
}
