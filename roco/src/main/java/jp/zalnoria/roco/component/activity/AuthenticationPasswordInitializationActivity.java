/*
 * Runs a two-step password reset against a Cognito user pool. In the first mode only the e-mail
 * field is checked, and sendResetCode asks the pool to send a code. The shared resetHandler
 * receives the result in getResetCode, stores the continuation, and after the dialog turns
 * initialization mode off. In the second mode confirmNewPassword fills that stored continuation
 * with the code and new password and resumes it, and onSuccess returns to the sign-in screen with
 * the e-mail filled in. onCreate must run first, because every path reads the binding it sets.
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
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserPool;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.ForgotPasswordContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.ForgotPasswordHandler;

import jp.co.fujiyakuhin.seims.R;
import jp.zalnoria.roco.component.contract.PasswordInitListener;
import jp.zalnoria.roco.databinding.PasswordInitBinding;
import jp.zalnoria.roco.define.ScreenName;
import jp.zalnoria.roco.util.AppSession;
import jp.zalnoria.roco.model.MenuStruct;

/**
 * パスワード初期化アクティビティ
 */

public final class AuthenticationPasswordInitializationActivity extends BaseActivity implements PasswordInitListener {
    /**
     * Shared factory for intents that open this screen; the sign-in screen uses it when the user
     * asks to reset a password.
     */
    public static final PasswordInitIntentFactory launcher = new PasswordInitIntentFactory(null);

    public static final class PasswordInitIntentFactory {
        private PasswordInitIntentFactory(){}

        public PasswordInitIntentFactory(DefaultConstructorMarker marker){
            this();
        }

        /**
         * Builds an explicit intent with no extras, so the screen starts in initialization mode
         * through setupHints.
         */
        public final Intent createIntent(Context context){
            Intrinsics.checkParameterIsNotNull(context,"context");
            return new Intent(context,AuthenticationPasswordInitializationActivity.class);
        }
    }

    /**
     * Set once in onCreate; every other member reads it, the handler callbacks without a null
     * check.
     */
    private PasswordInitBinding mBinding;
    /**
     * Holds the pending reset flow handed over in getResetCode and stays null until then; while it
     * is null, confirmNewPassword makes no server call.
     */
    private ForgotPasswordContinuation continuation;

    /**
     * Receives the results of forgotPasswordInBackground and of continueTask on the stored
     * continuation, and each callback enables again the button that started its request.
     */
    private final ForgotPasswordHandler resetHandler = new ForgotPasswordHandler(){
        @Override
        public void onSuccess(){
            // Reached after continueTask accepts the code and new password; the reset button
            // disabled in confirmNewPassword is enabled before the dialog opens.
            PasswordInitBinding mBinding = AuthenticationPasswordInitializationActivity.this.mBinding;
            Button buttonReset = mBinding.buttonReset;
            Intrinsics.checkExpressionValueIsNotNull(buttonReset,"mBinding.buttonReset");
            buttonReset.setEnabled(true);

            new AlertDialog.Builder(AuthenticationPasswordInitializationActivity.this)
                    .setTitle(AuthenticationPasswordInitializationActivity.this.getString(R.string.authentication_password_reset_alert_title))
                    .setMessage(AuthenticationPasswordInitializationActivity.this.getString(R.string.authentication_password_reset_alert_message))
                    .setPositiveButton(AuthenticationPasswordInitializationActivity.this.getString(R.string.ok),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public final void onClick(DialogInterface dialog, int i) {
                                    PasswordInitBinding mBinding = AuthenticationPasswordInitializationActivity.getBinding(AuthenticationPasswordInitializationActivity.this);
                                    EditText mTextEmail = mBinding.textEmail;
                                    Intrinsics.checkExpressionValueIsNotNull(mTextEmail,"mBinding.textEmail");
                                    // The e-mail is read when OK is tapped, not when the dialog
                                    // opens, and is passed on so the sign-in screen can fill it
                                    // in.
                                    String sEmail = mTextEmail.getText().toString();

                                    AuthenticationSignInActivity.SignInIntentFactory factory = AuthenticationSignInActivity.launcher;
                                    // Mask 4 sets only the password bit: (4 & 2) is 0, so the
                                    // e-mail is kept, and (4 & 4) is 4, so the password becomes
                                    // null. With no password, the sign-in screen's onResume fills
                                    // the e-mail but does not sign in automatically.
                                    Intent intentSignIn = AuthenticationSignInActivity.SignInIntentFactory.createIntentWithDefaults(factory,AuthenticationPasswordInitializationActivity.this,sEmail,null,4,null);
                                    // With CLEAR_TOP and SINGLE_TOP, a sign-in screen already in
                                    // the task keeps its instance. The activities above it, this
                                    // one included, are finished, and that instance gets the
                                    // intent through onNewIntent, which stores it so its onResume
                                    // reads the e-mail.
                                    intentSignIn.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                    AuthenticationPasswordInitializationActivity.this.startActivity(intentSignIn);
                                }
                            }).show();
        }

