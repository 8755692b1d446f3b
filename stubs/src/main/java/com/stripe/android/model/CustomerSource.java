package com.stripe.android.model;

/** Stand-in for the card payment SDK's source of a customer (billing is not rebuilt). */
public class CustomerSource {
    private final Source source;

    public CustomerSource(Source source) {
        this.source = source;
    }

    public String getId() {
        return source.getId();
    }

    public Source asSource() {
        return source;
    }
}
