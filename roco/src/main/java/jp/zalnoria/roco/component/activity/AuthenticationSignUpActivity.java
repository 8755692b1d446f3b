/*
 * Runs the sign-up screen. onCreate binds the layout and sets field hints. The layout calls
 * signUp, which validates the email, password and confirmation fields and sends them to a Cognito
 * user pool in the background. Between submit and the signUpListener callback the send button
 * stays disabled. On success an OK dialog opens the confirmation screen with the email and
 * password; on failure the error goes to showSignUpError. binding is set only in onCreate, and
 * every accessor throws if it is read earlier.
 */
package jp.zalnoria.roco.component.activity;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUser;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserAttributes;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserCodeDeliveryDetails;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.SignUpHandler;

import jp.co.fujiyakuhin.seims.R;
import jp.zalnoria.roco.component.callback.SignUpCallbacks;
import jp.zalnoria.roco.component.view.ValidationTextInputLayout;
import jp.zalnoria.roco.databinding.SignUpBinding;
import jp.zalnoria.roco.define.ScreenName;
import jp.zalnoria.roco.model.MenuStruct;
import jp.zalnoria.roco.util.AppSession;

public final class AuthenticationSignUpActivity extends BaseActivity implements SignUpCallbacks {
    /**
     * The one shared factory; callers start this screen with FACTORY.createIntent(context).
     */
    public static final IntentFactory FACTORY = new IntentFactory(null);
    /**
     * Assigned in onCreate; until then each access path throws
     * UninitializedPropertyAccessException with the name "mBinding".
     */
    private SignUpBinding binding;
    /**
     * Handed to signUpInBackground in signUp. Both outcomes re-enable the send button that signUp
     * disabled, so the user can submit again.
     */
    private final SignUpHandler signUpListener = new SignUpHandler() {
        @Override
        public void onSuccess(CognitoUser cognitoUser, boolean signUpConfirmationState, CognitoUserCodeDeliveryDetails cognitoUserCodeDeliveryDetails) {
            Button button = AuthenticationSignUpActivity.getBinding(AuthenticationSignUpActivity.this).buttonSendEmail;
            Intrinsics.checkExpressionValueIsNotNull(button, "mBinding.buttonSendEmail");
            button.setEnabled(true);
            // Navigation happens only from the OK button. If the dialog is dismissed another way,
            // the user stays on this screen with the form filled in.
            new AlertDialog.Builder(AuthenticationSignUpActivity.this).setTitle(AuthenticationSignUpActivity.this.getString(R.string.authentication_code_sent_alert_title)).setMessage(AuthenticationSignUpActivity.this.getString(R.string.authentication_code_sent_alert_message)).setPositiveButton(AuthenticationSignUpActivity.this.getString(R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialogInterface, int i) {
                    // Email and password are read from the edit texts when OK is clicked, not from
                    // the layoutEmail/layoutPassword values that signUp submitted.
                    SignUpBinding signUpBinding = AuthenticationSignUpActivity.getBinding(AuthenticationSignUpActivity.this);
                    EditText emailText = signUpBinding.textEmail;
                    Intrinsics.checkExpressionValueIsNotNull(emailText, "it.textEmail");
                    String email = emailText.getText().toString();
                    EditText passwordText = signUpBinding.textPassword;
                    Intrinsics.checkExpressionValueIsNotNull(passwordText, "it.textPassword");
                    // The confirmation screen receives the plain email and password as intent data
                    // from its own factory.
                    AuthenticationSignUpActivity.this.startActivity(AuthenticationSignUpConfirmationActivity.FACTORY.createIntent(AuthenticationSignUpActivity.this, email, passwordText.getText().toString()));
                }
            }).show();
        }

