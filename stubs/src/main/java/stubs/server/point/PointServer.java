/*
 * Serves authorization-code sign-in, points, barcode, SMS-code and page routes over the seed JSON
 * in data, adding issued codes and tokens to it. A client GETs /engine/authorize for a login form
 * that carries the query along, POSTs it for a one-time code, then trades that code at
 * /engine/token for an access and refresh token. A refresh grant drops the older access tokens
 * tied to its refresh token. member turns an unexpired "OAuth2 " header token into its member, and
 * the member APIs and BannerServer check it. The SMS routes share sms(), which checks app key and
 * device_id before one step.
 */
package stubs.server.point;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.io.Reader;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import stubs.server.StubServer;

/**
 * Replacement of the point-card SDK's app server (the host app.partner-points.example): the points,
 * barcode and SMS authentication APIs, and a plain stand-in for the sign-in service (web login,
 * token, token cancel, member id), which is not rebuilt, with the plain pages that the SDK's web
 * views load (terms, and the registration and points help pages of grp03.id.partner-points.example
 * and pointcard.partner-points.example). State is the seed document: "clients"
 * (login clients: secret as the SDK sends it, redirect URI, service id, scopes), "apps" (barcode and
 * SMS app ids and keys), "members" (password, member id, points, barcode and SMS state), "devices"
 * (models refused or warned about) and "policy" (lifetimes and limits); issued codes and tokens and
 * the sent SMS ("sms_outbox") are added to it. Every API answers 401 to a missing, unknown, expired
 * or revoked token.
 */
public class PointServer extends StubServer {

    private static final SecureRandom RANDOM = new SecureRandom();

    public PointServer(Reader seed) {
        super(seed);
    }

    @Override
    protected void routes() {
        signIn();
        points();
        barcode();
        smsAuth();
        pages();
    }

    // ---- sign-in stand-in ----------------------------------------------------------------------

    private void signIn() {
        on("GET", "/engine/authorize", r -> {
            String error = checkAuthorize(r.query);
            if (error != null) return html(400, error);
            StringBuilder form = new StringBuilder("<form method=\"post\" action=\"/engine/authorize\">");
            for (Map.Entry<String, String> e : r.query.entrySet()) {
                form.append("<input type=\"hidden\" name=\"").append(e.getKey()).append("\" value=\"")
                        .append(e.getValue()).append("\">");
            }
            return html(200, form.append("<input name=\"username\"><input name=\"password\" type=\"password\">"
                    + "<button>Login</button></form>").toString());
        });
        on("POST", "/engine/authorize", r -> {
            Map<String, String> f = r.form();
            String error = checkAuthorize(f);
            if (error != null) return html(400, error);
            JsonObject member = obj("members").getAsJsonObject(String.valueOf(f.get("username")));
            if (member == null || !member.get("password").getAsString().equals(f.get("password"))) {
                return html(401, "The member id or the password is wrong.");
            }
            String code = token();
            JsonObject grant = new JsonObject();
            grant.addProperty("client_id", f.get("client_id"));
            grant.addProperty("member", f.get("username"));
            grant.addProperty("scope", f.get("scope"));
            grant.addProperty("expires_at", now() + policy("code_ttl") * 1000L);
            obj("codes").add(code, grant);
            String location = f.get("redirect_uri") + "?code=" + code;
            return html(200, "<meta http-equiv=\"refresh\" content=\"0;url=" + location + "\"><a href=\""
                    + location + "\">continue</a>");
        });
        on("POST", "/engine/token", r -> {
            Map<String, String> f = r.form();
            JsonObject client = client(f);
            if (client == null) return error(401, "invalid_client", "client authentication failed");
            JsonObject grant;
            if ("authorization_code".equals(f.get("grant_type"))) {
                if (f.get("code") == null) return error(400, "invalid_request", "required parameter is wrong");
                JsonElement code = obj("codes").remove(f.get("code"));
                grant = code == null ? null : code.getAsJsonObject();
            } else if ("refresh_token".equals(f.get("grant_type"))) {
                if (f.get("refresh_token") == null) return error(400, "invalid_request", "required parameter is wrong");
                grant = obj("refresh_tokens").getAsJsonObject(f.get("refresh_token"));
            } else {
                return error(400, "unsupported_grant_type", "grant type not supported");
            }
            if (grant == null || !grant.get("client_id").getAsString().equals(f.get("client_id"))
                    || (grant.has("expires_at") && grant.get("expires_at").getAsLong() < now())) {
                return error(400, "invalid_grant", "the code or refresh token is not valid");
            }
            String refresh = f.get("refresh_token");
            if (refresh == null) {
                refresh = token();
                JsonObject refreshGrant = new JsonObject();
                refreshGrant.addProperty("client_id", f.get("client_id"));
                refreshGrant.addProperty("member", grant.get("member").getAsString());
                refreshGrant.addProperty("scope", allowed(client, grant.get("scope").getAsString()));
                obj("refresh_tokens").add(refresh, refreshGrant);
            } else {
                revokeAccessTokens(refresh);
            }
            JsonObject refreshGrant = obj("refresh_tokens").getAsJsonObject(refresh);
            String access = token();
            int expiresIn = policy("expires_in");
            JsonObject issued = new JsonObject();
            issued.addProperty("member", refreshGrant.get("member").getAsString());
            issued.addProperty("refresh_token", refresh);
            issued.addProperty("expires_at", now() + expiresIn * 1000L);
            obj("tokens").add(access, issued);
            JsonObject reply = new JsonObject();
            reply.addProperty("access_token", access);
            reply.addProperty("refresh_token", refresh);
            reply.addProperty("token_type", "BEARER");
            reply.addProperty("expires_in", expiresIn);
            reply.addProperty("scope", refreshGrant.get("scope").getAsString());
            return Response.ok(reply);
        });
        on("POST", "/engine/token_cancel", r -> {
            Map<String, String> f = r.form();
            if (client(f) == null) return error(401, "invalid_client", "client authentication failed");
            JsonElement issued = obj("tokens").remove(String.valueOf(f.get("access_token")));
            if (issued != null) {
                String refresh = issued.getAsJsonObject().get("refresh_token").getAsString();
                obj("refresh_tokens").remove(refresh);
                revokeAccessTokens(refresh);
            }
            return Response.ok(new JsonObject());
        });
        on("GET", "/engine/api/IdInformation/GetEncryptedEasyId/20140601", r -> {
            JsonObject member = member(r);
            if (member == null) return unauthorized();
            JsonObject reply = new JsonObject();
            reply.add("easy_id", member.get("easy_id"));
            return Response.ok(reply);
        });
    }

