package stubs.server.point;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.Reader;
import stubs.server.StubServer;

/**
 * Replacement of the point-card SDK's analytics collector (analytics.example): each upload, a body
 * "cpkg_none=" followed by a JSON array of events, is appended to the seed's "records".
 */
public class AnalyticsServer extends StubServer {

    public AnalyticsServer(Reader seed) {
        super(seed);
    }

    @Override
    protected void routes() {
        on("POST", "/", r -> {
            if (!r.body.startsWith("cpkg_none=")) return Response.error(400, "no cpkg_none payload");
            JsonArray records = data.getAsJsonArray("records");
            for (JsonElement record : JsonParser.parseString(r.body.substring("cpkg_none=".length())).getAsJsonArray()) {
                records.add(record);
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("stored", records.size());
            return Response.ok(reply);
        });
    }
}