        @Override
        public void onFailure(Exception exception) {
            // The button is re-enabled before the error is shown. The current email and password
            // go along with the exception to showSignUpError.
            SignUpBinding signUpBinding = AuthenticationSignUpActivity.getBinding(AuthenticationSignUpActivity.this);
            Button button = signUpBinding.buttonSendEmail;
            Intrinsics.checkExpressionValueIsNotNull(button, "mBinding.buttonSendEmail");
            button.setEnabled(true);
            EditText emailText = signUpBinding.textEmail;
            Intrinsics.checkExpressionValueIsNotNull(emailText, "it.textEmail");
            String email = emailText.getText().toString();
            EditText passwordText = signUpBinding.textPassword;
            Intrinsics.checkExpressionValueIsNotNull(passwordText, "it.textPassword");
            AuthenticationSignUpActivity.this.showSignUpError(exception, email, passwordText.getText().toString());
        }
    };

    public static final class IntentFactory {
        private IntentFactory() {
        }

        /**
         * The argument is ignored; the constructor only delegates to the private one, and FACTORY
         * passes null.
         */
        public IntentFactory(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final Intent createIntent(Context context) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            return new Intent(context, AuthenticationSignUpActivity.class);
        }
    }

    /**
     * Static so the anonymous handler can reach the private field. Throws if onCreate has not run
     * yet; the throw null after it is never reached.
     */
    public static final SignUpBinding getBinding(AuthenticationSignUpActivity authenticationSignUpActivity) {
        SignUpBinding signUpBinding = authenticationSignUpActivity.binding;
        if (signUpBinding != null) {
            return signUpBinding;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mBinding");
        throw null;
    }

    /**
     * Returns true only when all three fields pass their own validation and the password equals
     * its confirmation. Example: email ok, password bad, confirmation ok gives [true, false,
     * true], so allValid ends false. The equality check still runs and can add its own error.
     */
    private final boolean isFormValid() {
        // Slots are filled in the order email, password, confirmation.
        Boolean[] results = new Boolean[3];
        SignUpBinding signUpBinding = this.binding;
        if (signUpBinding != null) {
            results[0] = Boolean.valueOf(signUpBinding.layoutEmail.validate());
            results[1] = Boolean.valueOf(signUpBinding.layoutPassword.validate());
            results[2] = Boolean.valueOf(signUpBinding.layoutPasswordConfirmation.validate());
            int length = results.length;
            // Every field is validated first so that each one shows its own error.
            boolean allValid = true;
            // A plain AND over the results: once false, allValid stays false. It could only start
            // and stay true on an empty array, but the array always holds three entries.
            for (int i = 0; i < length; i++) {
                allValid = allValid && results[i].booleanValue();
            }
            // Intrinsics.areEqual is a null-safe equals, so two null texts count as a match.
            String text = signUpBinding.layoutPassword.getText();
            boolean areEqual = Intrinsics.areEqual(text, signUpBinding.layoutPasswordConfirmation.getText());
            if (!areEqual) {
                ValidationTextInputLayout validationTextInputLayout = signUpBinding.layoutPasswordConfirmation;
                Intrinsics.checkExpressionValueIsNotNull(validationTextInputLayout, "mBinding.layoutPasswordConfirmation");
                validationTextInputLayout.setError(getString(R.string.authentication_password_difference_error_message));
            }
            return allValid && areEqual;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mBinding");
        throw null;
    }

    /**
     * The confirmation field gets the focus hint with its defaults (no hint text).
     */
    private final void setHints() {
        SignUpBinding signUpBinding = this.binding;
        if (signUpBinding != null) {
            // Email and password get hint texts from string resources, shown on focus.
            signUpBinding.layoutEmail.setFocusHint(this, Integer.valueOf(R.string.authentication_dynamic_hint_email));
            signUpBinding.layoutPassword.setFocusHint(this, Integer.valueOf(R.string.authentication_password_input_constraints_hint));
            signUpBinding.layoutPasswordConfirmation.setFocusHint(this, null);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            throw null;
        }
    }

    @Override
    public void signUp() {
        // An invalid form does nothing more here; the field errors set during isFormValid are the
        // only feedback.
        if (isFormValid()) {
            SignUpBinding signUpBinding = this.binding;
            if (signUpBinding != null) {
                Button button = signUpBinding.buttonSendEmail;
                Intrinsics.checkExpressionValueIsNotNull(button, "mBinding.buttonSendEmail");
                // Disabled to block duplicate submissions while the request runs; only a
                // signUpListener callback enables it again.
                button.setEnabled(false);
                String email = signUpBinding.layoutEmail.getText();
                // After a valid form both texts are expected to be non-null; a null one raises
                // NullPointerException through throwNpe instead of reaching the pool.
                if (email != null) {
                    String password = signUpBinding.layoutPassword.getText();
                    if (password != null) {
                        CognitoUserAttributes cognitoUserAttributes = new CognitoUserAttributes();
                        // The email is used both as the username and as the "email" attribute.
                        cognitoUserAttributes.addAttribute("email", email);
                        // Validation data is null. The call returns at once, and the result
                        // arrives later on signUpListener.
                        AppSession.INSTANCE.getUserPool(this).signUpInBackground(email, password, cognitoUserAttributes, null, this.signUpListener);
                        return;
                    }
                    Intrinsics.throwNpe();
                    throw null;
                }
                Intrinsics.throwNpe();
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            throw null;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ViewDataBinding viewDataBinding = DataBindingUtil.setContentView(this, R.layout.activity_authentication_sign_up);
        Intrinsics.checkExpressionValueIsNotNull(viewDataBinding, "DataBindingUtil.setConte…y_authentication_sign_up)");
        // The binding must be stored before setHints, which reads this.binding.
        SignUpBinding signUpBinding = (SignUpBinding) viewDataBinding;
        this.binding = signUpBinding;
        if (signUpBinding != null) {
            signUpBinding.setMenu(new MenuStruct(this, R.string.authentication_sign_up_title));
            // Registering the activity as callbacks lets the layout trigger signUp.
            signUpBinding.setCallbacks(this);
            setHints();
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mBinding");
        throw null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports the screen on every resume, not only on first creation.
        trackScreen(ScreenName.AuthenticationSignUp);
    }
}
