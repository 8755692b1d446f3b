/*
 * Binds the shop screen's toolbar menu. setMenu stores it and requests a rebind, executeBindings
 * hands it to the nested menu bar binding, and getMenu returns the stored value.
 */
package jp.zalnoria.roco.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;

import jp.co.fujiyakuhin.seims.R;
import jp.zalnoria.roco.model.MenuStruct;

/** Binding of layout/activity_shop: a toolbar with the screen's title over the shop list fragment. */
public class ShopBinding extends AppViewDataBinding {
    public final ToolbarBinding toolbarLayout;
    private MenuStruct mMenu;

    public ShopBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        toolbarLayout = new ToolbarBinding(bindingComponent, root.findViewById(R.id.toolbar_layout));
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
        // The stored menu is applied on each binding pass, so a later setMenu replaces the earlier
        // one.
        toolbarLayout.menuBar.setMenuStruct(mMenu);
    }
}
