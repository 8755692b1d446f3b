package stubs.server.roco;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import stubs.server.StubServer.Response;

/** The device's push endpoint: registered (or replaced, by its endpoint id) with its token and push setting. */
final class PushEndpoints implements RocoApiServer.Feature {

    @Override
    public void register(RocoApiServer server) {
        server.route("POST", "/consumer/endpoints", request -> {
            JsonObject endpoint = request.json();
            JsonArray endpoints = server.data().getAsJsonArray("endpoints");
            for (int i = endpoints.size() - 1; i >= 0; i--) {
                JsonElement old = endpoints.get(i).getAsJsonObject().get("endpointId");
                if (old.equals(endpoint.get("endpointId"))) endpoints.remove(i);
            }
            endpoints.add(endpoint);
            JsonObject body = new JsonObject();
            body.addProperty("success", true);
            return Response.ok(body);
        });
    }
}
