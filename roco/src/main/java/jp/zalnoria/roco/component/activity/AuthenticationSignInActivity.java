/*
 * Signs a user in to a Cognito user pool with the e-mail and password from the form, which intent
 * extras can fill in and submit. signIn validates both fields, shows loading and starts
 * getSessionInBackground. authHandler supplies the typed credentials when asked, saves the session
 * on success and passes the ID token to the presenter, or ends loading and shows an error.
 * finishWithResult marks the user signed in and finishes with RESULT_OK and an optional
 * PaymentCustomer extra. onNewIntent and onResume apply the extras of each intent once, and submit
 * automatically only when both values are present.
 */
package jp.zalnoria.roco.component.activity;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.view.WindowManager;

import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoDevice;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUser;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserPool;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserSession;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.AuthenticationContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.AuthenticationDetails;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.ChallengeContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.MultiFactorAuthenticationContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.AuthenticationHandler;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.tokens.CognitoIdToken;

import jp.co.fujiyakuhin.seims.R;
import jp.zalnoria.roco.component.contract.SignInListener;
import jp.zalnoria.roco.component.presenter.SignInPresenter;
import jp.zalnoria.roco.databinding.SignInBinding;
import jp.zalnoria.roco.define.ScreenName;
import jp.zalnoria.roco.util.AppPreferences;
import jp.zalnoria.roco.util.AppSession;
import jp.zalnoria.roco.model.MenuStruct;
import jp.zalnoria.roco.model.PaymentCustomer;

public final class AuthenticationSignInActivity extends BaseActivity implements SignInListener {

    /**
     * Shared factory; the password initialization screen uses its defaults method to return here
     * with an e-mail.
     */
    public static final SignInIntentFactory launcher = new SignInIntentFactory(null);
    public static final class SignInIntentFactory {
        private SignInIntentFactory() {
        }

        public SignInIntentFactory(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * アクティビティ生成用のメソッド
         * @param context   コンテキスト
         * @param email     email
         * @param password  パスワード
         * @return  Intent
         */
        public static Intent createIntentWithDefaults(SignInIntentFactory factory, Context context, String email, String password, int mask, Object marker) {
            // Mask bits choose which arguments become null: bit 2 drops the e-mail and bit 4 drops
            // the password. Example: mask 6 clears both, and mask 4 keeps the e-mail and clears
            // the password.
            if ((mask & 2) != 0) {
                email = null;
            }
            if ((mask & 4) != 0) {
                password = null;
            }
            return factory.createIntent(context, email, password);
        }

        public final Intent createIntent(Context context, String email, String password) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            Intent intent = new Intent(context, AuthenticationSignInActivity.class);
            // Both extras are always written, null included, under the ExtraKey names that
            // getEmailExtra and getPasswordExtra read back.
            intent.putExtra(ExtraKey.Email.name(), email);
            intent.putExtra(ExtraKey.Password.name(), password);
            return intent;
        }
    }

    /**
     * Callbacks for the getSessionInBackground call started in signIn.
     */
    private final AuthenticationHandler authHandler = new AuthenticationHandler() {

        @Override
        public void authenticationChallenge(ChallengeContinuation continuation) {
        }

        // Asked for credentials during sign-in, it rereads the form rather than values saved by
        // signIn. It continues only when both fields are non-null and otherwise returns without
        // resuming the task.
        @Override
        public void getAuthenticationDetails(AuthenticationContinuation continuation, String userId) {
            SignInBinding mBinding = AuthenticationSignInActivity.this.mBinding;
            String email = mBinding.layoutEmail.getText();
            if (email != null) {
                String password = mBinding.layoutPassword.getText();
                if (password != null) {
                    AuthenticationDetails authenticationDetails = new AuthenticationDetails(email, password, null);
                    if (continuation == null) {
                        Intrinsics.throwNpe();
                    }
                    continuation.setAuthenticationDetails(authenticationDetails);
                    continuation.continueTask();
                }
            }
        }

        @Override
        public void getMFACode(MultiFactorAuthenticationContinuation continuation) {
        }

        @Override
        public void onSuccess(CognitoUserSession userSession, CognitoDevice newDevice) {
            // A null session is ignored. Otherwise the session is saved through AppSession before
            // the ID token's JWT goes to the presenter through handleToken.
            if (userSession != null) {
                CognitoIdToken idToken = userSession.getIdToken();
                Intrinsics.checkExpressionValueIsNotNull(idToken, "userSession.idToken");
                String jwtToken = idToken.getJWTToken();
                AppSession.INSTANCE.saveSession(AuthenticationSignInActivity.this, userSession);
                SignInPresenter presenter = AuthenticationSignInActivity.this.presenter;
                if (presenter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mPresneter");
                }
                Intrinsics.checkExpressionValueIsNotNull(jwtToken, "token");
                presenter.handleToken(jwtToken);
            }
        }

        @Override
        public void onFailure(Exception exception) {
            // Ends the loading state started in signIn; the error is shown only when the e-mail
            // field has text to pass along.
            SignInBinding mBinding = AuthenticationSignInActivity.this.mBinding;
            mBinding.setLoading(false);
            String email = mBinding.layoutEmail.getText();
            if (email != null) {
                AuthenticationSignInActivity.this.showError(exception, email, null);
            }
        }
    };