    private String checkAuthorize(Map<String, String> p) {
        JsonObject client = obj("clients").getAsJsonObject(String.valueOf(p.get("client_id")));
        if (client == null) return "unknown client";
        if (!"code".equals(p.get("response_type"))) return "unsupported response type";
        if (!client.get("redirect_uri").getAsString().equals(p.get("redirect_uri"))) return "redirect URI mismatch";
        if (!client.get("service_id").getAsString().equals(p.get("service_id"))) return "unknown service";
        return null;
    }

    private JsonObject client(Map<String, String> f) {
        JsonObject client = obj("clients").getAsJsonObject(String.valueOf(f.get("client_id")));
        return client != null && client.get("secret").getAsString().equals(f.get("client_secret")) ? client : null;
    }

    /** The requested scopes that the client may have; never more. */
    private static String allowed(JsonObject client, String requested) {
        Set<String> names = new LinkedHashSet<>();
        for (String name : String.valueOf(requested).split("[ ,]+")) {
            for (JsonElement s : client.getAsJsonArray("scopes")) {
                if (s.getAsString().equals(name)) names.add(name);
            }
        }
        return String.join(" ", names);
    }

    private void revokeAccessTokens(String refresh) {
        obj("tokens").entrySet().removeIf(e -> refresh.equals(e.getValue().getAsJsonObject().get("refresh_token").getAsString()));
    }

    /** The member whose valid token the request carries as "Authorization: OAuth2 token", or null. */
    public synchronized JsonObject member(Request r) {
        String header = r.header("Authorization");
        if (header == null || !header.startsWith("OAuth2 ")) return null;
        JsonObject issued = obj("tokens").getAsJsonObject(header.substring(7));
        if (issued == null || issued.get("expires_at").getAsLong() < now()) return null;
        return obj("members").getAsJsonObject(issued.get("member").getAsString());
    }

    // ---- points --------------------------------------------------------------------------------

    private void points() {
        on("GET", "/engine/api/MemberInformation/GetPoint/20160519", r -> {
            JsonObject member = member(r);
            if (member == null) return unauthorized();
            JsonObject reply = member.getAsJsonObject("points").deepCopy();
            JsonObject result = new JsonObject();
            result.addProperty("result_code", "0");
            JsonArray data = new JsonArray();
            data.add(result);
            reply.add("data", data);
            return Response.ok(reply);
        });
    }

