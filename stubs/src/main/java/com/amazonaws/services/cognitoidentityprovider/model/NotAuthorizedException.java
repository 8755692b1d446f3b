package com.amazonaws.services.cognitoidentityprovider.model;

/** Stand-in for the user pool's refusal (see CognitoUserPool): the password is wrong. */
public class NotAuthorizedException extends RuntimeException {
    public NotAuthorizedException(String message) {
        super(message);
    }
}
