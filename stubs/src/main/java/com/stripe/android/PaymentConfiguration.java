package com.stripe.android;

/**
 * Stand-in for the card payment SDK's configuration (billing is not rebuilt): it keeps the publishable key
 * that the app starts it with.
 */
public final class PaymentConfiguration {
    private static String publishableKey;

    private PaymentConfiguration() {
    }

    public static synchronized void init(String key) {
        publishableKey = key;
    }
}
