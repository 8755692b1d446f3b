package app.auth;

import jp.co.valvilio.api.raeserver.engine.model.TokenResult;

/** An access token, the time in ms until which it may be used, and the token reply it came in. */
public final class AccessToken {
    private final String token;
    private final long validUntil;
    private final TokenResult result;

    public AccessToken(String token, long validUntil, TokenResult result) {
        this.token = token;
        this.validUntil = validUntil;
        this.result = result;
    }

    public String getToken() {
        return token;
    }

    public long getValidUntil() {
        return validUntil;
    }

    public TokenResult getResult() {
        return result;
    }
}
