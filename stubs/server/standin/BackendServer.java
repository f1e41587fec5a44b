// Stands in for the app's catalogue backend (api/TvProApi.kt: https://<server>/api/... and
// api.videoportal.example), plus the media/image/update files its answers point at. It logs users
// in with JWT-shaped tokens, pages and searches the catalogue of catalogue.json, and keeps
// favourites, resume points, devices, recent items, server choices and error reports per user in
// memory. Requests arrive as http://127.0.0.1:PORT/<original host>/<original path> (see ApiClient);
// the host is recorded per request.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

public final class BackendServer implements HttpHandler {
    private static final String[] EPISODE_SERVERS = {"main", "vbackup", "vbackup2", "vbackup3", "vbackup4"};

    /** One account and what the backend stores for it. */
    public static final class Account {
        public final String userid;
        public final String email;
        public final String name;
        final String password;
        final String plan;
        final LocalDate endDate;
        public final Map<String, String> devices = new LinkedHashMap<>();
        public final LinkedList<Integer> favouriteMovies = new LinkedList<>();
        public final LinkedList<Integer> favouriteSeries = new LinkedList<>();
        public final LinkedList<Integer> recentMovies = new LinkedList<>();
        public final LinkedList<Integer> recentSeries = new LinkedList<>();
        public final LinkedList<Integer> recentEpisodes = new LinkedList<>();
        public final Map<Integer, Integer> movieResume = new LinkedHashMap<>();
        public final Map<Integer, Integer> episodeResume = new LinkedHashMap<>();
        public final List<Map<String, String>> serverSelections = new ArrayList<>();

        Account(String userid, String email, String password, String name, String plan, LocalDate endDate) {
            this.userid = userid;
            this.email = email;
            this.password = password;
            this.name = name;
            this.plan = plan;
            this.endDate = endDate;
        }

        /** A paying plan whose end date has not passed may stream. */
        public boolean vip() {
            return !"Normal Member".equals(plan) && endDate != null && !endDate.isBefore(LocalDate.now());
        }
    }

    private final HttpServer http;
    private final Catalogue catalogue;
    private final String base;
    private final byte[] secret = new byte[32];
    private final Map<String, Integer> deviceLimits = new LinkedHashMap<>();
    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, Account> tokens = new ConcurrentHashMap<>();
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private final List<String> mediaAgents = Collections.synchronizedList(new ArrayList<>());
    private final Set<String> downHosts = ConcurrentHashMap.newKeySet();
    private final Set<String> downRoutes = ConcurrentHashMap.newKeySet();
    private final Map<String, Long> slow = new ConcurrentHashMap<>();
    private final List<JsonObject> reports = Collections.synchronizedList(new ArrayList<>());
    private String latestVersion;
    private String minVersion;
    private int tokenSerial;

    public BackendServer(int port) throws IOException {
        http = Http.server(port, this);
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        catalogue = new Catalogue(base);
        new SecureRandom().nextBytes(secret);
        JsonObject data = catalogue.data;
        data.getAsJsonObject("plans").entrySet().forEach(e -> deviceLimits.put(e.getKey(), e.getValue().getAsInt()));
        for (JsonElement e : data.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            LocalDate end = u.has("days") ? LocalDate.now().plusDays(u.get("days").getAsInt()) : null;
            Account a = new Account(u.get("userid").getAsString(), u.get("email").getAsString(), u.get("password").getAsString(),
                    u.get("name").getAsString(), u.get("plan").getAsString(), end);
            accounts.put(a.email, a);
        }
        latestVersion = data.getAsJsonObject("app").get("latest_version").getAsString();
        minVersion = data.getAsJsonObject("app").get("min_version").getAsString();
        http.start();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return base;
    }

    public void stop() {
        http.stop(0);
    }

    // ---------------------------------------------------------------- state for tests

    public synchronized Account account(String email) {
        return accounts.get(email);
    }

