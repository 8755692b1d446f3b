package com.stripe.android.model;

import com.google.gson.JsonObject;

/** Stand-in for the card payment SDK's payment source (billing is not rebuilt); card sources only. */
public class Source {
    public static final String CARD = "card";

    private final String id;
    private final String type;
    private final SourceCardData sourceTypeModel;

    public Source(String id, String type, SourceCardData sourceTypeModel) {
        this.id = id;
        this.type = type;
        this.sourceTypeModel = sourceTypeModel;
    }

    /**
     * This needs a card object, so non-card sources throw. The SDK's Source also parses other
     * source types.
     */
    public static Source fromJson(JsonObject json) {
        JsonObject card = json.getAsJsonObject("card");
        return new Source(json.get("id").getAsString(), json.get("type").getAsString(),
                new SourceCardData(card.get("brand").getAsString(), card.get("last4").getAsString(),
                        card.get("exp_month").getAsInt(), card.get("exp_year").getAsInt()));
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public SourceCardData getSourceTypeModel() {
        return sourceTypeModel;
    }
}
