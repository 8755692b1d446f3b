package jp.co.valvilio.api.coremodule;

/**
 * Marks a request that needs the member's access token. The SDK's network sets the token on every
 * such request before it is sent.
 */
public interface TokenRequest {

    void setToken(Object token);
}
