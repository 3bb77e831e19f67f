/*
 * Stand-in BFF (page service) of the newer app's tab screens: the pages the main screen's tabs and
 * what they open read (the home page's lead slides and shelves by genre, the all-shows page's brand
 * tabs and category groups, the networks grid, a show's page with its header, favourite action and
 * episode and clip shelves, a brand's landing page with its header, slideshow, picks and shelves), each computed from the catalogue in data/newer-tabs-catalog.json
 * (brands, shows with their episodes and clips, the home page's featured shows and shelves), the lazy
 * parts pages ask for (a brand's categories, the next page of a category's grid, the all-brands group
 * by the app's name), and the user's favourites (JSON:API "favorites", kept in memory). A page's
 * sections carry "component" (GRID, SHELF, ...) and their items the tile they show (brandTile,
 * seriesTile, videoTile, slideTile, upcomingLiveTile, premiumTile, onAirNowTile, playlistTile, a smart
 * tile its data; a marketing module its ctas).
 * The home page ends with the catalogue's marketing module, premium shelf and video stories (its
 * clips, each playing the player stand-in's stream of that clip).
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
        s.route("/newer/bff/favorites", this::favorite);
    }

    /**
     * State key: a channel's machine name; the home page then starts with an "Upcoming" shelf of that
     * channel's upcoming live event (its first program in the live schedule starting an hour or more
     * from now).
     */
    public static final String STATE_UPCOMING_LIVE = "newer.upcoming_live";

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
    private JsonObject categoryGroup(JsonObject catalog, String brand) {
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
    private JsonObject categoryGrid(JsonObject catalog, String brand, String category, int page) {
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

    /**
     * GET /newer/bff/page?name=...: the page by name; a show's page by its url alias; with
     * type=BRAND_LANDING the landing page of the brand the brand parameter names.
     */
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
        if ("BRAND_LANDING".equals(q.get("type"))) {
            JsonObject brand = brandOrNull(catalog, q.getOrDefault("brand", ""));
            if (brand == null) {
                StandInServer.json(ex, 404, "{\"error\":\"no brand " + q.get("brand") + "\"}");
                return;
            }
            StandInServer.json(ex, 200, brandLanding(catalog, brand));
            return;
        }
        String pageType;
        switch (name) {
            case "HOMEPAGE":
                pageType = "HOMEPAGE";
                data.add("featured", featured(catalog));
                if (server.state.containsKey(STATE_UPCOMING_LIVE)) {
                    sections.add(upcomingShelf(server.state.get(STATE_UPCOMING_LIVE).toString()));
                }
                for (JsonElement genre : catalog.getAsJsonObject("homepage").getAsJsonArray("shelves")) {
                    sections.add(showShelf(catalog, genre.getAsString()));
                }
                sections.add(marketingModule(catalog, catalog.getAsJsonObject("homepage").get("marketing").getAsString()));
                sections.add(premiumShelf(catalog, catalog.getAsJsonObject("homepage").getAsJsonArray("premium")));
                sections.add(storyShelf(catalog, catalog.getAsJsonObject("homepage").getAsJsonArray("stories")));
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
            case "SEARCH":
                // the search screen's featured shows: every show of the catalogue
                pageType = "PAGE";
                JsonArray featuredShows = new JsonArray();
                for (JsonElement e : catalog.getAsJsonArray("shows")) {
                    featuredShows.add(seriesItem(e.getAsJsonObject(), featuredShows.size()));
                }
                sections.add(shelf("SHELF", "Featured Shows", featuredShows));
                break;
            case "allBrands":
                pageType = "BONANZA_PAGE";
                sections.add(brandGrid(catalog));
                break;
            default:
                JsonObject show = show(catalog, name);
                // a movie's page: its video as the one entry of its shelf
                boolean movie = show == null && movie(catalog, name) != null;
                if (movie) {
                    show = movie(catalog, name);
                }
                if (show == null) {
                    StandInServer.json(ex, 404, "{\"error\":\"no page " + name + "\"}");
                    return;
                }
                pageType = "TITLE";
                JsonObject brand = brand(catalog, show.get("brand").getAsString());
                data.add("featured", titleHero(show, brand));
                sections.add(videoShelf(movie ? "Movie" : "Episodes", show, show.getAsJsonArray("episodes"), "Full Episode", brand));
                if (show.has("clips")) {
                    sections.add(videoShelf("Clips", show, show.getAsJsonArray("clips"), "Clip", brand));
                }
                JsonObject meta = new JsonObject();
                meta.addProperty("title", show.get("title").getAsString());
                meta.addProperty("shortTitle", show.get("title").getAsString());
                meta.addProperty("brandDisplayTitle", brand.get("displayTitle").getAsString());
                JsonArray genres = new JsonArray();
                genres.add(show.get("genre").getAsString());
                meta.add("genres", genres);
                JsonArray seasons = new JsonArray();
                seasons.add("1");
                meta.add("availableSeasons", seasons);
                meta.addProperty("pageMetaDataType", movie ? "MOVIE" : "SERIES");
                page.add("pageMetaData", meta);
                JsonObject pageAnalytics = new JsonObject();
                pageAnalytics.addProperty("series", show.get("title").getAsString());
                JsonObject brandAnalytics = new JsonObject();
                brandAnalytics.addProperty("title", brand.get("displayTitle").getAsString());
                pageAnalytics.add("brand", brandAnalytics);
                page.add("pageAnalytics", pageAnalytics);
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

    private static JsonObject movie(JsonObject catalog, String urlAlias) {
        if (catalog.has("movies")) {
            for (JsonElement e : catalog.getAsJsonArray("movies")) {
                if (e.getAsJsonObject().get("urlAlias").getAsString().equals(urlAlias)) {
                    return e.getAsJsonObject();
                }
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

    private JsonObject seriesItem(JsonObject show, int position) {
        JsonObject tile = new JsonObject();
        tile.addProperty("urlAlias", show.get("urlAlias").getAsString());
        tile.addProperty("title", show.get("title").getAsString());
        tile.addProperty("v4ID", show.get("urlAlias").getAsString());
        String favoriteId = favorites().get(show.get("urlAlias").getAsString());
        if (favoriteId != null) {
            tile.addProperty("favoriteId", favoriteId);
        }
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
                items.add(slideItem(catalog, show, items.size()));
            }
        }
        return shelf("SLIDESHOW", "Featured", items);
    }

    /** A show's slide: in its brand's gradient, its genre and brand as description, a call to action linking to it. */
    private static JsonObject slideItem(JsonObject catalog, JsonObject show, int position) {
        JsonObject brand = brand(catalog, show.get("brand").getAsString());
        JsonObject link = new JsonObject();
        link.addProperty("destination", "usanetwork://show/" + show.get("urlAlias").getAsString());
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
        item.add("analyticsData", analytics(show.get("title").getAsString(), position));
        return item;
    }

    /**
     * A brand's landing page: its header (name, headline, description, gradient), a slideshow of its
     * shows, then a shelf of its shows per genre.
     */
    private JsonObject brandLanding(JsonObject catalog, JsonObject brand) {
        String machineName = brand.get("machineName").getAsString();
        java.util.List<JsonObject> shows = shows(catalog, machineName, "All");
        JsonArray slides = new JsonArray();
        java.util.TreeSet<String> genres = new java.util.TreeSet<>();
        for (JsonObject show : shows) {
            slides.add(slideItem(catalog, show, slides.size()));
            genres.add(show.get("genre").getAsString());
        }
        JsonArray sections = new JsonArray();
        sections.add(shelf("SHELF", "Featured", slides));
        if (catalog.has("brandPicks") && catalog.getAsJsonObject("brandPicks").has(machineName)) {
            sections.add(picksShelf(catalog, catalog.getAsJsonObject("brandPicks").getAsJsonObject(machineName)));
        }
        for (String genre : genres) {
            JsonArray items = new JsonArray();
            for (JsonObject show : shows(catalog, machineName, genre)) {
                items.add(seriesItem(show, items.size()));
            }
            sections.add(shelf("SHELF", genre, items));
        }
        JsonObject data = new JsonObject();
        data.add("sections", sections);
        JsonObject meta = new JsonObject();
        meta.addProperty("brandDisplayTitle", brand.get("displayTitle").getAsString());
        meta.addProperty("brandLandingHeadline", brand.get("headline").getAsString());
        meta.addProperty("brandLandingDescription", brand.get("description").getAsString());
        meta.add("lightPrimaryColor", color(brand.get("gradientStart").getAsString()));
        meta.add("darkPrimaryColor", color(brand.get("gradientEnd").getAsString()));
        JsonObject brandAnalytics = new JsonObject();
        brandAnalytics.addProperty("title", brand.get("displayTitle").getAsString());
        JsonObject pageAnalytics = new JsonObject();
        pageAnalytics.add("brand", brandAnalytics);
        JsonObject page = new JsonObject();
        page.addProperty("pageType", "BRAND_LANDING");
        page.add("data", data);
        page.add("pageMetaData", meta);
        page.add("pageAnalytics", pageAnalytics);
        return page;
    }

    /**
     * A brand's picks (data/newer-tabs-catalog.json "brandPicks"): one shelf with the channel's program
     * on now (data/newer-live.json, as the live schedule has it), a smart tile offering a catalogue
     * video, another brand's tile and a show's episodes as a playlist tile.
     */
    private JsonObject picksShelf(JsonObject catalog, JsonObject picks) {
        String title = picks.get("title").getAsString();
        JsonArray items = new JsonArray();
        items.add(onAirNowItem(picks.get("onAirNow").getAsString()));

        JsonObject smart = picks.getAsJsonObject("smartTile");
        for (JsonElement e : catalog.getAsJsonArray("shows")) {
            JsonObject show = e.getAsJsonObject();
            for (JsonElement v : show.getAsJsonArray("episodes")) {
                if (v.getAsJsonObject().get("mpxGuid").getAsString().equals(smart.get("mpxGuid").getAsString())) {
                    JsonObject smartData = new JsonObject();
                    smartData.add("label", smart.get("label"));
                    smartData.add("videoItem", videoItem(show, v.getAsJsonObject(), items.size(), "Full Episode",
                            brand(catalog, show.get("brand").getAsString()), null));
                    JsonObject smartTile = new JsonObject();
                    smartTile.addProperty("component", "SMART_TILE");
                    smartTile.add("data", smartData);
                    smartTile.add("analyticsData", analytics(smart.get("label").getAsString(), items.size()));
                    JsonObject smartAnalytics = new JsonObject();
                    smartAnalytics.add("smartTileLabel", smart.get("label"));
                    smartTile.add("itemAnalytics", smartAnalytics);
                    items.add(smartTile);
                }
            }
        }

        items.add(brandItem(brand(catalog, picks.get("brandTile").getAsString()), items.size()));

        JsonObject playlist = picks.getAsJsonObject("playlist");
        JsonObject tile = new JsonObject();
        tile.add("title", playlist.get("title"));
        tile.add("playlistMachineName", playlist.get("name"));
        JsonObject playlistItem = new JsonObject();
        playlistItem.addProperty("component", "PLAYLIST_TILE");
        playlistItem.add("playlistTile", tile);
        playlistItem.add("analyticsData", analytics(playlist.get("title").getAsString(), items.size()));
        items.add(playlistItem);
        JsonObject shelf = shelf("SHELF", title, items);
        shelf.getAsJsonObject("analyticsData").add("machineName", picks.get("machineName"));
        return shelf;
    }

    /** The ON_AIR_NOW tile of a channel (by its stream's name): the program on now and when it ends. */
    private JsonObject onAirNowItem(String streamAccessName) {
        JsonObject channel = null;
        for (JsonElement e : server.data("newer-live.json").getAsJsonObject().getAsJsonArray("channels")) {
            if (e.getAsJsonObject().get("streamAccessName").getAsString().equals(streamAccessName)) {
                channel = e.getAsJsonObject();
            }
        }
        JsonArray programs = channel.getAsJsonArray("programs");
        long now = System.currentTimeMillis();
        long end = now - now % (24L * 60 * 60 * 1000);
        JsonObject program = null;
        for (int i = 0; end <= now; i++) {
            program = programs.get(i % programs.size()).getAsJsonObject();
            end += program.get("minutes").getAsLong() * 60_000L;
        }
        java.text.SimpleDateFormat iso = new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", java.util.Locale.US);
        iso.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
        JsonObject tile = new JsonObject();
        tile.add("channelId", channel.get("channelId"));
        tile.add("v4ID", channel.get("v4ID"));
        tile.add("title", program.get("title"));
        tile.add("channelTitle", channel.get("title"));
        tile.addProperty("endTime", iso.format(new java.util.Date(end)));
        tile.addProperty("ariaLabel", program.get("title").getAsString() + ", " + channel.get("title").getAsString());
        JsonObject itemAnalytics = new JsonObject();
        itemAnalytics.add("title", program.get("title"));
        itemAnalytics.add("programTitle", program.get("title"));
        itemAnalytics.add("seasonNumber", program.get("season"));
        itemAnalytics.add("secondaryTitle", channel.get("title"));
        itemAnalytics.addProperty("programType", "Live");
        JsonObject brandAnalytics = new JsonObject();
        brandAnalytics.add("title", channel.get("title"));
        itemAnalytics.add("brand", brandAnalytics);
        JsonObject item = new JsonObject();
        item.addProperty("component", "ON_AIR_NOW");
        item.add("onAirNowTile", tile);
        item.add("analyticsData", analytics(program.get("title").getAsString(), 0));
        item.add("itemAnalytics", itemAnalytics);
        return item;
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

    /** A call to action titled as given that links to the show. */
    private static JsonObject showCta(String title, JsonObject show) {
        JsonObject link = new JsonObject();
        link.addProperty("destination", "usanetwork://show/" + show.get("urlAlias").getAsString());
        link.addProperty("destinationType", "SERIES");
        JsonObject cta = new JsonObject();
        cta.addProperty("title", title);
        cta.add("ctaLink", link);
        return cta;
    }

    /** The home page's marketing module: the show, its brand's description and a call to action linking to it. */
    private static JsonObject marketingModule(JsonObject catalog, String alias) {
        JsonObject show = show(catalog, alias);
        JsonObject module = new JsonObject();
        module.addProperty("title", show.get("title").getAsString());
        module.addProperty("description", brand(catalog, show.get("brand").getAsString()).get("description").getAsString());
        JsonArray ctas = new JsonArray();
        ctas.add(showCta("Watch Now", show));
        module.add("ctas", ctas);
        JsonObject analytics = analytics(show.get("title").getAsString(), 0);
        analytics.add("parentAnalyticsData", analytics(show.get("title").getAsString(), 0));
        module.add("analyticsData", analytics);
        JsonArray items = new JsonArray();
        items.add(module);
        return shelf("MARKETING_MODULE", show.get("title").getAsString(), items);
    }

    /** The home page's premium shelf: a premium tile per show, with a call to action linking to it. */
    private static JsonObject premiumShelf(JsonObject catalog, JsonArray aliases) {
        JsonArray items = new JsonArray();
        for (JsonElement alias : aliases) {
            JsonObject show = show(catalog, alias.getAsString());
            JsonObject tile = new JsonObject();
            tile.addProperty("title", show.get("title").getAsString());
            tile.add("cta", showCta("Start Watching", show));
            JsonObject item = new JsonObject();
            item.add("premiumTile", tile);
            JsonObject analytics = analytics(show.get("title").getAsString(), items.size());
            analytics.add("parentAnalyticsData", analytics("Premium", 0));
            item.add("analyticsData", analytics);
            items.add(item);
        }
        return shelf("PREMIUM_SHELF", "Premium", items);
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

    /**
     * The "Upcoming" shelf: the channel's first program (data/newer-live.json, each day's programs
     * repeating from midnight UTC) that starts an hour or more from now, neither live nor about to
     * start, with its modal's texts.
     */
    private JsonObject upcomingShelf(String machineName) {
        JsonObject channel = null;
        for (JsonElement e : server.data("newer-live.json").getAsJsonObject().getAsJsonArray("channels")) {
            if (e.getAsJsonObject().get("machineName").getAsString().equals(machineName)) {
                channel = e.getAsJsonObject();
                break;
            }
        }
        long now = System.currentTimeMillis();
        long start = now - now % (24L * 60 * 60 * 1000);
        JsonObject program = null;
        for (int i = 0; program == null; i++) {
            JsonObject p = channel.getAsJsonArray("programs").get(i % channel.getAsJsonArray("programs").size()).getAsJsonObject();
            if (start >= now + 60 * 60 * 1000) {
                program = p;
            } else {
                start += p.get("minutes").getAsLong() * 60_000L;
            }
        }
        java.text.SimpleDateFormat iso = new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", java.util.Locale.US);
        iso.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
        JsonObject modalData = new JsonObject();
        modalData.addProperty("ctaText", "Watch " + channel.get("callSign").getAsString());
        modalData.addProperty("dismissText", "Close");
        JsonObject modalAnalytics = new JsonObject();
        modalAnalytics.addProperty("modalName", "Upcoming Live");
        modalAnalytics.addProperty("modalType", "Upcoming Live Modal");
        modalAnalytics.addProperty("dismissText", "Close");
        JsonObject modal = new JsonObject();
        modal.add("data", modalData);
        modal.add("analytics", modalAnalytics);
        JsonObject tile = new JsonObject();
        tile.add("channelId", channel.get("channelId"));
        tile.add("v4ID", channel.get("v4ID"));
        tile.add("title", program.get("title"));
        tile.addProperty("startTime", iso.format(new java.util.Date(start)));
        tile.addProperty("live", false);
        tile.addProperty("aboutToStart", false);
        tile.add("upcomingLiveModal", modal);
        JsonObject item = new JsonObject();
        item.addProperty("component", "UPCOMING_LIVE_TILE");
        item.add("upcomingLiveTile", tile);
        item.add("analyticsData", analytics(program.get("title").getAsString(), 0));
        JsonObject brand = new JsonObject();
        brand.add("title", channel.get("title"));
        JsonObject itemAnalytics = new JsonObject();
        itemAnalytics.add("title", program.get("title"));
        itemAnalytics.add("seasonNumber", program.get("season"));
        itemAnalytics.add("secondaryTitle", channel.get("title"));
        itemAnalytics.addProperty("programType", "Live");
        itemAnalytics.add("brand", brand);
        item.add("itemAnalytics", itemAnalytics);
        JsonArray items = new JsonArray();
        items.add(item);
        return shelf("SHELF", "Upcoming", items);
    }

    /** The shows of one genre, in catalogue order. */
    private JsonObject showShelf(JsonObject catalog, String genre) {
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

    /**
     * A title page's header: the show's name and description (genre and brand), the user's favourite
     * of it (favoriteId, null while it is none) with the action that toggles it (default link) and
     * the one that takes that back (undo link), and a smart tile offering its first episode.
     */
    private JsonObject titleHero(JsonObject show, JsonObject brand) {
        String alias = show.get("urlAlias").getAsString();
        String favoriteId = favorites().get(alias);
        JsonObject add = favoriteRequest("POST", "favorites", alias);
        JsonObject remove = favoriteRequest("DELETE", "favorites/" + favoriteIdOf(alias), null);
        JsonObject interaction = new JsonObject();
        interaction.add("defaultLink", link(favoriteId == null ? add : remove));
        interaction.add("undoLink", link(favoriteId == null ? remove : add));
        JsonObject first = show.getAsJsonArray("episodes").get(0).getAsJsonObject();
        JsonObject smartData = new JsonObject();
        smartData.addProperty("label", "Start Watching");
        smartData.add("videoItem", videoItem(show, first, 0, "Full Episode", brand, analytics("Smart Tile", 0)));
        JsonObject smartTile = new JsonObject();
        smartTile.addProperty("component", "SMART_TILE");
        smartTile.add("data", smartData);
        smartTile.add("analyticsData", analytics("Smart Tile", 0));
        JsonObject heroData = new JsonObject();
        heroData.addProperty("title", show.get("title").getAsString());
        heroData.addProperty("description", show.get("genre").getAsString() + " \u00b7 " + brand.get("displayTitle").getAsString());
        if (favoriteId != null) {
            heroData.addProperty("favoriteId", favoriteId);
        }
        heroData.add("favoriteInteraction", interaction);
        heroData.add("smartTile", smartTile);
        JsonObject hero = new JsonObject();
        hero.addProperty("component", "TITLE_HERO");
        hero.add("data", heroData);
        return hero;
    }

    private static JsonObject link(JsonObject request) {
        JsonObject link = new JsonObject();
        link.add("request", request);
        return link;
    }

    /** A favourite's action request: to the favourites service (relative to the page service), as JSON:API. */
    private static JsonObject favoriteRequest(String method, String location, String showAlias) {
        JsonObject header = new JsonObject();
        header.addProperty("name", "Accept");
        header.addProperty("value", "application/vnd.api+json");
        JsonArray headers = new JsonArray();
        headers.add(header);
        JsonObject request = new JsonObject();
        request.addProperty("location", location);
        request.addProperty("method", method);
        request.add("headers", headers);
        if (showAlias != null) {
            JsonObject body = new JsonObject();
            body.add("body", favoriteDocument(null, showAlias));
            request.add("requestBody", body);
        }
        return request;
    }

    /** A JSON:API document of one "favorites" resource: its id (none in a request) and its show. */
    private static JsonObject favoriteDocument(String favoriteId, String showAlias) {
        JsonObject showRef = new JsonObject();
        showRef.addProperty("type", "shows");
        showRef.addProperty("id", showAlias);
        JsonObject showRel = new JsonObject();
        showRel.add("data", showRef);
        JsonObject relationships = new JsonObject();
        relationships.add("show", showRel);
        JsonObject resource = new JsonObject();
        resource.addProperty("type", "favorites");
        if (favoriteId != null) {
            resource.addProperty("id", favoriteId);
        }
        resource.add("relationships", relationships);
        JsonObject document = new JsonObject();
        document.add("data", resource);
        return document;
    }

    private static String favoriteIdOf(String showAlias) {
        return "fav-" + showAlias;
    }

    /** The user's favourites (show url alias to favourite id), kept in memory while the server runs. */
    @SuppressWarnings("unchecked")
    private Map<String, String> favorites() {
        return (Map<String, String>) server.state.computeIfAbsent("favorites",
                k -> new java.util.concurrent.ConcurrentHashMap<String, String>());
    }

    /**
     * /newer/bff/favorites: GET the user's favourites; POST a JSON:API "favorites" resource naming its
     * show adds it (answers the resource with its id); DELETE /newer/bff/favorites/{id} removes it.
     */
    private void favorite(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        switch (ex.getRequestMethod()) {
            case "GET": {
                JsonArray list = new JsonArray();
                for (Map.Entry<String, String> e : favorites().entrySet()) {
                    list.add(favoriteDocument(e.getValue(), e.getKey()).get("data"));
                }
                JsonObject answer = new JsonObject();
                answer.add("data", list);
                StandInServer.json(ex, 200, answer);
                return;
            }
            case "POST": {
                JsonObject document = com.google.gson.JsonParser.parseString(StandInServer.body(ex)).getAsJsonObject();
                String alias = document.getAsJsonObject("data").getAsJsonObject("relationships").getAsJsonObject("show")
                        .getAsJsonObject("data").get("id").getAsString();
                if (show(catalog(), alias) == null) {
                    StandInServer.json(ex, 404, "{\"errors\":[{\"title\":\"no show " + alias + "\"}]}");
                    return;
                }
                favorites().put(alias, favoriteIdOf(alias));
                StandInServer.json(ex, 201, favoriteDocument(favoriteIdOf(alias), alias));
                return;
            }
            case "DELETE": {
                String id = path.substring(path.lastIndexOf('/') + 1);
                boolean removed = favorites().values().remove(id);
                StandInServer.json(ex, removed ? 200 : 404, "{\"meta\":{\"deleted\":\"" + id + "\",\"found\":" + removed + "}}");
                return;
            }
            default:
                StandInServer.json(ex, 405, "{}");
        }
    }

    /**
     * The home page's "Video Stories" shelf: a story tile per clip the catalogue names, in its show's
     * brand gradient, playing the clip's stream (/player/hls/), with a call to action linking to the show.
     */
    private JsonObject storyShelf(JsonObject catalog, JsonArray clipGuids) {
        JsonArray items = new JsonArray();
        for (JsonElement guid : clipGuids) {
            for (JsonElement s : catalog.getAsJsonArray("shows")) {
                JsonObject show = s.getAsJsonObject();
                for (JsonElement c : show.has("clips") ? show.getAsJsonArray("clips") : new JsonArray()) {
                    if (c.getAsJsonObject().get("mpxGuid").getAsString().equals(guid.getAsString())) {
                        items.add(storyItem(catalog, show, c.getAsJsonObject(), items.size()));
                    }
                }
            }
        }
        return shelf("SHELF", "Video Stories", items);
    }

    private JsonObject storyItem(JsonObject catalog, JsonObject show, JsonObject clip, int position) {
        JsonObject brand = brand(catalog, show.get("brand").getAsString());
        String guid = clip.get("mpxGuid").getAsString();
        JsonObject link = new JsonObject();
        link.addProperty("destination", "usanetwork://show/" + show.get("urlAlias").getAsString());
        link.addProperty("destinationType", "SERIES");
        JsonObject cta = new JsonObject();
        cta.addProperty("title", "Watch Now");
        cta.add("ctaLink", link);
        JsonObject tile = new JsonObject();
        tile.addProperty("videoId", guid);
        tile.addProperty("videoUrl", server.url() + "player/hls/" + guid + "/master.m3u8");
        tile.addProperty("seriesTitle", show.get("title").getAsString());
        tile.addProperty("onClickAriaLabel", clip.get("title").getAsString());
        tile.addProperty("isWatched", false);
        tile.add("gradientStart", color(brand.get("gradientStart").getAsString()));
        tile.add("gradientEnd", color(brand.get("gradientEnd").getAsString()));
        tile.add("cta", cta);
        JsonObject itemAnalytics = new JsonObject();
        itemAnalytics.addProperty("title", clip.get("title").getAsString());
        itemAnalytics.addProperty("series", show.get("title").getAsString());
        itemAnalytics.addProperty("mpxGuid", guid);
        JsonObject brandAnalytics = new JsonObject();
        brandAnalytics.addProperty("title", brand.get("displayTitle").getAsString());
        itemAnalytics.add("brand", brandAnalytics);
        JsonObject item = new JsonObject();
        item.addProperty("component", "VIDEO_STORY_TILE");
        item.add("videoStoryTile", tile);
        item.add("analyticsData", analytics(clip.get("title").getAsString(), position));
        item.add("itemAnalytics", itemAnalytics);
        return item;
    }

    /** A shelf of a show's videos (its episodes or its clips), in catalogue order. */
    private static JsonObject videoShelf(String title, JsonObject show, JsonArray videos, String programmingType,
                                         JsonObject brand) {
        JsonArray items = new JsonArray();
        for (JsonElement e : videos) {
            items.add(videoItem(show, e.getAsJsonObject(), items.size(), programmingType, brand, null));
        }
        return shelf("SHELF", title, items);
    }

    /** A video tile item with what it reports to analytics (its show, season, guid, type and brand). */
    private static JsonObject videoItem(JsonObject show, JsonObject video, int position, String programmingType,
                                        JsonObject brand, JsonObject parentAnalytics) {
        JsonObject tile = new JsonObject();
        tile.addProperty("mpxGuid", video.get("mpxGuid").getAsString());
        tile.addProperty("title", video.get("title").getAsString());
        tile.addProperty("entitlement", "free");
        JsonObject itemAnalytics = new JsonObject();
        itemAnalytics.addProperty("title", video.get("title").getAsString());
        itemAnalytics.addProperty("series", show.get("title").getAsString());
        itemAnalytics.addProperty("seasonNumber", "1");
        itemAnalytics.addProperty("mpxGuid", video.get("mpxGuid").getAsString());
        itemAnalytics.addProperty("programmingType", programmingType);
        JsonObject brandAnalytics = new JsonObject();
        brandAnalytics.addProperty("title", brand.get("displayTitle").getAsString());
        itemAnalytics.add("brand", brandAnalytics);
        JsonObject analytics = analytics(video.get("title").getAsString(), position);
        if (parentAnalytics != null) {
            analytics.add("parentAnalyticsData", parentAnalytics);
        }
        JsonObject item = new JsonObject();
        item.addProperty("component", "VIDEO_TILE");
        item.add("videoTile", tile);
        item.add("analyticsData", analytics);
        item.add("itemAnalytics", itemAnalytics);
        return item;
    }
}
