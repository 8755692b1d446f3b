package jp.zalnoria.roco.databinding;

import android.databinding.DataBindingComponent;
import android.support.v7.widget.Toolbar;
import android.view.View;

import jp.co.fujiyakuhin.seims.R;

/** Binding of layout/toolbar, included by the screens: the toolbar and the menu bar in it. */
public class ToolbarBinding extends AppViewDataBinding {
    public final Toolbar toolbar;
    public final MenuBinding menuBar;

    public ToolbarBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        toolbar = (Toolbar) root;
        menuBar = new MenuBinding(bindingComponent, root.findViewById(R.id.menu_bar));
    }

    @Override
    protected void executeBindings() {
    }
}
