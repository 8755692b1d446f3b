package stubs.server.roco;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.time.OffsetDateTime;
import java.util.Arrays;
import java.util.List;

/**
 * Rewards: exchanger categories, exchangers, exchanging one (its source's points or stamps for its destination's
 * points, coupon or stamps) and the states of exchanges that a login bonus made. An exchanger may hold a
 * "globalLimit" and a "consumerLimit" with the counts "exchangedCount" and "consumerExchangedCount".
 */
final class ExchangeEndpoints implements RocoApiServer.Feature {

    @Override
    public void register(RocoApiServer server) {
        server.route("GET", "/exchanger-categories", request -> {
            long functionId = Long.parseLong(request.query.get("functionId"));
            List<JsonObject> categories = PointEndpoints.select(server.data().getAsJsonArray("exchangerCategories"),
                    c -> c.get("functionId").getAsLong() == functionId);
            int offset = Integer.parseInt(request.query.get("offset"));
            int end = Math.min(offset + Integer.parseInt(request.query.get("limit")), categories.size());
            return RocoApiServer.data(offset < end ? categories.subList(offset, end) : List.of());
        });
        server.route("GET", "/exchangers", request -> {
            List<String> ids = Arrays.asList(String.valueOf(request.query.get("categoryIds")).split(","));
            List<JsonObject> exchangers = PointEndpoints.select(server.data().getAsJsonArray("exchangers"),
                    e -> e.has("category") && e.get("category").isJsonObject() && ids.contains(e.getAsJsonObject("category").get("id").getAsString()));
            int offset = Integer.parseInt(request.query.get("offset"));
            int end = Math.min(offset + Integer.parseInt(request.query.get("limit")), exchangers.size());
            return RocoApiServer.data(offset < end ? exchangers.subList(offset, end) : List.of());
        });
        server.route("GET", "/exchangers/(\\d+)", request -> PointEndpoints.found(exchanger(server, Long.parseLong(request.group(1)))));
        server.route("POST", "/exchangers/(\\d+)/exchanges", request -> {
            JsonObject exchanger = exchanger(server, Long.parseLong(request.group(1)));
            if (exchanger == null) return PointEndpoints.notFound();
            String refusal = exchange(server, exchanger);
            if (refusal != null) return RocoApiServer.apiError(400, refusal, "refused");
            return RocoApiServer.success();
        });
        server.route("GET", "/exchange-status", request -> {
            List<String> ids = Arrays.asList(String.valueOf(request.query.get("ids")).split(","));
            return RocoApiServer.data(PointEndpoints.select(server.data().getAsJsonArray("exchangeStates"), s -> ids.contains(s.get("id").getAsString())));
        });
    }

    private static JsonObject exchanger(RocoApiServer server, long id) {
        return PointEndpoints.byId(server.data().getAsJsonArray("exchangers"), id);
    }

    /**
     * Exchanges once: the error code of the first rule that refuses it (term, limits, the source's balance, the
     * destination card's stamp limit), else null after the source is taken and the destination given.
     */
    static String exchange(RocoApiServer server, JsonObject exchanger) {
        OffsetDateTime now = PointEndpoints.now();
        if (!PointEndpoints.inTerm(exchanger, now)) return "OutOfApplicationTerm";
        if (reached(exchanger, "globalLimit", "exchangedCount")) return "ExchangeGlobalLimitReached";
        if (reached(exchanger, "consumerLimit", "consumerExchangedCount")) return "ExchangeConsumerLimitReached";

        JsonObject source = exchanger.has("exchangeSource") && exchanger.get("exchangeSource").isJsonObject() ? exchanger.getAsJsonObject("exchangeSource") : null;
        String sourceTable = source == null ? "" : source.get("contentTableName").getAsString();
        long sourceId = source == null ? 0 : source.get("contentTablePrimaryId").getAsLong();
        int sourceAmount = source == null ? 0 : source.get("amount").getAsInt();
        JsonObject sourceCard = null;
        switch (sourceTable) {
            case "point":
                if (PointEndpoints.totalBalance(server, sourceId) < sourceAmount) return "InsufficientPoints";
                break;
            case "stamp_card":
                sourceCard = PointEndpoints.consumerCard(server, sourceId);
                if (PointEndpoints.stampCount(sourceCard, false) < sourceAmount) return "InsufficientStamps";
                break;
            case "stamp_card_checkpoint":
                JsonObject card = PointEndpoints.cardHolding(server, "checkpoints", sourceId);
                sourceCard = PointEndpoints.consumerCard(server, card.get("id").getAsLong());
                for (JsonElement id : sourceCard.getAsJsonArray("exchangedCheckpointIds")) {
                    if (id.getAsLong() == sourceId) return "ExchangeConsumerLimitReached";
                }
                int needed = PointEndpoints.byId(card.getAsJsonArray("checkpoints"), sourceId).get("neededStampCount").getAsInt();
                if (PointEndpoints.stampCount(sourceCard, true) < needed) return "InsufficientStamps";
                break;
            default:
        }

        JsonObject destination = exchanger.getAsJsonObject("exchangeDestination");
        String destinationTable = destination.get("contentTableName").getAsString();
        long destinationId = destination.get("contentTablePrimaryId").getAsLong();
        int amount = destination.get("amount").getAsInt();
        JsonObject destinationCard = null;
        if (destinationTable.equals("stamp")) {
            JsonObject card = PointEndpoints.cardHolding(server, "stamps", destinationId);
            destinationCard = PointEndpoints.consumerCard(server, card.get("id").getAsLong());
            JsonElement limit = card.get("limitStampCount");
            if (limit != null && !limit.isJsonNull() && PointEndpoints.stampCount(destinationCard, true) + amount > limit.getAsInt()) {
                return "StampCardLimitCountReached";
            }
        }

        JsonArray histories = server.data().getAsJsonArray("exchangeHistories");
        long historyId = PointEndpoints.nextId(histories);
        JsonObject history = new JsonObject();
        history.addProperty("id", historyId);
        history.addProperty("exchangerId", exchanger.get("id").getAsLong());
        history.addProperty("exchangedAt", PointEndpoints.text(now));
        histories.add(history);
        switch (sourceTable) {
            case "point":
                PointEndpoints.withdraw(server, sourceId, sourceAmount, historyId);
                break;
            case "stamp_card":
                PointEndpoints.useStamps(sourceCard, sourceAmount);
                break;
            case "stamp_card_checkpoint":
                sourceCard.getAsJsonArray("exchangedCheckpointIds").add(sourceId);
                break;
            default:
        }
        switch (destinationTable) {
            case "point":
                PointEndpoints.deposit(server, destinationId, amount, historyId);
                break;
            case "coupon":
                CouponEndpoints.grant(server, destinationId, amount);
                break;
            case "stamp":
                PointEndpoints.addStamps(destinationCard, destinationId, amount);
                break;
            default:
        }
        count(exchanger, "exchangedCount");
        count(exchanger, "consumerExchangedCount");
        return null;
    }

    private static boolean reached(JsonObject exchanger, String limitKey, String countKey) {
        JsonElement limit = exchanger.get(limitKey);
        JsonElement count = exchanger.get(countKey);
        return limit != null && !limit.isJsonNull() && (count == null ? 0 : count.getAsInt()) >= limit.getAsInt();
    }

    private static void count(JsonObject exchanger, String key) {
        exchanger.addProperty(key, (exchanger.has(key) ? exchanger.get(key).getAsInt() : 0) + 1);
    }
}
