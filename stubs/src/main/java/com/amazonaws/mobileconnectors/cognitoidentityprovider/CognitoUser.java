/*
 * Answers every call on the main looper through the pool and checks plain-text passwords against
 * in-memory accounts; the real SDK signs in with SRP against the service and stores the session
 * tokens on the device.
 */
package com.amazonaws.mobileconnectors.cognitoidentityprovider;

import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.AuthenticationContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.AuthenticationDetails;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.ForgotPasswordContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.AuthenticationHandler;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.ForgotPasswordHandler;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.GenericHandler;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.VerificationHandler;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.tokens.CognitoIdToken;
import com.amazonaws.services.cognitoidentityprovider.model.NotAuthorizedException;
import com.amazonaws.services.cognitoidentityprovider.model.UserNotConfirmedException;

/**
 * Stand-in for a user of the user pool stand-in ({@link CognitoUserPool}): sign-in, sign-up confirmation and
 * password reset, each answered on the main thread.
 */
public class CognitoUser {
    private final CognitoUserPool pool;
    private final String userId;

    CognitoUser(CognitoUserPool pool, String userId) {
        this.pool = pool;
        this.userId = userId;
    }

    /** Asks the handler for the user's credentials, then signs in with them. */
    public void getSessionInBackground(AuthenticationHandler handler) {
        // Nothing is cached here, so the credentials are asked for every time; the real call first
        // returns a stored session whose tokens are still valid.
        pool.answer(() -> () -> handler.getAuthenticationDetails(new AuthenticationContinuation(this, handler), userId), handler::onFailure);
    }

    /** What the continuation runs once the credentials are set. */
    public void authenticateInBackground(AuthenticationDetails details, AuthenticationHandler handler) {
        pool.answer(() -> {
            CognitoUserPool.Account account = pool.account(details.getUserId());
            if (!account.password.equals(details.getPassword())) throw new NotAuthorizedException("Incorrect username or password.");
            if (!account.confirmed) throw new UserNotConfirmedException("User is not confirmed.");
            CognitoUserSession session = new CognitoUserSession(new CognitoIdToken(pool.idToken(details.getUserId(), account)));
            return () -> handler.onSuccess(session, null);
        }, handler::onFailure);
    }

    /**
     * forcedAliasCreation is ignored here; the real SDK sends it to the service.
     */
    public void confirmSignUpInBackground(String code, boolean forcedAliasCreation, GenericHandler handler) {
        pool.answer(() -> {
            CognitoUserPool.Account account = pool.account(userId);
            pool.useCode(account, code);
            account.confirmed = true;
            return handler::onSuccess;
        }, handler::onFailure);
    }

    public void resendConfirmationCodeInBackground(VerificationHandler handler) {
        pool.answer(() -> {
            CognitoUserCodeDeliveryDetails details = pool.sendCode(pool.account(userId));
            return () -> handler.onSuccess(details);
        }, handler::onFailure);
    }

    /** E-mails a reset code; the handler gets the continuation that takes the code and the new password. */
    public void forgotPasswordInBackground(ForgotPasswordHandler handler) {
        pool.answer(() -> {
            pool.sendCode(pool.account(userId));
            return () -> handler.getResetCode(new ForgotPasswordContinuation(this, handler));
        }, handler::onFailure);
    }

    public void confirmPasswordInBackground(String verificationCode, String newPassword, ForgotPasswordHandler handler) {
        pool.answer(() -> {
            CognitoUserPool.Account account = pool.account(userId);
            pool.useCode(account, verificationCode);
            account.password = newPassword;
            return handler::onSuccess;
        }, handler::onFailure);
    }
}
