/*
 * Obtains, refreshes and cancels tokens through EngineClient, and looks up an encrypted easy id
 * through IdInformationClient. Instances come only from TokenProviderBuilder, whose build checks
 * the settings before the private constructor creates the client and a description string. Each
 * network call builds a Volley request, adds it to the caller's RequestQueue and blocks the
 * calling thread on a RequestFuture for up to 10 seconds. Token requests carry the
 * AuthenticatingNetwork tag so they are sent without an access token. Failures of token calls pass
 * through handleException, which maps them to Volley error types.
 */
package app.auth;

import android.text.TextUtils;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.RequestFuture;
import com.google.gson.Gson;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import app.auth.async.AuthenticatingNetwork;
import jp.co.valvilio.api.raeserver.engine.EngineClient;
import jp.co.valvilio.api.raeserver.engine.EngineException;
import jp.co.valvilio.api.raeserver.engine.model.GrantType;
import jp.co.valvilio.api.raeserver.engine.model.TokenParam;
import jp.co.valvilio.api.raeserver.engine.model.TokenResult;
import jp.co.valvilio.api.raeserver.idinformation.IdInformationClient;
import jp.co.valvilio.api.raeserver.idinformation.model.GetEncryptedEasyIdResult;

public final class EngineTokenProvider extends TokenProvider<TokenResult> {

    private final String logTag = "b";
    private final EngineClient engineClient;

    private final String description;

    private final String domain;
    private final HashSet scopes;
    private final TokenType tokenType;
    private final boolean refreshable;
    private final boolean expiring;
    private final int expiryMarginSeconds;

    /**
     * Each token type fixes the grant type that fetchTokenByCode sends; JAPAN_ID uses the
     * authorization-code grant.
     */
    public enum TokenType {
        JAPAN_ID(GrantType.AUTHORIZATION_CODE);

        private final GrantType grantType;

        TokenType(GrantType type) {
            this.grantType = type;
        }

    }

    final public String getDescription() {
        return description;
    }

    /**
     * Presets only the token type; client credentials and scopes must still be set, or build
     * throws.
     */
    public static TokenProviderBuilder createJapanIdProvider() {
        return new TokenProviderBuilder().setTokenType(TokenType.JAPAN_ID);
    }

    /**
     * Setters accept any value, including null; nothing is checked until build.
     */
    static final public class TokenProviderBuilder {
        /**
         * Default host. setDomain replaces it, and build rejects an empty value.
         */
        private String domain = "https://auth.example";
        private String clientId;
        private String clientSecret;
        private Set<String> scopes;
        private TokenType tokenType = null;

        public final TokenProviderBuilder setDomain(String domain) {
            this.domain = domain;
            return this;
        }

        public final TokenProviderBuilder setClientCredentials(String clientId, String clientSecret) {
            this.clientId = clientId;
            this.clientSecret = clientSecret;
            return this;
        }


        /**
         * The builder keeps a reference to the caller's set; the provider's constructor makes its
         * own copy.
         */
        public final TokenProviderBuilder setScopes(HashSet scopes) {
            this.scopes = scopes;
            return this;
        }

        public final TokenProviderBuilder setTokenType(TokenType type) {
            this.tokenType = type;
            return this;
        }

        /**
         * Checks run in the order domain, client id, client secret, token type, scopes, and the
         * first missing value names the IllegalArgumentException; an empty scope set passes, since
         * only null is rejected.
         */
        public final EngineTokenProvider build() {
            if (TextUtils.isEmpty(domain)) {
                throw new IllegalArgumentException("Domain not set");
            }

            if (TextUtils.isEmpty(clientId)) {
                throw new IllegalArgumentException("Client-Id not set");
            }
            if (TextUtils.isEmpty(clientSecret)) {
                throw new IllegalArgumentException("Client-Secret not set");
            }
            if (tokenType == null) {
                throw new IllegalArgumentException("Tokentype not set");
            }
            if (scopes == null) {
                throw new IllegalArgumentException("Scope not set");
            }

            return new EngineTokenProvider(this);
        }
    }

