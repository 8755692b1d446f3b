package com.amazonaws.services.cognitoidentityprovider.model;

/** Stand-in for the user pool's refusal (see CognitoUserPool): the code is not the one that was sent. */
public class CodeMismatchException extends RuntimeException {
    public CodeMismatchException(String message) {
        super(message);
    }
}
