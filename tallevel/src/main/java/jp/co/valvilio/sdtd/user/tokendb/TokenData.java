/*
 * Holds one immutable cached token, which PreferencesTokenCache stores and reads back as Gson
 * JSON; isExpired compares its validUntil with the clock.
 */
package jp.co.valvilio.sdtd.user.tokendb;

/** One cached token: its id, the token, the provider's serialized reply and its expiry in ms. */
public final class TokenData {
    private final String tokenId;
    private final String token;
    private final String tokenData;
    private final long validUntil;

    public TokenData(String tokenId, String token, String tokenData, long validUntil) {
        this.tokenId = tokenId;
        this.token = token;
        this.tokenData = tokenData;
        this.validUntil = validUntil;
    }

    public String getTokenId() {
        return tokenId;
    }

    public String getToken() {
        return token;
    }

    public String getTokenData() {
        return tokenData;
    }

    public long getValidUntil() {
        return validUntil;
    }

    public boolean isExpired() {
        // Expiry is inclusive: with validUntil 1000 and the clock at 1000 ms, the token counts as
        // expired.
        return validUntil <= System.currentTimeMillis();
    }
}
