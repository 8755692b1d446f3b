package stubs.server.roco;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import stubs.server.StubServer.Response;

/**
 * The articles: feeds, merchandise and flyers share one list, told apart by functionId. Lists come in pages
 * (offset, limit), narrowed by category, labels (an article must carry every label asked for) and keyword
 * (in the title or description); an article's clip is set and cleared, and the clipped list follows it.
 * Also the articles' categories, label groups and the clipped coupons of the clip screen.
 */
final class ArticleEndpoints implements RocoApiServer.Feature {

    @Override
    public void register(RocoApiServer server) {
        server.route("GET", "/articles", request -> {
            Map<String, String> query = request.query;
            Set<Long> categoryIds = ids(query.get("categoryIds"));
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject article : ofFunction(objects(server, "articles"), query)) {
                if (!categoryIds.isEmpty() && !categoryIds.contains(article.get("categoryId").getAsLong())) continue;
                if (!hasAll(ids(article.get("labelIds")), query.get("labelIds"))) continue;
                if (!mentions(article, query.get("keyword"), "title", "description")) continue;
                found.add(article);
            }
            return page(found, query);
        });
        server.route("GET", "/articles/clipped", request -> page(clipped(ofFunction(objects(server, "articles"), request.query)), request.query));
        server.route("GET", "/coupons/clipped", request -> page(clipped(objects(server, "coupons")), request.query));
        server.route("GET", "/article-categories", request -> RocoApiServer.data(ofFunction(objects(server, "articleCategories"), request.query)));
        server.route("GET", "/labelgroups", request -> RocoApiServer.data(ofFunction(objects(server, "labelGroups"), request.query)));
        clipRoutes(server, "articles");
    }

    /** PUT and DELETE /{collection}/{id}/clip: sets and clears the item's isClipped. */
    static void clipRoutes(RocoApiServer server, String collection) {
        for (String method : Arrays.asList("PUT", "DELETE")) {
            server.route(method, "/" + collection + "/(\\d+)/clip", request -> {
                JsonObject item = find(objects(server, collection), Long.parseLong(request.group(1)));
                if (item == null) return RocoApiServer.apiError(404, "ResourceNotFound", "no " + request.path);
                item.addProperty("isClipped", method.equals("PUT"));
                return RocoApiServer.success();
            });
        }
    }

    /** The items of the seed's list [key]; none when the seed has no such list. */
    static List<JsonObject> objects(RocoApiServer server, String key) {
        List<JsonObject> list = new ArrayList<>();
        JsonArray array = server.data().getAsJsonArray(key);
        if (array != null) for (JsonElement e : array) list.add(e.getAsJsonObject());
        return list;
    }

    static JsonObject find(List<JsonObject> items, long id) {
        for (JsonObject item : items) if (item.get("id").getAsLong() == id) return item;
        return null;
    }

    static List<JsonObject> clipped(List<JsonObject> items) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject item : items) if (item.has("isClipped") && item.get("isClipped").getAsBoolean()) found.add(item);
        return found;
    }

    /** The items of the query's functionId. */
    static List<JsonObject> ofFunction(List<JsonObject> items, Map<String, String> query) {
        String functionId = query.get("functionId");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject item : items) if (functionId == null || item.get("functionId").getAsString().equals(functionId)) found.add(item);
        return found;
    }

    /** The page of [items] that the query's offset and limit ask for. */
    static Response page(List<JsonObject> items, Map<String, String> query) {
        int offset = Math.min(Integer.parseInt(query.getOrDefault("offset", "0")), items.size());
        int limit = Integer.parseInt(query.getOrDefault("limit", String.valueOf(items.size())));
        return RocoApiServer.data(items.subList(offset, Math.min(items.size(), offset + limit)));
    }

    /** Whether [wanted] (ids separated by commas; none when null or empty) are all in [present]. */
    static boolean hasAll(Set<Long> present, String wanted) {
        return present.containsAll(ids(wanted));
    }

    static Set<Long> ids(String csv) {
        Set<Long> ids = new HashSet<>();
        if (csv != null) for (String id : csv.split(",")) if (!id.trim().isEmpty()) ids.add(Long.parseLong(id.trim()));
        return ids;
    }

    static Set<Long> ids(JsonElement array) {
        Set<Long> ids = new HashSet<>();
        if (array != null) for (JsonElement id : array.getAsJsonArray()) ids.add(id.getAsLong());
        return ids;
    }

    /** Whether one of the [fields] holds [keyword], ignoring case; any item when there is no keyword. */
    static boolean mentions(JsonObject item, String keyword, String... fields) {
        if (keyword == null || keyword.trim().isEmpty()) return true;
        String word = keyword.trim().toLowerCase(Locale.ROOT);
        for (String field : fields) {
            JsonElement value = item.get(field);
            if (value != null && !value.isJsonNull() && value.getAsString().toLowerCase(Locale.ROOT).contains(word)) return true;
        }
        return false;
    }
}
