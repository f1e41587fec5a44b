// Stands in for TMDb (api/TmdbApi.kt, https://api.themoviedb.org/3/...): search/movie, search/tv,
// search/person, movie/{id}/credits, tv/{id}/credits and person/popular, from tmdb.json, whose
// people and credits match the backend catalogue's titles. Answers use TMDb's JSON names
// (total_pages, profile_path). Requests arrive as http://127.0.0.1:PORT/api.themoviedb.org/3/...
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class TmdbServer implements HttpHandler {
    /**
     * TMDb's person/popular returns 20 people per page, while this stub serves them 10 at a time,
     * so page numbers and total_pages differ from the real service.
     */
    static final int PEOPLE_PAGE = 10;

    private final HttpServer http;
    private final List<JsonObject> people = new ArrayList<>();
    private final List<String> movieTitles = new ArrayList<>();
    private final List<String> tvTitles = new ArrayList<>();
    private final JsonObject data;
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());

    public TmdbServer(int port) throws IOException {
        data = Http.readData("tmdb.json");
        int id = 1001;
        int popularity = 100;
        for (JsonElement e : data.getAsJsonArray("people")) {
            JsonObject p = new JsonObject();
            p.addProperty("id", id);
            p.addProperty("name", e.getAsString());
            p.addProperty("profile_path", "/p" + id++ + ".jpg");
            p.addProperty("popularity", popularity -= 3);
            people.add(p);
        }
        movieTitles.addAll(data.getAsJsonObject("movies").keySet());
        tvTitles.addAll(data.getAsJsonObject("tv").keySet());
        http = Http.server(port, this);
        http.start();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** Every request as "host METHOD path", oldest first. */
    public List<String> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getRawPath().substring(1);
        int slash = path.indexOf('/');
        String host = slash > 0 && path.substring(0, slash).contains(".") ? path.substring(0, slash) : "local";
        String rest = host.equals("local") ? path : path.substring(slash + 1);
        requests.add(host + " " + ex.getRequestMethod() + " /" + rest);
        if (rest.startsWith("3/")) rest = rest.substring(2);
        // No api_key parameter or Authorization header is checked here, whereas TMDb answers 401
        // to requests without valid credentials.
        Map<String, String> in = Http.params(ex.getRequestURI().getRawQuery());
        String query = in.getOrDefault("query", "").toLowerCase(Locale.ROOT).trim();
        String[] part = rest.split("/");
        JsonObject o;
        if (rest.equals("search/movie")) {
            o = titles(movieTitles, 9001, "title", query);
        } else if (rest.equals("search/tv")) {
            o = titles(tvTitles, 7001, "name", query);
        } else if (rest.equals("search/person")) {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject p : people) if (!query.isEmpty() && p.get("name").getAsString().toLowerCase(Locale.ROOT).contains(query)) found.add(p);
            // Every match comes back on page 1 with total_pages 1 however many there are, unlike
            // TMDb search, which pages results by 20.
            o = page(found, 1, Math.max(1, found.size()));
        } else if (rest.equals("person/popular")) {
            o = page(people, Math.max(1, Http.toInt(in.getOrDefault("page", "1"), 1)), PEOPLE_PAGE);
        } else if (part.length == 3 && part[2].equals("credits") && (part[0].equals("movie") || part[0].equals("tv"))) {
            boolean movie = part[0].equals("movie");
            int index = Http.toInt(part[1], 0) - (movie ? 9001 : 7001);
            List<String> titles = movie ? movieTitles : tvTitles;
            if (index < 0 || index >= titles.size()) {
                notFound(ex);
                return;
            }
            o = new JsonObject();
            o.addProperty("id", Http.toInt(part[1], 0));
            JsonArray cast = new JsonArray();
            for (JsonElement name : data.getAsJsonObject(movie ? "movies" : "tv").getAsJsonArray(titles.get(index))) {
                for (JsonObject p : people) if (p.get("name").getAsString().equals(name.getAsString())) cast.add(p);
            }
            // The credits answer holds only id and cast, with no crew array, and each cast entry
            // lacks TMDb's character and credit fields.
            o.add("cast", cast);
        } else {
            notFound(ex);
            return;
        }
        Http.json(ex, 200, o);
    }

    /**
     * Titles the query names: the query contains the title (a sequel "Title 2" finds "Title") or
     * the title contains the query. The year filter of TMDb is not applied.
     */
    private static JsonObject titles(List<String> titles, int firstId, String key, String query) {
        List<JsonObject> found = new ArrayList<>();
        for (int i = 0; i < titles.size(); i++) {
            String title = titles.get(i).toLowerCase(Locale.ROOT);
            if (!query.isEmpty() && (query.startsWith(title) || title.contains(query))) {
                JsonObject hit = new JsonObject();
                hit.addProperty("id", firstId + i);
                hit.addProperty(key, titles.get(i));
                found.add(hit);
            }
        }
        return page(found, 1, Math.max(1, found.size()));
    }

    /** A TMDb result page: page, results, total_pages, total_results. */
    private static JsonObject page(List<JsonObject> items, int page, int size) {
        JsonObject o = new JsonObject();
        JsonArray results = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(items.size(), page * size); i++) results.add(items.get(i));
        o.addProperty("page", page);
        o.add("results", results);
        o.addProperty("total_pages", Math.max(1, (items.size() + size - 1) / size));
        o.addProperty("total_results", items.size());
        return o;
    }

    private static void notFound(HttpExchange ex) throws IOException {
        JsonObject o = new JsonObject();
        o.addProperty("status_code", 34);
        o.addProperty("status_message", "The resource you requested could not be found.");
        Http.json(ex, 404, o);
    }
}
