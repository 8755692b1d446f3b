package stubs.server.roco;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import stubs.server.StubServer.Request;

/**
 * The consumer's own endpoints: saving the profile, taking over another account by its restore number and PIN
 * ("consumers" of the seed are the accounts on the server), linking and unlinking the account of the sign-in
 * service (external logins) and the device's push endpoint ("endpoints").
 */
final class ProfileEndpoints implements RocoApiServer.Feature {
    private static final List<String> PROFILE_FIELDS = Arrays.asList("genderISO", "subdivisionISO", "userName", "displayName",
            "lastName", "lastNameKana", "firstName", "firstNameKana", "birthDate", "email", "address", "actualAddress",
            "postCode", "phoneNumber");

    @Override
    public void register(RocoApiServer server) {
        server.route("PUT", "/consumer/profile", request -> {
            JsonObject consumer = consumer(server);
            if (consumer == null) return RocoApiServer.apiError(404, "ResourceNotFound", "no consumer");
            JsonObject body = request.json();
            for (String field : PROFILE_FIELDS) consumer.add(field, body.get(field));
            return RocoApiServer.data(consumer);
        });
        server.route("POST", "/consumer/restore", request -> {
            JsonObject body = request.json();
            for (JsonElement element : server.data().getAsJsonArray("consumers")) {
                JsonObject account = element.getAsJsonObject();
                JsonObject restore = account.getAsJsonObject("restore");
                if (restore.get("restoreNumber").getAsLong() != body.get("restoreNumber").getAsLong()
                        || restore.get("restorePIN").getAsLong() != body.get("restorePIN").getAsLong()) continue;
                if (!account.get("restoreIsEnabled").getAsBoolean()) return RocoApiServer.apiError(403, "RestoreIsDisabled", "restore is disabled");
                server.data().add("consumer", account.deepCopy());
                return RocoApiServer.data(account);
            }
            return RocoApiServer.apiError(404, "ResourceNotFound", "no consumer with that restore number and PIN");
        });
        server.route("PUT", "/consumer/external-logins/([^/]+)", request -> {
            JsonObject consumer = consumer(server);
            if (consumer == null) return RocoApiServer.apiError(404, "ResourceNotFound", "no consumer");
            JsonObject login = new JsonObject();
            login.addProperty("domain", domain(request));
            login.add("externalId", request.json().get("externalId"));
            JsonArray logins = logins(consumer);
            unlink(logins, domain(request));
            logins.add(login);
            return RocoApiServer.success();
        });
        server.route("DELETE", "/consumer/external-logins/([^/]+)", request -> {
            JsonObject consumer = consumer(server);
            if (consumer == null || !unlink(logins(consumer), domain(request))) {
                return RocoApiServer.apiError(404, "ResourceNotFound", "no login for " + domain(request));
            }
            return RocoApiServer.success();
        });
        server.route("POST", "/consumer/endpoints", request -> {
            JsonObject endpoint = request.json();
            JsonArray endpoints = server.data().getAsJsonArray("endpoints");
            for (int i = endpoints.size() - 1; i >= 0; i--) {
                if (endpoints.get(i).getAsJsonObject().get("endpointId").equals(endpoint.get("endpointId"))) endpoints.remove(i);
            }
            endpoints.add(endpoint);
            return RocoApiServer.success();
        });
    }

    private static JsonObject consumer(RocoApiServer server) {
        JsonElement consumer = server.data().get("consumer");
        return consumer.isJsonNull() ? null : consumer.getAsJsonObject();
    }

    private static String domain(Request request) {
        return URLDecoder.decode(request.group(1), StandardCharsets.UTF_8);
    }

    private static JsonArray logins(JsonObject consumer) {
        if (!consumer.has("consumerExternalLogins") || consumer.get("consumerExternalLogins").isJsonNull()) {
            consumer.add("consumerExternalLogins", new JsonArray());
        }
        return consumer.getAsJsonArray("consumerExternalLogins");
    }

    /** Removes the login of [domain]; false when there was none. */
    private static boolean unlink(JsonArray logins, String domain) {
        for (int i = 0; i < logins.size(); i++) {
            if (logins.get(i).getAsJsonObject().get("domain").getAsString().equals(domain)) {
                logins.remove(i);
                return true;
            }
        }
        return false;
    }
}
