package stubs.server.ssbp;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * What the coupon pocket calls beside the coupon list: the coupons that a beacon hands out (those
 * of "beaconCoupons" whose "beacons" name its UUID, major and minor, with the send id of their log),
 * and the coupon logs (list, detail, tap to use, used), each kept in "couponLogs".
 */
class CouponEndpoints implements SsbpServer.Endpoints {
    private SsbpServer server;

    @Override
    public void register(SsbpServer server) {
        this.server = server;
        server.post("/v2/ssbp/getBeaconCouponIds", this::beaconCouponIds);
        server.post("/v1/ssbp/addCouponLogs", body -> server.keep("couponLogs", body.getAsJsonArray("actions")));
    }

    private JsonObject beaconCouponIds(JsonObject body) {
        JsonArray ids = new JsonArray();
        for (JsonElement element : server.list("beaconCoupons")) {
            JsonObject coupon = element.getAsJsonObject();
            if (SsbpServer.atBeacon(coupon, body)) {
                JsonObject id = new JsonObject();
                id.add("idCoupon", coupon.get("couponId"));
                id.add("logCouponSendId", coupon.get("logCouponSendId"));
                ids.add(id);
            }
        }
        JsonObject result = new JsonObject();
        result.add("couponIds", ids);
        return result;
    }
}
