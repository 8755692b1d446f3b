/*
 * Binds the web screen's toolbar menu. setMenu stores it and requests a rebind, and
 * executeBindings hands it to the nested menu bar.
 */
package jp.zalnoria.roco.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;

import jp.co.fujiyakuhin.seims.R;
import jp.zalnoria.roco.model.MenuStruct;

/** Binding of layout/activity_web: a toolbar over the web fragment. */
public class WebBinding extends AppViewDataBinding {
    /**
     * The toolbar binding here is named menuLayout and is built from the menu_layout view.
     */
    public final ToolbarBinding menuLayout;
    private MenuStruct mMenu;

    public WebBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        menuLayout = new ToolbarBinding(bindingComponent, root.findViewById(R.id.menu_layout));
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
        menuLayout.menuBar.setMenuStruct(mMenu);
    }
}
