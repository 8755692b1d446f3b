package com.amazonaws.mobileconnectors.cognitoidentityprovider;

/** Stand-in for where the user pool sent a code (see {@link CognitoUserPool}). */
public class CognitoUserCodeDeliveryDetails {
    private final String destination;

    public CognitoUserCodeDeliveryDetails(String destination) {
        this.destination = destination;
    }

    public String getDestination() {
        return destination;
    }
}
