/*
 * Stand-in BFF onboarding pages of the newer app's first-run onboarding, computed from the catalogue
 * in data/newer-tabs-catalog.json: the categories page (a shelf of category tiles, one per genre of
 * the catalogue's shows) and the favourites page (a grid of the series tiles of the shows in the
 * chosen categories, or of every show when none is chosen). The chosen shows are added through the
 * page service's favourites (NewerTabsApi). Tests make the categories page fail through state
 * "newer.onboarding.categories_down".
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class OnboardingApi {
    public static final String CATEGORIES_DOWN = "newer.onboarding.categories_down";
    private StandInServer server;

    public void install(StandInServer s) {
        server = s;
        s.route("/newer/bff/onboarding/categories", this::categories);
        s.route("/newer/bff/onboarding/favorites", this::favorites);
    }

    private JsonArray shows() {
        return server.data("newer-tabs-catalog.json").getAsJsonObject().getAsJsonArray("shows");
    }

    /** A genre's name in requests: "Sci-Fi" is "sci-fi". */
    private static String machineName(String genre) {
        return genre.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", "-");
    }

    private void categories(HttpExchange ex) throws IOException {
        if (server.state.containsKey(CATEGORIES_DOWN)) {
            StandInServer.json(ex, 503, "{\"error\":\"categories unavailable\"}");
            return;
        }
        Map<String, String> genres = new LinkedHashMap<>();
        for (JsonElement e : shows()) {
            String genre = e.getAsJsonObject().get("genre").getAsString();
            genres.putIfAbsent(machineName(genre), genre);
        }
        JsonArray items = new JsonArray();
        for (Map.Entry<String, String> genre : genres.entrySet()) {
            JsonObject tile = new JsonObject();
            tile.addProperty("machineName", genre.getKey());
            tile.addProperty("ariaLabel", genre.getValue());
            JsonObject item = new JsonObject();
            item.add("onboardingCategoryTile", tile);
            item.add("analyticsData", analytics(genre.getValue(), items.size()));
            items.add(item);
        }
        JsonObject data = new JsonObject();
        data.addProperty("title", "What do you like to watch?");
        data.add("items", items);
        JsonObject shelf = new JsonObject();
        shelf.addProperty("component", "SHELF");
        shelf.add("data", data);
        StandInServer.json(ex, 200, page(shelf));
    }

    private void favorites(HttpExchange ex) throws IOException {
        String chosen = StandInServer.query(ex).get("categories");
        List<String> categories = chosen == null || chosen.isEmpty() ? null : Arrays.asList(chosen.split(","));
        JsonArray items = new JsonArray();
        for (JsonElement e : shows()) {
            JsonObject show = e.getAsJsonObject();
            String genre = show.get("genre").getAsString();
            if (categories != null && !categories.contains(machineName(genre))) {
                continue;
            }
            JsonObject tile = new JsonObject();
            tile.addProperty("urlAlias", show.get("urlAlias").getAsString());
            tile.addProperty("title", show.get("title").getAsString());
            tile.addProperty("ariaLabel", show.get("title").getAsString());
            tile.addProperty("brand", show.get("brand").getAsString());
            tile.addProperty("v4ID", show.get("urlAlias").getAsString());
            JsonObject analytics = analytics(show.get("title").getAsString(), items.size());
            analytics.addProperty("series", show.get("title").getAsString());
            analytics.addProperty("genre", genre);
            JsonObject item = new JsonObject();
            item.addProperty("component", "SERIES_TILE");
            item.add("seriesTile", tile);
            item.add("analyticsData", analytics);
            items.add(item);
        }
        JsonObject gridData = new JsonObject();
        gridData.addProperty("title", "Pick your favourite shows");
        gridData.add("items", items);
        JsonObject grid = new JsonObject();
        grid.addProperty("component", "GRID");
        grid.add("gridData", gridData);
        StandInServer.json(ex, 200, page(grid));
    }

    private static JsonObject analytics(String title, int position) {
        JsonObject analytics = new JsonObject();
        analytics.addProperty("title", title);
        analytics.addProperty("position", position);
        return analytics;
    }

    /** An onboarding page: its one section. */
    private static JsonObject page(JsonObject section) {
        JsonObject sectionData = new JsonObject();
        sectionData.add("onboardingBrandCategory", section);
        JsonObject page = new JsonObject();
        page.add("onboardingSectionData", sectionData);
        return page;
    }
}
