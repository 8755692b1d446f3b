package stubs.server.roco;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.List;
import stubs.server.StubServer.Response;

/**
 * Check-in: the spots within a radius of a place and/or of a code (those without a code when none is given), a
 * check-in (a spot with a code takes only a request that carries it) and the consumer's history, newest first.
 */
final class CheckinEndpoints implements RocoApiServer.Feature {

    @Override
    public void register(RocoApiServer server) {
        server.route("GET", "/checkin-spots", request -> {
            String code = request.query.get("code");
            JsonArray found = new JsonArray();
            for (JsonElement element : server.data().getAsJsonArray("checkinSpots")) {
                JsonObject spot = element.getAsJsonObject();
                if (code == null ? !spot.get("code").isJsonNull() : !new JsonPrimitive(code).equals(spot.get("code"))) continue;
                if (request.query.containsKey("lat") && distance(spot, Double.parseDouble(request.query.get("lat")),
                        Double.parseDouble(request.query.get("lng"))) > Double.parseDouble(request.query.get("rad"))) continue;
                JsonObject copy = spot.deepCopy();
                copy.remove("code");
                found.add(copy);
            }
            return RocoApiServer.data(found);
        });
        server.route("POST", "/checkin-spots/(\\d+)/checkins", request -> {
            JsonObject spot = null;
            for (JsonElement element : server.data().getAsJsonArray("checkinSpots")) {
                if (element.getAsJsonObject().get("id").getAsLong() == Long.parseLong(request.group(1))) spot = element.getAsJsonObject();
            }
            if (spot == null) return RocoApiServer.apiError(404, "ResourceNotFound", "no spot");
            if (!spot.get("code").isJsonNull() && !spot.get("code").equals(request.json().get("code"))) {
                return RocoApiServer.apiError(400, "InvalidParameterValue", "wrong code");
            }
            JsonArray histories = server.data().getAsJsonArray("checkinHistories");
            JsonObject history = new JsonObject();
            history.addProperty("id", histories.size() + 1L);
            for (String key : new String[] {"shopId", "shopName", "shopAddress"}) history.add(key, spot.get(key));
            history.addProperty("checkedInAt", OffsetDateTime.now(ZoneOffset.UTC).format(QuizEndpoints.DATE));
            histories.add(history);
            return RocoApiServer.success();
        });
        server.route("GET", "/checkin-histories", request -> {
            List<JsonElement> newestFirst = new ArrayList<>(server.data().getAsJsonArray("checkinHistories").asList());
            java.util.Collections.reverse(newestFirst);
            return Response.ok(QuizEndpoints.page(newestFirst, request.query));
        });
    }

    /** Metres between the spot's shop and a place. */
    static double distance(JsonObject spot, double lat, double lng) {
        return metres(spot.get("shopLatitude").getAsDouble(), spot.get("shopLongitude").getAsDouble(), lat, lng);
    }

    static double metres(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
