/*
 * Stand-in search service of the newer app (the app's search client asks it as it would the
 * hosted search index): GET /newer/search/search?query=&page=&hitsPerPage= matches the query,
 * word by word and ignoring case, against the titles and descriptions of the catalogue
 * (data/newer-tabs-catalog.json): its shows and movies, and its episodes and clips (also by their
 * show's title). Answers one page of hits with the number of hits and pages and a query id; the
 * environment config gives its address as "algoliaUrl" (NewerAppApi).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public final class NewerSearchApi {
    private final AtomicInteger queries = new AtomicInteger();
    private StandInServer server;

    public void install(StandInServer s) {
        server = s;
        s.route("/newer/search/search", this::search);
    }

    private void search(HttpExchange ex) throws IOException {
        Map<String, String> q = StandInServer.query(ex);
        String query = q.getOrDefault("query", "").trim().toLowerCase(Locale.ROOT);
        int page = Integer.parseInt(q.getOrDefault("page", "0"));
        int hitsPerPage = Math.max(1, Integer.parseInt(q.getOrDefault("hitsPerPage", "20")));
        List<JsonObject> hits = matches(query);

        JsonArray pageHits = new JsonArray();
        for (int i = page * hitsPerPage; i < Math.min(hits.size(), (page + 1) * hitsPerPage); i++) {
            pageHits.add(hits.get(i));
        }
        JsonObject answer = new JsonObject();
        answer.add("hits", pageHits);
        answer.addProperty("nbHits", hits.size());
        answer.addProperty("nbPages", (hits.size() + hitsPerPage - 1) / hitsPerPage);
        answer.addProperty("page", page);
        answer.addProperty("hitsPerPage", hitsPerPage);
        answer.addProperty("queryID", String.format(Locale.ROOT, "query-%04d", queries.incrementAndGet()));
        StandInServer.json(ex, 200, answer);
    }

    /** Shows, then movies, then each show's episodes and clips, in the catalogue's order. */
    private List<JsonObject> matches(String query) {
        JsonObject catalog = server.data("newer-tabs-catalog.json").getAsJsonObject();
        List<JsonObject> shows = new ArrayList<>();
        List<JsonObject> videos = new ArrayList<>();
        // An empty query gives no hits in this stub, unlike Algolia, where an empty query returns
        // every record of the index.
        if (query.isEmpty()) {
            return shows;
        }
        for (JsonElement e : catalog.getAsJsonArray("shows")) {
            JsonObject show = e.getAsJsonObject();
            JsonObject series = series(catalog, show);
            if (matches(query, show)) {
                JsonObject hit = new JsonObject();
                hit.addProperty("objectID", "series-" + show.get("urlAlias").getAsString());
                hit.addProperty("type", "series");
                hit.add("series", series);
                shows.add(hit);
            }
            addVideos(query, show, series, "episodes", "episode", "Full Episode", videos);
            addVideos(query, show, series, "clips", "clip", "Clip", videos);
        }
        if (catalog.has("movies")) {
            for (JsonElement e : catalog.getAsJsonArray("movies")) {
                JsonObject movie = e.getAsJsonObject();
                if (matches(query, movie)) {
                    JsonObject hit = new JsonObject();
                    hit.addProperty("objectID", "movie-" + movie.get("urlAlias").getAsString());
                    hit.addProperty("type", "movie");
                    hit.add("movie", series(catalog, movie));
                    shows.add(hit);
                }
            }
        }
        shows.addAll(videos);
        return shows;
    }

    private static void addVideos(String query, JsonObject show, JsonObject series, String list, String type,
                                  String videoType, List<JsonObject> into) {
        if (!show.has(list)) {
            return;
        }
        int number = 0;
        for (JsonElement v : show.getAsJsonArray(list)) {
            JsonObject video = v.getAsJsonObject();
            number++;
            if (!matches(query, video) && !matches(query, show)) {
                continue;
            }
            JsonObject hitVideo = new JsonObject();
            hitVideo.addProperty("mpxGuid", video.get("mpxGuid").getAsString());
            hitVideo.addProperty("title", video.get("title").getAsString());
            hitVideo.addProperty("type", videoType);
            hitVideo.addProperty("seasonNumber", "1");
            hitVideo.addProperty("episodeNumber", String.valueOf(number));
            hitVideo.add("brand", series.get("brand"));
            JsonObject hit = new JsonObject();
            hit.addProperty("objectID", video.get("mpxGuid").getAsString());
            hit.addProperty("type", type);
            hit.add("series", series);
            hit.add("video", hitVideo);
            into.add(hit);
        }
    }

    /** Every word of the query is in the entry's title or description. */
    private static boolean matches(String query, JsonObject entry) {
        String text = (text(entry, "title") + " " + text(entry, "description")).toLowerCase(Locale.ROOT);
        // Each word of the query must occur as a plain substring anywhere in the lowercased title
        // and description, with no typo tolerance; Algolia by default matches whole words, treats
        // only the last word as a prefix, and tolerates typos, so the hits here can differ from
        // Algolia's.
        for (String word : query.split("\\s+")) {
            if (!text.contains(word)) {
                return false;
            }
        }
        return true;
    }

    private static String text(JsonObject entry, String name) {
        return entry.has(name) ? entry.get(name).getAsString() : "";
    }

    private static JsonObject series(JsonObject catalog, JsonObject show) {
        JsonObject brand = new JsonObject();
        for (JsonElement b : catalog.getAsJsonArray("brands")) {
            if (b.getAsJsonObject().get("machineName").getAsString().equals(show.get("brand").getAsString())) {
                brand.addProperty("title", b.getAsJsonObject().get("displayTitle").getAsString());
                brand.addProperty("resourceId", show.get("brand").getAsString());
            }
        }
        JsonObject series = new JsonObject();
        series.addProperty("title", show.get("title").getAsString());
        series.addProperty("urlAlias", show.get("urlAlias").getAsString());
        series.add("brand", brand);
        return series;
    }
}
