package com.stripe.android.model;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;

/** Stand-in for the card payment SDK's customer (billing is not rebuilt): its card sources and the default one. */
public class Customer {
    private final String id;
    private final String defaultSource;
    private final List<CustomerSource> sources;

    public Customer(String id, String defaultSource, List<CustomerSource> sources) {
        this.id = id;
        this.defaultSource = defaultSource;
        this.sources = sources;
    }

    public static Customer fromJson(JsonObject json) {
        List<CustomerSource> sources = new ArrayList<>();
        for (JsonElement source : json.getAsJsonObject("sources").getAsJsonArray("data")) {
            // Each entry must be a source with a card object. The SDK's CustomerSource also wraps
            // plain card objects, which throw here.
            sources.add(new CustomerSource(Source.fromJson(source.getAsJsonObject())));
        }
        JsonElement defaultSource = json.get("default_source");
        return new Customer(json.get("id").getAsString(),
                defaultSource == null || defaultSource.isJsonNull() ? null : defaultSource.getAsString(), sources);
    }

    public String getId() {
        return id;
    }

    public String getDefaultSource() {
        return defaultSource;
    }

    public List<CustomerSource> getSources() {
        return sources;
    }
}
