package com.amazonaws.mobileconnectors.cognitoidentityprovider.tokens;

/** Stand-in for the user pool's ID token (see CognitoUserPool): the JWT. */
public class CognitoIdToken {
    private final String jwt;

    public CognitoIdToken(String jwt) {
        this.jwt = jwt;
    }

    public String getJWTToken() {
        return jwt;
    }
}
