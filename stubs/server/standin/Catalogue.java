// Part of the backend stand-in: the catalogue of the real backend, built from catalogue.json.
// Movie templates with "p" parts become sequels (title 2, 3, year + 1 each); series templates become
// one item per season with episodes (ids season*100 + n, 4K copies + 50); a user's "days" are the
// VIP days left from today (negative = expired); "plans" are devices per plan. Items are
// JSON objects in the shape the app's item classes read; keys starting with "_" are the stand-in's
// own (country, cast ...) and are dropped by out() before an item is sent.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;
import java.util.stream.Collectors;

final class Catalogue {
    static final int PAGE_SIZE = 15;
    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("dd-MM-yyyy");

    final JsonObject data;
    final String base;
    final List<JsonObject> movies = new ArrayList<>();
    final List<JsonObject> series = new ArrayList<>();
    final List<JsonObject> football = new ArrayList<>();
    final List<JsonObject> replays = new ArrayList<>();
    final List<JsonObject> highlights = new ArrayList<>();
    final List<JsonObject> channels = new ArrayList<>();
    final List<JsonObject> adult = new ArrayList<>();
    final List<JsonObject> resellers = new ArrayList<>();

    Catalogue(String base) throws IOException {
        this.base = base;
        data = Http.readData("catalogue.json");
        int id = 101;
        for (JsonElement e : data.getAsJsonArray("movies")) {
            JsonObject t = e.getAsJsonObject();
            for (int k = 1; k <= (t.has("p") ? t.get("p").getAsInt() : 1); k++, id++) {
                movies.add(own(t, Http.obj("id", id, "movietitle", s(t, "t") + (k == 1 ? "" : " " + k),
                        "movieyear", String.valueOf(t.get("y").getAsInt() + k - 1), "moviegenres", s(t, "g"), "review", s(t, "r"),
                        "image", base + "/img/movie/" + id + ".png", "quality", s(t, "q"), "audio", s(t, "a"), "language", s(t, "l"),
                        "imdb", s(t, "imdb"), "viewcount", 300 + id * 7919 % 9000, "censor", t.has("censor") ? "yes" : "no",
                        "availableHq", t.has("hq") ? 1 : 0, "hqName", s(t, "hq"), "oscarReason", k == 1 ? s(t, "oscar") : null)));
            }
        }
        id = 501;
        for (JsonElement e : data.getAsJsonArray("series")) {
            JsonObject t = e.getAsJsonObject();
            int seasons = t.get("s").getAsInt();
            int count = t.get("e").getAsInt();
            for (int k = 1; k <= seasons; k++, id++) {
                JsonArray episodes = new JsonArray();
                for (int n = 1; n <= count; n++) episodes.add(Http.obj("id", id * 100 + n, "episodename", "Episode " + n, "filesize", (420 + n * 13) + " MB"));
                // the 4K copies of a 4K series: names carry "4K", so the app lists them in their own row
                for (int n = 1; t.has("fourk") && n <= count; n++) {
                    episodes.add(Http.obj("id", id * 100 + 50 + n, "episodename", "Episode " + n + " 4K", "filesize", "2." + n + " GB"));
                }
                series.add(own(t, Http.obj("id", id, "seriestitle", s(t, "t"), "seriesyear", String.valueOf(t.get("y").getAsInt() + k - 1),
                        "seriesgenres", s(t, "g"), "review", s(t, "r"), "image", base + "/img/series/" + id + ".png", "quality", s(t, "q"),
                        "language", s(t, "l"), "seasonnumber", k, "episodenumber", count,
                        "translate", t.has("translate") ? s(t, "translate") : "done",
                        "_episodes", episodes, "_ongoing", t.has("ongoing") && k == seasons)));
            }
        }
        LocalDate today = LocalDate.now();
        id = 1;
        for (JsonElement e : data.getAsJsonArray("football")) {
            JsonObject t = e.getAsJsonObject();
            int day = t.get("day").getAsInt();
            football.add(Http.obj("id", id++, "op", s(t, "op"), "op2", s(t, "op2"), "flag", flag(s(t, "op")), "flag2", flag(s(t, "op2")),
                    "league", s(t, "league"), "date", today.plusDays(day).format(DATE), "time", s(t, "time"), "_live", day == 0));
        }
        match(data.getAsJsonArray("replays"), replays, "stream", "replay", today);
        match(data.getAsJsonArray("highlights"), highlights, "hstream", "highlight", today);
        id = 1;
        for (JsonElement e : data.getAsJsonArray("channels")) {
            channels.add(Http.obj("id", id, "channelname", s(e.getAsJsonObject(), "name"), "image", base + "/img/channel/" + id++ + ".png",
                    "categories", e.getAsJsonObject().get("cat")));
        }
        id = 1;
        for (JsonElement e : data.getAsJsonArray("adult")) {
            adult.add(Http.obj("movietitle", "Late Night Reel " + id, "moviegenres", e.getAsString(), "movieyear", String.valueOf(2020 + id % 6),
                    "image", base + "/img/adult/" + id + ".png", "stream", Http.encodeLink(media("adult/" + id++ + "/main"))));
        }
        id = 1;
        for (JsonElement e : data.getAsJsonArray("resellers")) {
            JsonObject r = e.getAsJsonObject().deepCopy();
            r.addProperty("image", base + "/img/reseller/" + id++ + ".png");
            resellers.add(r);
        }
    }

