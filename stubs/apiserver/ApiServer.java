package apiserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the cricket REST API, which can't be had: a plain HTTP server on 127.0.0.1 that
 * computes every answer the app asks for from a data folder. Point the app at it with the system
 * property api.host=http://127.0.0.1:PORT. Run: java apiserver.ApiServer DATA_FOLDER [PORT].
 *
 * Data folder (JSON files; a missing file counts as empty):
 * - fixtures.json: [Fixture]; date_time "yyyy/MM/dd HH:mm"; a type (international, odi, t20,
 *   test, league, women) applies when that key is "1". um.php?wise=date groups by date, then
 *   series_name; a page holds 10 dates, page 0 the 3 before today and the 7 from today.
 * - series.json: [Series plus "start" "yyyy/MM/dd" and the type keys]. um.php?wise=series groups
 *   by "Month yyyy"; a page holds 6 months, page 0 the month before this one and 5 from it.
 * - rankings.json: [PlayerRanking or TeamRanking plus "category", "gender", "type" and, for
 *   players, "play"]; rankingsWeb.php filters by them, sorts by rating, 20 to a page from 1.
 * - maps/player.json, team.json, series.json, venue.json: [map entry plus "updated" (epoch ms)];
 *   /<map>/get...Map/en/MS gives the entries updated after MS.
 * - scorecard/KEY.json, odds/KEY.json: served as they are.
 * - series/FKEY.json: {"matches": {...}, "points_table": [...], "squads": [...]} for
 *   seriesMatches.php, seriesPointsTable.php and seriesSquads.php (body {"fkey"}).
 * - stats/ID.json: a series' stats for seriesStats.php (body {"id"}).
 * - player_stats/ID.json: [PlayerStatsResponse plus "mtId", "play", "stId"] for playerStats.php.
 * - recent_form/ID.json: a RecentForm; recentForm.php keeps the "rf" rows of the body's "play".
 * An unknown key gives an empty list or map, or 404 where the answer is one object or a file.
 */
public class ApiServer {

    private static final String[] TYPES = {"international", "odi", "t20", "test", "league", "women"};

    private final File data;
    private final HttpServer server;
    private final Gson gson = new Gson();

    /** Binds 127.0.0.1 on port (0 for a free one); start() begins serving. */
    public ApiServer(File data, int port) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public static void main(String[] args) throws IOException {
        ApiServer apiServer = new ApiServer(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 8080);
        apiServer.start();
        System.out.println("Serving " + args[0] + " on http://127.0.0.1:" + apiServer.getPort());
    }

