package com.stripe.android.model;

/** Stand-in for the card payment SDK's card details of a source (billing is not rebuilt). */
public class SourceCardData {
    private final String brand;
    private final String last4;
    private final Integer expiryMonth;
    private final Integer expiryYear;

    public SourceCardData(String brand, String last4, Integer expiryMonth, Integer expiryYear) {
        this.brand = brand;
        this.last4 = last4;
        this.expiryMonth = expiryMonth;
        this.expiryYear = expiryYear;
    }

    public String getBrand() {
        return brand;
    }

    public String getLast4() {
        return last4;
    }

    public Integer getExpiryMonth() {
        return expiryMonth;
    }

    public Integer getExpiryYear() {
        return expiryYear;
    }
}
