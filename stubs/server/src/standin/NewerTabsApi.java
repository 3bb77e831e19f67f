/*
 * Stand-in BFF (page service) of the newer app's tab screens: the pages the main screen's tabs and
 * what they open read (home page, all shows, the networks grid, a show's page), each computed from
 * the catalogue in data/newer-tabs-catalog.json (brands, shows with their episodes, the home page's
 * featured shows and shelves by genre), and the lazy sections pages ask for (one brand's shows). A page's sections carry "component" (GRID, SHELF, ...) and
 * their items the tile they show (brandTile, seriesTile, videoTile).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.Map;

public final class NewerTabsApi {
    private StandInServer server;

    public void install(StandInServer s) {
        server = s;
        s.route("/newer/bff/page", this::page);
        s.route("/newer/bff/section", this::section);
    }

    /**
     * GET /newer/bff/section?query=...&variables={...}: a lazy section of a page; the brand tabs
     * of all shows ask for one brand's shows (variables {"brand": machine name}).
     */
    private void section(HttpExchange ex) throws IOException {
        Map<String, String> q = StandInServer.query(ex);
        JsonObject variables = com.google.gson.JsonParser.parseString(q.getOrDefault("variables", "{}")).getAsJsonObject();
        if (!"BRAND_TITLE_CATEGORIES".equals(q.get("query")) || !variables.has("brand")) {
            StandInServer.json(ex, 404, "{\"error\":\"no section " + q.get("query") + "\"}");
            return;
        }
        String brand = variables.get("brand").getAsString();
        JsonArray items = new JsonArray();
        for (JsonElement e : catalog().getAsJsonArray("shows")) {
            if (e.getAsJsonObject().get("brand").getAsString().equals(brand)) {
                items.add(seriesItem(e.getAsJsonObject(), items.size()));
            }
        }
        StandInServer.json(ex, 200, grid(brand, items));
    }

    private JsonObject catalog() {
        return server.data("newer-tabs-catalog.json").getAsJsonObject();
    }

    /** GET /newer/bff/page?name=...: the page by name; a show's page by its url alias. */
    private void page(HttpExchange ex) throws IOException {
        Map<String, String> q = StandInServer.query(ex);
        String name = q.getOrDefault("name", "");
        JsonObject catalog = catalog();
        JsonObject data = new JsonObject();
        JsonArray sections = new JsonArray();
        JsonObject page = new JsonObject();
        String pageType;
        switch (name) {
            case "HOMEPAGE":
                pageType = "HOMEPAGE";
                data.add("featured", featured(catalog));
                for (JsonElement genre : catalog.getAsJsonObject("homepage").getAsJsonArray("shelves")) {
                    sections.add(showShelf(catalog, genre.getAsString()));
                }
                break;
            case "PAGINATED_ALL_SHOWS":
                pageType = "BONANZA_PAGE";
                sections.add(showGrid(catalog));
                break;
            case "allBrands":
                pageType = "BONANZA_PAGE";
                sections.add(brandGrid(catalog));
                break;
            default:
                JsonObject show = show(catalog, name);
                if (show == null) {
                    StandInServer.json(ex, 404, "{\"error\":\"no page " + name + "\"}");
                    return;
                }
                pageType = "TITLE";
                sections.add(episodeShelf(show));
                JsonObject meta = new JsonObject();
                meta.addProperty("title", show.get("title").getAsString());
                page.add("pageMetaData", meta);
        }
        data.add("sections", sections);
        page.addProperty("pageType", pageType);
        page.add("data", data);
        StandInServer.json(ex, 200, page);
    }

    private static JsonObject show(JsonObject catalog, String urlAlias) {
        for (JsonElement e : catalog.getAsJsonArray("shows")) {
            if (e.getAsJsonObject().get("urlAlias").getAsString().equals(urlAlias)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject analytics(String title, int position) {
        JsonObject analytics = new JsonObject();
        analytics.addProperty("title", title);
        analytics.addProperty("position", position);
        return analytics;
    }

    private static JsonObject seriesItem(JsonObject show, int position) {
        JsonObject tile = new JsonObject();
        tile.addProperty("urlAlias", show.get("urlAlias").getAsString());
        tile.addProperty("title", show.get("title").getAsString());
        JsonObject item = new JsonObject();
        item.addProperty("component", "SERIES_TILE");
        item.add("seriesTile", tile);
        item.add("analyticsData", analytics(show.get("title").getAsString(), position));
        return item;
    }

    /**
     * The home page's lead slides: one per featured show, in its brand's gradient, with its genre and
     * brand as description and a call to action that links to the show.
     */
    private static JsonObject featured(JsonObject catalog) {
        JsonArray items = new JsonArray();
        for (JsonElement alias : catalog.getAsJsonObject("homepage").getAsJsonArray("featured")) {
            JsonObject show = show(catalog, alias.getAsString());
            if (show != null) {
                JsonObject brand = brand(catalog, show.get("brand").getAsString());
                JsonObject link = new JsonObject();
                link.addProperty("destination", "usanetwork://showHome/" + show.get("urlAlias").getAsString());
                link.addProperty("destinationType", "SERIES");
                JsonObject cta = new JsonObject();
                cta.addProperty("title", "Watch Now");
                cta.add("ctaLink", link);
                JsonObject tile = new JsonObject();
                tile.addProperty("title", show.get("title").getAsString());
                tile.addProperty("description", show.get("genre").getAsString() + " \u00b7 " + brand.get("displayTitle").getAsString());
                tile.add("gradientStart", color(brand.get("gradientStart").getAsString()));
                tile.add("gradientEnd", color(brand.get("gradientEnd").getAsString()));
                tile.add("cta", cta);
                JsonObject item = new JsonObject();
                item.add("slideTile", tile);
                item.add("analyticsData", analytics(show.get("title").getAsString(), items.size()));
                items.add(item);
            }
        }
        return shelf("SLIDESHOW", "Featured", items);
    }

    private static JsonObject brand(JsonObject catalog, String machineName) {
        for (JsonElement e : catalog.getAsJsonArray("brands")) {
            if (e.getAsJsonObject().get("machineName").getAsString().equals(machineName)) {
                return e.getAsJsonObject();
            }
        }
        throw new IllegalArgumentException("no brand " + machineName);
    }

    private static JsonObject color(String argb) {
        JsonObject color = new JsonObject();
        color.addProperty("color", argb);
        return color;
    }

    private static JsonObject shelf(String component, String title, JsonArray items) {
        JsonObject shelfData = new JsonObject();
        shelfData.addProperty("title", title);
        shelfData.add("items", items);
        JsonObject shelf = new JsonObject();
        shelf.addProperty("component", component);
        shelf.add("data", shelfData);
        shelf.add("analyticsData", analytics(title, 0));
        return shelf;
    }

    private static JsonObject grid(String title, JsonArray items) {
        JsonObject gridData = new JsonObject();
        gridData.addProperty("title", title);
        gridData.add("items", items);
        JsonObject grid = new JsonObject();
        grid.addProperty("component", "GRID");
        grid.add("gridData", gridData);
        return grid;
    }

    /** The shows of one genre, in catalogue order. */
    private static JsonObject showShelf(JsonObject catalog, String genre) {
        JsonArray items = new JsonArray();
        for (JsonElement e : catalog.getAsJsonArray("shows")) {
            if (e.getAsJsonObject().get("genre").getAsString().equals(genre)) {
                items.add(seriesItem(e.getAsJsonObject(), items.size()));
            }
        }
        return shelf("SHELF", genre, items);
    }

    /** Every show, sorted by title. */
    private static JsonObject showGrid(JsonObject catalog) {
        java.util.List<JsonObject> shows = new java.util.ArrayList<>();
        for (JsonElement e : catalog.getAsJsonArray("shows")) {
            shows.add(e.getAsJsonObject());
        }
        shows.sort(java.util.Comparator.comparing(s -> s.get("title").getAsString()));
        JsonArray items = new JsonArray();
        for (JsonObject show : shows) {
            items.add(seriesItem(show, items.size()));
        }
        return grid("All Shows", items);
    }

    private static JsonObject brandGrid(JsonObject catalog) {
        JsonArray items = new JsonArray();
        for (JsonElement e : catalog.getAsJsonArray("brands")) {
            JsonObject item = new JsonObject();
            item.add("brandTile", e.getAsJsonObject().deepCopy());
            item.add("analyticsData", analytics(e.getAsJsonObject().get("displayTitle").getAsString(), items.size()));
            items.add(item);
        }
        return grid("Networks", items);
    }

    private static JsonObject episodeShelf(JsonObject show) {
        JsonArray items = new JsonArray();
        for (JsonElement e : show.getAsJsonArray("episodes")) {
            JsonObject tile = new JsonObject();
            tile.addProperty("mpxGuid", e.getAsJsonObject().get("mpxGuid").getAsString());
            tile.addProperty("title", e.getAsJsonObject().get("title").getAsString());
            JsonObject item = new JsonObject();
            item.addProperty("component", "VIDEO_TILE");
            item.add("videoTile", tile);
            item.add("analyticsData", analytics(e.getAsJsonObject().get("title").getAsString(), items.size()));
            items.add(item);
        }
        return shelf("SHELF", "Episodes", items);
    }
}
