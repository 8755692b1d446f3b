package stubs.server.ssbp;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.Map;

/**
 * What the SDK calls at its start and for the host's customer ids: device registration, locales,
 * system parameters, the UUID list, the coupon masters, and the device's external ids.
 */
class StartEndpoints implements SsbpServer.Endpoints {
    private SsbpServer server;

    @Override
    public void register(SsbpServer server) {
        this.server = server;
        server.post("/v1/ssbp/updateDeviceInfo", this::updateDeviceInfo);
        server.post("/v1/ssbp/getDeviceInfo", this::getDeviceInfo);
        server.post("/v1/ssbp/getLocales", body -> withArray("locales", data().getAsJsonArray("locales")));
        server.post("/v1/ssbp/getSysParams", body -> sysParams());
        server.post("/v1/ssbp/getUuids", this::getUuids);
        server.post("/v1/ssbp/getAllCoupon", this::getAllCoupon);
        server.post("/v1/ssbp/getCouponConf", body -> data().getAsJsonObject("couponConf").deepCopy());
        server.post("/v1/ssbp/addDeviceExternalId", this::addDeviceExternalId);
    }

    private JsonObject data() {
        return server.data();
    }

    private JsonObject devices() {
        return data().getAsJsonObject("devices");
    }

    /** Registers a device (no id yet: a new one is given) or updates the one named. */
    private JsonObject updateDeviceInfo(JsonObject body) {
        String deviceId = SsbpServer.string(body, "deviceId");
        if (deviceId.isEmpty()) {
            deviceId = String.format("device-%04d", devices().size() + 1);
        } else if (!devices().has(deviceId)) {
            return error(404, "unknown device " + deviceId);
        }
        JsonObject device = body.deepCopy();
        device.remove("appKey");
        device.remove("t");
        device.remove("digest");
        device.addProperty("deviceId", deviceId);
        device.addProperty("uuid", "mq-" + deviceId);
        devices().add(deviceId, device);
        return deviceInfo(device);
    }

    private JsonObject getDeviceInfo(JsonObject body) {
        String deviceId = SsbpServer.string(body, "deviceId");
        return devices().has(deviceId) ? deviceInfo(devices().getAsJsonObject(deviceId)) : error(404, "unknown device " + deviceId);
    }

    private static JsonObject deviceInfo(JsonObject device) {
        JsonObject result = new JsonObject();
        result.add("deviceId", device.get("deviceId"));
        result.add("uuid", device.get("uuid"));
        return result;
    }

    private JsonObject sysParams() {
        JsonArray list = new JsonArray();
        for (Map.Entry<String, JsonElement> param : data().getAsJsonObject("sysParams").entrySet()) {
            JsonObject item = new JsonObject();
            item.addProperty("sysKey", param.getKey());
            item.add("sysValue", param.getValue());
            list.add(item);
        }
        return withArray("sysParams", list);
    }

    /** The UUID list; a device that already has its version gets the version alone. */
    private JsonObject getUuids(JsonObject body) {
        JsonObject uuidList = data().getAsJsonObject("uuidList");
        JsonObject result = new JsonObject();
        result.add("uuidListVersion", uuidList.get("version"));
        if (!uuidList.get("version").getAsString().equals(SsbpServer.string(body, "uuidListVersion"))) {
            result.add("uuids", uuidList.get("uuids"));
        }
        return result;
    }

    /** The coupon list, with diff 0 when nothing changed since the device's last get time. */
    private JsonObject getAllCoupon(JsonObject body) {
        String lastGetTime = SsbpServer.string(body, "lastGetTime");
        String updatedAt = data().get("couponsUpdatedAt").getAsString();
        JsonObject result = withArray("coupons", data().getAsJsonArray("coupons"));
        result.addProperty("diff", !lastGetTime.isEmpty() && lastGetTime.compareTo(updatedAt) >= 0 ? 0 : 1);
        return result;
    }

    /** Stores the external ids (key to value) of a registered device. */
    private JsonObject addDeviceExternalId(JsonObject body) {
        String deviceId = SsbpServer.string(body, "deviceId");
        if (!devices().has(deviceId)) {
            return error(1, "unknown device " + deviceId);
        }
        JsonObject ids = devices().getAsJsonObject(deviceId).has("externalIds")
                ? devices().getAsJsonObject(deviceId).getAsJsonObject("externalIds") : new JsonObject();
        for (JsonElement item : body.getAsJsonArray("idList")) {
            ids.add(item.getAsJsonObject().get("key").getAsString(), item.getAsJsonObject().get("value"));
        }
        devices().getAsJsonObject(deviceId).add("externalIds", ids);
        return new JsonObject();
    }

    private static JsonObject withArray(String name, JsonArray array) {
        JsonObject result = new JsonObject();
        result.add(name, array.deepCopy());
        return result;
    }

    private static JsonObject error(int code, String message) {
        JsonObject result = new JsonObject();
        result.addProperty("resultCode", code);
        result.addProperty("resultMess", message);
        return result;
    }
}
