/*
 * Binds fragment_side_menu_common by finding R.id.recyclerView in the root, casting it to
 * RecyclerView and passing it to the superclass, then tagging the root and requesting a rebind.
 * With no variables or observed fields, every hook reports no work and executeBindings is empty,
 * so the requested rebind changes nothing on screen.
 */
package jp.tallevel.app.databinding;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import jp.tallevel.app.R;

/**
 * Binding of fragment_side_menu_common: its views by id, no variables.
 */
public class FragmentSideMenuCommonBindingImpl extends FragmentSideMenuCommonBinding {

    public FragmentSideMenuCommonBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0
            , (RecyclerView) root.findViewById(R.id.recyclerView)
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
