/*
 * Builds authorized requests to the configured Point API domain and turns failures into
 * PointApiException where it can. Error bodies are decoded with the response charset, parsed as a
 * JSON object and checked by ResponseValidator, while successful bodies go through the superclass
 * parse. Both paths rebuild any PointApiException so that it carries the network response.
 */
package api;

import android.util.Log;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import jp.co.valvilio.api.coremodule.BaseRequest;
import jp.co.valvilio.api.coremodule.TokenRequest;

abstract class BasePointRequest<T> extends BaseRequest<T> implements TokenRequest {

    BasePointRequest(PointApiConfig pointApiConfig,
                     Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(listener, errorListener);
        // The domain is read once, when the request is built.
        setDomain(pointApiConfig.getDomain());
    }

    @Override
    protected final VolleyError parseNetworkError(VolleyError volleyError) {
        String jsonString;
        // When there is no network response or no body, the original Volley error is returned
        // unchanged.
        if (volleyError.networkResponse != null && volleyError.networkResponse.data != null) {
            try {
                jsonString = new String(volleyError.networkResponse.data, getResponseCharset(volleyError.networkResponse));
                JsonObject jsonObject = JsonParser.parseString(jsonString).getAsJsonObject();
                ResponseValidator.validateResponse(jsonObject);

            } catch (PointApiException e) {
                // Only a PointApiException from the validator replaces the error.
                return new PointApiException(e.getCode(), e.getMessage(), volleyError.networkResponse, e);
            } catch (Exception e) {
                // Other failures, such as a body that is not a JSON object, are only logged, and
                // the original error is returned below.
                Log.w(getClass().getSimpleName(), "Error while parsing error: " + e);
            }
        }

        return volleyError;
    }

    @Override
    protected final T parseResponse(NetworkResponse networkResponse) throws Exception {
        try {
            return super.parseResponse(networkResponse);
        } catch (PointApiException e) {
            // The exception is rewrapped because the one from ResponseValidator carries no network
            // response.
            throw new PointApiException(e.getCode(), e.getMessage(), networkResponse, e);
        }
    }

    @Override
    public final void setToken(Object accessToken) {
        // The token is joined by string concatenation, so a null token yields "OAuth2 null".
        setHeader("Authorization", "OAuth2 " + accessToken);
    }
}
