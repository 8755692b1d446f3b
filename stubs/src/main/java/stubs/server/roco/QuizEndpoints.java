package stubs.server.roco;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import stubs.server.StubServer.Response;

/**
 * The quizzes: current and archived lists, a quiz with the consumer's passed questions, answers checked against
 * the quiz's data (a first correct answer passes the question, ranks the consumer and exchanges the question's
 * reward), the explanations, a question's ranking and the exchange a reward was given by.
 */
final class QuizEndpoints implements RocoApiServer.Feature {
    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssXXX");

    @Override
    public void register(RocoApiServer server) {
        server.route("GET", "/quizzes", request -> {
            boolean archived = "true".equals(request.query.get("archived"));
            List<JsonElement> found = new ArrayList<>();
            for (JsonElement quiz : server.data().getAsJsonArray("quizzes")) {
                if (quiz.getAsJsonObject().get("archivedAt").isJsonNull() != archived) found.add(publicQuiz(quiz.getAsJsonObject()));
            }
            JsonObject body = page(found, request.query);
            body.add("passedQuestions", passedQuestions(server, null));
            return Response.ok(body);
        });
        server.route("GET", "/quizzes/(\\d+)", request -> {
            JsonObject quiz = quiz(server, Long.parseLong(request.group(1)));
            if (quiz == null) return RocoApiServer.apiError(404, "ResourceNotFound", "no quiz");
            JsonObject body = new JsonObject();
            body.add("data", publicQuiz(quiz));
            body.add("passedQuestions", passedQuestions(server, quiz));
            return Response.ok(body);
        });
        server.route("GET", "/quizzes/(\\d+)/question-explanations", request -> {
            JsonObject quiz = quiz(server, Long.parseLong(request.group(1)));
            if (quiz == null) return RocoApiServer.apiError(404, "ResourceNotFound", "no quiz");
            JsonArray explanations = new JsonArray();
            for (JsonElement question : quiz.getAsJsonArray("questions")) explanations.add(question.getAsJsonObject().get("explanation"));
            return RocoApiServer.data(explanations);
        });
        server.route("PUT", "/questions/(\\d+)/answer", request -> {
            long questionId = Long.parseLong(request.group(1));
            JsonObject question = question(server, questionId);
            if (question == null) return RocoApiServer.apiError(404, "ResourceNotFound", "no question");
            JsonObject body = new JsonObject();
            boolean correct = question.get("answer").getAsString().equals(request.json().get("answer").getAsString().trim());
            body.addProperty("isCorrect", correct);
            if (!correct) return Response.ok(body);
            long consumerId = consumerId(server);
            JsonObject rank = rank(server, questionId, consumerId);
            if (rank == null) {
                JsonObject passed = new JsonObject();
                passed.addProperty("questionId", questionId);
                passed.addProperty("consumerId", consumerId);
                JsonElement consumer = server.data().get("consumer");
                passed.add("consumerName", consumer.isJsonNull() ? JsonNull.INSTANCE : consumer.getAsJsonObject().get("displayName"));
                passed.addProperty("passedAt", OffsetDateTime.now(ZoneOffset.UTC).format(DATE));
                server.data().getAsJsonArray("passedQuestions").add(passed);
                if (!question.get("exchanger").isJsonNull()) body.addProperty("exchangeHistoryId", exchange(server, question.get("exchanger")));
                rank = rank(server, questionId, consumerId);
            }
            body.add("consumerQuestionRank", rank);
            return Response.ok(body);
        });
        server.route("GET", "/questions/(\\d+)/ranking", request -> {
            long questionId = Long.parseLong(request.group(1));
            JsonArray ranks = new JsonArray();
            for (JsonObject rank : ranks(server, questionId)) {
                rank.addProperty("isOwnRank", false);
                ranks.add(rank);
            }
            JsonObject body = page(ranks.asList(), request.query);
            body.add("consumerQuestionRank", rank(server, questionId, consumerId(server)));
            return Response.ok(body);
        });
        server.route("GET", "/exchange-histories/(\\d+)", request -> {
            for (JsonElement history : server.data().getAsJsonArray("exchangeHistories")) {
                JsonObject h = history.getAsJsonObject();
                if (h.get("id").getAsLong() != Long.parseLong(request.group(1))) continue;
                // A quiz reward keeps its exchanger; an exchange of the reward list names one of the exchangers.
                return RocoApiServer.data(h.has("exchanger") ? h.get("exchanger") : PointEndpoints.byId(server.data().getAsJsonArray("exchangers"), h.get("exchangerId").getAsLong()));
            }
            return RocoApiServer.apiError(404, "ResourceNotFound", "no exchange history");
        });
    }

