package stubs.server.ssbp;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * What a push message and the app's start call: the offers of a push campaign ("pushCampaigns",
 * by push id) and the launch logs, kept in "launchLogs".
 */
class PushEndpoints implements SsbpServer.Endpoints {
    private SsbpServer server;

    @Override
    public void register(SsbpServer server) {
        this.server = server;
        server.post("/v1/ssbp/getPushCampaign", this::pushCampaign);
        server.post("/v1/ssbp/addAppLaunchLogs", body -> {
            JsonArray one = new JsonArray();
            one.add(body);
            return server.keep("launchLogs", one);
        });
    }

    private JsonObject pushCampaign(JsonObject body) {
        JsonArray offers = new JsonArray();
        for (JsonElement campaign : server.list("pushCampaigns")) {
            if (SsbpServer.string(campaign.getAsJsonObject(), "pushId").equals(SsbpServer.string(body, "pushId"))) {
                offers.addAll(campaign.getAsJsonObject().getAsJsonArray("offers").deepCopy());
            }
        }
        JsonObject result = new JsonObject();
        result.add("offers", offers);
        return result;
    }
}
