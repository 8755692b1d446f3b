/*
 * Only looks up the included toolbar. There are no variables, so a rebind pass has nothing to
 * apply and the constructor asks for none.
 */
package jp.zalnoria.roco.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;

import jp.co.fujiyakuhin.seims.R;

/** Binding of layout/activity_clip_function: a toolbar over the clip fragment. */
public class ClipFunctionBinding extends AppViewDataBinding {
    public final ToolbarBinding toolbar;

    public ClipFunctionBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        toolbar = new ToolbarBinding(bindingComponent, root.findViewById(R.id.toolbar));
    }

    @Override
    protected void executeBindings() {
    }
}