    /**
     * ExtraKeys
     */
    public enum ExtraKey {
        Email,
        Password,
        PaymentCustomer
    }

    /**
     * Set in onCreate and read without null checks everywhere else, so onCreate must run before
     * any of them.
     */
    private SignInBinding mBinding;
    /**
     * Created in onCreate with this activity; authHandler.onSuccess passes it the token.
     */
    private SignInPresenter presenter;

    private final String getEmailExtra() {
        // The extra was stored with putExtra(String, String). String is Serializable, so it reads
        // back here, while a missing or non-String value gives null.
        Object extra = this.getIntent().getSerializableExtra(ExtraKey.Email.name());
        if (!(extra instanceof String)) {
            return null;
        }
        return ((String)extra);
    }

    private final String getPasswordExtra() {
        Object extra = this.getIntent().getSerializableExtra(ExtraKey.Password.name());
        if (!(extra instanceof String)) {
            return null;
        }
        return ((String)extra);
    }

    private final boolean isInputValid() {
        boolean bValidInput;
        Boolean[] bStates =new Boolean[2];
        SignInBinding mBinding = this.mBinding;
        // Both fields are validated before the results are combined, so each shows its own error.
        // Example: e-mail false, password true; the loop gives false && true = false, then true &&
        // false = false.
        bStates[0] = Boolean.valueOf(mBinding.layoutEmail.validate());
        bStates[1] = Boolean.valueOf(mBinding.layoutPassword.validate());
        bValidInput = true;
        for (Boolean state : bStates) {
            bValidInput = state.booleanValue() && bValidInput;
        }

        return bValidInput;
    }

    private final void setupViews() {
        // The keyboard is not shown when the screen opens.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        SignInBinding mBinding = this.mBinding;
        mBinding.layoutEmail.setFocusHint(this, Integer.valueOf(R.string.authentication_dynamic_hint_email));
        mBinding.layoutPassword.setFocusHint(this, null);
        mBinding.setLoading(false);
    }

    private final void markSignedIn() {
        Context context = this;
        // Refreshes the cached user and preferences, then sets the signed-in flag, all through
        // singletons that take this activity as the context.
        AppSession.INSTANCE.refreshUser(context);
        AppPreferences.INSTANCE.refresh(context);
        AppSession.INSTANCE.setSignedIn(context, true);
    }

    @Override
    public void signIn() {
        if (!this.isInputValid()) {
            return;
        }
        SignInBinding mBinding = this.mBinding;
        // Loading stays on until authHandler's onFailure or finishWithResult turns it off.
        mBinding.setLoading(true);
        CognitoUserPool cognitoPool = AppSession.INSTANCE.getUserPool(this);
        String email = mBinding.layoutEmail.getText();
        if (email == null) {
            Intrinsics.throwNpe();
        }
        CognitoUser cognitoUser = cognitoPool.getUser(email);
        cognitoUser.getSessionInBackground(this.authHandler);
    }

    @Override
    public void finishWithResult(PaymentCustomer paymentCustomer) {
        SignInBinding mBinding = this.mBinding;
        mBinding.setLoading(false);
        this.markSignedIn();
        Intent intent = new Intent();
        if (paymentCustomer != null) {
            intent.putExtra(ExtraKey.PaymentCustomer.name(), paymentCustomer);
        }

        this.setResult(Activity.RESULT_OK, intent);
        this.finish();
    }

    @Override
    public void openSignUp() {
        Intent intent = AuthenticationSignUpActivity.FACTORY.createIntent(this);
        this.startActivity(intent);
    }

    @Override
    public void openPasswordInitialization() {
        // The reset screen comes back here with CLEAR_TOP and SINGLE_TOP, so this instance may
        // receive the e-mail as a new intent rather than as a fresh start.
        Intent intent = AuthenticationPasswordInitializationActivity.launcher.createIntent(this);
        this.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewDataBinding viewdatabinding = DataBindingUtil.setContentView(this, R.layout.activity_authentication_sign_in);
        Intrinsics.checkExpressionValueIsNotNull(viewdatabinding, "DataBindingUtil.setConte…y_authentication_sign_in)");
        this.mBinding=(SignInBinding)viewdatabinding;
        SignInBinding mBinding = this.mBinding;
        mBinding.setMenu(new MenuStruct(this, R.string.authentication_sign_in_title));
        mBinding.setListener(this);
        this.presenter = new SignInPresenter(this, this);
        this.setupViews();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent lets the following onResume read the extras of the new
        // intent, such as the e-mail sent back by the password reset screen; without it, getIntent
        // would still return the first intent.
        this.setIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.trackScreen(ScreenName.AuthenticationSignIn);
        // The extras are applied once and then removed from the intent, so a later resume keeps
        // whatever the user typed into these fields.
        String email = this.getEmailExtra();
        if (email != null) {
            mBinding.textEmail.setText(email);
        }
        String password = this.getPasswordExtra();
        if (password != null) {
            mBinding.textPassword.setText(password);
        }
        // Sign in automatically only when both e-mail and password were passed in
        this.getIntent().removeExtra(ExtraKey.Email.name());
        this.getIntent().removeExtra(ExtraKey.Password.name());
        if (email == null || email.length() == 0) return;
        if (password == null || password.length() == 0) return;
        // This runs only once per intent, because the extras were removed above.
        this.signIn();
    }

}
