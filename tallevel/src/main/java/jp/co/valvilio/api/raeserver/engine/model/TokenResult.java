/*
 * Holds the token endpoint's reply as Gson fills it, with fields matched by their JSON names.
 */
package jp.co.valvilio.api.raeserver.engine.model;

import com.google.gson.annotations.SerializedName;

import java.util.Set;

/** Reply of the token endpoint. */
public final class TokenResult {
    @SerializedName("access_token")
    String accessToken;
    @SerializedName("refresh_token")
    String refreshToken;
    @SerializedName("token_type")
    String tokenType;
    /**
     * Left at 0 when the reply has no expires_in.
     */
    @SerializedName("expires_in")
    long expiresIn;
    @SerializedName("scope")
    Set<String> scope;

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public long getExpiresIn() {
        return expiresIn;
    }
}
