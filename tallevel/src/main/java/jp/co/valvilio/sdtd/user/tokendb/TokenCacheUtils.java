/*
 * Builds the default TokenCache, which keeps each token as Gson JSON in a preferences file of its
 * own, keyed by token id, and reads entries back through the same Gson.
 */
package jp.co.valvilio.sdtd.user.tokendb;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public final class TokenCacheUtils {

    /** A cache kept in the app's private preferences, so a login outlives the process. */
    public static TokenCache createDefaultCache(Context context) {
        return new PreferencesTokenCache(context.getSharedPreferences(
                "jp.co.valvilio.sdtd.user.tokendb", Context.MODE_PRIVATE));
    }

    /**
     * Every method is synchronized on this instance, and writes use commit, so the change is
     * written before the call returns.
     */
    private static final class PreferencesTokenCache implements TokenCache {
        private final SharedPreferences prefs;
        private final Gson gson = new Gson();

        PreferencesTokenCache(SharedPreferences prefs) {
            this.prefs = prefs;
        }

        @Override
        public synchronized List<TokenData> getAllTokens() {
            List<TokenData> tokens = new ArrayList<>();
            // Every value in the file is cast to String, so the file must hold only token JSON
            // written by setToken.
            for (Object value : prefs.getAll().values()) {
                tokens.add(gson.fromJson((String) value, TokenData.class));
            }
            return tokens;
        }

        @Override
        public synchronized TokenData getToken(String tokenId) {
            String value = prefs.getString(tokenId, null);
            return value == null ? null : gson.fromJson(value, TokenData.class);
        }

        @Override
        public synchronized void setToken(TokenData token) {
            // A token whose id is already stored replaces the old entry.
            prefs.edit().putString(token.getTokenId(), gson.toJson(token)).commit();
        }

        @Override
        public synchronized void removeToken(String tokenId) {
            prefs.edit().remove(tokenId).commit();
        }

        @Override
        public synchronized void clearCache() {
            // Empties the whole preferences file, not only known ids.
            prefs.edit().clear().commit();
        }
    }
}
