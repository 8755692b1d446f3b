package stubs.server.roco;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.time.OffsetDateTime;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import stubs.server.StubServer.Response;

/**
 * Coupons: categories, the consumer's coupons (all, by category), clipping and using one. A coupon's
 * consumerCoupons are the consumer's tickets of it; using one marks it used until expirationMinute has passed.
 */
final class CouponEndpoints implements RocoApiServer.Feature {

    @Override
    public void register(RocoApiServer server) {
        server.route("GET", "/coupon-categories", request -> RocoApiServer.data(server.data().getAsJsonArray("couponCategories")));
        server.route("GET", "/coupons", request -> {
            String categoryId = request.query.get("categoryId");
            return list(server, request.query, c -> categoryId == null || c.getAsJsonObject("category").get("id").getAsString().equals(categoryId));
        });
        server.route("GET", "/coupons/(\\d+)", request -> PointEndpoints.found(coupon(server, request.group(1))));
        server.route("PUT", "/coupons/(\\d+)/clip", request -> clip(coupon(server, request.group(1)), true));
        server.route("DELETE", "/coupons/(\\d+)/clip", request -> clip(coupon(server, request.group(1)), false));
        server.route("PUT", "/coupons/(\\d+)/use", request -> {
            JsonObject coupon = coupon(server, request.group(1));
            if (coupon == null) return PointEndpoints.notFound();
            OffsetDateTime now = PointEndpoints.now();
            if (!PointEndpoints.inTerm(coupon, now)) return RocoApiServer.apiError(400, "OutOfApplicationTerm", "out of term");
            if (coupon.get("isInfinite").getAsBoolean()) {
                coupon.addProperty("infiniteCouponIsUsed", true);
                return RocoApiServer.data(coupon);
            }
            for (JsonElement element : coupon.getAsJsonArray("consumerCoupons")) {
                JsonObject ticket = element.getAsJsonObject();
                if (ticket.get("isUsed").getAsBoolean() || !open(ticket, now)) continue;
                ticket.addProperty("isUsed", true);
                int minutes = coupon.get("expirationMinute").getAsInt();
                if (minutes > 0) ticket.addProperty("expiresAt", PointEndpoints.text(now.plusMinutes(minutes)));
                return RocoApiServer.data(coupon);
            }
            return RocoApiServer.apiError(400, "ResourceExpired", "no unused coupon");
        });
    }

    /** The coupons in their term that the consumer holds a ticket of (any, for an infinite one), paged by offset. */
    private static Response list(RocoApiServer server, Map<String, String> query, Predicate<JsonObject> filter) {
        OffsetDateTime now = PointEndpoints.now();
        List<JsonObject> coupons = PointEndpoints.select(server.data().getAsJsonArray("coupons"),
                c -> PointEndpoints.inTerm(c, now) && filter.test(c) && (c.get("isInfinite").getAsBoolean() || hasTicket(c, now)));
        int offset = Integer.parseInt(query.get("offset"));
        int end = Math.min(offset + Integer.parseInt(query.get("limit")), coupons.size());
        return RocoApiServer.data(offset < end ? coupons.subList(offset, end) : List.of());
    }

    private static boolean hasTicket(JsonObject coupon, OffsetDateTime now) {
        for (JsonElement ticket : coupon.getAsJsonArray("consumerCoupons")) {
            if (open(ticket.getAsJsonObject(), now)) return true;
        }
        return false;
    }

    /** A ticket without expiry, or whose expiry is still to come. */
    private static boolean open(JsonObject ticket, OffsetDateTime now) {
        return ticket.get("expiresAt").isJsonNull() || PointEndpoints.date(ticket, "expiresAt").isAfter(now);
    }

    private static JsonObject coupon(RocoApiServer server, String id) {
        return PointEndpoints.byId(server.data().getAsJsonArray("coupons"), Long.parseLong(id));
    }

    private static Response clip(JsonObject coupon, boolean clipped) {
        if (coupon == null) return PointEndpoints.notFound();
        coupon.addProperty("isClipped", clipped);
        return RocoApiServer.success();
    }

    /** Gives the consumer [count] unused tickets of the coupon, as an exchange does. */
    static void grant(RocoApiServer server, long couponId, int count) {
        JsonObject coupon = PointEndpoints.byId(server.data().getAsJsonArray("coupons"), couponId);
        JsonArray tickets = coupon.getAsJsonArray("consumerCoupons");
        for (int i = 0; i < count; i++) {
            JsonObject ticket = new JsonObject();
            ticket.addProperty("id", PointEndpoints.nextId(tickets));
            ticket.add("expiresAt", com.google.gson.JsonNull.INSTANCE);
            ticket.addProperty("isUsed", false);
            tickets.add(ticket);
        }
    }
}
