package api;

import android.util.Log;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import jp.co.valvilio.api.coremodule.BaseRequest;
import jp.co.valvilio.api.coremodule.TokenRequest;
import jp.co.valvilio.pointpartner.barcode.api.io.RPCSDKException;

/**
 * This is a base class for Banner API requests.<br/>
 * It sets the domain from the {@link BannerApiConfig} and converts error responses.
 *
 * @param <T> Expected type of the response
 * @hide
 */
public abstract class BaseBannerRequest<T> extends BaseRequest<T> implements TokenRequest {

    protected BaseBannerRequest(BannerApiConfig bannerApiConfig,
                                Response.Listener<T> listener) {
        // No error listener is passed to the superclass.
        super(listener, null);

        // Subclasses may replace this domain after calling super.
        setDomain(bannerApiConfig.getDomain());
    }

    /**
     * Parses the response and tries to parse it as JSON.
     *
     * @param volleyError Response from the endpoint
     * @return a Volley error in case something went wrong.
     */
    @Override
    protected final VolleyError parseNetworkError(VolleyError volleyError) {
        String jsonString;
        if (volleyError.networkResponse != null && volleyError.networkResponse.data != null) {
            try {
                jsonString = new String(volleyError.networkResponse.data,
                        getResponseCharset(volleyError.networkResponse));

                JsonObject jsonObject = JsonParser.parseString(jsonString).getAsJsonObject();
                ResponseValidator.validateResponse(jsonObject);

            } catch (RPCSDKException e) {
                return new RPCSDKException(e.getErrorCode(), e.getMessage(), this, volleyError.networkResponse, e);
            } catch (Exception e) {
                Log.w(getClass().getSimpleName(), "Error while parsing error: " + e);
            }
        }

        return volleyError;
    }

    @Override
    protected final T parseResponse(NetworkResponse networkResponse) throws Exception {
        try {
            return super.parseResponse(networkResponse);
        } catch (RPCSDKException e) {
            // The exception is rewrapped to attach this request and the response that produced it.
            throw new RPCSDKException(e.getErrorCode(), e.getMessage(), this, networkResponse, e);
        }
    }
}
