/*
 * Binds the sign-in screen. The e-mail and password fields and their validating layouts are public
 * for the caller to read and check. The menu, a listener and a loading flag are stored by setters
 * that request a rebind. executeBindings sets the toolbar menu and the progress bar, then routes
 * the three buttons to the listener: sign in, open sign-up and open password initialization.
 */
package jp.zalnoria.roco.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.EditText;

import jp.co.fujiyakuhin.seims.R;
import jp.zalnoria.roco.component.contract.SignInListener;
import jp.zalnoria.roco.component.view.ValidationTextInputLayout;
import jp.zalnoria.roco.model.MenuStruct;

/** Binding of layout/activity_authentication_sign_in: e-mail and password, "sign in", "sign up", "forgot password". */
public class SignInBinding extends AppViewDataBinding {
    public final ToolbarBinding toolbarLayout;
    public final ValidationTextInputLayout layoutEmail;
    public final ValidationTextInputLayout layoutPassword;
    public final EditText textEmail;
    public final EditText textPassword;
    private final View buttonSignIn;
    private final View buttonSignUp;
    private final View buttonPasswordInitialization;
    private final View progressBar;
    private MenuStruct mMenu;
    private SignInListener mListener;
    private boolean mLoading;

    public SignInBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        toolbarLayout = new ToolbarBinding(bindingComponent, root.findViewById(R.id.toolbar_layout));
        layoutEmail = root.findViewById(R.id.layout_email);
        layoutPassword = root.findViewById(R.id.layout_password);
        textEmail = root.findViewById(R.id.text_email);
        textPassword = root.findViewById(R.id.text_password);
        buttonSignIn = root.findViewById(R.id.button_sign_in);
        buttonSignUp = root.findViewById(R.id.button_sign_up);
        buttonPasswordInitialization = root.findViewById(R.id.button_password_initialization);
        progressBar = root.findViewById(R.id.progress_bar);
        invalidateAll();
    }

    public void setMenu(MenuStruct menu) {
        mMenu = menu;
        requestRebind();
    }

    public void setListener(SignInListener listener) {
        mListener = listener;
        requestRebind();
    }

    public boolean getLoading() {
        return mLoading;
    }

    public void setLoading(boolean loading) {
        mLoading = loading;
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        toolbarLayout.menuBar.setMenuStruct(mMenu);
        // Loading only shows the progress bar, and the buttons stay clickable while it is visible.
        progressBar.setVisibility(mLoading ? View.VISIBLE : View.GONE);
        final SignInListener listener = mListener;
        // Without a listener, the buttons keep whatever handlers they had, so a later null
        // listener doesn't remove the earlier ones.
        if (listener == null) return;
        // The handlers are recreated on each pass and capture the listener from the final local
        // above.
        buttonSignIn.setOnClickListener(v -> listener.signIn());
        buttonSignUp.setOnClickListener(v -> listener.openSignUp());
        buttonPasswordInitialization.setOnClickListener(v -> listener.openPasswordInitialization());
    }
}
