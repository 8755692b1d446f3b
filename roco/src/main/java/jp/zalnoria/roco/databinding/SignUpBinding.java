/*
 * Binds the sign-up screen. The e-mail and password fields and three validating layouts, including
 * the confirmation's, are public for the caller to read and check. The send button is routed to
 * the callbacks. setMenu and setCallbacks store their values and request a rebind, and
 * executeBindings applies both.
 */
package jp.zalnoria.roco.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import jp.co.fujiyakuhin.seims.R;
import jp.zalnoria.roco.component.callback.SignUpCallbacks;
import jp.zalnoria.roco.component.view.ValidationTextInputLayout;
import jp.zalnoria.roco.model.MenuStruct;

/** Binding of layout/activity_authentication_sign_up: e-mail, password twice and "send code". */
public class SignUpBinding extends AppViewDataBinding {
    public final ToolbarBinding toolbarLayout;
    public final Button buttonSendEmail;
    public final ValidationTextInputLayout layoutEmail;
    public final ValidationTextInputLayout layoutPassword;
    public final ValidationTextInputLayout layoutPasswordConfirmation;
    public final EditText textEmail;
    public final EditText textPassword;
    private MenuStruct mMenu;
    private SignUpCallbacks mCallbacks;

    public SignUpBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        toolbarLayout = new ToolbarBinding(bindingComponent, root.findViewById(R.id.toolbar_layout));
        buttonSendEmail = root.findViewById(R.id.button_send_email);
        layoutEmail = root.findViewById(R.id.layout_email);
        layoutPassword = root.findViewById(R.id.layout_password);
        layoutPasswordConfirmation = root.findViewById(R.id.layout_password_confirmation);
        textEmail = root.findViewById(R.id.text_email);
        textPassword = root.findViewById(R.id.text_password);
        invalidateAll();
    }

    public void setMenu(MenuStruct menu) {
        mMenu = menu;
        requestRebind();
    }

    public void setCallbacks(SignUpCallbacks callbacks) {
        mCallbacks = callbacks;
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        toolbarLayout.menuBar.setMenuStruct(mMenu);
        final SignUpCallbacks callbacks = mCallbacks;
        // Null callbacks clear the button's handler, so send does nothing until callbacks are set.
        // Otherwise each pass installs a lambda that calls signUp on the captured callbacks.
        buttonSendEmail.setOnClickListener(callbacks == null ? null : v -> callbacks.signUp());
    }
}
