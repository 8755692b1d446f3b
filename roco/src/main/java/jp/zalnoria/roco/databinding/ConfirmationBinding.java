/*
 * Finds the code confirmation screen's views. On each rebind it gives the menu to the toolbar and
 * wires the confirm and resend buttons to the current callbacks. The code field and both buttons
 * are public, so the screen can read and control them directly.
 */
package jp.zalnoria.roco.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.Button;

import jp.co.fujiyakuhin.seims.R;
import jp.zalnoria.roco.component.callback.ConfirmationCallbacks;
import jp.zalnoria.roco.component.view.ValidationTextInputLayout;
import jp.zalnoria.roco.model.MenuStruct;

/** Binding of layout/activity_authentication_sign_up_confirmation: the e-mailed code, "confirm" and "resend". */
public class ConfirmationBinding extends AppViewDataBinding {
    public final ToolbarBinding toolbarLayout;
    public final Button buttonConfirm;
    public final Button buttonResendEmail;
    public final ValidationTextInputLayout layoutCode;
    private MenuStruct mMenu;
    private ConfirmationCallbacks mCallbacks;

    public ConfirmationBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        toolbarLayout = new ToolbarBinding(bindingComponent, root.findViewById(R.id.toolbar_layout));
        buttonConfirm = root.findViewById(R.id.button_confirm);
        buttonResendEmail = root.findViewById(R.id.button_resend_email);
        layoutCode = root.findViewById(R.id.layout_code);
        // Requests the first pass so the toolbar receives a menu, which stays null until setMenu
        // is called.
        invalidateAll();
    }

    public void setMenu(MenuStruct menu) {
        mMenu = menu;
        requestRebind();
    }

    public void setCallbacks(ConfirmationCallbacks callbacks) {
        mCallbacks = callbacks;
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        toolbarLayout.menuBar.setMenuStruct(mMenu);
        // Held in a final local so the lambdas capture this pass's callbacks. Null callbacks leave
        // both buttons without a listener until a later pass.
        final ConfirmationCallbacks callbacks = mCallbacks;
        buttonConfirm.setOnClickListener(callbacks == null ? null : v -> callbacks.confirm());
        buttonResendEmail.setOnClickListener(callbacks == null ? null : v -> callbacks.resendCode());
    }
}
