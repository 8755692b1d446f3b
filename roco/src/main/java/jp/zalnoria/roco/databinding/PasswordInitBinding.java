/*
 * Runs a password reset in two steps within one layout, switched by one flag. In initialization
 * mode the e-mail field is editable and only the send-code button shows. Otherwise the code,
 * new-password and confirmation layouts and the reset button show, the send button is hidden and
 * the e-mail field is disabled. Each setter stores its value and requests a rebind.
 * executeBindings applies the menu and the mode, and when a listener is set it wires both buttons
 * to it.
 */
package jp.zalnoria.roco.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import jp.co.fujiyakuhin.seims.R;
import jp.zalnoria.roco.component.contract.PasswordInitListener;
import jp.zalnoria.roco.component.view.ValidationTextInputLayout;
import jp.zalnoria.roco.model.MenuStruct;

/**
 * Binding of layout/activity_authentication_password_initialization: in initialization mode the e-mail and "send
 * code", after it the code, the new password twice and "reset".
 */
public class PasswordInitBinding extends AppViewDataBinding {
    public final ToolbarBinding toolbarLayout;
    public final Button buttonReset;
    public final Button buttonSendEmail;
    public final ValidationTextInputLayout layoutEmail;
    public final ValidationTextInputLayout layoutCode;
    public final ValidationTextInputLayout layoutPassword;
    public final ValidationTextInputLayout layoutPasswordConfirmation;
    public final EditText textEmail;
    private MenuStruct mMenu;
    private PasswordInitListener mListener;
    /**
     * Defaults to false, so until setInitializationMode(true) is called the screen shows the reset
     * step.
     */
    private boolean mInitializationMode;

    public PasswordInitBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        toolbarLayout = new ToolbarBinding(bindingComponent, root.findViewById(R.id.toolbar_layout));
        buttonReset = root.findViewById(R.id.button_reset);
        buttonSendEmail = root.findViewById(R.id.button_send_email);
        layoutEmail = root.findViewById(R.id.layout_email);
        layoutCode = root.findViewById(R.id.layout_code);
        layoutPassword = root.findViewById(R.id.layout_password);
        layoutPasswordConfirmation = root.findViewById(R.id.layout_password_confirmation);
        textEmail = root.findViewById(R.id.text_email);
        invalidateAll();
    }

    public void setMenu(MenuStruct menu) {
        mMenu = menu;
        requestRebind();
    }

    public void setListener(PasswordInitListener listener) {
        mListener = listener;
        requestRebind();
    }

    public boolean getInitializationMode() {
        return mInitializationMode;
    }

    public void setInitializationMode(boolean initializationMode) {
        mInitializationMode = initializationMode;
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        toolbarLayout.menuBar.setMenuStruct(mMenu);
        // One visibility value serves all four reset-step views: GONE in initialization mode,
        // VISIBLE otherwise.
        int resetStep = mInitializationMode ? View.GONE : View.VISIBLE;
        for (View view : new View[]{layoutCode, layoutPassword, layoutPasswordConfirmation, buttonReset}) {
            view.setVisibility(resetStep);
        }
        buttonSendEmail.setVisibility(mInitializationMode ? View.VISIBLE : View.GONE);
        // Enabled only in initialization mode, so during the reset step the address the code was
        // sent to cannot be edited.
        textEmail.setEnabled(mInitializationMode);
        final PasswordInitListener listener = mListener;
        // With no listener the buttons keep any listeners from an earlier pass; the mode switch
        // above is applied in both cases.
        if (listener == null) return;
        // Both lambdas capture the final local, so they call the listener set at this pass until a
        // later pass replaces them.
        buttonSendEmail.setOnClickListener(v -> listener.sendResetCode());
        buttonReset.setOnClickListener(v -> listener.confirmNewPassword());
    }
}
