/*
 * Holds the Gson adapter that normalises a token reply before it is mapped onto TokenResult.
 */
package jp.co.valvilio.api.raeserver.engine;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;

import jp.co.valvilio.api.raeserver.engine.model.TokenResult;

public final class RequestUtils {

    /**
     * Reads a token reply. The scope may come as a JSON array or as one string of names split by
     * spaces or commas.
     */
    public static final class TokenResultDeserializer implements JsonDeserializer<TokenResult> {
        @Override
        public TokenResult deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            // Works on a copy, so removing and replacing the scope does not alter the JSON tree
            // Gson passed in.
            JsonObject object = json.getAsJsonObject().deepCopy();
            JsonElement scope = object.remove("scope");
            JsonArray scopes = new JsonArray();
            if (scope != null && scope.isJsonArray()) {
                scopes = scope.getAsJsonArray();
            } else if (scope instanceof JsonPrimitive) {
                // Brackets are stripped, then the text is split on runs of spaces or commas.
                // Example: "[openid, profile]" gives openid and profile. The empty pieces a
                // leading separator or an empty string produce are skipped.
                for (String name : scope.getAsString().replaceAll("[\\[\\]]", "").split("[ ,]+")) {
                    if (!name.isEmpty()) {
                        scopes.add(name);
                    }
                }
            }
            // Always an array, so Gson can fill the Set<String> field; a missing, null or
            // object-valued scope gives an empty set.
            object.add("scope", scopes);
            return new Gson().fromJson(object, TokenResult.class);
        }
    }
}
