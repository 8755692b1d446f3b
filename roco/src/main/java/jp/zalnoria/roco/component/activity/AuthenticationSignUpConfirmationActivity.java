/*
 * Confirms a pending sign-up for the email handed over by the sign-up screen, and can ask the pool
 * to send the code again. The email and password travel as intent extras that
 * IntentFactory.createIntent writes under the ExtraKey names and that getEmail and getPassword
 * read lazily. confirm and resendCode each disable their own button and start a background call on
 * the user looked up by that email. confirmHandler and resendHandler then re-enable that button
 * and show either a dialog or an error. onCreate has to assign the binding first, because
 * binding-based access throws while it is unset.
 */
package jp.zalnoria.roco.component.activity;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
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

import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserCodeDeliveryDetails;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.GenericHandler;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.VerificationHandler;

import java.io.Serializable;

import jp.co.fujiyakuhin.seims.R;
import jp.zalnoria.roco.component.callback.ConfirmationCallbacks;
import jp.zalnoria.roco.databinding.ConfirmationBinding;
import jp.zalnoria.roco.define.ScreenName;
import jp.zalnoria.roco.model.MenuStruct;
import jp.zalnoria.roco.util.AppSession;

/**
 * Confirmation screen. It sends the code the user received to confirm sign-up for the user named
 * by the email extra, and can resend that code. On success it opens sign-in with the email and
 * password.
 */
public final class AuthenticationSignUpConfirmationActivity extends BaseActivity implements ConfirmationCallbacks {
    /**
     * Assigned only in onCreate. Until then every read through getBinding, isCodeValid, setHints,
     * confirm or resendCode throws UninitializedPropertyAccessException.
     */
    private ConfirmationBinding binding;
    /**
     * Lazy delegates run their reader on the first getValue and cache the result, so the extras
     * are read from the intent at most once per activity instance.
     */
    private final Lazy<String> emailDelegate;
    private final Lazy<String> passwordDelegate;
    /**
     * Each handler re-enables the button its action disabled, on success and on failure alike.
     */
    private final GenericHandler confirmHandler = new GenericHandler() {
        @Override
        public void onSuccess() {
            Button button = AuthenticationSignUpConfirmationActivity.getBinding(AuthenticationSignUpConfirmationActivity.this).buttonConfirm;
            Intrinsics.checkExpressionValueIsNotNull(button, "mBinding.buttonConfirm");
            button.setEnabled(true);
            // The dialog is neither cancelable nor closed by a touch outside, so OK is the only
            // way to close it and tapping OK opens sign-in.
            new AlertDialog.Builder(AuthenticationSignUpConfirmationActivity.this).setTitle(AuthenticationSignUpConfirmationActivity.this.getString(R.string.authentication_code_confirmed_alert_title)).setMessage(AuthenticationSignUpConfirmationActivity.this.getString(R.string.authentication_code_confirmed_alert_message)).setPositiveButton(AuthenticationSignUpConfirmationActivity.this.getString(R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialogInterface, int i) {
                    // Email and password come from the launching intent and are null if those
                    // extras were missing or not Strings.
                    Intent createIntent = AuthenticationSignInActivity.launcher.createIntent(AuthenticationSignUpConfirmationActivity.this, getEmail(), getPassword());
                    // setFlags replaces any flags the intent already had rather than adding to
                    // them.
                    createIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    // With CLEAR_TOP and SINGLE_TOP, an existing sign-in activity in the task has
                    // everything above it, this screen included, closed and receives the intent
                    // instead of a new instance being created.
                    AuthenticationSignUpConfirmationActivity.this.startActivity(createIntent);
                }
            }).setCancelable(false).show().setCanceledOnTouchOutside(false);
        }

