package stubs.server.tallevel;

import com.google.gson.JsonObject;

/**
 * What the app asks at start and on each return to the foreground: its configuration, the device
 * registration, the start-up popup, the version check and the synchronisation.
 */
class StartupEndpoints implements TallevelApiServer.Feature {

    @Override
    public void register(TallevelApiServer server) {
        server.route("GET", "/v1/app_configurations", request -> TallevelApiServer.content(server.object("app_configurations")));

        server.route("POST", "/v1/devices", request -> {
            String uuid = request.header("x-uuid");
            if (uuid == null) return TallevelApiServer.apiError(400, 40000, "x-uuid is missing");
            JsonObject device = request.json();
            device.addProperty("registered_at", System.currentTimeMillis());
            server.object("devices").add(uuid, device);
            return TallevelApiServer.content(new JsonObject());
        });

        server.route("GET", "/v1/popup", request -> {
            JsonObject popup = server.object("popup");
            if (!popup.has("action_type")) popup.addProperty("action_type", "none");
            return TallevelApiServer.content(popup);
        });

        server.route("GET", "/v1/force_update", request -> {
            JsonObject setting = server.object("force_update");
            String minimum = setting.has("minimum_version") ? setting.get("minimum_version").getAsString() : "0";
            JsonObject answer = new JsonObject();
            answer.addProperty("required", compareVersions(request.query.getOrDefault("version", "0"), minimum) < 0);
            answer.add("message", setting.get("message"));
            answer.add("url", setting.get("url"));
            answer.addProperty("latest_version", minimum);
            return TallevelApiServer.content(answer);
        });

        server.route("POST", "/v1/synchronize", request -> {
            JsonObject member = server.member(request);
            if (member == null) return TallevelApiServer.invalidToken();
            member.addProperty("synchronized_at", System.currentTimeMillis());
            return TallevelApiServer.content(new JsonObject());
        });
    }

    /** Compares dotted versions number by number: "1.10" is after "1.9". */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? parse(x[i]) : 0;
            int q = i < y.length ? parse(y[i]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    private static int parse(String part) {
        try {
            return Integer.parseInt(part.replaceAll("\\D.*", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

}