    /** The list's page that offset and limit name, under "data". */
    static JsonObject page(List<JsonElement> items, java.util.Map<String, String> query) {
        int offset = Integer.parseInt(query.getOrDefault("offset", "0"));
        int limit = Integer.parseInt(query.getOrDefault("limit", String.valueOf(items.size())));
        JsonArray data = new JsonArray();
        for (int i = offset; i < Math.min(items.size(), offset + limit); i++) data.add(items.get(i));
        JsonObject body = new JsonObject();
        body.add("data", data);
        return body;
    }

    static long consumerId(RocoApiServer server) {
        JsonElement consumer = server.data().get("consumer");
        return consumer.isJsonNull() ? 0 : consumer.getAsJsonObject().get("id").getAsLong();
    }

    /** Records the exchange of a question's reward, gives the points or coupons and returns the history's id. */
    static long exchange(RocoApiServer server, JsonElement exchanger) {
        JsonArray histories = server.data().getAsJsonArray("exchangeHistories");
        long historyId = PointEndpoints.nextId(histories);
        JsonObject history = new JsonObject();
        history.addProperty("id", historyId);
        history.add("exchangerId", exchanger.getAsJsonObject().get("id"));
        history.addProperty("exchangedAt", OffsetDateTime.now(ZoneOffset.UTC).format(DATE));
        history.add("exchanger", exchanger);
        histories.add(history);
        JsonObject destination = exchanger.getAsJsonObject().getAsJsonObject("exchangeDestination");
        long destinationId = destination.get("contentTablePrimaryId").getAsLong();
        int amount = destination.get("amount").getAsInt();
        switch (destination.get("contentTableName").getAsString()) {
            case "point":
                PointEndpoints.deposit(server, destinationId, amount, historyId);
                break;
            case "coupon":
                CouponEndpoints.grant(server, destinationId, amount);
                break;
            default:
        }
        return historyId;
    }

    private static JsonObject quiz(RocoApiServer server, long id) {
        for (JsonElement quiz : server.data().getAsJsonArray("quizzes")) {
            if (quiz.getAsJsonObject().get("id").getAsLong() == id) return quiz.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject question(RocoApiServer server, long id) {
        for (JsonElement quiz : server.data().getAsJsonArray("quizzes")) {
            for (JsonElement question : quiz.getAsJsonObject().getAsJsonArray("questions")) {
                if (question.getAsJsonObject().get("id").getAsLong() == id) return question.getAsJsonObject();
            }
        }
        return null;
    }

    /** The quiz as the app sees it: without the answers and explanations. */
    private static JsonObject publicQuiz(JsonObject quiz) {
        JsonObject copy = quiz.deepCopy();
        for (JsonElement question : copy.getAsJsonArray("questions")) {
            question.getAsJsonObject().remove("answer");
            question.getAsJsonObject().remove("explanation");
        }
        return copy;
    }

    /** The consumer's passed questions (of one quiz, or of all), each with its explanation. */
    private static JsonArray passedQuestions(RocoApiServer server, JsonObject onlyQuiz) {
        JsonArray passed = new JsonArray();
        long consumerId = consumerId(server);
        for (JsonElement quiz : server.data().getAsJsonArray("quizzes")) {
            if (onlyQuiz != null && quiz != onlyQuiz) continue;
            for (JsonElement question : quiz.getAsJsonObject().getAsJsonArray("questions")) {
                long questionId = question.getAsJsonObject().get("id").getAsLong();
                if (rank(server, questionId, consumerId) == null) continue;
                JsonObject item = new JsonObject();
                item.addProperty("id", questionId);
                item.add("questionExplanation", question.getAsJsonObject().get("explanation"));
                passed.add(item);
            }
        }
        return passed;
    }

    /** Who passed a question, first first, with their places. */
    private static List<JsonObject> ranks(RocoApiServer server, long questionId) {
        List<JsonObject> ranks = new ArrayList<>();
        for (JsonElement passed : server.data().getAsJsonArray("passedQuestions")) {
            JsonObject p = passed.getAsJsonObject();
            if (p.get("questionId").getAsLong() != questionId) continue;
            JsonObject rank = new JsonObject();
            rank.add("consumerId", p.get("consumerId"));
            rank.add("consumerName", p.get("consumerName"));
            rank.add("passedAt", p.get("passedAt"));
            ranks.add(rank);
        }
        ranks.sort((a, b) -> OffsetDateTime.parse(a.get("passedAt").getAsString()).compareTo(OffsetDateTime.parse(b.get("passedAt").getAsString())));
        for (int i = 0; i < ranks.size(); i++) ranks.get(i).addProperty("rank", i + 1);
        return ranks;
    }

    private static JsonObject rank(RocoApiServer server, long questionId, long consumerId) {
        for (JsonObject rank : ranks(server, questionId)) {
            if (rank.get("consumerId").getAsLong() == consumerId) return rank;
        }
        return null;
    }
}
