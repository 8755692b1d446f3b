package stubs.server.point;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.io.Reader;
import stubs.server.StubServer;

/**
 * Replacement of the point-card SDK's banner hosts (pointcard.points.example, and
 * stg.app.points.example in staging): the banner information JSON of the seed's "information", as a
 * static file and through the staging content API, which needs a member token that the given
 * {@link PointServer} issued; and the banners' pictures beside the seed (class path folder point/).
 * A banner's picture that the seed names by a path ("/autumn.png") is answered at this server's own
 * address.
 */
public class BannerServer extends StubServer {

    private final PointServer tokens;

    public BannerServer(Reader seed, PointServer tokens) {
        super(seed);
        this.tokens = tokens;
    }

    @Override
    protected void routes() {
        on("GET", "/sp/inc/app_sdk/pointpartner_psdk_information.json", r -> Response.ok(information()));
        on("GET", "/[\\w-]+\\.png", r -> Response.png("/point" + r.path));
        on("POST", "/engine/api/PointPartner/ListContent/20180525", r -> {
            if (tokens.member(r) == null) return Response.error(401, "invalid token");
            String contentId = r.form().get("content_id");
            JsonObject content = new JsonObject();
            if ("psdk_banner".equals(contentId)) {
                JsonObject banner = new JsonObject();
                banner.addProperty("json", information().toString());
                content.add(contentId, banner);
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("status", content.size() == 0 ? 1 : 0);
            reply.add("content_data", content);
            return Response.ok(reply);
        });
    }

    private JsonObject information() {
        JsonObject information = data.getAsJsonObject("information").deepCopy();
        for (JsonElement banner : information.getAsJsonObject("banners").asMap().values()) {
            String image = banner.getAsJsonObject().get("image").getAsString();
            if (image.startsWith("/")) banner.getAsJsonObject().addProperty("image", "http://127.0.0.1:" + port() + image);
        }
        return information;
    }
}
