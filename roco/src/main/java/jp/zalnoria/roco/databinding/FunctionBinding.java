/*
 * Wraps the function screen's included toolbar in a ToolbarBinding and binds no state of its own.
 * executeBindings is therefore empty, and the constructor, unlike most bindings here, does not
 * call invalidateAll.
 */
package jp.zalnoria.roco.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;

import jp.co.fujiyakuhin.seims.R;

/** Binding of layout/activity_function: a toolbar over the function's fragment. */
public class FunctionBinding extends AppViewDataBinding {
    public final ToolbarBinding layoutToolbar;

    public FunctionBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        layoutToolbar = new ToolbarBinding(bindingComponent, root.findViewById(R.id.layout_toolbar));
    }

    @Override
    protected void executeBindings() {
    }
}
