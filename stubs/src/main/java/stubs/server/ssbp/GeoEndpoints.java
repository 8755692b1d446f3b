package stubs.server.ssbp;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * What GPS tracking and SSID collection call: the SSID white list, the offers of the areas that
 * hold a position ({@code gpsOffers}, each with an {@code area} of latitude, longitude and radius
 * in metres) and of an SSID ({@code ssidOffers}, each with its {@code ssids}), and the GPS and
 * Wi-Fi logs, each kept in a list of the data.
 */
class GeoEndpoints implements SsbpServer.Endpoints {
    private static final double EARTH_RADIUS_METRES = 6371000;
    private SsbpServer server;

    @Override
    public void register(SsbpServer server) {
        this.server = server;
        server.post("/v1/ssbp/getSsids", body -> {
            JsonObject result = new JsonObject();
            result.add("ssids", list("ssids").deepCopy());
            return result;
        });
        server.post("/v1/ssbp/getGpsOffers", this::gpsOffers);
        server.post("/v1/ssbp/getSsidOffers", this::ssidOffers);
        server.post("/v1/ssbp/addGpsLogs", body -> keep("gpsLogs", body.getAsJsonArray("gps")));
        server.post("/v1/ssbp/addWifiLogs", body -> keep("wifiLogs", body.getAsJsonArray("wifi")));
    }

    private JsonArray list(String name) {
        return server.data().has(name) ? server.data().getAsJsonArray(name) : new JsonArray();
    }

    /** The offers whose area holds the position. */
    private JsonObject gpsOffers(JsonObject body) {
        double latitude = Double.parseDouble(SsbpServer.string(body, "latitude"));
        double longitude = Double.parseDouble(SsbpServer.string(body, "longitude"));
        JsonArray offers = new JsonArray();
        for (JsonElement element : list("gpsOffers")) {
            JsonObject area = element.getAsJsonObject().getAsJsonObject("area");
            if (distance(latitude, longitude, area.get("latitude").getAsDouble(), area.get("longitude").getAsDouble())
                    <= area.get("radius").getAsDouble()) {
                offers.add(offer(element, "area"));
            }
        }
        return withOffers(offers);
    }

    /** The offers of the SSID. */
    private JsonObject ssidOffers(JsonObject body) {
        String ssid = SsbpServer.string(body, "ssid");
        JsonArray offers = new JsonArray();
        for (JsonElement element : list("ssidOffers")) {
            for (JsonElement name : element.getAsJsonObject().getAsJsonArray("ssids")) {
                if (name.getAsString().equals(ssid)) {
                    offers.add(offer(element, "ssids"));
                    break;
                }
            }
        }
        return withOffers(offers);
    }

    /** Great-circle distance in metres (haversine). */
    private static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * EARTH_RADIUS_METRES * Math.asin(Math.sqrt(a));
    }

    private static JsonObject offer(JsonElement element, String trigger) {
        JsonObject copy = element.getAsJsonObject().deepCopy();
        copy.remove(trigger);
        return copy;
    }

    private static JsonObject withOffers(JsonArray offers) {
        JsonObject result = new JsonObject();
        result.add("offers", offers);
        return result;
    }

    private JsonObject keep(String name, JsonArray items) {
        if (!server.data().has(name)) {
            server.data().add(name, new JsonArray());
        }
        server.data().getAsJsonArray(name).addAll(items);
        return new JsonObject();
    }
}
