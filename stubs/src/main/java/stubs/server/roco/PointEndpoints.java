package stubs.server.roco;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import stubs.server.StubServer.Response;

/**
 * The consumer's balances: point programs with their balances (each with its expiry) and histories, and stamp
 * cards with the consumer's stamps. Exchanges and login bonuses move them through the static helpers here.
 */
final class PointEndpoints implements RocoApiServer.Feature {

    static final ZoneId ZONE = ZoneId.of("Asia/Tokyo");
    /** A deposit that no expiration setting governs stays for a year. */
    private static final long DEPOSIT_DAYS = 365;

    @Override
    public void register(RocoApiServer server) {
        server.route("GET", "/points", request -> {
            long functionId = Long.parseLong(request.query.get("functionId"));
            return RocoApiServer.data(select(server.data().getAsJsonArray("points"), p -> p.get("functionId").getAsLong() == functionId));
        });
        server.route("GET", "/points/(\\d+)", request -> found(point(server, Long.parseLong(request.group(1)))));
        server.route("GET", "/points/(\\d+)/total-balance", request -> {
            long pointId = Long.parseLong(request.group(1));
            if (point(server, pointId) == null) return notFound();
            JsonObject total = new JsonObject();
            total.addProperty("balance", totalBalance(server, pointId));
            return RocoApiServer.data(total);
        });
        server.route("GET", "/points/(\\d+)/point-balances(/expired)?", request -> {
            long pointId = Long.parseLong(request.group(1));
            boolean expired = request.group(2) != null;
            boolean ignoreEmpty = Boolean.parseBoolean(request.query.get("ignoreEmpty"));
            OffsetDateTime now = now();
            List<JsonObject> balances = select(server.data().getAsJsonArray("pointBalances"), b -> b.get("pointId").getAsLong() == pointId
                    && date(b, "expiredAt").isAfter(now) != expired && !(ignoreEmpty && b.get("balance").getAsInt() == 0));
            Comparator<JsonObject> byExpiry = Comparator.comparing(b -> date(b, "expiredAt"));
            balances.sort(expired ? byExpiry.reversed() : byExpiry);
            return page(balances, request.query);
        });
        server.route("GET", "/points/(\\d+)/histories", request -> {
            long pointId = Long.parseLong(request.group(1));
            List<JsonObject> histories = select(server.data().getAsJsonArray("pointHistories"), h -> h.get("pointId").getAsLong() == pointId);
            histories.sort(Comparator.comparing((JsonObject h) -> date(h, "operatedAt")).thenComparing(h -> h.get("id").getAsLong()).reversed());
            return page(histories, request.query);
        });
        server.route("GET", "/stamp-cards", request -> {
            OffsetDateTime now = now();
            return RocoApiServer.data(select(server.data().getAsJsonArray("stampCards"),
                    c -> !date(c, "displayStartDate").isAfter(now) && date(c, "displayEndDate").isAfter(now)));
        });
        server.route("GET", "/consumer/stamp-cards/(\\d+)", request -> {
            long cardId = Long.parseLong(request.group(1));
            return byId(server.data().getAsJsonArray("stampCards"), cardId) == null ? notFound() : RocoApiServer.data(consumerCard(server, cardId));
        });
    }

    static OffsetDateTime now() {
        return OffsetDateTime.now(ZONE).truncatedTo(ChronoUnit.SECONDS);
    }

    static OffsetDateTime date(JsonObject object, String key) {
        return OffsetDateTime.parse(object.get(key).getAsString());
    }

