package stubs.server.roco;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import stubs.server.StubServer.Response;

/**
 * Rank tickets: the consumer's tickets of a rank, and using one, which counts the use and keeps the ticket in
 * use for its minutes; a ticket in use or at its limit is refused. Tickets belong to a paid plan: both are refused
 * to a consumer without an active level of the ticket's rank (RankEndpoints).
 */
final class RankTicketEndpoints implements RocoApiServer.Feature {

    @Override
    public void register(RocoApiServer server) {
        server.route("GET", "/consumer/rank-tickets", request -> {
            if (!hasRank(server, Long.valueOf(request.query.get("rankId")))) return RocoApiServer.apiError(403, "NoAuthorityToUseRankTicket", "no active rank");
            JsonArray found = new JsonArray();
            for (JsonElement ticket : server.data().getAsJsonArray("rankTickets")) {
                if (ticket.getAsJsonObject().get("rankId").getAsString().equals(request.query.get("rankId"))) found.add(ticket);
            }
            return RocoApiServer.data(found);
        });
        server.route("PUT", "/rank-tickets/(\\d+)/use", request -> {
            JsonObject ticket = null;
            for (JsonElement element : server.data().getAsJsonArray("rankTickets")) {
                if (element.getAsJsonObject().get("id").getAsLong() == Long.parseLong(request.group(1))) ticket = element.getAsJsonObject();
            }
            if (ticket == null) return RocoApiServer.apiError(404, "ResourceNotFound", "no rank ticket");
            if (!hasRank(server, ticket.get("rankId").getAsLong())) return RocoApiServer.apiError(403, "NoAuthorityToUseRankTicket", "no active rank");
            OffsetDateTime now = OffsetDateTime.now(ZoneOffset.UTC);
            JsonElement used = ticket.get("usedRankTicket");
            int count = used.isJsonNull() ? 0 : used.getAsJsonObject().get("count").getAsInt();
            boolean inUse = !used.isJsonNull() && !OffsetDateTime.parse(used.getAsJsonObject().get("expiredAt").getAsString()).isBefore(now);
            JsonElement limit = ticket.get("consumerLimit");
            if (inUse || (!limit.isJsonNull() && count >= limit.getAsJsonObject().get("limitCount").getAsInt())) {
                return RocoApiServer.apiError(400, "RankTicketConsumerLimitReached", "ticket in use or used up");
            }
            JsonObject use = new JsonObject();
            use.addProperty("count", count + 1);
            use.addProperty("expiredAt", now.plusMinutes(ticket.get("useMinutes").getAsLong()).format(QuizEndpoints.DATE));
            ticket.add("usedRankTicket", use);
            return RocoApiServer.data(ticket);
        });
    }

    /** The consumer holds a level of the rank [rankId] that has not expired. */
    private static boolean hasRank(RocoApiServer server, Long rankId) {
        JsonElement rank = RankEndpoints.consumerRank(server, rankId);
        return rank != null && OffsetDateTime.parse(rank.getAsJsonObject().get("expiredAt").getAsString()).isAfter(OffsetDateTime.now(ZoneOffset.UTC));
    }
}
