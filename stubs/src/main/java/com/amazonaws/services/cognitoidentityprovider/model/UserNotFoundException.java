package com.amazonaws.services.cognitoidentityprovider.model;

/** Stand-in for the user pool's refusal (see CognitoUserPool): there is no user by that name. */
public class UserNotFoundException extends RuntimeException {
    public UserNotFoundException(String message) {
        super(message);
    }
}
