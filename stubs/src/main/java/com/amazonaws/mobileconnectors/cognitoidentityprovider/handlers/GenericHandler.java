package com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers;

/** Stand-in (see CognitoUserPool): the answers of a call that returns nothing. */
public interface GenericHandler {
    void onSuccess();

    void onFailure(Exception exception);
}
