/*
 * Re-parses the object's own JSON text into a Gson tree, so Gson writes the object's keys and
 * values rather than reflecting over JSONObject's internal fields.
 */
package jp.co.valvilio.sdtd.analytics;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import org.json.JSONObject;

import java.lang.reflect.Type;

/** Writes an org.json object as the JSON it holds. */
final class JSONObjectSerializer implements JsonSerializer<JSONObject> {
    @Override
    public JsonElement serialize(JSONObject src, Type typeOfSrc, JsonSerializationContext context) {
        return JsonParser.parseString(src.toString());
    }
}
