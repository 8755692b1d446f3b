package stubs.server.roco;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The shops: pages of all shops or of those with a keyword (name, description, address) and every attribute
 * asked for; the shops within a distance of a point, nearest first; one shop; its clip; the attribute groups
 * of the search form.
 */
final class ShopEndpoints implements RocoApiServer.Feature {

    @Override
    public void register(RocoApiServer server) {
        server.route("GET", "/shops", request -> {
            Map<String, String> query = request.query;
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject shop : ArticleEndpoints.objects(server, "shops")) {
                if (!ArticleEndpoints.hasAll(attributeIds(shop), query.get("attributeIds"))) continue;
                if (!ArticleEndpoints.mentions(shop, query.get("keyword"), "name", "description", "address")) continue;
                found.add(shop);
            }
            return ArticleEndpoints.page(found, query);
        });
        server.route("GET", "/shops/coordinates", request -> {
            double lat = Double.parseDouble(request.query.get("lat"));
            double lng = Double.parseDouble(request.query.get("lng"));
            double distance = Double.parseDouble(request.query.get("distance"));
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject shop : ArticleEndpoints.objects(server, "shops")) {
                if (meters(shop, lat, lng) <= distance) found.add(shop);
            }
            found.sort(Comparator.comparingDouble(shop -> meters(shop, lat, lng)));
            return ArticleEndpoints.page(found, request.query);
        });
        server.route("GET", "/shops/clipped", request -> ArticleEndpoints.page(ArticleEndpoints.clipped(ArticleEndpoints.objects(server, "shops")), request.query));
        server.route("GET", "/shops/(\\d+)", request -> {
            JsonObject shop = ArticleEndpoints.find(ArticleEndpoints.objects(server, "shops"), Long.parseLong(request.group(1)));
            return shop == null ? RocoApiServer.apiError(404, "ResourceNotFound", "no shop " + request.group(1)) : RocoApiServer.data(shop);
        });
        server.route("GET", "/shop-attributegroups", request -> RocoApiServer.data(server.data().get("shopAttributeGroups")));
        ArticleEndpoints.clipRoutes(server, "shops");
    }

    private static Set<Long> attributeIds(JsonObject shop) {
        Set<Long> ids = new java.util.HashSet<>();
        if (shop.has("attributeGroups")) {
            for (JsonElement group : shop.getAsJsonArray("attributeGroups")) {
                for (JsonElement attribute : group.getAsJsonObject().getAsJsonArray("attributes")) {
                    ids.add(attribute.getAsJsonObject().get("id").getAsLong());
                }
            }
        }
        return ids;
    }

    /** Great-circle metres from the shop to (lat, lng). */
    private static double meters(JsonObject shop, double lat, double lng) {
        return CheckinEndpoints.metres(shop.get("latitude").getAsDouble(), shop.get("longitude").getAsDouble(), lat, lng);
    }
}
