package jp.zalnoria.roco.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

/**
 * The part that the data-binding compiler writes into every binding, shared by the app's bindings: they have
 * no observable fields, and a variable's setter asks for a rebind, which runs executeBindings (on the next frame, or at
 * once through executePendingBindings).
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

    /** A variable was set since the last run of executeBindings. */
    private boolean mDirty;

    @Override
    protected void requestRebind() {
        mDirty = true;
        super.requestRebind();
    }

    @Override
    public void executePendingBindings() {
        super.executePendingBindings();
        mDirty = false;
    }

    @Override
    public boolean hasPendingBindings() {
        return mDirty;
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