    /** The API's date form, e.g. "2024-04-01T10:00:00+09:00". */
    static String text(OffsetDateTime date) {
        return date.atZoneSameInstant(ZONE).toOffsetDateTime().truncatedTo(ChronoUnit.SECONDS).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME);
    }

    static boolean inTerm(JsonObject object, OffsetDateTime now) {
        return date(object, "applicationStartDate").isBefore(now) && now.isBefore(date(object, "applicationEndDate"));
    }

    static List<JsonObject> select(JsonArray array, Predicate<JsonObject> filter) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonElement element : array) {
            if (filter.test(element.getAsJsonObject())) result.add(element.getAsJsonObject());
        }
        return result;
    }

    static JsonObject byId(JsonArray array, long id) {
        List<JsonObject> found = select(array, o -> o.get("id").getAsLong() == id);
        return found.isEmpty() ? null : found.get(0);
    }

    /** The next id of a list of the server's data. */
    static long nextId(JsonArray array) {
        long max = 0;
        for (JsonElement element : array) max = Math.max(max, element.getAsJsonObject().get("id").getAsLong());
        return max + 1;
    }

    static Response found(JsonObject object) {
        return object == null ? notFound() : RocoApiServer.data(object);
    }

    static Response notFound() {
        return RocoApiServer.apiError(404, "ResourceNotFound", "not found");
    }

    /** A page of [items] that starts at the item whose id is the query's nextId; the next page's first id follows. */
    static Response page(List<JsonObject> items, Map<String, String> query) {
        int limit = Integer.parseInt(query.get("limit"));
        int start = 0;
        if (query.containsKey("nextId")) {
            long nextId = Long.parseLong(query.get("nextId"));
            while (start < items.size() && items.get(start).get("id").getAsLong() != nextId) start++;
        }
        int end = Math.min(start + limit, items.size());
        JsonObject pagination = new JsonObject();
        pagination.add("nextId", end < items.size() ? items.get(end).get("id") : JsonNull.INSTANCE);
        JsonArray data = new JsonArray();
        items.subList(start, end).forEach(data::add);
        JsonObject body = new JsonObject();
        body.add("data", data);
        body.add("pagination", pagination);
        return Response.ok(body);
    }

    static JsonObject point(RocoApiServer server, long pointId) {
        return byId(server.data().getAsJsonArray("points"), pointId);
    }

    /** What is left of the program's balances that have not expired. */
    static int totalBalance(RocoApiServer server, long pointId) {
        OffsetDateTime now = now();
        int total = 0;
        for (JsonObject b : select(server.data().getAsJsonArray("pointBalances"), b -> b.get("pointId").getAsLong() == pointId)) {
            if (date(b, "expiredAt").isAfter(now)) total += b.get("balance").getAsInt();
        }
        return total;
    }

    static void deposit(RocoApiServer server, long pointId, int amount, long exchangeHistoryId) {
        OffsetDateTime now = now();
        JsonArray balances = server.data().getAsJsonArray("pointBalances");
        JsonObject balance = new JsonObject();
        balance.addProperty("id", nextId(balances));
        balance.addProperty("pointId", pointId);
        balance.addProperty("deposit", amount);
        balance.addProperty("balance", amount);
        balance.addProperty("depositedAt", text(now));
        balance.addProperty("expiredAt", text(now.plusDays(DEPOSIT_DAYS)));
        balances.add(balance);
        history(server, pointId, amount, false, exchangeHistoryId);
    }

    /** Takes [amount] from the balances that expire first; the caller has checked the total. */
    static void withdraw(RocoApiServer server, long pointId, int amount, long exchangeHistoryId) {
        OffsetDateTime now = now();
        List<JsonObject> balances = select(server.data().getAsJsonArray("pointBalances"),
                b -> b.get("pointId").getAsLong() == pointId && date(b, "expiredAt").isAfter(now));
        balances.sort(Comparator.comparing(b -> date(b, "expiredAt")));
        int rest = amount;
        for (JsonObject balance : balances) {
            int taken = Math.min(rest, balance.get("balance").getAsInt());
            balance.addProperty("balance", balance.get("balance").getAsInt() - taken);
            rest -= taken;
        }
        history(server, pointId, amount, true, exchangeHistoryId);
    }

    private static void history(RocoApiServer server, long pointId, int amount, boolean withdrew, long exchangeHistoryId) {
        JsonArray histories = server.data().getAsJsonArray("pointHistories");
        JsonObject history = new JsonObject();
        history.addProperty("id", nextId(histories));
        history.addProperty("pointId", pointId);
        history.addProperty("exchangeHistoryId", exchangeHistoryId);
        history.addProperty("amount", amount);
        history.addProperty("operatedAt", text(now()));
        history.addProperty("isWithdrew", withdrew);
        history.addProperty("isOperatedByAdmin", false);
        histories.add(history);
    }

    /** The consumer's state of a stamp card: unused stamps ("stamps"), used ones and the checkpoints exchanged. */
    static JsonObject consumerCard(RocoApiServer server, long cardId) {
        JsonObject cards = server.data().getAsJsonObject("consumerStampCards");
        if (!cards.has(String.valueOf(cardId))) {
            JsonObject card = new JsonObject();
            card.add("stamps", new JsonArray());
            card.add("usedStamps", new JsonArray());
            card.add("exchangedCheckpointIds", new JsonArray());
            cards.add(String.valueOf(cardId), card);
        }
        return cards.getAsJsonObject(String.valueOf(cardId));
    }

    /** The stamp card that holds the stamp (or the checkpoint) with [id] in its list [listKey]. */
    static JsonObject cardHolding(RocoApiServer server, String listKey, long id) {
        for (JsonObject card : select(server.data().getAsJsonArray("stampCards"), c -> true)) {
            if (byId(card.getAsJsonArray(listKey), id) != null) return card;
        }
        return null;
    }

    static int stampCount(JsonObject consumerCard, boolean withUsed) {
        return consumerCard.getAsJsonArray("stamps").size() + (withUsed ? consumerCard.getAsJsonArray("usedStamps").size() : 0);
    }

    static void addStamps(JsonObject consumerCard, long stampId, int count) {
        for (int i = 0; i < count; i++) {
            JsonObject stamp = new JsonObject();
            stamp.addProperty("stampId", stampId);
            stamp.addProperty("stampedAt", text(now()));
            consumerCard.getAsJsonArray("stamps").add(stamp);
        }
    }

    /** Marks the [count] oldest unused stamps used; the caller has checked that there are enough. */
    static void useStamps(JsonObject consumerCard, int count) {
        JsonArray unused = consumerCard.getAsJsonArray("stamps");
        for (int i = 0; i < count; i++) {
            JsonObject stamp = unused.remove(0).getAsJsonObject();
            stamp.addProperty("usedAt", text(now()));
            consumerCard.getAsJsonArray("usedStamps").add(stamp);
        }
    }
}
