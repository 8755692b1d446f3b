package stubs.server.roco;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import stubs.server.StubServer.Request;
import stubs.server.StubServer.Response;

/**
 * Paid rank plans: the app server's payment endpoints (products, the consumer's payment customer, its ephemeral
 * keys, subscriptions) and, for the card payment SDK's stand-in, the card payment service's own API (tokens, card
 * sources, a customer's sources), over one state. Billing is not rebuilt: a subscription's first charge is refused
 * as a declined card, so none becomes active, unless a test's own call ({@link #setPaid}) lets charges through.
 */
public final class PaymentEndpoints implements RocoApiServer.Feature {

    private static final Set<RocoApiServer> PAID = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<>()));
    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssXXX");

    /** Lets this server's subscription charges through; only a test calls it. */
    public static void setPaid(RocoApiServer server) {
        PAID.add(server);
    }

    @Override
    public void register(RocoApiServer server) {
        server.route("GET", "/payment/stripe/products", request -> RocoApiServer.data(server.data().get("paymentProducts")));
        server.route("GET", "/payment/stripe/customers/me", request -> RocoApiServer.data(server.data().get("paymentCustomer")));
        server.route("POST", "/payment/stripe/customers", request -> {
            if (customer(server) != null) return RocoApiServer.apiError(400, "AccountAlreadyExists", "customer exists");
            JsonElement card = stripe(server, "tokens").remove(request.json().get("token").getAsString());
            if (card == null) return RocoApiServer.apiError(400, "StripeAPIError/resource_missing", "no such token");
            JsonObject source = newSource(server, card.getAsJsonObject());
            JsonObject customer = new JsonObject();
            customer.addProperty("id", "cus_" + next(server));
            customer.add("consumerId", server.data().getAsJsonObject("consumer").get("id"));
            customer.addProperty("defaultSource", source.get("id").getAsString());
            customer.add("sources", new JsonArray());
            customer.getAsJsonArray("sources").add(paymentSource(source));
            customer.add("subscriptions", new JsonArray());
            server.data().add("paymentCustomer", customer);
            return RocoApiServer.data(customer);
        });
        server.route("POST", "/payment/stripe/customers/me/ephemeral-keys", request -> {
            JsonObject customer = customer(server);
            if (customer == null) return RocoApiServer.apiError(404, "ResourceNotFound", "no customer");
            String secret = "ek_test_" + next(server);
            // The key is stored with no expiry, and the key object below has no created or expires
            // field, unlike the card payment service, whose ephemeral keys lapse.
            stripe(server, "keys").addProperty(secret, customer.get("id").getAsString());
            JsonObject owner = new JsonObject();
            owner.addProperty("type", "customer");
            owner.add("id", customer.get("id"));
            JsonObject key = new JsonObject();
            key.addProperty("id", "ephkey_" + next(server));
            key.addProperty("object", "ephemeral_key");
            key.add("associated_objects", new JsonArray());
            key.getAsJsonArray("associated_objects").add(owner);
            key.addProperty("secret", secret);
            return Response.ok(key);
        });
        server.route("POST", "/payment/stripe/subscriptions", request -> subscribe(server, request.json()));
        server.route("DELETE", "/payment/stripe/subscriptions/([^/]+)", request -> {
            JsonObject subscription = subscription(server, request.group(1));
            if (subscription == null) return RocoApiServer.apiError(404, "ResourceNotFound", "no subscription");
            if ("true".equals(request.query.get("immediate"))) {
                subscription.addProperty("status", "canceled");
                Long rankId = rankId(product(server, subscription.getAsJsonObject("plan").get("id").getAsString()));
                server.data().getAsJsonArray("consumerRanks").remove(RankEndpoints.consumerRank(server, rankId));
            } else {
                subscription.addProperty("cancelAtPeriodEnd", true);
            }
            return RocoApiServer.success();
        });
        server.route("POST", "/payment/stripe/subscriptions/([^/]+)/restore", request -> {
            JsonObject subscription = subscription(server, request.group(1));
            if (subscription == null || "canceled".equals(subscription.get("status").getAsString())) {
                return RocoApiServer.apiError(404, "ResourceNotFound", "no subscription to restore");
            }
            subscription.addProperty("cancelAtPeriodEnd", false);
            return RocoApiServer.success();
        });

        // The card payment service's API, as the SDK stand-in calls it (form-encoded; errors as {"error": {...}}).
        server.route("POST", "/v1/tokens", request -> {
            JsonObject card = checkedCard(request.form());
            if (card.has("error")) return Response.json(402, card);
            String id = "tok_" + next(server);
            stripe(server, "tokens").add(id, card);
            // The token carries only its id, where the card payment service's token object also
            // gives its object type and card.
            JsonObject token = new JsonObject();
            token.addProperty("id", id);
            return Response.ok(token);
        });
        server.route("POST", "/v1/sources", request -> {
            JsonObject card = checkedCard(request.form());
            return card.has("error") ? Response.json(402, card) : Response.ok(newSource(server, card));
        });
        server.route("GET", "/v1/customers/([^/]+)", request -> {
            Response refused = checkKey(server, request);
            return refused != null ? refused : Response.ok(stripeCustomer(server));
        });
        server.route("POST", "/v1/customers/([^/]+)/sources", request -> {
            Response refused = checkKey(server, request);
            if (refused != null) return refused;
            JsonElement source = stripe(server, "sources").get(request.form().get("source"));
            if (source == null) return stripeError(404, "resource_missing", "No such source");
            JsonObject customer = customer(server);
            customer.getAsJsonArray("sources").add(paymentSource(source.getAsJsonObject()));
            if (customer.get("defaultSource").getAsString().isEmpty()) customer.add("defaultSource", source.getAsJsonObject().get("id"));
            return Response.ok(source);
        });
        server.route("DELETE", "/v1/customers/([^/]+)/sources/([^/]+)", request -> {
            Response refused = checkKey(server, request);
            if (refused != null) return refused;
            JsonObject customer = customer(server);
            JsonArray sources = customer.getAsJsonArray("sources");
            for (JsonElement source : sources) {
                if (!source.getAsJsonObject().get("id").getAsString().equals(request.group(2))) continue;
                sources.remove(source);
                if (customer.get("defaultSource").getAsString().equals(request.group(2))) {
                    customer.addProperty("defaultSource", sources.size() == 0 ? "" : sources.get(0).getAsJsonObject().get("id").getAsString());
                }
                return Response.ok(stripe(server, "sources").get(request.group(2)));
            }
            return stripeError(404, "resource_missing", "No such source");
        });
    }

    /**
     * A new subscription to a plan, with a campaign code when one is given: refused for an unknown plan or code, a
     * product already subscribed to, and, unless paid, a declined first charge. Once paid, the consumer has the
     * plan's level of its rank until the period ends.
     */
    private static Response subscribe(RocoApiServer server, JsonObject body) {
        JsonObject customer = customer(server);
        String planId = body.get("planId").getAsString();
        JsonObject product = product(server, planId);
        if (customer == null || product == null) return RocoApiServer.apiError(404, "StripeAPIError/resource_missing", "no customer or plan");
        if (body.has("couponId") && !ArticleEndpoints.objects(server, "paymentCoupons").stream()
                .anyMatch(coupon -> coupon.get("id").getAsString().equals(body.get("couponId").getAsString()))) {
            return RocoApiServer.apiError(404, "StripeAPIError/resource_missing", "No such coupon");
        }
        for (JsonElement subscription : customer.getAsJsonArray("subscriptions")) {
            JsonObject existing = subscription.getAsJsonObject();
            if (!"canceled".equals(existing.get("status").getAsString())
                    && product.equals(product(server, existing.getAsJsonObject("plan").get("id").getAsString()))) {
                return RocoApiServer.apiError(400, "ProductAlreadyPurchased", "already subscribed");
            }
        }
        if (!PAID.contains(server)) return RocoApiServer.apiError(402, "StripeAPIError/card_declined", "Your card was declined.");
        JsonObject plan = null;
        for (JsonElement p : product.getAsJsonArray("plans")) if (p.getAsJsonObject().get("id").getAsString().equals(planId)) plan = p.getAsJsonObject();
        ZonedDateTime start = ZonedDateTime.now(ZoneOffset.UTC);
        ZonedDateTime end = periodEnd(start, plan.get("interval").getAsString(), plan.get("intervalCount").getAsInt());
        JsonObject subscription = new JsonObject();
        subscription.addProperty("id", "sub_" + next(server));
        subscription.addProperty("cancelAtPeriodEnd", false);
        subscription.addProperty("currentPeriodStart", start.toEpochSecond());
        subscription.addProperty("currentPeriodEnd", end.toEpochSecond());
        subscription.add("plan", plan);
        subscription.addProperty("status", "active");
        customer.getAsJsonArray("subscriptions").add(subscription);
        Long rankId = rankId(product);
        if (rankId != null) {
            JsonArray consumerRanks = server.data().getAsJsonArray("consumerRanks");
            consumerRanks.remove(RankEndpoints.consumerRank(server, rankId));
            JsonObject rank = new JsonObject();
            rank.addProperty("rankId", rankId);
            rank.addProperty("level", Integer.parseInt(plan.getAsJsonObject("metadata").get("sys.rankLevel").getAsString()));
            rank.addProperty("expiredAt", end.format(DATE));
            consumerRanks.add(rank);
        }
        return RocoApiServer.success();
    }

    private static ZonedDateTime periodEnd(ZonedDateTime start, String interval, int count) {
        switch (interval) {
            case "day": return start.plusDays(count);
            case "week": return start.plusWeeks(count);
            case "year": return start.plusYears(count);
            default: return start.plusMonths(count);
        }
    }

    /** The card of a token or source request, or the payment service's error for a missing field or an expired card. */
    private static JsonObject checkedCard(Map<String, String> form) {
        for (String field : new String[]{"number", "exp_month", "exp_year", "cvc"}) {
            String value = form.get("card[" + field + "]");
            if (value == null || value.isEmpty()) {
                return stripeErrorBody("invalid_request_error", "parameter_missing", "Missing required param: card[" + field + "].");
            }
        }
        // Only the number's presence is checked: any digits pass and become a card here, unlike
        // the card payment service, which refuses a number that fails its checksum.
        String number = form.get("card[number]");
        int month = Integer.parseInt(form.get("card[exp_month]"));
        int year = Integer.parseInt(form.get("card[exp_year]"));
        ZonedDateTime now = ZonedDateTime.now(ZoneOffset.UTC);
        if (year * 12 + month < now.getYear() * 12 + now.getMonthValue()) {
            return stripeErrorBody("card_error", "expired_card", "Your card has expired.");
        }
        if (!form.get("card[cvc]").matches("\\d{3,4}")) {
            return stripeErrorBody("card_error", "incorrect_cvc", "Your card's security code is incorrect.");
        }
        JsonObject card = new JsonObject();
        // The brand comes from the first digits alone, and any number starting with 2 counts as
        // MasterCard, though that network's 2-series runs only from 2221 to 2720.
        card.addProperty("brand", number.startsWith("4") ? "Visa" : number.matches("5[1-5].*|2.*") ? "MasterCard"
                : number.matches("3[47].*") ? "American Express" : number.startsWith("35") ? "JCB" : "Unknown");
        card.addProperty("last4", number.substring(number.length() - 4));
        card.addProperty("exp_month", month);
        card.addProperty("exp_year", year);
        return card;
    }

    private static JsonObject newSource(RocoApiServer server, JsonObject card) {
        // The source holds only id, object, type and card, without the status, usage and other
        // fields the card payment service gives a source.
        JsonObject source = new JsonObject();
        source.addProperty("id", "src_" + next(server));
        source.addProperty("object", "source");
        source.addProperty("type", "card");
        source.add("card", card);
        stripe(server, "sources").add(source.get("id").getAsString(), source);
        return source;
    }

    /** A card source as the app server lists it in its payment customer. */
    private static JsonObject paymentSource(JsonObject source) {
        JsonObject card = source.getAsJsonObject("card");
        JsonObject paymentSource = new JsonObject();
        paymentSource.add("id", source.get("id"));
        paymentSource.add("brand", card.get("brand"));
        paymentSource.add("expMonth", card.get("exp_month"));
        paymentSource.add("expYear", card.get("exp_year"));
        paymentSource.add("last4", card.get("last4"));
        paymentSource.add("name", JsonNull.INSTANCE);
        return paymentSource;
    }

    /** The payment customer as the card payment service's API gives it. */
    private static JsonObject stripeCustomer(RocoApiServer server) {
        JsonObject customer = customer(server);
        JsonArray sources = new JsonArray();
        for (JsonElement source : customer.getAsJsonArray("sources")) {
            sources.add(stripe(server, "sources").get(source.getAsJsonObject().get("id").getAsString()));
        }
        // The list carries only data, where the card payment service's list object also has object
        // and has_more, and its customer has many more fields than the four set here.
        JsonObject list = new JsonObject();
        list.add("data", sources);
        JsonObject json = new JsonObject();
        json.add("id", customer.get("id"));
        json.addProperty("object", "customer");
        String defaultSource = customer.get("defaultSource").getAsString();
        if (defaultSource.isEmpty()) json.add("default_source", JsonNull.INSTANCE);
        else json.addProperty("default_source", defaultSource);
        json.add("sources", list);
        return json;
    }

    /** Refuses a call on a customer without an ephemeral key of that customer. */
    private static Response checkKey(RocoApiServer server, Request request) {
        String authorization = request.header("Authorization");
        JsonElement owner = authorization == null ? null : stripe(server, "keys").get(authorization.replace("Bearer ", ""));
        return owner != null && owner.getAsString().equals(request.group(1)) && customer(server) != null
                ? null : stripeError(401, "invalid_api_key", "Invalid API Key provided");
    }

    static JsonObject customer(RocoApiServer server) {
        JsonElement customer = server.data().get("paymentCustomer");
        return customer == null || customer.isJsonNull() ? null : customer.getAsJsonObject();
    }

    private static JsonObject subscription(RocoApiServer server, String id) {
        JsonObject customer = customer(server);
        if (customer != null) {
            for (JsonElement s : customer.getAsJsonArray("subscriptions")) {
                if (s.getAsJsonObject().get("id").getAsString().equals(id)) return s.getAsJsonObject();
            }
        }
        return null;
    }

    /** The product that holds the plan [planId]. */
    private static JsonObject product(RocoApiServer server, String planId) {
        for (JsonObject product : ArticleEndpoints.objects(server, "paymentProducts")) {
            for (JsonElement plan : product.getAsJsonArray("plans")) {
                if (plan.getAsJsonObject().get("id").getAsString().equals(planId)) return product;
            }
        }
        return null;
    }

    /** The rank that a product sells, from its metadata. */
    private static Long rankId(JsonObject product) {
        JsonObject metadata = product == null ? null : product.getAsJsonObject("metadata");
        return metadata != null && metadata.has("sys.contentPrimaryId") && "rank".equals(metadata.get("sys.contentTableName").getAsString())
                ? Long.valueOf(metadata.get("sys.contentPrimaryId").getAsString()) : null;
    }

    /** The card payment service's own state: issued tokens, sources and ephemeral keys. */
    private static JsonObject stripe(RocoApiServer server, String key) {
        if (!server.data().has("stripe")) server.data().add("stripe", new JsonObject());
        JsonObject stripe = server.data().getAsJsonObject("stripe");
        if (!stripe.has(key)) stripe.add(key, new JsonObject());
        return stripe.getAsJsonObject(key);
    }

    private static long next(RocoApiServer server) {
        JsonObject stripe = stripe(server, "ids");
        long next = stripe.has("next") ? stripe.get("next").getAsLong() + 1 : 1;
        stripe.addProperty("next", next);
        return next;
    }

    private static JsonObject stripeErrorBody(String type, String code, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("type", type);
        error.addProperty("code", code);
        error.addProperty("message", message);
        JsonObject body = new JsonObject();
        body.add("error", error);
        return body;
    }

    private static Response stripeError(int status, String code, String message) {
        return Response.json(status, stripeErrorBody("invalid_request_error", code, message));
    }
}
