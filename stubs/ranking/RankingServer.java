// Stand-in for the games' ranking server: a small HTTP server on this machine that keeps the
// registered names and submitted scores in memory and answers as the ranking service does.
package ranking;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class RankingServer {
    public static final String PATH = "/AppService/api/ranking/";

    private static final class Score {
        final String userCode;
        final String rankingCode;
        final long score;
        final LocalDate date;

        Score(String userCode, String rankingCode, long score, LocalDate date) {
            this.userCode = userCode;
            this.rankingCode = rankingCode;
            this.score = score;
            this.date = date;
        }
    }

    private final Map<String, String> names = new HashMap<>();
    private final List<Score> scores = new ArrayList<>();
    private final HttpServer server;

    private RankingServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext(PATH, this::handle);
        server.start();
    }

    /** Starts a server on localhost at the port. */
    public static RankingServer start(int port) throws IOException {
        return new RankingServer(port);
    }

    public void stop() {
        server.stop(0);
    }

    private static Map<String, String> parse(String query) {
        Map<String, String> values = new HashMap<>();
        if (query == null) {
            return values;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                values.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return values;
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String action = exchange.getRequestURI().getPath().substring(PATH.length());
        JSONObject reply = new JSONObject();
        try {
            if ("POST".equals(exchange.getRequestMethod())) {
                Map<String, String> form = parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                String userCode = form.getOrDefault("userCode", "");
                if ("register".equals(action) && form.containsKey("userName")) {
                    names.put(userCode, form.get("userName"));
                    reply.put("result", 1);
                } else if ("submit".equals(action) && names.containsKey(userCode)) {
                    scores.add(new Score(userCode, form.get("rankingCode"), Long.parseLong(form.get("score")), LocalDate.now()));
                    reply.put("result", 1);
                } else {
                    reply.put("result", 0);
                }
            } else {
                reply.put("data", list(action, parse(exchange.getRequestURI().getRawQuery()).get("rankingCode")));
            }
        } catch (JSONException | RuntimeException e) {
            exchange.sendResponseHeaders(400, -1);
            return;
        }
        byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Each player's best score in the period ("today", "month" or all time), highest first. */
    private JSONArray list(String period, String rankingCode) throws JSONException {
        LocalDate today = LocalDate.now();
        Map<String, Long> best = new HashMap<>();
        for (Score score : scores) {
            boolean inPeriod = "today".equals(period) ? score.date.equals(today)
                    : !"month".equals(period) || score.date.withDayOfMonth(1).equals(today.withDayOfMonth(1));
            if (inPeriod && score.rankingCode.equals(rankingCode)) {
                best.merge(score.userCode, score.score, Math::max);
            }
        }
        List<Map.Entry<String, Long>> rows = new ArrayList<>(best.entrySet());
        rows.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
        JSONArray data = new JSONArray();
        for (Map.Entry<String, Long> row : rows) {
            data.put(new JSONObject().put("name", names.get(row.getKey())).put("score", row.getValue()));
        }
        return data;
    }
}
