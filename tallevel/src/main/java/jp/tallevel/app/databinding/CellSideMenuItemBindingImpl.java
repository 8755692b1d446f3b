/*
 * Binds cell_side_menu_item by looking up R.id.label, casting it to TextView and passing it to the
 * superclass. It then tags the root and requests a rebind.
 */
package jp.tallevel.app.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import jp.tallevel.app.R;

/**
 * Binding of cell_side_menu_item: its views by id, no variables.
 */
public class CellSideMenuItemBindingImpl extends CellSideMenuItemBinding {

    public CellSideMenuItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0
            , (TextView) root.findViewById(R.id.label)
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
        // Returns false for every id because the layout declares no variables, so a caller setting
        // one through the generic API learns it was not accepted.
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
