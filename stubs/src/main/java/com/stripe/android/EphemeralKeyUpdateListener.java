package com.stripe.android;

/** Stand-in for the card payment SDK's receiver of an ephemeral key (billing is not rebuilt). */
public interface EphemeralKeyUpdateListener {
    void onKeyUpdate(String rawKey);

    void onKeyUpdateFailure(int responseCode, String message);
}
