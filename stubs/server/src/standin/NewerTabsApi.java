/*
 * Stand-in BFF (page service) of the newer app's tab screens: the pages the main screen's tabs and
 * what they open read (the home page's lead slides and shelves by genre, the all-shows page's brand
 * tabs and category groups, the networks grid, a show's page), each computed from the catalogue in
 * data/newer-tabs-catalog.json (brands, shows with their episodes, the home page's featured shows and
 * shelves), and the lazy parts pages ask for (a brand's categories, the next page of a category's
 * grid, the all-brands group by the app's name). A page's sections carry "component" (GRID, SHELF,
 * ...) and their items the tile they show (brandTile, seriesTile, videoTile, slideTile).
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
        s.route("/newer/bff/links/", this::links);
    }

    /** A category grid's page size. */
    private static final int PAGE_SIZE = 6;

    /**
     * GET /newer/bff/section?query=...&variables={...}: a lazy part of a page. BRAND_TITLE_CATEGORIES
     * (variables {"brand": machine name}): that brand's category group; PAGINATED_COMPONENT
     * (variables {"brand", "category", "page"}): the page of a category grid.
     */
    private void section(HttpExchange ex) throws IOException {
        Map<String, String> q = StandInServer.query(ex);
        JsonObject variables = com.google.gson.JsonParser.parseString(q.getOrDefault("variables", "{}")).getAsJsonObject();
        JsonObject data = new JsonObject();
        if ("BRAND_TITLE_CATEGORIES".equals(q.get("query")) && variables.has("brand")
                && brandOrNull(catalog(), variables.get("brand").getAsString()) != null) {
            data.add("linksSelectableGroupSection", categoryGroup(catalog(), variables.get("brand").getAsString()));
        } else if ("PAGINATED_COMPONENT".equals(q.get("query")) && variables.has("category") && variables.has("page")) {
            data.add("section", categoryGrid(catalog(), variables.get("brand").getAsString(),
                    variables.get("category").getAsString(), Integer.parseInt(variables.get("page").getAsString())));
        } else {
            StandInServer.json(ex, 404, "{\"error\":\"no section " + q.get("query") + "\"}");
            return;
        }
        JsonObject answer = new JsonObject();
        answer.add("data", data);
        StandInServer.json(ex, 200, answer);
    }

    /** GET /newer/bff/links/{app name}: the all-brands category group (the all-shows page's "All" tab). */
    private void links(HttpExchange ex) throws IOException {
        JsonObject data = new JsonObject();
        data.add("linksSelectableGroupSection", categoryGroup(catalog(), ALL));
        JsonObject answer = new JsonObject();
        answer.add("data", data);
        StandInServer.json(ex, 200, answer);
    }

    /** The brand key of the all-brands tab and group. */
    private static final String ALL = "all";

    /**
     * A brand's shows (every show for "all") by category: the labels "All" and the genres, and per
     * label the first page of its grid; "All" is selected first.
     */
    private static JsonObject categoryGroup(JsonObject catalog, String brand) {
        java.util.TreeSet<String> genres = new java.util.TreeSet<>();
        for (JsonObject show : shows(catalog, brand, "All")) {
            genres.add(show.get("genre").getAsString());
        }
        JsonArray labels = new JsonArray();
        JsonArray analyticsLabels = new JsonArray();
        JsonArray grids = new JsonArray();
        java.util.List<String> categories = new java.util.ArrayList<>();
        categories.add("All");
        categories.addAll(genres);
        for (String category : categories) {
            labels.add(category);
            analyticsLabels.add(category.toLowerCase(java.util.Locale.ROOT));
            grids.add(categoryGrid(catalog, brand, category, 0));
        }
        JsonObject data = new JsonObject();
        data.add("itemLabels", labels);
        data.addProperty("initiallySelected", 0);
        data.add("items", grids);
        JsonObject analytics = new JsonObject();
        analytics.add("itemLabels", analyticsLabels);
        JsonObject group = new JsonObject();
        group.addProperty("component", "LINKS_SELECTABLE_GROUP");
        group.add("data", data);
        group.add("shelfAnalytics", analytics);
        return group;
    }

    /** The page of a category's grid (by title), with the query of its next page while there is one. */
    private static JsonObject categoryGrid(JsonObject catalog, String brand, String category, int page) {
        java.util.List<JsonObject> shows = shows(catalog, brand, category);
        JsonArray items = new JsonArray();
        for (int i = page * PAGE_SIZE; i < Math.min(shows.size(), (page + 1) * PAGE_SIZE); i++) {
            items.add(seriesItem(shows.get(i), i));
        }
        JsonObject grid = grid(category, items);
        if ((page + 1) * PAGE_SIZE < shows.size()) {
            JsonObject variables = new JsonObject();
            variables.addProperty("brand", brand);
            variables.addProperty("category", category);
            variables.addProperty("page", String.valueOf(page + 1));
            JsonObject lazyData = new JsonObject();
            lazyData.add("variables", variables);
            JsonObject more = new JsonObject();
            more.add("lazyComponentData", lazyData);
            grid.getAsJsonObject("gridData").add("moreItems", more);
        }
        return grid;
    }

    /** The shows of a brand ("all": every brand) in a category ("All": every genre), by title. */
    private static java.util.List<JsonObject> shows(JsonObject catalog, String brand, String category) {
        java.util.List<JsonObject> shows = new java.util.ArrayList<>();
        for (JsonElement e : catalog.getAsJsonArray("shows")) {
            JsonObject show = e.getAsJsonObject();
            if ((ALL.equals(brand) || show.get("brand").getAsString().equals(brand))
                    && ("All".equals(category) || show.get("genre").getAsString().equals(category))) {
                shows.add(show);
            }
        }
        shows.sort(java.util.Comparator.comparing(show -> show.get("title").getAsString()));
        return shows;
    }

    private JsonObject catalog() {
        return server.data("newer-tabs-catalog.json").getAsJsonObject();
    }

    /** GET /newer/bff/page?name=...: the page by name; a show's page by its url alias. */
    private void page(HttpExchange ex) throws IOException {
        Map<String, String> q = StandInServer.query(ex);
        if ("LIVE_SCHEDULE".equals(q.get("type"))) {
            // the Live tab's schedule page: the live stand-in answers it
            NewerLiveApi.schedulePage(server, ex);
            return;
        }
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
                sections.add(brandTabs(catalog));
                sections.add(categoryGroup(catalog, ALL));
                for (JsonElement brand : catalog.getAsJsonArray("brands")) {
                    JsonObject variables = new JsonObject();
                    variables.addProperty("brand", brand.getAsJsonObject().get("machineName").getAsString());
                    JsonObject lazyData = new JsonObject();
                    lazyData.add("variables", variables);
                    JsonObject lazy = new JsonObject();
                    lazy.addProperty("component", "LAZY_LINKS_SELECTABLE_GROUP");
                    lazy.add("data", lazyData);
                    sections.add(lazy);
                }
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
        JsonObject brand = brandOrNull(catalog, machineName);
        if (brand == null) {
            throw new IllegalArgumentException("no brand " + machineName);
        }
        return brand;
    }

    private static JsonObject brandOrNull(JsonObject catalog, String machineName) {
        for (JsonElement e : catalog.getAsJsonArray("brands")) {
            if (e.getAsJsonObject().get("machineName").getAsString().equals(machineName)) {
                return e.getAsJsonObject();
            }
        }
        return null;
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

    /** The all-shows page's brand tabs: "All" (the app's colours), then each brand. */
    private static JsonObject brandTabs(JsonObject catalog) {
        JsonObject all = new JsonObject();
        all.addProperty("machineName", ALL);
        all.addProperty("displayTitle", "All");
        all.addProperty("gradientStart", "#FF1C1C1E");
        all.addProperty("gradientEnd", "#FF000000");
        JsonArray items = new JsonArray();
        items.add(brandItem(all, 0));
        for (JsonElement e : catalog.getAsJsonArray("brands")) {
            items.add(brandItem(e.getAsJsonObject(), items.size()));
        }
        return grid("Brands", items);
    }

    private static JsonObject brandItem(JsonObject brand, int position) {
        JsonObject item = new JsonObject();
        item.add("brandTile", brand.deepCopy());
        item.add("analyticsData", analytics(brand.get("displayTitle").getAsString(), position));
        JsonObject itemAnalytics = new JsonObject();
        itemAnalytics.addProperty("displayTitle", brand.get("displayTitle").getAsString());
        item.add("itemAnalytics", itemAnalytics);
        return item;
    }

    private static JsonObject brandGrid(JsonObject catalog) {
        JsonArray items = new JsonArray();
        for (JsonElement e : catalog.getAsJsonArray("brands")) {
            items.add(brandItem(e.getAsJsonObject(), items.size()));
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
