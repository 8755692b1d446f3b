package stubs.server.ssbp;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The ads, answered plainly from "ads" (no ad service is rebuilt): those of the asked type
 * ("banner", "text" or "popup") whose "beacons" name the beacon, or whose "pushId" is the push's;
 * and the taps on them, kept in "adTapLogs".
 */
class AdEndpoints implements SsbpServer.Endpoints {
    private SsbpServer server;

    @Override
    public void register(SsbpServer server) {
        this.server = server;
        server.post("/v1/ssbp/getAdvertisement", body -> ads(body, false));
        server.post("/v1/ssbp/getPushAd", body -> ads(body, true));
        server.post("/v1/ssbp/addAdTapLogs", body -> {
            JsonArray one = new JsonArray();
            one.add(body);
            return server.keep("adTapLogs", one);
        });
    }

    private JsonObject ads(JsonObject body, boolean byPush) {
        JsonArray ads = new JsonArray();
        for (JsonElement element : server.list("ads")) {
            JsonObject ad = element.getAsJsonObject();
            boolean named = byPush ? SsbpServer.string(ad, "pushId").equals(SsbpServer.string(body, "pushId"))
                    : ad.has("beacons") && SsbpServer.atBeacon(ad, body);
            if (named && SsbpServer.string(ad, "adType").equalsIgnoreCase(SsbpServer.string(body, "adType"))) {
                ads.add(ad.deepCopy());
            }
        }
        JsonObject result = new JsonObject();
        result.add("ads", ads);
        return result;
    }
}
