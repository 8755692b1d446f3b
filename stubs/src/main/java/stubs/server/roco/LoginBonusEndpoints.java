package stubs.server.roco;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.time.LocalDate;
import stubs.server.StubServer.Response;

/**
 * Login bonuses: a login is recorded once a day (Japan's day) per bonus; it grants the items of that date
 * ("date" of an item at date) and of the new login count ("count" of an item by count) through their exchangers,
 * each exchange's state kept for /exchange-status.
 */
final class LoginBonusEndpoints implements RocoApiServer.Feature {

    @Override
    public void register(RocoApiServer server) {
        server.route("GET", "/login-bonuses", request -> RocoApiServer.data(server.data().getAsJsonArray("loginBonuses")));
        server.route("GET", "/login-bonuses/(\\d+)", request -> {
            long id = Long.parseLong(request.group(1));
            return PointEndpoints.byId(server.data().getAsJsonArray("loginBonuses"), id) == null
                    ? PointEndpoints.notFound() : RocoApiServer.data(progress(server, id));
        });
        server.route("POST", "/login-bonus-logins", request -> {
            String today = LocalDate.now(PointEndpoints.ZONE).toString();
            JsonArray atDate = new JsonArray();
            JsonArray byCount = new JsonArray();
            for (JsonElement element : server.data().getAsJsonArray("loginBonuses")) {
                JsonObject bonus = element.getAsJsonObject();
                JsonObject progress = progress(server, bonus.get("id").getAsLong());
                JsonArray dates = progress.getAsJsonArray("loggedInDates");
                if (dates.contains(new com.google.gson.JsonPrimitive(today))) continue;
                dates.add(today);
                int count = progress.get("loggedInCount").getAsInt() + 1;
                progress.addProperty("loggedInCount", count);
                for (JsonElement item : bonus.getAsJsonArray("itemsAtDate")) {
                    if (item.getAsJsonObject().get("date").getAsString().equals(today)) atDate.add(grant(server, item.getAsJsonObject(), "loginBonusItemAtDateId"));
                }
                for (JsonElement item : bonus.getAsJsonArray("itemsByCount")) {
                    if (item.getAsJsonObject().get("count").getAsInt() == count) byCount.add(grant(server, item.getAsJsonObject(), "loginBonusItemByCountId"));
                }
            }
            JsonObject login = new JsonObject();
            login.add("targetLoginBonusItemsAtDate", atDate);
            login.add("targetLoginBonusItemsByCount", byCount);
            return RocoApiServer.data(login);
        });
    }

    /** The consumer's login count and dates of a bonus. */
    private static JsonObject progress(RocoApiServer server, long bonusId) {
        JsonObject all = server.data().getAsJsonObject("consumerLoginBonuses");
        if (!all.has(String.valueOf(bonusId))) {
            JsonObject progress = new JsonObject();
            progress.addProperty("loggedInCount", 0);
            progress.add("loggedInDates", new JsonArray());
            all.add(String.valueOf(bonusId), progress);
        }
        return all.getAsJsonObject(String.valueOf(bonusId));
    }

    /** Exchanges the item's exchanger; the target names the item and the state of that exchange. */
    private static JsonObject grant(RocoApiServer server, JsonObject item, String itemKey) {
        JsonArray states = server.data().getAsJsonArray("exchangeStates");
        JsonObject state = new JsonObject();
        state.addProperty("id", PointEndpoints.nextId(states));
        state.addProperty("state", ExchangeEndpoints.exchange(server, item.getAsJsonObject("exchanger")) == null ? "SUCCEEDED" : "FAILED");
        states.add(state);
        JsonObject target = new JsonObject();
        target.addProperty(itemKey, item.get("id").getAsLong());
        target.addProperty("exchangeStateId", state.get("id").getAsLong());
        return target;
    }
}