    private EngineTokenProvider(TokenProviderBuilder builder) {
        engineClient =
                EngineClient.builder().clientId(builder.clientId).clientSecret(builder.clientSecret)
                        .domain(builder.domain).build();

        this.domain = builder.domain;
        // Copied so later changes to the builder's set do not alter the scopes sent with token
        // requests.
        scopes = new HashSet(builder.scopes);
        tokenType = builder.tokenType;
        // tokens are refreshable and expire; the expiry is set 60 seconds early
        refreshable = true;
        expiring = true;
        expiryMarginSeconds = 60;

        // Produces text of the form domain=<domain>;clientid=<id>;serviceid=null;scopes=<joined
        // scopes>; the client secret is not included.
        StringBuilder sb = new StringBuilder();
        sb.append("domain=").append(domain + ";")
                .append("clientid=").append(builder.clientId + ";")
                .append("serviceid=").append("null;")
                .append("scopes=").append(AuthenticatedListener.joinScopes(builder.scopes));
        description = sb.toString();
    }

    /**
     * serialize and deserialize are inverse Gson conversions, so a stored string can be turned
     * back into the TokenResult that refreshToken needs.
     */
    @Override
    public final String serialize(TokenResult result) {
        return new Gson().toJson(result);
    }

    @Override
    public final TokenResult deserialize(String token) {
        return new Gson().fromJson(token, TokenResult.class);
    }

    /**
     * Needs a non-null queue and a non-empty token, else IllegalArgumentException. Interruption, a
     * failed request or a 10-second timeout is only logged, and the method then returns null
     * instead of throwing.
     */
    @Override
    public final String fetchEasyId(RequestQueue queue, String token) throws RuntimeException {
        if (queue == null) {
            throw new IllegalArgumentException("RequestQueue is null");
        }

        if (TextUtils.isEmpty(token)) {
            throw new IllegalArgumentException("Token is empty");
        }

        // The future is both success and error listener, so get returns the result or throws
        // ExecutionException wrapping the request's error.
        RequestFuture<GetEncryptedEasyIdResult> future = RequestFuture.newFuture();
        Request<?> request =
                IdInformationClient.builder().accessToken(token).domain(this.domain)
                        .build().getEncryptedEasyId(future, future);

        queue.add(request);

        try {
            GetEncryptedEasyIdResult result = future.get(10, TimeUnit.SECONDS);
            return result.getEasyId();
        } catch (InterruptedException | ExecutionException | TimeoutException ex) {
            Log.e(this.logTag, String.valueOf(ex.getMessage()));
        }
        return null;
    }

    /**
     * Shared by refreshToken and refreshTokenByString: sends a refresh-token grant with the stored
     * scopes and the given token, waits up to 10 seconds, and routes every failure through
     * handleException.
     */
    private AccessToken refreshWithToken(RequestQueue queue, String tokenId)
            throws VolleyError {
        if (!this.refreshable) {
            throw new UnsupportedOperationException(EngineTokenProvider.class + ".refreshToken() not supported");
        }
        try {
            TokenParam tokenParam =
                    new TokenParam(GrantType.REFRESH_TOKEN, scopes, null, null, tokenId, null, null, null, null);
            RequestFuture<TokenResult> future = RequestFuture.newFuture();
            // The tag makes AuthenticatingNetwork skip ensureAuthenticated, so the refresh request
            // is sent without an access token.
            engineClient.token(tokenParam, future, future)
                    .setTag(AuthenticatingNetwork.REQUEST_TAG__NEEDS_NO_ACCESS_TOKEN)
                    .queue(queue);

            final TokenResult result = future.get(10, TimeUnit.SECONDS);

            long expiresAt = 0L;
            if (expiring) {
                // Example: expiresIn of 3600 gives now + 3540 * 1000 ms. An expiresIn below 60
                // puts expiresAt before the current time.
                expiresAt = System.currentTimeMillis() + ((result.getExpiresIn() - expiryMarginSeconds) * 1000L);
            }

            return new AccessToken(result.getAccessToken(), expiresAt, result);
        } catch (Exception ex) {
            handleException(ex);
        }

        // handleException always throws
        throw new IllegalStateException();
    }

