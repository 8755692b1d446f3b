package com.stripe.android.model;

import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for the card payment SDK's card (billing is not rebuilt): the data that a card input gives. */
public class Card {
    private final String number;
    private final Integer expMonth;
    private final Integer expYear;
    private final String cvc;

    public Card(String number, Integer expMonth, Integer expYear, String cvc) {
        this.number = number;
        this.expMonth = expMonth;
        this.expYear = expYear;
        this.cvc = cvc;
    }

    public String getNumber() {
        return number;
    }

    public Integer getExpMonth() {
        return expMonth;
    }

    public Integer getExpYear() {
        return expYear;
    }

    public String getCVC() {
        return cvc;
    }

    /** The card's fields as the payment service's API takes them, each name after [prefix] ("card[") and closed. */
    public Map<String, Object> toParamMap(String prefix) {
        String close = prefix.isEmpty() ? "" : "]";
        Map<String, Object> params = new LinkedHashMap<>();
        params.put(prefix + "number" + close, number);
        params.put(prefix + "exp_month" + close, expMonth);
        params.put(prefix + "exp_year" + close, expYear);
        params.put(prefix + "cvc" + close, cvc);
        return params;
    }
}
