package stubs.server.ssbp;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import stubs.server.StubServer;

/**
 * Replacement of the beacon SDK's server: POST JSON endpoints under /v1/ssbp/ (and /v2/ssbp/), and
 * the coupons' pictures under /static/ (beside the seed, under ssbp/static); state seeded from a
 * JSON document ({@code app} holds the app key and secret key). Every POST request must carry the
 * app key and the signature the SDK makes (t and the SHA-256 of appKey, t and secret key); others
 * get HTTP 401. Each feature's endpoints are a class of their own, registered
 * in {@link #routes()} with one line.
 */
public class SsbpServer extends StubServer {
    /** The port that the SDK's app_info.csv names. */
    public static final int PORT = 18320;

    /** One feature's endpoints. */
    interface Endpoints {
        void register(SsbpServer server);
    }

    /** An endpoint's work on an authenticated request body; returns the response's fields. */
    interface Action {
        JsonObject handle(JsonObject body) throws Exception;
    }

    public SsbpServer(Reader seed) {
        super(seed);
    }

    @Override
    protected void routes() {
        new AdEndpoints().register(this);
        new BeaconEndpoints().register(this);
        new CouponEndpoints().register(this);
        new GeoEndpoints().register(this);
        new PushEndpoints().register(this);
        new StartEndpoints().register(this);
        on("GET", "/static/[\\w-]+\\.png", request -> Response.png("/ssbp" + request.path));
    }

    /** Registers POST /{version}/ssbp/{name}: authenticated, answered with resultCode 0 and the action's fields. */
    void post(String path, Action action) {
        on("POST", path, request -> {
            JsonObject body = request.json();
            if (!authorized(body)) {
                JsonObject refused = new JsonObject();
                refused.addProperty("resultCode", 401);
                refused.addProperty("resultMess", "appKey or digest is wrong");
                return Response.json(401, refused);
            }
            JsonObject result = action.handle(body);
            if (!result.has("resultCode")) {
                result.addProperty("resultCode", 0);
            }
            return Response.ok(result);
        });
    }

    private boolean authorized(JsonObject body) {
        JsonObject app = data.getAsJsonObject("app");
        String appKey = app.get("appKey").getAsString();
        if (!body.has("appKey") || !body.has("t") || !body.has("digest")
                || !appKey.equals(body.get("appKey").getAsString())) {
            return false;
        }
        String expected = sha256(appKey + body.get("t").getAsString() + app.get("secretKey").getAsString());
        return expected.equals(body.get("digest").getAsString());
    }

    static String sha256(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static String string(JsonObject body, String name) {
        return body.has(name) && !body.get(name).isJsonNull() ? body.get(name).getAsString() : "";
    }

    /** The data's list of that name (empty when it has none). */
    JsonArray list(String name) {
        return data.has(name) ? data.getAsJsonArray(name) : new JsonArray();
    }

    /** Adds the items to the data's list of that name; answers with no fields. */
    JsonObject keep(String name, JsonArray items) {
        if (!data.has(name)) {
            data.add(name, new JsonArray());
        }
        data.getAsJsonArray(name).addAll(items);
        return new JsonObject();
    }

    /** Whether one of the item's "beacons" is the beacon (UUID, major, minor) that the request names. */
    static boolean atBeacon(JsonObject item, JsonObject body) {
        for (JsonElement element : item.getAsJsonArray("beacons")) {
            JsonObject beacon = element.getAsJsonObject();
            if (string(beacon, "uuid").equalsIgnoreCase(string(body, "uuid")) && string(beacon, "major").equals(string(body, "major"))
                    && string(beacon, "minor").equals(string(body, "minor"))) {
                return true;
            }
        }
        return false;
    }
}
