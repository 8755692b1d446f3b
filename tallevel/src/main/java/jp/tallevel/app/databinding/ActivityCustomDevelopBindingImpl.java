/*
 * Finds each view of activity_custom_develop by id in the constructor and passes them to the base
 * class; with no variables, the binding hooks do nothing and setVariable refuses every id.
 */
package jp.tallevel.app.databinding;

import android.view.View;
import android.widget.Spinner;
import androidx.appcompat.widget.Toolbar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import jp.tallevel.app.R;

/**
 * Binding of activity_custom_develop: its views by id, no variables.
 */
public class ActivityCustomDevelopBindingImpl extends ActivityCustomDevelopBinding {

    public ActivityCustomDevelopBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Each lookup is cast to its field type, so a view of another class under one of these ids
        // throws ClassCastException while the binding is built.
        super(bindingComponent, root, 0
            , (Spinner) root.findViewById(R.id.accountStatusType)
            , (Spinner) root.findViewById(R.id.authenticationType)
            , (Spinner) root.findViewById(R.id.itemViewType)
            , (View) root.findViewById(R.id.message1)
            , (View) root.findViewById(R.id.message2)
            , (View) root.findViewById(R.id.message3)
            , (View) root.findViewById(R.id.message4)
            , (View) root.findViewById(R.id.message5)
            , (View) root.findViewById(R.id.message8)
            , (View) root.findViewById(R.id.messageNotification)
            , (View) root.findViewById(R.id.messageWebviewSetting)
            , (View) root.findViewById(R.id.messageWebviewUseragent)
            , (View) root.findViewById(R.id.rakutenBarcode)
            , (View) root.findViewById(R.id.rakutenLogout)
            , (View) root.findViewById(R.id.registrationId)
            , (Toolbar) root.findViewById(R.id.toolbar)
            , (View) root.findViewById(R.id.webviewTest)
            );
        // Tags the root with this binding so a later lookup on the same view returns it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Schedules a pass that calls executeBindings, which here has nothing to write.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports no pending work even right after invalidateAll, since a rebind would change
        // nothing.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // False: no observed field exists, so no change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