    /** Every request as "host METHOD path" (host "local" for the media files), oldest first. */
    public List<String> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    public void clearRequests() {
        requests.clear();
    }

    /** The User-Agent of every media request as "path User-Agent", oldest first. */
    public List<String> mediaAgents() {
        synchronized (mediaAgents) {
            return new ArrayList<>(mediaAgents);
        }
    }

    public List<JsonObject> reports() {
        synchronized (reports) {
            return new ArrayList<>(reports);
        }
    }

    /** A fresh valid token of the account, as pro/login would give it. */
    public synchronized String issueToken(String email) {
        return token(accounts.get(email));
    }

    /** The token is refused (HTTP 401) from now on. */
    public void revokeToken(String token) {
        tokens.remove(token);
    }

    /** A down host drops its connections without an answer, as an unreachable server does. */
    public void setHostDown(String host, boolean down) {
        if (down) downHosts.add(host); else downHosts.remove(host);
    }

    /** A down route (e.g. "get/tv/movies/all") drops its connections the same way, on every host. */
    public void setRouteDown(String route, boolean down) {
        if (down) downRoutes.add(route); else downRoutes.remove(route);
    }

    /** A request whose path and query hold the text is answered (or dropped) only after the pause (0: at once again). */
    public void setSlow(String text, long millis) {
        if (millis > 0) slow.put(text, millis); else slow.remove(text);
    }

    public synchronized void setVersions(String latest, String minimum) {
        latestVersion = latest;
        minVersion = minimum;
    }