    @Override
    public final AccessToken refreshToken(RequestQueue queue, TokenResult result)
            throws AuthFailureError, VolleyError, UnsupportedOperationException {
        // Reads the refresh token from the earlier result, so result must be non-null.
        return refreshWithToken(queue, result.getRefreshToken());
    }

    @Override
    public final AccessToken refreshTokenByString(RequestQueue queue, String id)
            throws AuthFailureError, VolleyError, UnsupportedOperationException {

        return refreshWithToken(queue, id);
    }

    /**
     * Sends a cancel request for the given id and waits up to 10 seconds; nothing is returned, and
     * any failure is rethrown through handleException.
     */
    public final void cancelToken(RequestQueue queue, String id, TokenResult result)
            throws VolleyError, UnsupportedOperationException {
        try {
            RequestFuture<Void> future = RequestFuture.newFuture();
            engineClient.tokenCancel(id, future, future)
                    .setTag(AuthenticatingNetwork.REQUEST_TAG__NEEDS_NO_ACCESS_TOKEN)
                    .queue(queue);
            future.get(10, TimeUnit.SECONDS);
        } catch (Exception ex) {
            handleException(ex);
        }
    }

    /**
     * Exchanges an authorization code for a token using the grant type of the configured token
     * type and the stored scopes, then computes expiry the same way as refreshWithToken.
     */
    public final AccessToken fetchTokenByCode(RequestQueue queue, String code) throws AuthFailureError, VolleyError {
        try {
            TokenParam tokenParam =
                    new TokenParam(tokenType.grantType, scopes, null, null, null, code, null, null, null);
            RequestFuture<TokenResult> future = RequestFuture.newFuture();
            engineClient.token(tokenParam, future, future)
                    .setTag(AuthenticatingNetwork.REQUEST_TAG__NEEDS_NO_ACCESS_TOKEN)
                    .queue(queue);

            final TokenResult result = future.get(10, TimeUnit.SECONDS);

            long expiresAt = 0L;
            if (expiring) {
                expiresAt = System.currentTimeMillis() + ((result.getExpiresIn() - expiryMarginSeconds) * 1000L);
            }

            return new AccessToken(result.getAccessToken(), expiresAt, result);
        } catch (Exception ex) {
            handleException(ex);
        }

        // handleException always throws
        throw new IllegalStateException();
    }

    /**
     * Always throws. An ExecutionException from a future is unwrapped first so its cause is
     * classified. An engine error for a wrong required parameter, or with invalid_grant, becomes
     * AuthFailureError. Other engine errors are rethrown unchanged. A future timeout becomes
     * Volley's TimeoutError, Volley errors pass through as they are, and anything else is wrapped
     * in a VolleyError.
     */
    protected final void handleException(Exception ex) throws AuthFailureError, VolleyError {
        if (ex instanceof ExecutionException && ex.getCause() instanceof Exception) {
            ex = (Exception) ex.getCause();
        }
        if (ex instanceof EngineException) {
            EngineException engineException = (EngineException) ex;
            if ("invalid_request".equals(engineException.getErrorCode())
                    && "required parameter is wrong".equals(engineException.getMessage())) {
                throw new AuthFailureError(engineException.getMessage(), ex);
            } else if ("invalid_grant".equals(engineException.getErrorCode())) {
                throw new AuthFailureError(engineException.getMessage(), ex);
            } else {
                throw engineException;
            }
        } else if (ex instanceof TimeoutException) {
            throw new TimeoutError();
        } else if (ex instanceof ExecutionException && ex.getCause() instanceof VolleyError) {
            throw (VolleyError) ex.getCause();
        } else if (ex instanceof VolleyError) {
            throw (VolleyError) ex;
        } else {
            throw new VolleyError(ex.getMessage(), ex);
        }
    }
}
