/*
 * Builds the GET request that PointApiConfig.getPoint hands out for a member's points, and turns
 * its JSON reply into a GetPointResult after passing it through ResponseValidator, so error
 * payloads become a PointApiException instead of a result.
 */
package api;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import jp.co.valvilio.pointpartner.fendadex.api.model.GetPointResult;

final class GetPointRequest extends BasePointRequest<GetPointResult> {

    GetPointRequest(PointApiConfig pointApiConfig,
                    Response.Listener<GetPointResult> listener,
                    Response.ErrorListener errorListener) {
        super(pointApiConfig, listener, errorListener);

        setMethod(Method.GET);
        setUrlPath("engine/api/MemberInformation/GetPoint/20160519");
    }

    @Override
    protected GetPointResult parseResponse(String responseData) throws Exception {
        JsonObject jsonObject = JsonParser.parseString(responseData).getAsJsonObject();
        // Throws before Gson runs, so no partly filled result reaches the listener.
        ResponseValidator.validateResponse(jsonObject);
        Gson gson = new Gson();
        return gson.fromJson(jsonObject, GetPointResult.class);
    }
}
