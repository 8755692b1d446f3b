package com.amazonaws.mobileconnectors.cognitoidentityprovider;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the attributes given at sign-up (see {@link CognitoUserPool}). */
public class CognitoUserAttributes {
    private final Map<String, String> attributes = new HashMap<>();

    public void addAttribute(String name, String value) {
        attributes.put(name, value);
    }

    String get(String name) {
        return attributes.get(name);
    }
}
