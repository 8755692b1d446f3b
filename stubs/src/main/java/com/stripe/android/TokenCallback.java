package com.stripe.android;

import com.stripe.android.model.Token;

/** Stand-in for the card payment SDK's answer to a token request (billing is not rebuilt). */
public interface TokenCallback {
    void onError(Exception error);

    void onSuccess(Token token);
}
