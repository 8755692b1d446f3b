/*
 * Concrete binding for activity_eap_modal, with no variables or observed fields. The constructor
 * looks up the toolbar by id and tags the root, and the empty executeBindings makes every rebind
 * request do nothing.
 */
package jp.tallevel.core.databinding;

import android.view.View;
import androidx.appcompat.widget.Toolbar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import jp.tallevel.core.R;

/**
 * Binding of activity_eap_modal: its views by id, no variables.
 */
public class ActivityEapModalBindingImpl extends ActivityEapModalBinding {

    public ActivityEapModalBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero local fields, which is why onFieldChange can answer false.
        super(bindingComponent, root, 0
            , (Toolbar) root.findViewById(R.id.toolbar)
            );
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every variable id is refused with false, because the layout declares none.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
