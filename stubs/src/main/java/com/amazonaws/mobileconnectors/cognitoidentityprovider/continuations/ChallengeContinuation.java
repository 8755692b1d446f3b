package com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations;

/** Stand-in (see CognitoUserPool): a sign-in challenge; the stand-in pool sets none. */
public class ChallengeContinuation {
}
