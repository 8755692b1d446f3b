package com.amazonaws.mobileconnectors.cognitoidentityprovider.exceptions;

/**
 * Stand-in for the sign-in service's exception (the user pool is not rebuilt): the session cannot go on.
 */
public class CognitoInternalErrorException extends RuntimeException {
    public CognitoInternalErrorException(String message) {
        super(message);
    }
}
