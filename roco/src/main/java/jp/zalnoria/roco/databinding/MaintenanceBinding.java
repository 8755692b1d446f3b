package jp.zalnoria.roco.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;

/** Binding of layout/activity_maintenance: the web fragment of the maintenance page. */
public class MaintenanceBinding extends AppViewDataBinding {
    public MaintenanceBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }

    @Override
    protected void executeBindings() {
    }
}
