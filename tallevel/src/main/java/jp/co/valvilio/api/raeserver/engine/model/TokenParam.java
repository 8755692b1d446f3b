/*
 * Collects the form fields of one token request in a fixed order, skipping the arguments that are
 * null, so one constructor serves every grant type. EngineClient.token copies getParams() into the
 * request body.
 */
package jp.co.valvilio.api.raeserver.engine.model;

import android.text.TextUtils;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/** Parameters of one token request; null values are not sent. */
public final class TokenParam {
    private final Map<String, String> params = new LinkedHashMap<>();

    public TokenParam(GrantType grantType, Set<String> scopes, String username, String password,
                      String refreshToken, String code, String redirectUri, String serviceId,
                      String deviceId) {
        put("grant_type", grantType.getValue());
        // Scope names are joined with spaces; an empty set gives "", which is not null and so is
        // still sent.
        put("scope", scopes == null ? null : TextUtils.join(" ", scopes));
        put("username", username);
        put("password", password);
        put("refresh_token", refreshToken);
        put("code", code);
        put("redirect_uri", redirectUri);
        put("service_id", serviceId);
        put("device_id", deviceId);
    }

    private void put(String name, String value) {
        if (value != null) {
            params.put(name, value);
        }
    }

    /**
     * Returns the live map, not a copy.
     */
    public Map<String, String> getParams() {
        return params;
    }
}