    private void serve(HttpExchange exchange) throws IOException {
        int status = 200;
        JsonElement answer;
        try {
            answer = answer(exchange.getRequestURI().getPath(), query(exchange.getRequestURI().getRawQuery()),
                    exchange.getRequestBody());
            if (answer == null) status = 404;
        } catch (IllegalArgumentException e) {
            status = 400;
            answer = null;
        } catch (RuntimeException e) {
            status = 500;
            answer = null;
        }
        byte[] bytes = (answer == null ? "{\"error\":" + status + "}" : gson.toJson(answer)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    /** The answer for one request; null for 404. */
    private JsonElement answer(String path, Map<String, String> query, InputStream body) throws IOException {
        String[] parts = path.substring(1).split("/");
        if (path.equals("/um.php")) {
            int page = Integer.parseInt(query.containsKey("page") ? query.get("page") : "0");
            if ("date".equals(query.get("wise"))) return fixtures(query.get("type"), page);
            if ("series".equals(query.get("wise"))) return series(query.get("type"), page);
            throw new IllegalArgumentException("wise");
        }
        if (path.equals("/rankingsWeb.php")) return rankings(query);
        if (parts.length == 4 && parts[1].endsWith("Map"))
            return mapEntries(read("maps/" + parts[0] + ".json"), Long.parseLong(parts[3]));
        if (parts.length == 2 && (parts[0].equals("scorecard") || parts[0].equals("odds")))
            return read(parts[0] + "/" + parts[1]);
        JsonElement parsed = JsonParser.parseReader(new InputStreamReader(body, StandardCharsets.UTF_8));
        JsonObject request = parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
        if (path.equals("/seriesMatches.php")) return member(read("series/" + string(request, "fkey") + ".json"), "matches", new JsonObject());
        if (path.equals("/seriesPointsTable.php")) return member(read("series/" + string(request, "fkey") + ".json"), "points_table", new JsonArray());
        if (path.equals("/seriesSquads.php")) return member(read("series/" + string(request, "fkey") + ".json"), "squads", new JsonArray());
        if (path.equals("/seriesStats.php")) {
            JsonElement stats = read("stats/" + string(request, "id") + ".json");
            return stats == null ? new JsonObject() : stats;
        }
        if (path.equals("/playerStats.php")) {
            for (JsonElement e : list(read("player_stats/" + string(request, "id") + ".json"))) {
                JsonObject stats = e.getAsJsonObject();
                if (string(stats, "mtId").equals(string(request, "mtId")) && string(stats, "play").equals(string(request, "play"))
                        && string(stats, "stId").equals(string(request, "stId")))
                    return stats;
            }
            return null;
        }
        if (path.equals("/recentForm.php")) {
            JsonElement form = read("recent_form/" + string(request, "id") + ".json");
            if (form == null) return null;
            JsonObject answer = form.getAsJsonObject().deepCopy();
            JsonArray rows = new JsonArray();
            for (JsonElement row : list(answer.get("rf")))
                if (string(row.getAsJsonObject(), "play").equals(string(request, "play"))) rows.add(row);
            answer.add("rf", rows);
            return answer;
        }
        return null;
    }

    private static JsonElement member(JsonElement item, String key, JsonElement empty) {
        return item == null || !item.getAsJsonObject().has(key) ? empty : item.getAsJsonObject().get(key);
    }

    private JsonElement fixtures(String type, int page) throws IOException {
        TreeMap<String, Map<String, JsonArray>> byDate = new TreeMap<>();
        for (JsonElement e : list(read("fixtures.json"))) {
            JsonObject fixture = e.getAsJsonObject();
            if (!isOfType(fixture, type)) continue;
            String date = string(fixture, "date_time").split(" ")[0];
            if (!byDate.containsKey(date)) byDate.put(date, new LinkedHashMap<String, JsonArray>());
            Map<String, JsonArray> byTournament = byDate.get(date);
            String tournament = string(fixture, "series_name");
            if (!byTournament.containsKey(tournament)) byTournament.put(tournament, new JsonArray());
            byTournament.get(tournament).add(fixture);
        }
        String today = new SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH).format(new Date());
        return gson.toJsonTree(page(byDate, today, 3, 10, page));
    }

    private JsonElement series(String type, int page) throws IOException {
        TreeMap<String, JsonArray> byMonth = new TreeMap<>();
        for (JsonElement e : list(read("series.json"))) {
            JsonObject series = e.getAsJsonObject();
            if (!isOfType(series, type)) continue;
            String start = string(series, "start").substring(0, 7);
            if (!byMonth.containsKey(start)) byMonth.put(start, new JsonArray());
            byMonth.get(start).add(series);
        }
        String[] months = new DateFormatSymbols(Locale.ENGLISH).getMonths();
        LinkedHashMap<String, JsonArray> named = new LinkedHashMap<>();
        String now = new SimpleDateFormat("yyyy/MM", Locale.ENGLISH).format(new Date());
        for (Map.Entry<String, JsonArray> entry : page(byMonth, now, 1, 6, page).entrySet())
            named.put(months[Integer.parseInt(entry.getKey().substring(5)) - 1] + " " + entry.getKey().substring(0, 4), entry.getValue());
        return gson.toJsonTree(named);
    }

    /**
     * Page p of the sorted keys: size keys, page 0 starting back keys before the first key that
     * is not before now.
     */
    private static <T> LinkedHashMap<String, T> page(TreeMap<String, T> sorted, String now, int back, int size, int p) {
        int first = sorted.headMap(now).size() - back + p * size;
        LinkedHashMap<String, T> page = new LinkedHashMap<>();
        int i = 0;
        for (Map.Entry<String, T> entry : sorted.entrySet()) {
            if (i >= first && i < first + size) page.put(entry.getKey(), entry.getValue());
            i++;
        }
        return page;
    }

    private JsonElement rankings(Map<String, String> query) throws IOException {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : list(read("rankings.json"))) {
            JsonObject row = e.getAsJsonObject();
            boolean player = "player".equals(query.get("category"));
            if (string(row, "category").equals(query.get("category")) && string(row, "gender").equals(query.get("gender"))
                    && string(row, "type").equals(query.get("type")) && (!player || string(row, "play").equals(query.get("play"))))
                rows.add(row);
        }
        Collections.sort(rows, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Double.compare(Double.parseDouble(string(b, "rating")), Double.parseDouble(string(a, "rating")));
            }
        });
        int page = Integer.parseInt(query.containsKey("page") ? query.get("page") : "1");
        JsonArray answer = new JsonArray();
        for (int i = (page - 1) * 20; i >= 0 && i < rows.size() && i < page * 20; i++) answer.add(rows.get(i));
        return answer;
    }

    private static JsonArray mapEntries(JsonElement map, long after) {
        JsonArray answer = new JsonArray();
        for (JsonElement e : list(map))
            if (e.getAsJsonObject().get("updated").getAsLong() > after) answer.add(e);
        return answer;
    }

    private static boolean isOfType(JsonObject item, String type) {
        if ("all".equals(type)) return true;
        for (String t : TYPES)
            if (t.equals(type)) return "1".equals(string(item, t));
        return false;
    }

    private static String string(JsonObject item, String key) {
        JsonElement e = item.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static JsonArray list(JsonElement e) {
        return e == null ? new JsonArray() : e.getAsJsonArray();
    }

    /** The JSON in a data file, or null when there is none. */
    private JsonElement read(String name) throws IOException {
        File file = new File(data, name);
        if (!file.isFile()) return null;
        try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader);
        }
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> query = new HashMap<>();
        if (raw == null) return query;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) query.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return query;
    }
}
