package stubs.server.ssbp;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * What beacon scanning calls: the offers and area campaigns of a beacon (those whose "beacons"
 * name its UUID, major and minor; all offers for a request that names no beacon), and the beacon, debug, offer and app activity logs, each kept
 * in a list of the data.
 */
class BeaconEndpoints implements SsbpServer.Endpoints {
    private SsbpServer server;

    @Override
    public void register(SsbpServer server) {
        this.server = server;
        server.post("/v1/ssbp/getBeaconOffers", body -> offersOf("offers", body));
        server.post("/v1/ssbp/getAreaCampaigns", body -> offersOf("areaCampaigns", body));
        server.post("/v1/ssbp/addBeaconLogs", body -> keep("beaconLogs", body.getAsJsonArray("beacons")));
        server.post("/v1/ssbp/addBeaconDebugLogs", body -> keep("beaconDebugLogs", body.getAsJsonArray("log")));
        server.post("/v1/ssbp/addOfferLogs", body -> keep("offerLogs", body.getAsJsonArray("offers")));
        server.post("/v1/ssbp/addAppActivityLogs", body -> {
            JsonArray one = new JsonArray();
            one.add(body);
            return keep("activityLogs", one);
        });
    }

    private JsonObject offersOf(String list, JsonObject body) {
        JsonArray offers = new JsonArray();
        JsonArray all = server.data().has(list) ? server.data().getAsJsonArray(list) : new JsonArray();
        for (JsonElement element : all) {
            JsonObject offer = element.getAsJsonObject();
            // the app's offers call (no beacon named) gets them all
            if (!body.has("uuid") || SsbpServer.atBeacon(offer, body)) {
                JsonObject copy = offer.deepCopy();
                copy.remove("beacons");
                offers.add(copy);
            }
        }
        JsonObject result = new JsonObject();
        result.add("offers", offers);
        return result;
    }

    private JsonObject keep(String list, JsonArray items) {
        if (!server.data().has(list)) {
            server.data().add(list, new JsonArray());
        }
        server.data().getAsJsonArray(list).addAll(items);
        return new JsonObject();
    }
}
