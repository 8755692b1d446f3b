/*
 * Shared base for the SMS auth requests. Its constructor fills in the domain, the authorization
 * header, the app and device body fields and a single-attempt retry policy from SmsAuthConfig, so
 * subclasses add only the method, the path and their own body field. Responses are parsed into
 * AuthResponse by a custom Gson deserializer and delivered to the listener. Results other than
 * SUCCESS and network errors are then reported through ApiLogging's logger.
 */
package jp.co.valvilio.pointpartner.sms_auth;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonObject;

import fendadex.auth.AuthResponse;

/**
 * Parent request for each SMS API endpoint
 */
abstract class SmsAuthBaseRequest extends jp.co.valvilio.api.coremodule.BaseRequest implements jp.co.valvilio.api.coremodule.TokenRequest {

    /**
     * Reads only known keys and tolerates their absence. A missing result_status or result_detail,
     * or a missing value inside one, leaves that field unset or null. A missing lock_countdown
     * becomes 0 and a missing lock_type becomes an empty string.
     */
    private final JsonDeserializer<AuthResponse> responseDeserializer = (json, typeOfT, context) -> {
        JsonObject jsonObject = json.getAsJsonObject();
        AuthResponse response = new AuthResponse();

        if (jsonObject.has("result_status")) {
            JsonObject resultStatus = jsonObject.getAsJsonObject("result_status");
            response.setResultStatus(resultStatus.has("value") ? resultStatus.get("value").getAsString() : null);
        }

        if (jsonObject.has("result_detail")) {
            JsonObject resultDetail = jsonObject.getAsJsonObject("result_detail");
            response.setResultDetail(resultDetail.has("value") ? resultDetail.get("value").getAsString() : null);
        }

        // An absent auth_status and an empty one both end as null, so callers need only one check.
        response.setAuthStatus(null);
        if (jsonObject.has("auth_status") && !jsonObject.get("auth_status").getAsString().isEmpty()) {
            response.setAuthStatus(jsonObject.get("auth_status").getAsString());
        }

        response.setLockCountdown(jsonObject.has("lock_countdown") ? jsonObject.get("lock_countdown").getAsInt() : 0);

        response.setLockType(jsonObject.has("lock_type") ? jsonObject.get("lock_type").getAsString() : "");

        return response;
    };

    SmsAuthBaseRequest(SmsAuthConfig config, Response.Listener<AuthResponse> listener,
                       Response.ErrorListener errorListener) {
        super(listener, errorListener);
        setDomain(config.getDomain());
        // Runs this class's final setToken, so the session id becomes an OAuth2 Authorization
        // header; a null id would be sent as the text null.
        setToken(config.getSessionId());

        setBodyParam("app_id", config.getAppId());
        setBodyParam("app_key", config.getAppKey());
        setBodyParam("app_ver", config.getMode());
        setBodyParam("device_id", config.getDeviceId());

        // 5000 ms timeout, no retries and backoff multiplier 1, so each request is attempted once.
        setRetryPolicy(new DefaultRetryPolicy(5000, 0, 1));
    }

    @Override
    public final void deliverError(VolleyError error) {
        super.deliverError(error);
        ApiLogging.instance.getLogger().trackNetworkError(getUrl(), error);
    }

    @Override
    public final void setToken(Object token) {
        setHeader("Authorization", "OAuth2 " + token);
    }

    @Override
    protected final Object parseResponse(String responseString) throws Exception {
        // A new Gson with the deserializer registered is built for each response.
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(AuthResponse.class, responseDeserializer)
                .create();

        return gson.fromJson(responseString, AuthResponse.class);
    }

    @Override
    public final void deliverResponse(Object response) {
        AuthResponse authResponse = (AuthResponse) response;
        super.deliverResponse(authResponse);
        // A null result status also counts as not SUCCESS and is logged.
        if (authResponse != null && !"SUCCESS".equals(authResponse.getResultStatus())) {
            ApiLogging.instance.getLogger().trackApiError(getUrl(), authResponse.getResultStatus());
        }
    }
}
