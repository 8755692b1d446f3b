/*
 * Builds a POST request that sends an analytics payload as a plain-text body and parses the reply
 * into AnalyticsResponse with Gson. RequestBuilder2 holds the payload until build receives the
 * callbacks, and the constructor picks the staging or production base URL from AnalyticsConfig and
 * passes it through HostSettings.url.
 */
package jp.co.valvilio.sdtd.analytics;

import android.util.Log;

import com.android.volley.Response;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;

import jp.co.valvilio.api.coremodule.BaseRequest;
import jp.co.valvilio.pointpartner.fendadex.HostSettings;

final class AnalyticsRequest extends BaseRequest {

    private String payload;

    public static final class RequestBuilder2 {

        private final String payload;

        public RequestBuilder2(String payload) {
            this.payload = payload;
        }

        public final AnalyticsRequest build(Response.Listener<AnalyticsResponse> listener,
                Response.ErrorListener errorListener) {
            return new AnalyticsRequest(payload, listener, errorListener);
        }
    }

    @Override
    public final Object parseResponse(final String body) throws Exception {
        // Gson throws on malformed JSON, and that exception leaves this method as the declared
        // Exception.
        return new Gson().fromJson(body, AnalyticsResponse.class);
    }

    private AnalyticsRequest(String payload,
            Response.Listener<AnalyticsResponse> successCallback,
            Response.ErrorListener errorCallback) {
        super(successCallback, errorCallback);
        this.setMethod(Method.POST);
        // Choose environment, e.g. staging or production.
        this.setUrl(HostSettings.url(AnalyticsConfig.environment.staging ? "https://stg.analytics.example/"
                : "https://analytics.example/"));
        this.payload = payload;
    }

    @Override
    public final byte[] getBody() {
        try {
            // The body is the literal prefix "cpkg_none=" followed by the raw payload, encoded as
            // UTF-8.
            return ("cpkg_none=" + payload).getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is supported on every Java platform, so this branch is not expected to run.
            Log.e("n", e.getLocalizedMessage());
            return null;
        }
    }

    @Override
    public final String getBodyContentType() {
        // The charset here comes from getParamsEncoding, while getBody always encodes UTF-8.
        return "text/plain; charset=" + getParamsEncoding();
    }
}