    private static String s(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsString() : null;
    }

    /** Adds the stand-in's own attributes of a template (country, cast, recommended) to the item. */
    private static JsonObject own(JsonObject template, JsonObject item) {
        item.addProperty("_country", s(template, "c"));
        item.add("_cast", template.get("cast"));
        item.addProperty("_rec", template.has("rec"));
        return item;
    }

    private String flag(String team) {
        return base + "/img/flag/" + team.replace(' ', '_') + ".png";
    }

    private void match(JsonArray from, List<JsonObject> to, String streamKey, String kind, LocalDate today) {
        int n = 1;
        for (JsonElement e : from) {
            JsonObject r = e.getAsJsonObject().deepCopy();
            r.addProperty("hflag", flag(s(r, "home")));
            r.addProperty("aflag", flag(s(r, "away")));
            r.addProperty("date", today.plusDays(r.remove("day").getAsInt()).format(DATE));
            r.addProperty(streamKey, Http.encodeLink(media(kind + "/" + n++ + "/main")));
            to.add(r);
        }
    }

    /** Plain URL of a stream this stand-in serves itself (see Media). */
    String media(String name) {
        return base + "/media/" + name + ".m3u8";
    }

    /** The item as the app sees it: without the stand-in's own "_" keys. */
    static JsonObject out(JsonObject item) {
        JsonObject copy = new JsonObject();
        for (String key : item.keySet()) {
            if (!key.startsWith("_")) copy.add(key, item.get(key));
        }
        return copy;
    }

    static JsonArray out(List<JsonObject> items) {
        JsonArray array = new JsonArray();
        items.forEach(item -> array.add(out(item)));
        return array;
    }

    static boolean has(JsonObject item, String key, String word) {
        return item.has(key) && item.get(key).getAsString().toLowerCase(Locale.ROOT).contains(word.toLowerCase(Locale.ROOT));
    }

    static boolean flag(JsonObject item, String key) {
        return item.has(key) && item.get(key).getAsBoolean();
    }

    static boolean cast(JsonObject item, String name) {
        for (JsonElement e : item.getAsJsonArray("_cast")) if (e.getAsString().equalsIgnoreCase(name)) return true;
        return false;
    }

    /** The movies of a list path (get/tv/movies/{name}, also "hq" and "audio"); null = unknown list. */
    List<JsonObject> movieList(String name) {
        Predicate<JsonObject> p;
        switch (name) {
            case "all": p = m -> true; break;
            case "recommend": p = m -> flag(m, "_rec"); break;
            case "2024": case "2025": case "2026": p = m -> m.get("movieyear").getAsString().equals(name); break;
            case "english": p = m -> has(m, "language", "English"); break;
            case "action": p = m -> has(m, "moviegenres", "Action"); break;
            case "animation": p = m -> has(m, "moviegenres", "Animation"); break;
            case "comedy": p = m -> has(m, "moviegenres", "Comedy") || has(m, "moviegenres", "Romance"); break;
            case "bio": p = m -> has(m, "moviegenres", "Biography") || has(m, "moviegenres", "Drama"); break;
            case "crime": p = m -> has(m, "moviegenres", "Crime") || has(m, "moviegenres", "Mystery"); break;
            case "horror": p = m -> has(m, "moviegenres", "Horror") || has(m, "moviegenres", "Thriller"); break;
            case "fantasy": p = m -> has(m, "moviegenres", "Fantasy") || has(m, "moviegenres", "Sci-Fi"); break;
            case "war": p = m -> has(m, "moviegenres", "War") || has(m, "moviegenres", "History"); break;
            case "4k": p = m -> has(m, "quality", "4K"); break;
            case "hq": p = m -> m.get("availableHq").getAsInt() == 1; break;
            case "audio": p = m -> !has(m, "audio", "AAC"); break;
            case "korea": case "philippines": case "thai": case "india": case "japan": case "indo": case "malay": case "china":
                p = m -> name.equals(m.get("_country").getAsString()); break;
            default: return null;
        }
        // newest first, as "Recently Added" shows them
        return movies.stream().filter(p).sorted(Comparator.comparingInt((JsonObject m) -> m.get("id").getAsInt()).reversed())
                .collect(Collectors.toList());
    }

