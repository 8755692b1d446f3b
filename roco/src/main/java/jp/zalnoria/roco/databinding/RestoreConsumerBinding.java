/*
 * Binds only the restore screen's toolbar. setMenu stores the menu and requests a rebind, and
 * executeBindings passes it to the nested menu bar binding.
 */
package jp.zalnoria.roco.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;

import jp.co.fujiyakuhin.seims.R;
import jp.zalnoria.roco.model.MenuStruct;

/** Binding of layout/activity_restore_consumer: a toolbar over the restore form. */
public class RestoreConsumerBinding extends AppViewDataBinding {
    public final ToolbarBinding toolbarLayout;
    private MenuStruct mMenu;

    public RestoreConsumerBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        toolbarLayout = new ToolbarBinding(bindingComponent, root.findViewById(R.id.toolbar_layout));
        invalidateAll();
    }

    public void setMenu(MenuStruct menu) {
        mMenu = menu;
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        // A null menu is passed through unchanged, and the menu bar binding handles it.
        toolbarLayout.menuBar.setMenuStruct(mMenu);
    }
}
