package com.stripe.android;

/**
 * Stand-in for the card payment SDK's hook (billing is not rebuilt) through which the app fetches, from its own
 * server, the short-lived key that lets the SDK act on the app's payment customer.
 */
public interface EphemeralKeyProvider {
    void createEphemeralKey(String apiVersion, EphemeralKeyUpdateListener keyUpdateListener);
}
