package com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations;

import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUser;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.AuthenticationHandler;

/** Stand-in (see CognitoUserPool): takes the credentials that a sign-in asked for and goes on with them. */
public class AuthenticationContinuation {
    private final CognitoUser user;
    private final AuthenticationHandler handler;
    private AuthenticationDetails details;

    /**
     * Unlike the SDK's constructor, this takes no context and no flag for running in the
     * background.
     */
    public AuthenticationContinuation(CognitoUser user, AuthenticationHandler handler) {
        this.user = user;
        this.handler = handler;
    }

    public void setAuthenticationDetails(AuthenticationDetails details) {
        this.details = details;
    }

    public void continueTask() {
        user.authenticateInBackground(details, handler);
    }
}
