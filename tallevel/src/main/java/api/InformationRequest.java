/*
 * Fetches banner details as a JSON file for BannerApiConfig.getBanner when staging is off, using a
 * fixed URL and a null error listener, and maps the reply onto BannerResponse.
 */
package api;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import jp.co.valvilio.api.coremodule.BaseRequest;
import jp.co.valvilio.pointpartner.fendadex.HostSettings;
import jp.co.valvilio.pointpartner.fendadex.api.model.BannerResponse;

final class InformationRequest extends BaseRequest {

    InformationRequest(Response.Listener listener) {
        super(listener, null);

        String url = HostSettings.url("https://pointcard.points.example/sp/inc/app_sdk/pointpartner_psdk_information.json");
        setUrl(url);
        setMethod(Method.GET);
    }

    @Override
    public Object parseResponse(String responseData) throws Exception {
        // Unlike the point requests, no ResponseValidator check runs here; a reply that is not a
        // JSON object makes getAsJsonObject throw.
        JsonObject jsonResponse = JsonParser.parseString(responseData).getAsJsonObject();
        Gson gson = new Gson();
        return gson.fromJson(jsonResponse, BannerResponse.class);
    }

}
