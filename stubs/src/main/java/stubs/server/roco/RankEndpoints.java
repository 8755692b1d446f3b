package stubs.server.roco;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Ranks: the ranks of a function, and the consumer's level of each rank (which a paid plan of PaymentEndpoints sets).
 */
final class RankEndpoints implements RocoApiServer.Feature {

    @Override
    public void register(RocoApiServer server) {
        server.route("GET", "/ranks", request -> {
            JsonArray found = new JsonArray();
            for (JsonObject rank : ArticleEndpoints.objects(server, "ranks")) {
                if (rank.get("functionId").getAsString().equals(request.query.get("functionId"))) found.add(rank);
            }
            return RocoApiServer.data(found);
        });
        server.route("GET", "/consumer/ranks", request -> {
            String rankId = request.query.get("rankId");
            JsonArray found = new JsonArray();
            for (JsonObject rank : ArticleEndpoints.objects(server, "consumerRanks")) {
                if (rankId == null || rank.get("rankId").getAsString().equals(rankId)) found.add(rank);
            }
            return RocoApiServer.data(found);
        });
    }

    /** The consumer's level of the rank [rankId], or null. */
    static JsonElement consumerRank(RocoApiServer server, Long rankId) {
        for (JsonObject rank : ArticleEndpoints.objects(server, "consumerRanks")) {
            if (rankId != null && rank.get("rankId").getAsLong() == rankId) return rank;
        }
        return null;
    }
}
