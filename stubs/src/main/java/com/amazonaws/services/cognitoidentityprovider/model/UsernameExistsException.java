package com.amazonaws.services.cognitoidentityprovider.model;

/** Stand-in for the user pool's refusal (see CognitoUserPool): the user name is taken. */
public class UsernameExistsException extends RuntimeException {
    public UsernameExistsException(String message) {
        super(message);
    }
}
