package stubs.server.roco;

import com.google.gson.JsonObject;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import stubs.server.StubServer;

/**
 * Replacement of the roco app's API server (the host of raw/settings' BaseUrl) on 127.0.0.1. Its state is the
 * seed's JSON document; each feature's endpoints are a {@link Feature} of their own, listed in FEATURES.
 */
public class RocoApiServer extends StubServer {

    /** One feature's endpoints. */
    public interface Feature {
        void register(RocoApiServer server);
    }

    /** One line per feature, in alphabetical order. */
    private static final List<Feature> FEATURES = Arrays.asList(
            new ArticleEndpoints(),
            new CheckinEndpoints(),
            new CouponEndpoints(),
            new ExchangeEndpoints(),
            new GeofenceEndpoints(),
            new LoginBonusEndpoints(),
            new MessageEndpoints(),
            new PaymentEndpoints(),
            new PointEndpoints(),
            new ProfileEndpoints(),
            new QuizEndpoints(),
            new RankEndpoints(),
            new RankTicketEndpoints(),
            new ShopEndpoints(),
            new StartEndpoints()
    );

    public RocoApiServer(Reader seed) {
        super(seed);
    }

    /** The start command's server, seeded from stubs/src/main/resources/roco/seed.json. */
    public static RocoApiServer withDefaultSeed() {
        return new RocoApiServer(new InputStreamReader(RocoApiServer.class.getResourceAsStream("/roco/seed.json"), StandardCharsets.UTF_8));
    }

    @Override
    protected void routes() {
        for (Feature feature : FEATURES) feature.register(this);
    }

    public void route(String method, String pathRegex, Handler handler) {
        on(method, pathRegex, handler);
    }

    /** The API's envelope: the payload under "data". */
    public static Response data(Object payload) {
        JsonObject body = new JsonObject();
        body.add("data", GSON.toJsonTree(payload));
        return Response.ok(body);
    }

    /** The API's answer to a write that went through: {"success": true}. */
    public static Response success() {
        JsonObject body = new JsonObject();
        body.addProperty("success", true);
        return Response.ok(body);
    }

    /** The API's error body: {"error": {"code", "message"}}. */
    public static Response apiError(int status, String code, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("message", message);
        JsonObject body = new JsonObject();
        body.add("error", error);
        return Response.json(status, body);
    }
}
