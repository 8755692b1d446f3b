/*
 * Wraps the shop detail screen's toolbar in a nested binding. It holds no data, and its binding
 * pass does nothing.
 */
package jp.zalnoria.roco.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;

import jp.co.fujiyakuhin.seims.R;

/** Binding of layout/activity_shop_detail: a toolbar over the shop's fragment. */
public class ShopDetailBinding extends AppViewDataBinding {
    public final ToolbarBinding toolbarLayout;

    /**
     * Callers reach the toolbar through the public field.
     */
    public ShopDetailBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        toolbarLayout = new ToolbarBinding(bindingComponent, root.findViewById(R.id.toolbar_layout));
    }

    @Override
    protected void executeBindings() {
    }
}
