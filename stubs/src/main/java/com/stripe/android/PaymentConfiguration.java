package com.stripe.android;

/**
 * Stand-in for the card payment SDK's configuration (billing is not rebuilt): it keeps the publishable key
 * that the app starts it with.
 */
public final class PaymentConfiguration {
    private static PaymentConfiguration instance;
    private final String publishableKey;

    private PaymentConfiguration(String publishableKey) {
        this.publishableKey = publishableKey;
    }

    public static synchronized void init(String key) {
        instance = new PaymentConfiguration(key);
    }

    public static synchronized PaymentConfiguration getInstance() {
        if (instance == null) throw new IllegalStateException("PaymentConfiguration was not initialized");
        return instance;
    }

    public String getPublishableKey() {
        return publishableKey;
    }
}
