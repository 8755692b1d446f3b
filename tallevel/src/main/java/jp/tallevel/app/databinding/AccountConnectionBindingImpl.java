/*
 * Finds each view of account_connection by id in the constructor and hands them to the base class;
 * with no variables, every binding hook is a no-op and setVariable accepts nothing.
 */
package jp.tallevel.app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import jp.tallevel.app.R;

/**
 * Binding of account_connection: its views by id, no variables.
 */
public class AccountConnectionBindingImpl extends AccountConnectionBinding {

    public AccountConnectionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Arguments must follow the base constructor's parameter order, since most are typed View
        // and a swap would still compile.
        super(bindingComponent, root, 0
            , (TextView) root.findViewById(R.id.birthDate)
            , (View) root.findViewById(R.id.birthDateClearButton)
            , (View) root.findViewById(R.id.guestStart)
            , (EditText) root.findViewById(R.id.idEditText)
            , (View) root.findViewById(R.id.loginHelpButton)
            , (View) root.findViewById(R.id.mainLayout)
            , (View) root.findViewById(R.id.newAccount)
            , (EditText) root.findViewById(R.id.passwordEditText)
            , (View) root.findViewById(R.id.passwordRemainder)
            , (View) root.findViewById(R.id.progress)
            , (View) root.findViewById(R.id.progressBase)
            , (View) root.findViewById(R.id.registerButton)
            );
        // Tags the root with this binding so a later lookup on the same view finds it instead of
        // building another.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Schedules a pass that runs executeBindings, which writes nothing here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // False tells the caller that this layout knows no variable with that id.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Empty, so a rebind changes no view.
     */
    @Override
    protected void executeBindings() {
    }
}
