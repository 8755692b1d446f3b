package stubs.server.roco;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.List;
import stubs.server.StubServer.Response;

/**
 * Geofences: whether the regions changed since the app's last check, the regions nearest a place (nearest
 * first) and the actions of a region.
 */
final class GeofenceEndpoints implements RocoApiServer.Feature {

    @Override
    public void register(RocoApiServer server) {
        server.route("GET", "/geofence-region-state", request -> {
            OffsetDateTime updatedAt = OffsetDateTime.parse(server.data().get("geofenceRegionsUpdatedAt").getAsString());
            JsonObject body = new JsonObject();
            body.addProperty("hasNew", updatedAt.isAfter(OffsetDateTime.parse(request.query.get("lastCheckDate"))));
            return Response.ok(body);
        });
        server.route("GET", "/geofence-regions", request -> {
            double lat = Double.parseDouble(request.query.get("lat"));
            double lng = Double.parseDouble(request.query.get("lng"));
            List<JsonObject> regions = new ArrayList<>();
            for (JsonElement region : server.data().getAsJsonArray("geofenceRegions")) {
                JsonObject copy = region.getAsJsonObject().deepCopy();
                copy.remove("actions");
                regions.add(copy);
            }
            regions.sort((a, b) -> Double.compare(metres(a, lat, lng), metres(b, lat, lng)));
            JsonArray data = new JsonArray();
            regions.forEach(data::add);
            return RocoApiServer.data(data);
        });
        server.route("GET", "/geofence-regions/(\\d+)/geofence-actions", request -> {
            for (JsonElement region : server.data().getAsJsonArray("geofenceRegions")) {
                if (region.getAsJsonObject().get("id").getAsLong() == Long.parseLong(request.group(1))) {
                    return RocoApiServer.data(region.getAsJsonObject().get("actions"));
                }
            }
            return RocoApiServer.apiError(404, "ResourceNotFound", "no region");
        });
    }

    private static double metres(JsonObject region, double lat, double lng) {
        return CheckinEndpoints.metres(region.get("latitude").getAsDouble(), region.get("longitude").getAsDouble(), lat, lng);
    }
}
