package stubs.server.tallevel;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.io.Reader;
import stubs.server.StubServer;

/**
 * Replacement of the tallevel app's API server (the tenant API, on 127.0.0.1). Each feature's
 * endpoints are a class of their own, registered by one line in {@link #FEATURES}. Every answer is
 * the app's envelope {"content": ...}; errors are {"error": {"code", "message"}}. Members are found
 * by the bearer token that the app sends.
 */
public class TallevelApiServer extends StubServer {

    /** The endpoints of one feature. */
    public interface Feature {
        void register(TallevelApiServer server);
    }

    private static final Feature[] FEATURES = {
        new AccountEndpoints(),
        new StartupEndpoints(),
        new MemberEndpoints(),
        new MembershipEndpoints(),
    };

    public TallevelApiServer(Reader seed) {
        super(seed);
    }

    @Override
    protected void routes() {
        for (Feature feature : FEATURES) feature.register(this);
    }

    /** Registers an endpoint for a feature class. */
    public void route(String method, String pathRegex, Handler handler) {
        on(method, pathRegex, handler);
    }

    public static Response content(JsonElement content) {
        JsonObject body = new JsonObject();
        body.add("content", content);
        return Response.ok(body);
    }

    public static Response apiError(int status, int code, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("message", message);
        JsonObject body = new JsonObject();
        body.add("error", error);
        return Response.json(status, body);
    }

    /** The member whose access token the request carries, or null. */
    public JsonObject member(Request request) {
        String authorization = request.header("Authorization");
        if (authorization == null || !authorization.startsWith("Bearer ")) return null;
        String token = authorization.substring("Bearer ".length());
        for (JsonElement member : array("members")) {
            if (token.equals(member.getAsJsonObject().get("token").getAsString())) return member.getAsJsonObject();
        }
        return null;
    }

    /** The answer to a call that needs a member and has none. */
    public static Response invalidToken() {
        return apiError(401, 40100, "ログインの有効期限が切れました");
    }

    public JsonArray array(String name) {
        if (!data.has(name)) data.add(name, new JsonArray());
        return data.getAsJsonArray(name);
    }

    public JsonObject object(String name) {
        if (!data.has(name)) data.add(name, new JsonObject());
        return data.getAsJsonObject(name);
    }
}
