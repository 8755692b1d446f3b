/*
 * Wraps the search screen's included toolbar in a nested binding and binds no data of its own.
 */
package jp.zalnoria.roco.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;

import jp.co.fujiyakuhin.seims.R;

/** Binding of layout/activity_search_function: a toolbar over the search fragment. */
public class SearchFunctionBinding extends AppViewDataBinding {
    public final ToolbarBinding toolbarLayout;

    /**
     * There's no invalidateAll here and executeBindings is empty, so this binding pushes nothing
     * to the toolbar.
     */
    public SearchFunctionBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        toolbarLayout = new ToolbarBinding(bindingComponent, root.findViewById(R.id.toolbar_layout));
    }

    @Override
    protected void executeBindings() {
    }
}
