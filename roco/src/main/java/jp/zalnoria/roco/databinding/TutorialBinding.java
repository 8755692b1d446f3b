package jp.zalnoria.roco.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;

/** Binding of layout/activity_tutorial: the container of the tutorial fragment. */
public class TutorialBinding extends AppViewDataBinding {
    public TutorialBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }

    @Override
    protected void executeBindings() {
    }
}
