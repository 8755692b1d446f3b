/*
 * Declares everything the SMS authentication presenter can make its screen do: show progress,
 * dialogs and error pages, switch between the phone and code steps, mark success and finish.
 * getString(int), startActivity(Intent) and finish() match the signatures of Android's Context and
 * Activity methods, so an Activity meets those three without writing them.
 */
package stubs.server.tallevel;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The member's badges: the web-shop cart and the count of information items newer than what the
 * member last read.
 */
class MemberEndpoints implements TallevelApiServer.Feature {

    @Override
    public void register(TallevelApiServer server) {
        server.route("GET", "/v1/cart", request -> {
            JsonObject member = server.member(request);
            if (member == null) return TallevelApiServer.invalidToken();
            int count = member.has("cart_item_count") ? member.get("cart_item_count").getAsInt() : 0;
            JsonObject cart = new JsonObject();
            cart.addProperty("item_count", count);
            cart.addProperty("has_item", count > 0);
            return TallevelApiServer.content(cart);
        });

        server.route("GET", "/v1/informations/unread_count", request -> {
            JsonObject member = server.member(request);
            if (member == null) return TallevelApiServer.invalidToken();
            String since = request.query.get("last_updated_at");
            long lastUpdatedAt = since == null || since.isEmpty() ? 0 : Long.parseLong(since);
            int count = 0;
            for (JsonElement information : server.array("informations")) {
                if (information.getAsJsonObject().get("updated_at").getAsLong() > lastUpdatedAt) count++;
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("count", count);
            return TallevelApiServer.content(answer);
        });
    }
}
