/*
 * Finds the included toolbar and, on each rebind, passes it the menu. setMenu stores the value and
 * requests a pass, and the constructor requests the first pass so the toolbar is bound even before
 * a menu is set.
 */
package jp.zalnoria.roco.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;

import jp.co.fujiyakuhin.seims.R;
import jp.zalnoria.roco.model.MenuStruct;

/** Binding of layout/activity_exchange: a toolbar over the rewards' fragment. */
public class ExchangeBinding extends AppViewDataBinding {
    public final ToolbarBinding toolbar;
    private MenuStruct mMenu;

    public ExchangeBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        toolbar = new ToolbarBinding(bindingComponent, root.findViewById(R.id.toolbar));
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
        toolbar.menuBar.setMenuStruct(mMenu);
    }
}