    // ---- barcode -------------------------------------------------------------------------------

    private void barcode() {
        on("POST", "/engine/api/PointCard/CheckDeviceCompatibility/20160701", r -> {
            Map<String, String> f = r.form();
            JsonObject member = member(r);
            if (member == null) return unauthorized();
            if (!app(f)) return Response.json(400, value("INPUT_ERROR"));
            JsonObject devices = obj("devices");
            int status = has(devices.getAsJsonArray("blacklist"), f.get("device_model")) ? 1
                    : has(devices.getAsJsonArray("graylist"), f.get("device_model")) ? 2 : 0;
            devices.getAsJsonObject("installations").addProperty(String.valueOf(f.get("app_installation_id")), status);
            JsonObject reply = new JsonObject();
            reply.addProperty("result_status", "SUCCESS");
            reply.addProperty("compatibility_status", status);
            reply.addProperty("compatibility_message", status == 0 ? "" : devices.get("message").getAsString());
            return Response.ok(reply);
        });
        on("POST", "/engine/api/PointCard/GetBarcodeNumber/20160701", r -> {
            Map<String, String> f = r.form();
            JsonObject member = member(r);
            if (member == null) return unauthorized();
            if (!app(f)) return Response.json(400, result("INPUT_ERROR", "INVALID_APP"));
            JsonElement device = obj("devices").getAsJsonObject("installations").get(String.valueOf(f.get("app_installation_id")));
            if (device != null && device.getAsInt() == 1) return Response.ok(result("FAILURE", "DEVICE_NOT_SUPPORTED"));
            if (member.get("barred").getAsBoolean()) return Response.ok(result("FAILURE", "PERSONA_NON_GRATA"));
            StringBuilder number = new StringBuilder("9");
            while (number.length() < 16) number.append(RANDOM.nextInt(10));
            long issued = now();
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);
            JsonObject reply = result("SUCCESS", "OK");
            reply.addProperty("barcode_number", number.toString());
            reply.addProperty("issue_at", format.format(new Date(issued)));
            reply.addProperty("renew_after", format.format(new Date(issued + policy("barcode_ttl") * 1000L)));
            reply.add("points_usable", member.get("points_usable"));
            member.addProperty("barcode_number", number.toString());
            return Response.ok(reply);
        });
        on("POST", "/engine/api/PointCard/RegisterMailMagazine/20160701", r -> {
            JsonObject member = member(r);
            if (member == null) return unauthorized();
            if (!app(r.form())) return Response.json(400, value("INPUT_ERROR"));
            member.addProperty("mail_magazine", true);
            return Response.ok(value("SUCCESS"));
        });
    }

    private boolean app(Map<String, String> f) {
        JsonObject app = obj("apps").getAsJsonObject(String.valueOf(f.get("app_id")));
        return app != null && app.get("key").getAsString().equals(f.get("app_key"));
    }

    private static JsonObject result(String status, String detail) {
        JsonObject reply = new JsonObject();
        reply.add("result_status", value(status));
        reply.add("result_detail", value(detail));
        return reply;
    }

    private static JsonObject value(String value) {
        JsonObject v = new JsonObject();
        v.addProperty("value", value);
        return v;
    }

    // ---- SMS authentication --------------------------------------------------------------------

    private void smsAuth() {
        on("POST", "/engine/api/PointPartner/CheckSMSAuthStatus/20181024", r -> sms(r, (member, sms, f) -> sms.get("status").getAsString()));
        on("POST", "/engine/api/PointPartner/RequestSMSAuthCode/20181024", r -> sms(r, (member, sms, f) -> {
            String status = sms.get("status").getAsString();
            if (!status.equals("NEED_AUTHENTICATION") && !status.equals("NEED_VERIFICATION")) return status;
            String tel = String.valueOf(f.get("tel_no"));
            if (!tel.matches("0\\d{10}")) return "INVALID_PHONE_NUMBER";
            if (sms.has("sent_at") && sms.get("sent_at").getAsLong() + policy("sms_resend_interval") * 1000L > now()) {
                return "PREVIOUS_REQUEST_ONGOING";
            }
            StringBuilder code = new StringBuilder();
            while (code.length() < 6) code.append(RANDOM.nextInt(10));
            sms.addProperty("code", code.toString());
            sms.addProperty("tel_no", tel);
            sms.addProperty("sent_at", now());
            sms.addProperty("attempts", 0);
            sms.addProperty("status", "NEED_VERIFICATION");
            JsonObject message = new JsonObject();
            message.addProperty("tel_no", tel);
            message.addProperty("code", code.toString());
            data.getAsJsonArray("sms_outbox").add(message);
            return "NEED_VERIFICATION";
        }));
        on("POST", "/engine/api/PointPartner/VerifySMSAuthCode/20181024", r -> sms(r, (member, sms, f) -> {
            String status = sms.get("status").getAsString();
            if (status.equals("LOCKED")) return status;
            if (!sms.has("code") || sms.get("sent_at").getAsLong() + policy("sms_code_ttl") * 1000L < now()) {
                sms.remove("code");
                sms.addProperty("status", "NEED_AUTHENTICATION");
                return "NEED_AUTHENTICATION";
            }
            if (!sms.get("code").getAsString().equals(f.get("code"))) {
                int attempts = sms.get("attempts").getAsInt() + 1;
                sms.addProperty("attempts", attempts);
                if (attempts < policy("sms_max_attempts")) return "WRONG_CODE";
                sms.remove("code");
                sms.addProperty("status", "LOCKED");
                sms.addProperty("lock_type", "AUTH_LOCK");
                sms.addProperty("lock_countdown", policy("sms_lock_seconds"));
                return "LOCKED";
            }
            sms.remove("code");
            sms.addProperty("status", "AUTHENTICATED");
            return "VERIFIED";
        }));
    }

    private interface SmsStep {
        String next(JsonObject member, JsonObject sms, Map<String, String> form);
    }

    private Response sms(Request r, SmsStep step) {
        Map<String, String> f = r.form();
        JsonObject member = member(r);
        if (member == null) return unauthorized();
        JsonObject reply = new JsonObject();
        if (!app(f) || f.get("device_id") == null) {
            reply.add("result_status", value("INPUT_ERROR"));
            return Response.json(400, reply);
        }
        JsonObject sms = member.getAsJsonObject("sms");
        reply.add("result_status", value("SUCCESS"));
        reply.addProperty("auth_status", step.next(member, sms, f));
        if (sms.has("lock_type")) {
            reply.add("lock_type", sms.get("lock_type"));
            reply.add("lock_countdown", sms.get("lock_countdown"));
        }
        return Response.ok(reply);
    }

    // ---- web pages -----------------------------------------------------------------------------

    /**
     * The terms, whose links agree (with or without the mail magazine) at "&lt;page&gt;/accept";
     * registration, which ends at the login page; the points help.
     */
    private void pages() {
        on("GET", "/engine/terms(/partner)?", r -> html(200, "<h1>Terms of use</h1><p>The point card's terms of use.</p>"
                + "<a href=\"" + r.path + "/accept?mail_magazine=1\">Agree and receive the mail magazine</a> "
                + "<a href=\"" + r.path + "/accept\">Agree</a>"));
        on("GET", "/rms/nid/registfwd", r -> html(200, "<h1>Member registration</h1>"
                + "<p>Register as a member of the point service, then log in.</p><a href=\"/engine/login\">Log in</a>"));
        on("GET", "/link/help/total_points/", r -> html(200, "<h1>Total points</h1>"
                + "<p>The total is the limited-time points and the fixed points together.</p>"));
    }

    // ---- helpers -------------------------------------------------------------------------------

    private JsonObject obj(String name) {
        if (!data.has(name)) data.add(name, new JsonObject());
        return data.getAsJsonObject(name);
    }

    private int policy(String name) {
        return obj("policy").get(name).getAsInt();
    }

    private static boolean has(JsonArray array, String value) {
        for (JsonElement e : array) {
            if (e.getAsString().equals(value)) return true;
        }
        return false;
    }

    private static long now() {
        return System.currentTimeMillis();
    }

    private static String token() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private static Response html(int status, String body) {
        return new Response(status, "<html><body>" + body + "</body></html>", "text/html; charset=utf-8");
    }

    private static Response error(int status, String error, String description) {
        JsonObject reply = new JsonObject();
        reply.addProperty("error", error);
        reply.addProperty("error_description", description);
        return Response.json(status, reply);
    }

    private static Response unauthorized() {
        return Response.error(401, "the access token is missing, unknown, expired or revoked");
    }
}
