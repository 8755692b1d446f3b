/*
 * Rejects Point API replies that report failure by throwing PointApiException, and returns
 * normally when neither failure shape is found.
 */
package api;

import com.android.volley.VolleyError;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class ResponseValidator {

    static void validateResponse(JsonObject jsonObject) throws VolleyError {
        // Both keys must be present; a reply carrying only error is not rejected here.
        if (jsonObject.has("error") && jsonObject.has("error_description")) {
            throw new PointApiException(jsonObject.get("error").getAsString(),
                    jsonObject.get("error_description").getAsString());
        } else if (jsonObject.has("data") && jsonObject.get("data").isJsonArray() &&
                jsonObject.getAsJsonArray("data").size() != 0) {
            // Only the first data element is checked: data [{"result_code":"E1"}] throws code E1
            // with message "PointAPI invalid result code: E1", while "0" or no result_code passes.
            JsonElement jsonElement = jsonObject.getAsJsonArray("data").get(0);
            if (jsonElement.isJsonObject() && jsonElement.getAsJsonObject().has("result_code")) {
                String resultCode = jsonElement.getAsJsonObject().get("result_code").getAsString();
                if (!"0".equals(resultCode)) {
                    throw new PointApiException(resultCode, "PointAPI invalid result code: " + resultCode);
                }
            }
        }
    }
}
