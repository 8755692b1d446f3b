package com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers;

import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserCodeDeliveryDetails;

/** Stand-in (see CognitoUserPool): the answers of a request for a new code. */
public interface VerificationHandler {
    void onSuccess(CognitoUserCodeDeliveryDetails details);

    void onFailure(Exception exception);
}
