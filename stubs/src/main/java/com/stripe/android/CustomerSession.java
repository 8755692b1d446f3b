package com.stripe.android;

import android.content.Context;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.stripe.android.model.Customer;
import com.stripe.android.model.Source;
import java.util.Collections;

/**
 * Stand-in for the card payment SDK's customer session (billing is not rebuilt): with an ephemeral key from the
 * app's provider, it reads the payment customer and adds or deletes its card sources at the payment service's API.
 */
public class CustomerSession {
    public static final String API_VERSION = "2019-05-16";

    public interface CustomerRetrievalListener {
        void onCustomerRetrieved(Customer customer);

        void onError(int errorCode, String errorMessage);
    }

    public interface SourceRetrievalListener {
        void onSourceRetrieved(Source source);

        void onError(int errorCode, String errorMessage);
    }

    private interface KeyAction {
        void run(String customerId, String secret);
    }

    private static CustomerSession instance;
    private final EphemeralKeyProvider keyProvider;

    private CustomerSession(EphemeralKeyProvider keyProvider) {
        this.keyProvider = keyProvider;
    }

    public static void initCustomerSession(EphemeralKeyProvider keyProvider) {
        instance = new CustomerSession(keyProvider);
    }

    public static CustomerSession getInstance() {
        if (instance == null) throw new IllegalStateException("CustomerSession was not initialized");
        return instance;
    }

    public void retrieveCurrentCustomer(final CustomerRetrievalListener listener) {
        withKey(listenerErrors(listener), new KeyAction() {
            @Override
            public void run(String customerId, String secret) {
                StripeApi.request("GET", "/v1/customers/" + customerId, secret, null, new StripeApi.Callback() {
                    @Override
                    public void onSuccess(JsonObject body) {
                        listener.onCustomerRetrieved(Customer.fromJson(body));
                    }

                    @Override
                    public void onError(int status, String message) {
                        listener.onError(status, message);
                    }
                });
            }
        });
    }

    public void addCustomerSource(Context context, final String sourceId, String sourceType,
                                  final SourceRetrievalListener listener) {
        withKey(sourceAnswer(listener), new KeyAction() {
            @Override
            public void run(String customerId, String secret) {
                StripeApi.request("POST", "/v1/customers/" + customerId + "/sources", secret,
                        Collections.singletonMap("source", sourceId), sourceAnswer(listener));
            }
        });
    }

    public void deleteCustomerSource(Context context, final String sourceId, final SourceRetrievalListener listener) {
        withKey(sourceAnswer(listener), new KeyAction() {
            @Override
            public void run(String customerId, String secret) {
                StripeApi.request("DELETE", "/v1/customers/" + customerId + "/sources/" + sourceId, secret, null,
                        sourceAnswer(listener));
            }
        });
    }

    /** Asks the app's provider for a key, then runs [action] for the customer that the key belongs to. */
    private void withKey(final StripeApi.Callback errors, final KeyAction action) {
        // A new key is asked of the provider on every call. The SDK's session instead keeps the
        // key and asks again only when it nears expiry.
        keyProvider.createEphemeralKey(API_VERSION, new EphemeralKeyUpdateListener() {
            @Override
            public void onKeyUpdate(String rawKey) {
                JsonObject key = JsonParser.parseString(rawKey).getAsJsonObject();
                String customerId = key.getAsJsonArray("associated_objects").get(0).getAsJsonObject().get("id").getAsString();
                action.run(customerId, key.get("secret").getAsString());
            }

            @Override
            public void onKeyUpdateFailure(int responseCode, String message) {
                errors.onError(responseCode, message);
            }
        });
    }

    private static StripeApi.Callback sourceAnswer(final SourceRetrievalListener listener) {
        return new StripeApi.Callback() {
            @Override
            public void onSuccess(JsonObject body) {
                listener.onSourceRetrieved(Source.fromJson(body));
            }

            @Override
            public void onError(int status, String message) {
                listener.onError(status, message);
            }
        };
    }

    private static StripeApi.Callback listenerErrors(final CustomerRetrievalListener listener) {
        return new StripeApi.Callback() {
            @Override
            public void onSuccess(JsonObject body) {
            }

            @Override
            public void onError(int status, String message) {
                listener.onError(status, message);
            }
        };
    }
}
