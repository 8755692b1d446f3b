package stubs.server.tallevel;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import java.util.UUID;
import stubs.server.StubServer.Request;
import stubs.server.StubServer.Response;

/**
 * Becoming a member and signing in: a new account for this installation (join), the account that the
 * app's web sign-up or login pages issued a one-time token for (authenticate, login with a token),
 * login with member code, password and birth date, takeover of the previous app's account (found by
 * the installation id `x-uuid`), the single sign-on tokens of partner pages and the push token of
 * the device. Wrong credentials are refused.
 */
class AccountEndpoints implements TallevelApiServer.Feature {

    @Override
    public void register(TallevelApiServer server) {
        server.route("POST", "/v1/join", request -> authResult(server, newMember(server, request)));

        server.route("POST", "/v1/authenticate", request -> {
            JsonObject body = request.json();
            if (!body.has("code")) {
                JsonObject member = server.member(request);
                return authResult(server, member != null ? member : newMember(server, request));
            }
            JsonObject member = byWebToken(server, body);
            if (member == null) return TallevelApiServer.apiError(401, 40110, "会員情報を確認できませんでした");
            return authResult(server, withStore(member, body));
        });

        server.route("POST", "/v1/login", request -> {
            JsonObject body = request.json();
            JsonObject member = string(body, "token") != null ? byWebToken(server, body) : byPassword(server, body);
            if (member == null) return TallevelApiServer.apiError(401, 40111, "会員番号、パスワードまたは生年月日が正しくありません");
            return authResult(server, withStore(member, body));
        });

        server.route("POST", "/v1/inherit", request -> {
            String uuid = request.header("x-uuid");
            JsonObject member = find(server, "app_id", uuid);
            if (uuid == null || member == null) return TallevelApiServer.apiError(422, 42200, "引き継ぐ会員情報が見つかりませんでした");
            return authResult(server, member);
        });

        server.route("GET", "/v1/sso_tokens", request -> {
            JsonObject member = server.member(request);
            if (member == null) return TallevelApiServer.invalidToken();
            if (!member.has("sso_tokens")) member.add("sso_tokens", new JsonObject());
            JsonArray sso = new JsonArray();
            for (JsonElement domain : server.array("sso_domains")) {
                String token = UUID.randomUUID().toString();
                member.getAsJsonObject("sso_tokens").addProperty(domain.getAsString(), token);
                JsonArray query = new JsonArray();
                query.add(keyValue("member_code", member.get("code").getAsString()));
                query.add(keyValue("sso_token", token));
                JsonObject entry = new JsonObject();
                entry.add("domain", domain);
                entry.add("query_parameters", query);
                sso.add(entry);
            }
            JsonObject content = new JsonObject();
            content.add("sso", sso);
            return TallevelApiServer.content(content);
        });

        server.route("POST", "/v1/device_tokens", request -> {
            String uuid = request.header("x-uuid");
            String token = string(request.json(), "token");
            if (uuid == null || token == null) return TallevelApiServer.apiError(400, 40000, "x-uuid or token is missing");
            if (!server.object("devices").has(uuid)) server.object("devices").add(uuid, new JsonObject());
            server.object("devices").getAsJsonObject(uuid).addProperty("push_token", token);
            JsonObject member = server.member(request);
            if (member != null) member.addProperty("push_token", token);
            return TallevelApiServer.content(new JsonObject());
        });
    }

    /** A new guest member for the installation of the request. */
    private static JsonObject newMember(TallevelApiServer server, Request request) {
        int code = 1000;
        for (JsonElement member : server.array("members")) {
            code = Math.max(code, Integer.parseInt(member.getAsJsonObject().get("code").getAsString()));
        }
        JsonObject member = new JsonObject();
        member.addProperty("code", String.valueOf(code + 1));
        member.addProperty("token", UUID.randomUUID().toString());
        member.addProperty("status", "guest");
        member.addProperty("app_id", request.header("x-uuid"));
        server.array("members").add(member);
        return member;
    }

    /** The member of the code whose one-time token from the web pages the body carries. */
    private static JsonObject byWebToken(TallevelApiServer server, JsonObject body) {
        JsonObject member = find(server, "code", string(body, "code"));
        return member != null && member.has("web_token") && member.get("web_token").getAsString().equals(string(body, "token")) ? member : null;
    }

    /** The member of the code whose password (`tel`) and birth date the body carries. */
    private static JsonObject byPassword(TallevelApiServer server, JsonObject body) {
        JsonObject member = find(server, "code", string(body, "code"));
        if (member == null || !member.has("tel") || !member.get("tel").getAsString().equals(string(body, "tel"))) return null;
        String birthDate = String.format("%04d-%02d-%02d", integer(body, "birth_year"), integer(body, "birth_month"), integer(body, "birth_date"));
        return member.has("birthday") && member.get("birthday").getAsString().equals(birthDate) ? member : null;
    }

    private static JsonObject withStore(JsonObject member, JsonObject body) {
        String store = string(body, "store_code");
        if (store != null) member.addProperty("favorite_store_code", store);
        return member;
    }

    private static JsonObject find(TallevelApiServer server, String field, String value) {
        if (value == null) return null;
        for (JsonElement member : server.array("members")) {
            JsonObject m = member.getAsJsonObject();
            if (m.has(field) && value.equals(m.get(field).getAsString())) return m;
        }
        return null;
    }

    /** The member's session, as join, login, takeover and restore answer it. */
    static Response authResult(TallevelApiServer server, JsonObject member) {
        JsonObject authorization = new JsonObject();
        authorization.add("access_token", member.get("token"));
        authorization.addProperty("token_type", "Bearer");
        JsonObject content = new JsonObject();
        content.add("authorization", authorization);
        content.add("account", authAccount(member));
        content.add("app_configurations", server.object("app_configurations"));
        return TallevelApiServer.content(content);
    }

    static JsonObject authAccount(JsonObject member) {
        JsonObject account = new JsonObject();
        account.add("status", member.get("status"));
        account.add("code", member.get("code"));
        account.add("pin", member.has("pin") ? member.get("pin") : JsonNull.INSTANCE);
        return account;
    }

    private static JsonObject keyValue(String key, String value) {
        JsonObject o = new JsonObject();
        o.addProperty("key", key);
        o.addProperty("value", value);
        return o;
    }

    private static String string(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : null;
    }

    private static int integer(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsInt() : 0;
    }
}
