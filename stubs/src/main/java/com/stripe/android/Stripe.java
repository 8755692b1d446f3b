package com.stripe.android;

import android.content.Context;
import com.google.gson.JsonObject;
import com.stripe.android.model.Card;
import com.stripe.android.model.Source;
import com.stripe.android.model.SourceParams;
import com.stripe.android.model.Token;

/**
 * Stand-in for the card payment SDK's client (billing is not rebuilt): it turns a card into a one-time token or
 * into a card source at the payment service's API, with the app's publishable key.
 */
public class Stripe {
    private final String publishableKey;

    public Stripe(Context context) {
        this(context, PaymentConfiguration.getInstance().getPublishableKey());
    }

    public Stripe(Context context, String publishableKey) {
        this.publishableKey = publishableKey;
    }

    public void createToken(Card card, final TokenCallback callback) {
        StripeApi.request("POST", "/v1/tokens", publishableKey, card.toParamMap("card["), new StripeApi.Callback() {
            @Override
            public void onSuccess(JsonObject body) {
                callback.onSuccess(new Token(body.get("id").getAsString()));
            }

            @Override
            public void onError(int status, String message) {
                callback.onError(new Exception(message));
            }
        });
    }

    public void createSource(SourceParams params, final SourceCallback callback) {
        StripeApi.request("POST", "/v1/sources", publishableKey, params.toParamMap(), new StripeApi.Callback() {
            @Override
            public void onSuccess(JsonObject body) {
                callback.onSuccess(Source.fromJson(body));
            }

            @Override
            public void onError(int status, String message) {
                callback.onError(new Exception(message));
            }
        });
    }
}
