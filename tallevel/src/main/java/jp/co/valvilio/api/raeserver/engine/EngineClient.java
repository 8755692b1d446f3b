/*
 * Builds, but does not queue, POST requests to the sign-in service's token endpoints: exchanging a
 * grant for a token, and cancelling a token. Each request is an EngineRequest, which fixes the
 * method, the domain, and the client id and secret as the first form fields. It also turns the
 * service's JSON error replies into EngineException. A caller builds the client once through
 * Builder, takes the returned request and adds it to a queue itself, for example with queue().
 */
package jp.co.valvilio.api.raeserver.engine;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;

import jp.co.valvilio.api.coremodule.BaseRequest;
import jp.co.valvilio.api.raeserver.engine.model.TokenParam;
import jp.co.valvilio.api.raeserver.engine.model.TokenResult;

/** Client of the sign-in service's token endpoints. */
public final class EngineClient {
    /**
     * These three values are copied from the builder at build(); changing the builder later does
     * not change this client.
     */
    private final String clientId;
    private final String clientSecret;
    private final String domain;

    private EngineClient(Builder builder) {
        clientId = builder.clientId;
        clientSecret = builder.clientSecret;
        domain = builder.domain;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Any value left unset stays null; for the id and secret that means the text "null" is sent,
     * through setBodyParam.
     */
    public static final class Builder {
        private String clientId;
        private String clientSecret;
        private String domain;

        public Builder clientId(String clientId) {
            this.clientId = clientId;
            return this;
        }

        public Builder clientSecret(String clientSecret) {
            this.clientSecret = clientSecret;
            return this;
        }

        public Builder domain(String domain) {
            this.domain = domain;
            return this;
        }

        public EngineClient build() {
            return new EngineClient(this);
        }
    }

    /** Exchanges a code or a refresh token for an access token. */
    public BaseRequest<TokenResult> token(TokenParam param, Response.Listener<TokenResult> listener,
                                          Response.ErrorListener errorListener) {
        // Gson reads the reply through TokenResultDeserializer, so the scope arrives as a set
        // whether the service wrote it as an array or as one string.
        EngineRequest<TokenResult> request = new EngineRequest<TokenResult>(listener, errorListener) {
            @Override
            protected TokenResult parseResponse(String body) {
                return new GsonBuilder()
                        .registerTypeAdapter(TokenResult.class, new RequestUtils.TokenResultDeserializer())
                        .create().fromJson(body, TokenResult.class);
            }
        };
        // Joined to the client's domain by BaseRequest.getUrl with a single slash.
        request.setUrlPath("/engine/token");
        // The grant fields follow client_id and client_secret in the form body, in TokenParam's
        // order, for example grant_type, then refresh_token.
        for (Map.Entry<String, String> entry : param.getParams().entrySet()) {
            request.setBodyParam(entry.getKey(), entry.getValue());
        }
        return request;
    }

    /** Revokes an access token and the refresh token issued with it. */
    public BaseRequest<Void> tokenCancel(String accessToken, Response.Listener<Void> listener,
                                         Response.ErrorListener errorListener) {
        EngineRequest<Void> request = new EngineRequest<Void>(listener, errorListener) {
            @Override
            protected Void parseResponse(String body) {
                // The reply body is not read; on success the listener receives null.
                return null;
            }
        };
        request.setUrlPath("/engine/token_cancel");
        request.setBodyParam("access_token", accessToken);
        return request;
    }

    /**
     * An inner class, so each request reads the domain, id and secret of the client that made it.
     */
    private abstract class EngineRequest<T> extends BaseRequest<T> {
        EngineRequest(Response.Listener<T> listener, Response.ErrorListener errorListener) {
            super(listener, errorListener);
            setMethod(Method.POST);
            setDomain(domain);
            setBodyParam("client_id", clientId);
            setBodyParam("client_secret", clientSecret);
        }

        /**
         * An error reply such as {"error":"invalid_grant"} becomes an EngineException with that
         * code and a null message. A body that is not JSON, not an object, or has no "error" field
         * makes the original Volley error pass through unchanged, since the catch swallows the
         * parse failure.
         */
        @Override
        protected VolleyError parseNetworkError(VolleyError error) {
            if (error.networkResponse != null && error.networkResponse.data != null) {
                try {
                    JsonObject body = JsonParser.parseString(new String(error.networkResponse.data,
                            getResponseCharset(error.networkResponse))).getAsJsonObject();
                    if (body.has("error")) {
                        return new EngineException(body.get("error").getAsString(),
                                body.has("error_description") ? body.get("error_description").getAsString() : null,
                                error.networkResponse);
                    }
                } catch (Exception ignored) {
                    // not a sign-in service error body
                }
            }
            return error;
        }
    }
}
