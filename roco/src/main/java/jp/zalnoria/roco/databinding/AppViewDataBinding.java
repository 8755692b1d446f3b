package jp.zalnoria.roco.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

/**
 * The part that the data-binding compiler writes into every binding, shared by the app's bindings: they have
 * no observable fields, and a variable's setter asks for a rebind, which runs executeBindings.
 */
public abstract class AppViewDataBinding extends ViewDataBinding {

    protected AppViewDataBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        setRootTag(root);
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    /** A rebind is only ever asked for by a change, so one is always pending when the library asks. */
    @Override
    public boolean hasPendingBindings() {
        return true;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