    /** The series of a list path (get/tv/series/{name}); null = unknown list. */
    List<JsonObject> seriesList(String name) {
        Predicate<JsonObject> p;
        Comparator<JsonObject> order = Comparator.comparingInt((JsonObject x) -> x.get("id").getAsInt()).reversed();
        switch (name) {
            case "all": p = x -> true; break;
            case "new_episodes":
                // series still running first, then the newest seasons
                p = x -> true;
                order = Comparator.comparing((JsonObject x) -> !flag(x, "_ongoing")).thenComparing(order);
                break;
            case "ongoing": p = x -> flag(x, "_ongoing"); break;
            case "new_season": p = x -> x.get("seasonnumber").getAsInt() > 1; break;
            case "anime": p = x -> has(x, "seriesgenres", "Animation"); break;
            case "variety": p = x -> has(x, "seriesgenres", "Variety"); break;
            case "fantasy": p = x -> has(x, "seriesgenres", "Fantasy") || has(x, "seriesgenres", "Sci-Fi"); break;
            case "comedy": p = x -> has(x, "seriesgenres", "Comedy") || has(x, "seriesgenres", "Romance"); break;
            case "action": p = x -> has(x, "seriesgenres", "Action") || has(x, "seriesgenres", "Adventure"); break;
            case "crime": p = x -> has(x, "seriesgenres", "Crime") || has(x, "seriesgenres", "Mystery"); break;
            case "horror": p = x -> has(x, "seriesgenres", "Horror") || has(x, "seriesgenres", "Thriller"); break;
            case "english": p = x -> has(x, "language", "English"); break;
            case "korea": case "thai": case "india": p = x -> name.equals(x.get("_country").getAsString()); break;
            case "chinese": p = x -> "china".equals(x.get("_country").getAsString()); break;
            default: return null;
        }
        return series.stream().filter(p).sorted(order).collect(Collectors.toList());
    }

    /** {current_page, totalPages, total, data}: page (from 1) of the list, PAGE_SIZE items each. */
    static JsonObject page(List<JsonObject> list, int page) {
        JsonObject result = new JsonObject();
        int from = Math.max(0, (page - 1) * PAGE_SIZE);
        result.addProperty("current_page", page);
        result.addProperty("totalPages", Math.max(1, (list.size() + PAGE_SIZE - 1) / PAGE_SIZE));
        result.addProperty("total", list.size());
        result.add("data", out(from >= list.size() ? List.of() : list.subList(from, Math.min(list.size(), from + PAGE_SIZE))));
        return result;
    }

    JsonObject movie(int id) {
        return movies.stream().filter(m -> m.get("id").getAsInt() == id).findFirst().orElse(null);
    }

    JsonObject series(int id) {
        return series.stream().filter(x -> x.get("id").getAsInt() == id).findFirst().orElse(null);
    }

    /** The season holding the episode, or null. */
    JsonObject seriesOfEpisode(int episodeId) {
        return series(episodeId / 100);
    }

    JsonObject episode(int episodeId) {
        JsonObject x = seriesOfEpisode(episodeId);
        if (x == null) return null;
        for (JsonElement e : x.getAsJsonArray("_episodes")) {
            if (e.getAsJsonObject().get("id").getAsInt() == episodeId) return e.getAsJsonObject();
        }
        return null;
    }

    /** An editor entry "m:Title" or "s:Title#season" as {movies: ...} or {series: ...}. */
    JsonObject collectionEntry(String ref) {
        JsonObject entry = new JsonObject();
        String title = ref.substring(2);
        if (ref.startsWith("m:")) {
            movies.stream().filter(m -> m.get("movietitle").getAsString().equals(title)).findFirst()
                    .ifPresent(m -> entry.add("movies", out(m)));
        } else {
            String[] parts = title.split("#");
            series.stream().filter(x -> x.get("seriestitle").getAsString().equals(parts[0])
                            && x.get("seasonnumber").getAsInt() == Integer.parseInt(parts[1])).findFirst()
                    .ifPresent(x -> entry.add("series", out(x)));
        }
        return entry;
    }
}
