/*
 * Binds the restore layout by resolving code, pin and restoreButton in the root view, in the order
 * the superclass constructor expects. It then tags the root and requests a rebind.
 */
package jp.tallevel.app.databinding;

import android.view.View;
import android.widget.EditText;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import jp.tallevel.app.R;

/**
 * Binding of restore: its views by id, no variables.
 */
public class RestoreBindingImpl extends RestoreBinding {

    public RestoreBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // code and pin are both EditText, so swapping these two lookups would compile yet route
        // each field's text to the other.
        super(bindingComponent, root, 0
            , (EditText) root.findViewById(R.id.code)
            , (EditText) root.findViewById(R.id.pin)
            , (View) root.findViewById(R.id.restoreButton)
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