    // ---------------------------------------------------------------- HTTP

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath().substring(1);
            int slash = path.indexOf('/');
            String first = slash < 0 ? path : path.substring(0, slash);
            boolean named = first.contains(".");
            String host = named ? first : "local";
            String rest = named ? (slash < 0 ? "" : path.substring(slash + 1)) : path;
            requests.add(host + " " + ex.getRequestMethod() + " /" + rest);
            for (Map.Entry<String, Long> pause : slow.entrySet()) {
                if (ex.getRequestURI().toString().contains(pause.getKey())) {
                    try {
                        Thread.sleep(pause.getValue());
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                }
            }
            if (downHosts.contains(host) || downRoutes.contains(rest.replaceFirst("^api/", ""))) {
                ex.close();
                return;
            }
            if (rest.startsWith("media/")) {
                mediaAgents.add("/" + rest + " " + ex.getRequestHeaders().getFirst("User-Agent"));
                boolean playlist = rest.endsWith(".m3u8");
                Http.send(ex, 200, playlist ? "application/vnd.apple.mpegurl" : "video/mp2t", playlist ? Media.playlist() : Media.segment());
            } else if (rest.startsWith("img/")) {
                Http.send(ex, 200, "image/png", Media.image(rest));
            } else if (rest.startsWith("files/")) {
                Http.send(ex, 200, "application/vnd.android.package-archive", Media.apk());
            } else if (rest.startsWith("api/")) {
                Map<String, String> in = Http.params(ex.getRequestURI().getRawQuery());
                String body = Http.body(ex);
                String type = ex.getRequestHeaders().getFirst("Content-Type");
                if (type != null && type.startsWith("application/x-www-form-urlencoded")) in.putAll(Http.params(body));
                Object answer;
                synchronized (this) {
                    answer = api(rest.substring(4), in, body, ex.getRequestHeaders().getFirst("Authorization"));
                }
                if (answer instanceof Integer) {
                    JsonObject error = new JsonObject();
                    error.addProperty("success", false);
                    error.addProperty("message", (Integer) answer == 401 ? "Unauthenticated." : "Not found.");
                    Http.json(ex, (Integer) answer, error);
                } else {
                    Http.json(ex, 200, answer);
                }
            } else {
                Http.send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            Http.send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The answer of one API route: a JSON value, or an Integer HTTP error code (401, 404). */
    private Object api(String route, Map<String, String> in, String body, String authorization) {
        Account user = authorization != null && authorization.startsWith("Bearer ") ? tokens.get(authorization.substring(7)) : null;
        boolean needsUser = (route.startsWith("pro/") && !route.equals("pro/login")) || route.endsWith("/episode/list")
                || route.equals("get/movie/hq/link") || route.equals("tv/save/episode/recent");
        if (needsUser && user == null) return 401;
        int id = num(in, "id");
        int page = Math.max(1, num(in, "page"));
        switch (route) {
            case "pro/login": {
                Account a = accounts.get(in.getOrDefault("email", ""));
                boolean ok = a != null && a.password.equals(in.get("password"));
                return Http.obj("success", ok, "token", ok ? token(a) : null, "message", ok ? "Login successful." : "Invalid email or password.");
            }
            case "v2/register": {
                String email = in.getOrDefault("email", "");
                boolean known = accounts.containsKey(email) || email.isEmpty();
                if (!known) {
                    accounts.put(email, new Account("TVP" + (10001 + accounts.size()), email, in.getOrDefault("password", ""),
                            in.getOrDefault("name", ""), "Normal Member", null));
                }
                return Http.obj("success", !known, "message", known ? "This email is already registered." : "Registered.");
            }
            case "pro/euser/getUserInfo":
                return Http.obj("success", true, "user", Http.obj("userid", user.userid, "username", user.name, "email", user.email,
                        "plan", user.plan, "end_date", user.endDate == null ? null : user.endDate.format(Catalogue.DATE),
                        "profile_image", base + "/img/user/" + user.userid + ".png"));
            case "pro/v2/saveDevice": {
                String androidId = in.get("androidid");
                String result = androidId == null || androidId.isBlank() ? "error" : user.devices.containsKey(androidId) ? "ok"
                        : user.devices.size() < deviceLimits.getOrDefault(user.plan, 0) ? "save" : "limit";
                if (result.equals("save")) user.devices.put(androidId, in.get("name") + " (" + in.get("model") + ")");
                return Http.obj("result", result);
            }
            case "pro/nextgen/tv/movies/checkFav": return success(user.favouriteMovies.contains(id));
            case "pro/nextgen/tv/series/checkFav": return success(user.favouriteSeries.contains(id));
            case "pro/nextgen/tv/movies/saveOrRemoveFav": return success(catalogue.movie(id) != null && toggle(user.favouriteMovies, id));
            case "pro/nextgen/tv/series/saveOrRemoveFav": return success(catalogue.series(id) != null && toggle(user.favouriteSeries, id));
            case "pro/tv/get/fav": return moviesAndSeries(user.favouriteMovies, user.favouriteSeries);
            case "pro/tv/get/recent": return moviesAndSeries(user.recentMovies, user.recentSeries);
            case "pro/tv/get/recent/episodes": {
                JsonArray list = new JsonArray();
                for (int episodeId : user.recentEpisodes) if (episodeId / 100 == id) list.add(catalogue.episode(episodeId));
                return list;
            }
            case "pro/tv/get/movie/link": {
                if (catalogue.movie(id) == null || !user.vip()) return success(false);
                recent(user.recentMovies, id);
                JsonObject o = links("movie/" + id + "/", "vstream", "vbackup", "freemium", "vbackup3");
                o.addProperty("vbackup4", "");
                return o;
            }
            case "get/movie/hq/link": {
                JsonObject m = catalogue.movie(id);
                if (m == null || m.get("availableHq").getAsInt() != 1 || !user.vip()) return success(false);
                recent(user.recentMovies, id);
                return links("movie/" + id + "/", "hqServer1", "hqServer2", "hqServer3");
            }
            case "pro/tv/get/episode/link": {
                int seriesId = num(in, "serie_id");
                int episodeId = num(in, "episode_id");
                if (catalogue.episode(episodeId) == null || episodeId / 100 != seriesId || !user.vip()) return success(false);
                return links("series/" + seriesId + "/" + episodeId + "/", "vstream", "vbackup", "freemium");
            }
            case "pro/tv/get/flive": {
                // a match not live today has no links yet; a live one refuses non-VIPs in its first element
                JsonArray list = new JsonArray();
                JsonObject match = id >= 1 && id <= catalogue.football.size() ? catalogue.football.get(id - 1) : null;
                if (match == null || !Catalogue.flag(match, "_live")) return list;
                if (!user.vip()) list.add(success(false));
                int n = 1;
                for (JsonElement q : user.vip() ? catalogue.data.getAsJsonArray("live_qualities") : new JsonArray()) {
                    list.add(Http.obj("quality", Http.encodeLink(q.getAsString()), "link", Http.encodeLink(catalogue.media("football/" + id + "/server" + n++)),
                            "referer", base + "/", "success", true));
                }
                return list;
            }
            case "pro/get/tvchannel": return Catalogue.out(catalogue.channels);
            case "pro/tv/get/channel": {
                boolean known = id >= 1 && id <= catalogue.channels.size();
                return Http.obj("success", known && user.vip(), "link", known && user.vip() ? Http.encodeLink(catalogue.media("channel/" + id + "/live")) : null,
                        "message", known && user.vip() ? null : known ? "Vip Member only." : "Channel not found.");
            }
            case "tv/save/episode/recent": {
                // records the episode (and its series) as recent and answers its resume point
                int episodeId = num(in, "episode_id");
                if (catalogue.episode(episodeId) == null) return 404;
                recent(user.recentEpisodes, episodeId);
                recent(user.recentSeries, episodeId / 100);
                return Http.obj("message", user.episodeResume.getOrDefault(episodeId, 0));
            }
            case "pro/nextgen/tv/save/episode/resume":
                user.episodeResume.put(num(in, "episode_id"), num(in, "position"));
                return success(true);
            case "pro/nextgen/tv/save/movie/resume":
                user.movieResume.put(num(in, "movie_id"), num(in, "position"));
                recent(user.recentMovies, num(in, "movie_id"));
                return success(true);
            case "pro/nextgen/tv/get/movie/resume": return Http.obj("message", user.movieResume.getOrDefault(num(in, "movie_id"), 0));
            case "pro/tv/log/server-selection": {
                Map<String, String> choice = new LinkedHashMap<>();
                for (String key : new String[] {"content_type", "content_id", "server", "player"}) choice.put(key, in.get(key));
                user.serverSelections.add(choice);
                return success(true);
            }
            case "tv/log-error": {
                // kept even without a (valid) token: reports of an expired session must arrive too
                JsonObject report = JsonParser.parseString(body.isEmpty() ? "{}" : body).getAsJsonObject();
                report.addProperty("_account", user == null ? null : user.email);
                reports.add(report);
                return success(true);
            }
            case "android/tv/check-version": return version(in.getOrDefault("version", "0"));
            case "get/tv/reseller/all": return Catalogue.out(catalogue.resellers);
            case "v2/get/football": return Catalogue.out(catalogue.football);
            case "v2/get/adult": return Catalogue.out(catalogue.adult);
            case "maya/get/hightlight/all": return Catalogue.out(catalogue.replays);
            case "maya/get/new/hightlight/all": return Catalogue.out(catalogue.highlights);
            case "get/movies/oscar": return Catalogue.out(catalogue.movies.stream().filter(m -> m.has("oscarReason")).collect(Collectors.toList()));
            case "get/tv/collection": {
                JsonArray editors = new JsonArray();
                for (JsonElement e : catalogue.data.getAsJsonArray("editors")) {
                    JsonArray tv = new JsonArray();
                    e.getAsJsonObject().getAsJsonArray("items").forEach(ref -> tv.add(catalogue.collectionEntry(ref.getAsString())));
                    editors.add(Http.obj("title", e.getAsJsonObject().get("title"), "tv", tv));
                }
                return editors;
            }
            case "get/tv/search": {
                String q = in.getOrDefault("query", "").trim();
                return Http.obj("movies", Catalogue.out(catalogue.movies.stream().filter(m -> !q.isEmpty() && Catalogue.has(m, "movietitle", q)).collect(Collectors.toList())),
                        "series", Catalogue.out(catalogue.series.stream().filter(x -> !q.isEmpty() && Catalogue.has(x, "seriestitle", q)).collect(Collectors.toList())));
            }
            case "get/media/by-actor": {
                String name = in.getOrDefault("name", "");
                return Http.obj("movies", Catalogue.page(catalogue.movies.stream().filter(m -> Catalogue.cast(m, name)).collect(Collectors.toList()), Math.max(1, num(in, "moviesPage"))),
                        "series", Catalogue.page(catalogue.series.stream().filter(x -> Catalogue.cast(x, name)).collect(Collectors.toList()), Math.max(1, num(in, "seriesPage"))));
            }
            case "get/mobile/movies/hq": return Catalogue.page(catalogue.movieList("hq"), page);
            case "get/tv/custom/audio": return Catalogue.page(catalogue.movieList("audio"), page);
            default: return pathRoute(route, page, id);
        }
    }

    private static int num(Map<String, String> in, String key) {
        return Http.toInt(in.getOrDefault(key, ""), -1);
    }

    /** A success answer with one encoded stream link per key, each a stream of this stand-in. */
    private JsonObject links(String prefix, String... keys) {
        JsonObject o = success(true);
        for (String key : keys) o.addProperty(key, Http.encodeLink(catalogue.media(prefix + key)));
        return o;
    }

    /** Routes whose path carries a value: lists, single items, related items, episode lists. */
    private Object pathRoute(String route, int page, int formId) {
        String last = URLDecoder.decode(route.substring(route.lastIndexOf('/') + 1), StandardCharsets.UTF_8);
        int id = Http.toInt(last, -1);
        if (route.startsWith("get/tv/movies/") && catalogue.movieList(last) != null) return Catalogue.page(catalogue.movieList(last), page);
        if (route.startsWith("get/tv/series/") && catalogue.seriesList(last) != null) return Catalogue.page(catalogue.seriesList(last), page);
        if (route.startsWith("movies/popular/")) return popular(catalogue.movies, last, page);
        if (route.startsWith("series/popular/")) return popular(catalogue.series, last, page);
        if (route.startsWith("get/tv/single/movie/")) {
            JsonObject m = catalogue.movie(id);
            return m == null ? (Object) 404 : Catalogue.out(m);
        }
        if (route.startsWith("get/tv/single/series/")) {
            JsonObject x = catalogue.series(id);
            if (x == null) return 404;
            JsonObject full = Catalogue.out(x);
            full.add("episodes", x.get("_episodes"));
            return full;
        }
        if (route.startsWith("get/tv/related/movie/")) {
            return Catalogue.out(catalogue.movies.stream().filter(m -> Catalogue.has(m, "moviegenres", last)).limit(Catalogue.PAGE_SIZE).collect(Collectors.toList()));
        }
        if (route.startsWith("get/tv/related/series/")) {
            JsonObject x = catalogue.series(id);
            if (x == null) return new JsonArray();
            String title = x.get("seriestitle").getAsString();
            return Catalogue.out(catalogue.series.stream().filter(s -> s != x && s.get("seriestitle").getAsString().equals(title)).collect(Collectors.toList()));
        }
        if (route.startsWith("get/tv/check/update/v2/")) return version(last);
        if (route.startsWith("get/tv/") && route.endsWith("/episode/list")) {
            String server = route.substring(7, route.length() - 13);
            if (!List.of(EPISODE_SERVERS).contains(server)) return 404;
            return episodeList(formId, server);
        }
        return 404;
    }

    /** Episodes of the series with this server's stream links. */
    private JsonArray episodeList(int seriesId, String server) {
        JsonObject x = catalogue.series(seriesId);
        JsonArray list = new JsonArray();
        if (x == null) return list;
        for (JsonElement e : x.getAsJsonArray("_episodes")) {
            JsonObject ep = new JsonObject();
            int episodeId = e.getAsJsonObject().get("id").getAsInt();
            ep.addProperty("id", episodeId);
            ep.add("episodename", e.getAsJsonObject().get("episodename"));
            ep.addProperty("stream", Http.encodeLink(catalogue.media("series/" + seriesId + "/" + episodeId + "/" + server)));
            list.add(ep);
        }
        return list;
    }

    private static JsonObject success(boolean value) {
        JsonObject o = new JsonObject();
        o.addProperty("success", value);
        return o;
    }

    /** Adds or removes id; true when it is in the list afterwards (newest first). */
    private static boolean toggle(LinkedList<Integer> list, int id) {
        if (list.remove(Integer.valueOf(id))) return false;
        list.addFirst(id);
        return true;
    }

    private static void recent(LinkedList<Integer> list, int id) {
        list.remove(Integer.valueOf(id));
        list.addFirst(id);
        while (list.size() > 50) list.removeLast();
    }

    private JsonObject moviesAndSeries(List<Integer> movieIds, List<Integer> seriesIds) {
        JsonObject o = new JsonObject();
        JsonArray movies = new JsonArray();
        movieIds.stream().map(catalogue::movie).filter(m -> m != null).forEach(m -> movies.add(Catalogue.out(m)));
        JsonArray series = new JsonArray();
        seriesIds.stream().map(catalogue::series).filter(x -> x != null).forEach(x -> series.add(Catalogue.out(x)));
        o.add("movies", movies);
        o.add("series", series);
        return o;
    }

    /** A page of the items ranked for the period (today, weekly, monthly) by a view score. */
    private static JsonArray popular(List<JsonObject> items, String period, int page) {
        int salt = period.equals("today") ? 31 : period.equals("weekly") ? 17 : 7;
        List<JsonObject> ranked = items.stream()
                .sorted(Comparator.comparingInt((JsonObject i) -> i.get("id").getAsInt() * salt % 97).reversed())
                .collect(Collectors.toList());
        int from = (page - 1) * Catalogue.PAGE_SIZE;
        return Catalogue.out(from >= ranked.size() ? List.of() : ranked.subList(from, Math.min(ranked.size(), from + Catalogue.PAGE_SIZE)));
    }

    private JsonObject version(String installed) {
        JsonObject o = new JsonObject();
        boolean latest = compareVersions(installed, latestVersion) >= 0;
        o.addProperty("latest_version", latestVersion);
        o.addProperty("is_latest", latest);
        o.addProperty("show_update", !latest);
        o.addProperty("force_update", compareVersions(installed, minVersion) < 0);
        o.addProperty("release_notes", catalogue.data.getAsJsonObject("app").get("release_notes").getAsString());
        o.addProperty("update_url", base + "/files/tvpro-" + latestVersion + ".apk");
        return o;
    }

    /** Compares dotted versions part by part as numbers ("2.10" > "2.9"). */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? Http.toInt(x[i].replaceAll("\\D.*", ""), 0) : 0,
                    i < y.length ? Http.toInt(y[i].replaceAll("\\D.*", ""), 0) : 0);
            if (d != 0) return d;
        }
        return 0;
    }

    /** header.payload.signature, base64url; HS256 over the first two with this run's secret. */
    private String token(Account a) {
        Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
        JsonObject payload = new JsonObject();
        payload.addProperty("sub", a.userid);
        payload.addProperty("email", a.email);
        payload.addProperty("iat", System.currentTimeMillis() / 1000);
        payload.addProperty("jti", ++tokenSerial);
        String signed = b64.encodeToString("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + b64.encodeToString(payload.toString().getBytes(StandardCharsets.UTF_8));
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(secret, "HmacSHA256"));
            String token = signed + "." + b64.encodeToString(mac.doFinal(signed.getBytes(StandardCharsets.UTF_8)));
            tokens.put(token, a);
            return token;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
