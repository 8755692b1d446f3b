package com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations;

import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUser;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.ForgotPasswordHandler;

/** Stand-in (see CognitoUserPool): takes the e-mailed reset code and the new password, then sets it. */
public class ForgotPasswordContinuation {
    private final CognitoUser user;
    private final ForgotPasswordHandler handler;
    private String verificationCode;
    private String password;

    /**
     * Unlike the SDK's, this keeps no code delivery details and takes no background flag.
     */
    public ForgotPasswordContinuation(CognitoUser user, ForgotPasswordHandler handler) {
        this.user = user;
        this.handler = handler;
    }

    public void setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void continueTask() {
        user.confirmPasswordInBackground(verificationCode, password, handler);
    }
}
