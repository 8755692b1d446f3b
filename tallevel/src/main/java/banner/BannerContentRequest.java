/*
 * Builds the staging banner request that BannerApiConfig.getBanner returns: a POST to ListContent
 * asking for the psdk_banner content, whose reply carries the banner JSON as a string inside
 * content_data. The constructor is private, so the nested Factory creates every instance.
 */
package banner;

import android.accounts.NetworkErrorException;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import api.BannerApiConfig;
import api.BaseBannerRequest;
import jp.co.valvilio.pointpartner.fendadex.HostSettings;

import jp.co.valvilio.pointpartner.fendadex.api.model.BannerResponse;

/**
 * Loads the banner content from the ListContent API.
 */
public final class BannerContentRequest extends BaseBannerRequest {

    private final String contentId = "psdk_banner" ;

    private BannerContentRequest(BannerApiConfig bannerApiConfig,
                                 Response.Listener listener) {
        super(bannerApiConfig, listener);
        setUrlPath("/engine/api/PointPartner/ListContent/20180525");
        // Replaces the domain that the base constructor took from the config.
        setDomain(HostSettings.url("https://stg.app.points.example"));
        setMethod(Method.POST);
        setBodyParam("content_id", contentId);
        // A 5000 ms timeout with zero retries, so a slow reply fails after a single attempt.
        setRetryPolicy(new DefaultRetryPolicy(
                5000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));


    }

    @Override
    protected Object parseResponse(String responseData) throws Exception {
        JsonObject jsonObject = JsonParser.parseString(responseData).getAsJsonObject();
        JsonObject content_data = jsonObject.getAsJsonObject("content_data").getAsJsonObject(contentId);
        int status = jsonObject.get("status").getAsInt();

        // A non-zero status is raised as a NetworkErrorException from parsing, so no
        // BannerResponse is returned.
        if (status != 0) {
            throw new NetworkErrorException("Status code: " + status);
        }

        // The json field is itself a JSON string, so it is parsed a second time into
        // BannerResponse.
        String jsonData = content_data.get("json").getAsString();
        Gson gson = new Gson();
        return gson.fromJson(jsonData, BannerResponse.class);
    }


    @Override
    public final void setToken(Object accessToken) {
        // The token is concatenated in its string form after the OAuth2 scheme word.
        setHeader("Authorization", "OAuth2 " + accessToken);
    }


    public static final class Factory {
        public static BannerContentRequest create(final BannerApiConfig bannerApiConfig, final Response.Listener listener) {
            return new BannerContentRequest(bannerApiConfig, listener);
        }
    }
}
