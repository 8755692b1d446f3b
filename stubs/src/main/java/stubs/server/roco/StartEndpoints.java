package stubs.server.roco;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.time.OffsetDateTime;
import stubs.server.StubServer.Response;

/**
 * The endpoints of the app's start: status (maintenance), the new-message flag of the badge, the consumer that
 * the first run sets up or withdraws, and the static web pages and pictures (those beside the seed, under roco/static).
 */
final class StartEndpoints implements RocoApiServer.Feature {

    @Override
    public void register(RocoApiServer server) {
        server.route("GET", "/status", request -> RocoApiServer.data(server.data().get("status")));
        server.route("GET", "/message-state", request -> {
            OffsetDateTime lastCheck = OffsetDateTime.parse(request.query.get("lastCheckDate"));
            boolean hasNew = false;
            for (JsonElement message : server.data().getAsJsonArray("messages")) {
                hasNew |= OffsetDateTime.parse(message.getAsJsonObject().get("displayStartDate").getAsString()).isAfter(lastCheck);
            }
            JsonObject body = new JsonObject();
            body.addProperty("hasNew", hasNew);
            return Response.ok(body);
        });
        server.route("GET", "/consumer/profile", request -> {
            JsonElement consumer = server.data().get("consumer");
            return consumer.isJsonNull() ? RocoApiServer.apiError(404, "ResourceNotFound", "no consumer") : RocoApiServer.data(consumer);
        });
        server.route("DELETE", "/consumer", request -> {
            if (server.data().get("consumer").isJsonNull()) return RocoApiServer.apiError(404, "ResourceNotFound", "no consumer");
            server.data().add("consumer", com.google.gson.JsonNull.INSTANCE);
            return RocoApiServer.success();
        });
        server.route("GET", "/static/[\\w-]+\\.png", request -> Response.png("/roco" + request.path));
        server.route("GET", "/static/.+", request -> {
            JsonElement page = server.data().getAsJsonObject("pages").get(request.path);
            return page == null ? Response.error(404, "no page " + request.path) : new Response(200, page.getAsString(), "text/html; charset=utf-8");
        });
    }
}
