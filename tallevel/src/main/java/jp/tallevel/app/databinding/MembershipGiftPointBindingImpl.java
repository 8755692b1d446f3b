/*
 * Binds membership_gift_point by looking up four ids in the root view and passing them to the
 * superclass. It then tags the root and requests a rebind that has nothing to apply.
 */
package jp.tallevel.app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import jp.tallevel.app.R;

/**
 * Binding of membership_gift_point: its views by id, no variables.
 */
public class MembershipGiftPointBindingImpl extends MembershipGiftPointBinding {

    public MembershipGiftPointBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The four lookups follow the superclass constructor's order: pointHistory, pointNumber,
        // pointUnit, then rootLayout, which is cast to LinearLayout.
        super(bindingComponent, root, 0
            , (TextView) root.findViewById(R.id.pointHistory)
            , (TextView) root.findViewById(R.id.pointNumber)
            , (TextView) root.findViewById(R.id.pointUnit)
            , (LinearLayout) root.findViewById(R.id.rootLayout)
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
        // Always false, because there are no variables and so no dirty state.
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
