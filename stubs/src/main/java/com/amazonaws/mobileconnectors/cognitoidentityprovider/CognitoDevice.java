package com.amazonaws.mobileconnectors.cognitoidentityprovider;

/** Stand-in for a device that the user pool remembers (see {@link CognitoUserPool}); the stand-in remembers none. */
public class CognitoDevice {
}
