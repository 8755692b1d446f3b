package com.stripe.android.model;

/** Stand-in for the card payment SDK's one-time card token (billing is not rebuilt). */
public class Token {
    private final String id;

    public Token(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