        @Override
        public void onFailure(Exception exception) {
            Button button = AuthenticationSignUpConfirmationActivity.getBinding(AuthenticationSignUpConfirmationActivity.this).buttonConfirm;
            Intrinsics.checkExpressionValueIsNotNull(button, "mBinding.buttonConfirm");
            button.setEnabled(true);
            // The exception goes to showError with no email or password attached, unlike the
            // failure path on the sign-up screen.
            AuthenticationSignUpConfirmationActivity.this.showError(exception, null, null);
        }
    };
    /**
     * Answers resendCode and touches only buttonResendEmail, so the confirm button keeps whatever
     * state it had.
     */
    private final VerificationHandler resendHandler = new VerificationHandler() {
        @Override
        public void onSuccess(CognitoUserCodeDeliveryDetails cognitoUserCodeDeliveryDetails) {
            Button button = AuthenticationSignUpConfirmationActivity.getBinding(AuthenticationSignUpConfirmationActivity.this).buttonResendEmail;
            Intrinsics.checkExpressionValueIsNotNull(button, "mBinding.buttonResendEmail");
            button.setEnabled(true);
            // OK has no listener here: the dialog just closes and the user stays to enter the new
            // code.
            new AlertDialog.Builder(AuthenticationSignUpConfirmationActivity.this).setTitle(AuthenticationSignUpConfirmationActivity.this.getString(R.string.authentication_code_resent_alert_title)).setMessage(AuthenticationSignUpConfirmationActivity.this.getString(R.string.authentication_code_resent_alert_message)).setPositiveButton(AuthenticationSignUpConfirmationActivity.this.getString(R.string.ok), null).show();
        }

        @Override
        public void onFailure(Exception exception) {
            Button button = AuthenticationSignUpConfirmationActivity.getBinding(AuthenticationSignUpConfirmationActivity.this).buttonResendEmail;
            Intrinsics.checkExpressionValueIsNotNull(button, "mBinding.buttonResendEmail");
            button.setEnabled(true);
            // Same failure handling as confirmHandler, so a resend error looks the same to the
            // user as a confirmation error.
            AuthenticationSignUpConfirmationActivity.this.showError(exception, null, null);
        }
    };
    /**
     * Other screens build the launching intent through this instance, which keeps the extra keys
     * in one place.
     */
    public static final IntentFactory FACTORY = new IntentFactory(null);

    public static final class IntentFactory {
        private IntentFactory() {
        }

        /**
         * The marker argument is ignored; this constructor only lets FACTORY reach the private
         * one.
         */
        public IntentFactory(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Only email is null-checked; password may be null and is stored as given.
         */
        public final Intent createIntent(Context context, String email, String password) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            Intrinsics.checkParameterIsNotNull(email, "email");
            Intent intent = new Intent(context, AuthenticationSignUpConfirmationActivity.class);
            // The keys are the enum constant names, so renaming a constant changes the extra key.
            // The reading side uses the same enum.
            intent.putExtra(ExtraKey.Email.name(), email);
            intent.putExtra(ExtraKey.Password.name(), password);
            return intent;
        }
    }

    /**
     * Private, so only this class writes and reads these keys.
     */
    private enum ExtraKey {
        Email,
        Password
    }

    public AuthenticationSignUpConfirmationActivity() {
        // The extras are read from the launching intent on first access.
        this.emailDelegate = LazyKt.lazy(new Function0<String>() {
            @Override
            public String invoke() {
                // A String stored with putExtra(String, String) also comes back from
                // getSerializableExtra, because String is Serializable.
                Serializable serializableExtra = AuthenticationSignUpConfirmationActivity.this.getIntent().getSerializableExtra(ExtraKey.Email.name());
                // A missing extra, or one that is not a String, yields null instead of a
                // ClassCastException.
                return (String) (!(serializableExtra instanceof String) ? null : serializableExtra);
            }
        });
        this.passwordDelegate = LazyKt.lazy(new Function0<String>() {
            @Override
            public String invoke() {
                // Same rule as the email reader. A missing password extra gives null, and that
                // null is passed unchanged into the sign-in intent.
                Serializable serializableExtra = AuthenticationSignUpConfirmationActivity.this.getIntent().getSerializableExtra(ExtraKey.Password.name());
                return (String) (!(serializableExtra instanceof String) ? null : serializableExtra);
            }
        });
    }

    /**
     * Static accessor through which the handlers reach the views. It throws if called before
     * onCreate has set the binding.
     */
    public static final ConfirmationBinding getBinding(AuthenticationSignUpConfirmationActivity authenticationSignUpConfirmationActivity) {
        ConfirmationBinding confirmationBinding = authenticationSignUpConfirmationActivity.binding;
        if (confirmationBinding != null) {
            return confirmationBinding;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mBinding");
        throw null;
    }

    /**
     * Returns null when the email extra was missing. The same cached value is used by confirm, by
     * resendCode and for the sign-in intent.
     */
    private final String getEmail() {
        return this.emailDelegate.getValue();
    }

    private final String getPassword() {
        return this.passwordDelegate.getValue();
    }

    /**
     * Checks only the code field's own validation; the code itself is judged by
     * confirmSignUpInBackground.
     */
    private final boolean isCodeValid() {
        ConfirmationBinding confirmationBinding = this.binding;
        if (confirmationBinding != null) {
            return confirmationBinding.layoutCode.validate();
        }
        Intrinsics.throwUninitializedPropertyAccessException("mBinding");
        throw null;
    }

    private final void setHints() {
        ConfirmationBinding confirmationBinding = this.binding;
        if (confirmationBinding != null) {
            // Only the code field exists on this screen, so it is the only one given a focus hint.
            confirmationBinding.layoutCode.setFocusHint(this, Integer.valueOf(R.string.authentication_dynamic_hint_code));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            throw null;
        }
    }

    @Override
    public void confirm() {
        // On a failed validation nothing else happens: the button stays enabled and no request is
        // sent.
        if (isCodeValid()) {
            ConfirmationBinding confirmationBinding = this.binding;
            if (confirmationBinding != null) {
                Button button = confirmationBinding.buttonConfirm;
                Intrinsics.checkExpressionValueIsNotNull(button, "mBinding.buttonConfirm");
                // Stays disabled until confirmHandler reports back.
                button.setEnabled(false);
                // A null text ends in a NullPointerException instead of a call with a null code.
                String text = confirmationBinding.layoutCode.getText();
                if (text != null) {
                    // The user is looked up by email, which must match the user name given at
                    // sign-up.
                    AppSession.INSTANCE.getUserPool(this).getUser(getEmail()).confirmSignUpInBackground(text, true, this.confirmHandler);
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                throw null;
            }
        }
    }

    @Override
    public void resendCode() {
        // Unlike confirm, nothing is validated first. Each tap sends a resend request for the
        // stored email.
        ConfirmationBinding confirmationBinding = this.binding;
        if (confirmationBinding != null) {
            Button button = confirmationBinding.buttonResendEmail;
            Intrinsics.checkExpressionValueIsNotNull(button, "mBinding.buttonResendEmail");
            // Stays disabled until resendHandler answers, so taps made while a request is running
            // send nothing.
            button.setEnabled(false);
            // Looks up the same user as confirm, by the email extra, so the new code goes to the
            // address used at sign-up.
            AppSession.INSTANCE.getUserPool(this).getUser(getEmail()).resendConfirmationCodeInBackground(this.resendHandler);
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mBinding");
        throw null;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The binding is assigned before setHints and before any handler can call getBinding.
        ViewDataBinding viewDataBinding = DataBindingUtil.setContentView(this, R.layout.activity_authentication_sign_up_confirmation);
        Intrinsics.checkExpressionValueIsNotNull(viewDataBinding, "DataBindingUtil.setConte…ion_sign_up_confirmation)");
        ConfirmationBinding confirmationBinding = (ConfirmationBinding) viewDataBinding;
        this.binding = confirmationBinding;
        if (confirmationBinding != null) {
            confirmationBinding.setMenu(new MenuStruct(this, R.string.authentication_sign_up_confirmation_title));
            // The layout's actions reach confirm and resendCode through the callbacks set here.
            confirmationBinding.setCallbacks(this);
            // Must come after the binding is assigned, because setHints reads it.
            setHints();
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mBinding");
        throw null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from another screen logs this screen again.
        trackScreen(ScreenName.AuthenticationSignUpConfirmation);
    }
}
