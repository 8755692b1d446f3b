package jp.co.valvilio.sdtd.user.tokendb;

import java.util.List;

/** Store of the member's tokens, one entry per token id. */
public interface TokenCache {
    List<TokenData> getAllTokens();

    TokenData getToken(String tokenId);

    void setToken(TokenData token);

    void removeToken(String tokenId);

    void clearCache();
}
