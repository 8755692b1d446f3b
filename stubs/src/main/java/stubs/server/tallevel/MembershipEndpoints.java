package stubs.server.tallevel;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.UUID;
import stubs.server.StubServer.Response;

/**
 * The member's account (card, rank, and the tenant's own part: gift points and profile), the
 * ranks' card pictures (beside the seed, under tallevel/web/card), and the restore of a membership
 * onto a new device by its member code and PIN. The account call records the device (x-uuid) that
 * asked for it.
 */
class MembershipEndpoints implements TallevelApiServer.Feature {

    @Override
    public void register(TallevelApiServer server) {
        server.route("GET", "/v1/account", request -> {
            JsonObject member = server.member(request);
            if (member == null) return TallevelApiServer.invalidToken();
            String uuid = request.header("x-uuid");
            if (uuid == null) return TallevelApiServer.apiError(400, 40000, "x-uuid is missing");
            member.addProperty("device_uuid", uuid);
            return TallevelApiServer.content(account(server, member));
        });

        server.route("GET", "/web/card/[\\w-]+\\.png", request -> Response.png("/tallevel" + request.path));

        server.route("POST", "/v1/restore", request -> {
            JsonObject body = request.json();
            JsonObject member = null;
            for (JsonElement candidate : server.array("members")) {
                JsonObject m = candidate.getAsJsonObject();
                if (m.has("pin") && m.get("code").equals(body.get("code")) && m.get("pin").equals(body.get("pin"))) member = m;
            }
            if (member == null) return TallevelApiServer.apiError(404, 40400, "会員番号またはPINが正しくありません");
            member.addProperty("token", "token-" + UUID.randomUUID());
            return AccountEndpoints.authResult(server, member);
        });
    }

    private static JsonObject account(TallevelApiServer server, JsonObject member) {
        JsonObject rank = null;
        for (JsonElement candidate : server.array("ranks")) {
            if (candidate.getAsJsonObject().get("code").equals(member.get("rank"))) rank = candidate.getAsJsonObject().deepCopy();
        }
        JsonObject card = server.object("members_card").deepCopy();
        JsonObject holder = new JsonObject();
        holder.add("name", member.get("name"));
        holder.add("code", member.get("code"));
        holder.addProperty("barcode_image", "http://127.0.0.1:" + server.port() + "/barcode/" + member.get("code").getAsString());
        card.add("member", holder);
        card.add("rank", rank);
        JsonObject original = new JsonObject();
        original.add("gift_point_balance", member.get("gift_point_balance"));
        original.add("user_profile", member.get("user_profile"));
        JsonObject account = new JsonObject();
        account.add("members_card", card);
        account.add("account", AccountEndpoints.authAccount(member));
        account.add("original_response", original);
        return account;
    }
}
