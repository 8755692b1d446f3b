package com.amazonaws.services.cognitoidentityprovider.model;

/** Stand-in for the user pool's refusal (see CognitoUserPool): the user has not confirmed the e-mailed code yet. */
public class UserNotConfirmedException extends RuntimeException {
    public UserNotConfirmedException(String message) {
        super(message);
    }
}