        @Override
        public void getResetCode(ForgotPasswordContinuation continuation){
            // Called once the pool has sent a code; the send button disabled in sendResetCode is
            // enabled again here.
            PasswordInitBinding mBinding = AuthenticationPasswordInitializationActivity.this.mBinding;
            Button buttonSendEmail = mBinding.buttonSendEmail;
            Intrinsics.checkExpressionValueIsNotNull(buttonSendEmail,"mBinding.buttonSendEmail");
            buttonSendEmail.setEnabled(true);

            // Kept for confirmNewPassword; a later call replaces it, so a resend uses the newest
            // flow.
            AuthenticationPasswordInitializationActivity.this.continuation = continuation;

            new AlertDialog.Builder(AuthenticationPasswordInitializationActivity.this)
                    .setTitle(AuthenticationPasswordInitializationActivity.this.getString(R.string.authentication_code_sent_alert_title))
                    .setMessage(AuthenticationPasswordInitializationActivity.this.getString(R.string.authentication_code_sent_alert_message))
                    .setPositiveButton(AuthenticationPasswordInitializationActivity.this.getString(R.string.ok),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public final void onClick(DialogInterface dialog, int i) {
                                    // Turning initialization mode off moves the form to the reset
                                    // step, which also changes what isFormValid checks and which
                                    // screen name onResume reports.
                                    AuthenticationPasswordInitializationActivity.getBinding(AuthenticationPasswordInitializationActivity.this).setInitializationMode(false);
                                    AuthenticationPasswordInitializationActivity.this.trackScreen(ScreenName.AuthenticationPasswordReset);
                                }
                            }).show();
        }

        @Override
        public void onFailure(Exception exception){
            // Serves a failure in either step, so both buttons are enabled again whichever request
            // failed.
            PasswordInitBinding mBinding = AuthenticationPasswordInitializationActivity.this.mBinding;
            Button buttonSendEmail = mBinding.buttonSendEmail;
            Intrinsics.checkExpressionValueIsNotNull(buttonSendEmail,"mBinding.buttonSendEmail");
            buttonSendEmail.setEnabled(true);

            Button buttonReset = mBinding.buttonReset;
            Intrinsics.checkExpressionValueIsNotNull(buttonReset,"mBinding.buttonReset");
            buttonReset.setEnabled(true);

            EditText mTextEmail = mBinding.textEmail;
            Intrinsics.checkExpressionValueIsNotNull(mTextEmail,"mBinding.textEmail");
            String sEmail = mTextEmail.getText().toString();

            AuthenticationPasswordInitializationActivity.this.showError(exception,sEmail,null);
        }
    };

    /**
     * Static accessor used by the dialog listeners; it throws UninitializedPropertyAccessException
     * instead of returning null when onCreate has not set the binding.
     */
    public static final PasswordInitBinding getBinding(AuthenticationPasswordInitializationActivity activity){
        PasswordInitBinding mBinding = activity.mBinding;
        if(mBinding == null){
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
        }
        return mBinding;
    }

    private final boolean isFormValid(){
        PasswordInitBinding mBinding = this.mBinding;
        if(mBinding == null){
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
        }

        // In initialization mode only the e-mail is validated, so empty password fields do not
        // block sending the code.
        if(mBinding.getInitializationMode()){
            return mBinding.layoutEmail.validate();
        }

        boolean bValidInput;
        boolean bValidEmail = mBinding.layoutEmail.validate();

        // The password is validated only when the e-mail is valid, so with a bad e-mail the
        // password field shows no error of its own.
        if(bValidEmail){
            if(mBinding.layoutPassword.validate()){
                bValidInput = true;
            }else{
                bValidInput = false;
            }
        }else{
            bValidInput = false;
        }
        String sPassword = mBinding.layoutPassword.getText();


        // Intrinsics.areEqual compares with equals and treats two nulls as equal. Example: a valid
        // e-mail, password abc123 and confirmation abc124 give bValidInput true but bFlgPassword
        // false, so the confirmation field gets the mismatch error and the method returns false.
        boolean bFlgPassword = Intrinsics.areEqual(sPassword,mBinding.layoutPasswordConfirmation.getText());


        if(!bFlgPassword){
            mBinding.layoutPasswordConfirmation.setError(getString(R.string.authentication_new_password_difference_error_message));
        }

        if(!bValidInput || !bFlgPassword){

            return false;
        }

        return true;
    }

    private final void setupHints(){
        PasswordInitBinding mBinding = this.mBinding;
        if(mBinding == null){
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
        }
        // Starting in initialization mode makes the first validation and the first screen name
        // cover the e-mail step only.
        mBinding.setInitializationMode(true);


        mBinding.layoutEmail.setFocusHint(this,Integer.valueOf(R.string.authentication_dynamic_hint_email));

        mBinding.layoutCode.setFocusHint(this,Integer.valueOf(R.string.authentication_dynamic_hint_code));

        mBinding.layoutPassword.setFocusHint(this, Integer.valueOf(R.string.authentication_password_input_constraints_hint));

        mBinding.layoutPasswordConfirmation.setFocusHint(this,null);
    }

    @Override
    public void sendResetCode(){
        if(!isFormValid()){
            return;
        }

        //メール送信ボタンの無効化
        PasswordInitBinding mBinding = this.mBinding;
        if(mBinding == null){
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
        }
        Button buttonSendEmail = mBinding.buttonSendEmail;
        Intrinsics.checkExpressionValueIsNotNull(buttonSendEmail,"mBinding.buttonSendEmail");
        // It stays disabled until the handler calls getResetCode or onFailure, so a second request
        // cannot start while one is running.
        buttonSendEmail.setEnabled(false);

        String sEmail = mBinding.layoutEmail.getText();

        if(sEmail == null){
            Intrinsics.throwNpe();
        }
        AppSession myPoolSession = AppSession.INSTANCE;
        CognitoUserPool cognitoPool = myPoolSession.getUserPool(this);
        // The user is looked up by the e-mail typed in, and the result arrives asynchronously in
        // resetHandler.
        CognitoUser cognitoUser = cognitoPool.getUser(sEmail);
        cognitoUser.forgotPasswordInBackground(this.resetHandler);
    }

    @Override
    public void confirmNewPassword(){
        if(!isFormValid()){
            return;
        }

        PasswordInitBinding mBinding = this.mBinding;
        if(mBinding == null){
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
        }
        Button buttonReset = mBinding.buttonReset;
        Intrinsics.checkExpressionValueIsNotNull(buttonReset,"mBinding.buttonReset");
        // Enabled again by resetHandler in onSuccess or onFailure.
        buttonReset.setEnabled(false);

        String sCode = mBinding.layoutCode.getText();
        if(sCode == null){
            Intrinsics.throwNpe();
        }

        String sPassword = mBinding.layoutPassword.getText();
        if(sPassword == null){
            Intrinsics.throwNpe();
        }

        // The continuation comes from getResetCode. Code and password are set before continueTask
        // resumes the flow, and its outcome reaches resetHandler.
        ForgotPasswordContinuation continuation = this.continuation;
        if(continuation != null){
            continuation.setVerificationCode(sCode);
        }

        if(continuation != null){
            continuation.setPassword(sPassword);
        }

        if(continuation != null){
            continuation.continueTask();
        }

        return;
    }

    @Override
    public void onCreate(Bundle bundle){
        super.onCreate(bundle);

        ViewDataBinding viewdatabinding = DataBindingUtil.setContentView(this, R.layout.activity_authentication_password_initialization);
        Intrinsics.checkExpressionValueIsNotNull(viewdatabinding,"DataBindingUtil.setConte…_password_initialization)");
        this.mBinding=(PasswordInitBinding)viewdatabinding;

        PasswordInitBinding mBinding = this.mBinding;
        if(mBinding == null){
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
        }
        mBinding.setMenu(new MenuStruct(this, R.string.authentication_password_initialization_title));

        // The layout receives this activity as its PasswordInitListener, the interface that
        // sendResetCode and confirmNewPassword implement.
        mBinding.setListener(this);

        // Runs after the binding exists and puts the form into initialization mode before the
        // first onResume reads it.
        setupHints();
    }

    @Override
    protected void onResume(){
        super.onResume();

        PasswordInitBinding mBinding = this.mBinding;
        if(mBinding == null){
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
        }
        // The screen name follows the current mode, so coming back after the code was sent reports
        // the reset step.
        trackScreen(mBinding.getInitializationMode()?ScreenName.AuthenticationPasswordInitialization:ScreenName.AuthenticationPasswordReset);
    }
}
