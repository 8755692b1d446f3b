package stubs.server.roco;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import stubs.server.StubServer.Response;

/**
 * Rank tickets: the consumer's tickets of a rank, and using one, which counts the use and keeps the ticket in
 * use for its minutes; a ticket in use or at its limit is refused.
 */
final class RankTicketEndpoints implements RocoApiServer.Feature {

    @Override
    public void register(RocoApiServer server) {
        server.route("GET", "/consumer/rank-tickets", request -> {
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
}
