package com.stripe.android.model;

import java.util.Map;

/** Stand-in for the card payment SDK's request of a new source (billing is not rebuilt); cards only. */
public class SourceParams {
    private final Card card;

    private SourceParams(Card card) {
        this.card = card;
    }

    public static SourceParams createCardParams(Card card) {
        return new SourceParams(card);
    }

    public Map<String, Object> toParamMap() {
        Map<String, Object> params = card.toParamMap("card[");
        params.put("type", Source.CARD);
        return params;
    }
}
