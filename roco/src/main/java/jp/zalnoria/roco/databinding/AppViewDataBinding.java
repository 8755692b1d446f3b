package jp.zalnoria.roco.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

/**
 * The part that the data-binding compiler writes into every binding, shared by the app's bindings: they have
 * no observable fields and no dirty flags; a variable's setter asks for a rebind, which applies every variable.
 */
public abstract class AppViewDataBinding extends ViewDataBinding {

    protected AppViewDataBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        setRootTag(root);
    }

    private boolean mPendingBindings;

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    /** A variable changed: its views are bound on the next frame (the library runs executeBindings only while this is so). */
    @Override
    protected void requestRebind() {
        mPendingBindings = true;
        super.requestRebind();
    }

    @Override
    public void executePendingBindings() {
        super.executePendingBindings();
        mPendingBindings = false;
    }

    @Override
    public boolean hasPendingBindings() {
        return mPendingBindings;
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
