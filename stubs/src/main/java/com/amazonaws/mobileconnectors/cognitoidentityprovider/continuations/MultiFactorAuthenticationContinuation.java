package com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations;

/** Stand-in (see CognitoUserPool): a second sign-in factor; the stand-in pool asks for none. */
public class MultiFactorAuthenticationContinuation {
}
