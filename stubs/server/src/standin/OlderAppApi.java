/*
 * Stand-in server part for the older app (com.aldetia): its config, the apps API pages (home, shows,
 * a show, search results, watchlist, end card), content lists and videos, the TV-provider list and
 * details, the live schedule and preview clips, tile images, and the TV-provider sign-in service
 * (provider list, device session, login page, authorization tokens, logout). Every answer is
 * computed from stubs/server/data/older-*.json; sign-in sessions are kept in the server's state.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

public final class OlderAppApi {
    /** Path prefix of the older app's backend; the app's base URL points here. */
    public static final String PREFIX = "/older/";
    /** State keys a test may set: the app version the config offers, and a config outage. */
    public static final String STATE_APP_VERSION = "older.app_version";
    public static final String STATE_CONFIG_DOWN = "older.config_down";
    private static final String SESSION = "older.session.";
    private static final String API_KEY = "older-standin-api-key";

    private StandInServer server;

    public void install(StandInServer s) {
        server = s;
        s.route(PREFIX, this::handle);
    }

    /** The app's base URL (the API_BASE_URL setting). */
    public static String baseUrl(StandInServer s) {
        return s.url() + PREFIX.substring(1);
    }

    private String base() {
        return baseUrl(server);
    }

    private JsonObject data(String file) {
        return server.data(file).getAsJsonObject();
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(PREFIX.length());
        Map<String, String> q = StandInServer.query(ex);
        String[] p = path.split("/");
        if (path.matches("apps/[^/]+-android/config")) {
            config(ex);
        } else if (path.matches("apps/[^/]+-android/pages/.+")) {
            page(ex, path.substring(path.indexOf("/pages/") + 7), q);
        } else if (path.equals("content/lists")) {
            StandInServer.json(ex, 200, data("older-settings.json"));
        } else if (path.startsWith("content/videos/")) {
            JsonObject video = videoById(p[2]);
            StandInServer.json(ex, video == null ? 404 : 200, video == null ? new JsonObject() : video);
        } else if (path.equals("mvpd/whitelist")) {
            StandInServer.json(ex, 200, whitelist());
        } else if (path.equals("mvpd/details")) {
            mvpdDetails(ex, q.get("mvpdID"));
        } else if (path.equals("live/schedule")) {
            StandInServer.json(ex, 200, schedule());
        } else if (path.equals("preview/clips")) {
            StandInServer.json(ex, 200, previewClips());
        } else if (path.startsWith("images/")) {
            image(ex, p[p.length - 1]);
        } else if (path.startsWith("adobe-pass/")) {
            signIn(ex, path.substring("adobe-pass/".length()), q);
        } else {
            StandInServer.send(ex, 404, "text/plain", ("no " + path).getBytes(StandardCharsets.UTF_8));
        }
    }

    // ------------------------------------------------------------------ config

    private void config(HttpExchange ex) throws IOException {
        if (Boolean.TRUE.equals(server.state.get(STATE_CONFIG_DOWN))) {
            StandInServer.send(ex, 503, "text/plain", "down".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String text = server.data("older-config.json").toString()
                .replace("{base}", base()).replace("{api_key}", encrypt(API_KEY));
        JsonObject config = JsonParser.parseString(text).getAsJsonObject();
        Object version = server.state.get(STATE_APP_VERSION);
        if (version != null) {
            for (JsonElement c : config.getAsJsonArray("config")) {
                c.getAsJsonObject().getAsJsonObject("global").addProperty("app_version", version.toString());
            }
        }
        StandInServer.json(ex, 200, config);
    }

    /** AES/CBC/PKCS5 with a PBKDF2 key from the app's key and salt, zero IV, Base64: how the app decrypts api_key. */
    static String encrypt(String text) {
        try {
            byte[] key = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(new PBEKeySpec(
                    "YOUR_ENCRYPTION_KEY".toCharArray(), "YOUR_ENCRYPTION_SALT".getBytes(StandardCharsets.UTF_8), 1000, 128)).getEncoded();
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(new byte[16]));
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ------------------------------------------------------------------ catalogue items

    private List<JsonObject> shows() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement s : data("older-catalog.json").getAsJsonArray("shows")) {
            list.add(s.getAsJsonObject());
        }
        return list;
    }

    private JsonObject showById(String guid) {
        for (JsonObject s : shows()) {
            if (s.get("guid").getAsString().equals(guid)) {
                return s;
            }
        }
        return null;
    }

    private JsonArray images(String guid, String color) {
        JsonArray images = new JsonArray();
        int[][] sizes = {{320, 180}, {160, 240}, {640, 360}, {120, 40}};
        for (int[] size : sizes) {
            JsonObject i = new JsonObject();
            String name = guid + "_" + size[0] + "x" + size[1] + "_" + color.substring(1) + ".png";
            i.addProperty("imageUrl", base() + "images/" + name);
            i.addProperty("name", size[0] == 120 ? "logo" : "image");
            i.addProperty("width", size[0]);
            i.addProperty("height", size[1]);
            images.add(i);
        }
        return images;
    }

    private JsonObject showItem(JsonObject s) {
        JsonObject o = new JsonObject();
        String guid = s.get("guid").getAsString();
        o.addProperty("guid", guid);
        o.addProperty("type", "program");
        o.addProperty("title", s.get("title").getAsString());
        o.addProperty("description", s.get("description").getAsString());
        o.addProperty("displaySubtitle", s.get("description").getAsString());
        o.addProperty("category", s.get("category").getAsString());
        o.addProperty("color", s.get("color").getAsString());
        o.addProperty("episodeCount", s.getAsJsonArray("episodes").size());
        o.addProperty("clipCount", s.getAsJsonArray("clips").size());
        o.addProperty("publishState", true);
        o.add("images", images(guid, s.get("color").getAsString()));
        return o;
    }

    /** The live channel's feature: the show of the schedule slot on air now (first slot that has not ended). */
    private JsonObject liveItem() {
        JsonObject onAir = null;
        for (JsonElement e : data("older-pages.json").getAsJsonObject("live").getAsJsonArray("schedule")) {
            JsonObject slot = e.getAsJsonObject();
            if (onAir == null && slot.get("offsetMinutes").getAsLong() + slot.get("minutes").getAsLong() > 0) {
                onAir = showById(slot.get("show").getAsString());
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("guid", "live");
        o.addProperty("type", "video");
        o.addProperty("mediaCategory", "Live");
        o.addProperty("title", data("older-catalog.json").get("network").getAsString() + " Live");
        o.addProperty("series", onAir.get("title").getAsString());
        o.addProperty("parentGuid", onAir.get("guid").getAsString());
        o.addProperty("description", onAir.get("description").getAsString());
        o.addProperty("color", onAir.get("color").getAsString());
        o.addProperty("publishState", true);
        o.add("images", images("live", onAir.get("color").getAsString()));
        return o;
    }

    private JsonObject videoItem(JsonObject show, JsonObject v, boolean full) {
        JsonObject o = new JsonObject();
        String guid = v.get("guid").getAsString();
        o.addProperty("guid", guid);
        o.addProperty("type", "video");
        o.addProperty("title", v.get("title").getAsString());
        o.addProperty("series", show.get("title").getAsString());
        o.addProperty("parentGuid", show.get("guid").getAsString());
        o.addProperty("category", show.get("category").getAsString());
        o.addProperty("color", show.get("color").getAsString());
        o.addProperty("seasonNumber", v.get("seasonNumber").getAsString());
        if (full) {
            o.addProperty("episodeNumber", v.get("episodeNumber").getAsString());
        }
        o.addProperty("fullEpisode", full);
        o.addProperty("closedCaptionFlag", full);
        o.addProperty("programmingType", full ? "Full Episode" : "Clip");
        o.addProperty("seriesType", "series");
        o.addProperty("duration", v.get("duration").getAsInt());
        o.addProperty("description", v.get("description").getAsString());
        o.addProperty("entitlement", v.get("entitlement").getAsString());
        o.addProperty("rating", v.get("rating").getAsString());
        JsonArray ratings = new JsonArray();
        JsonObject rating = new JsonObject();
        rating.addProperty("scheme", "urn:v-chip");
        rating.addProperty("rating", v.get("rating").getAsString());
        ratings.add(rating);
        o.add("ratings", ratings);
        String air = v.get("airDate").getAsString() + "T00:00:00Z";
        o.addProperty("publicationDate", air);
        o.addProperty("availabilityDate", air);
        o.addProperty("expirationDate", Instant.parse(air).plusSeconds(20L * 365 * 86400).toString());
        o.addProperty("publishState", true);
        o.addProperty("playerId", "older-player");
        o.add("images", images(guid, show.get("color").getAsString()));
        return o;
    }

    /** Every video of the catalogue as an item, with its show. */
    private List<JsonObject> videos(boolean full) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject s : shows()) {
            for (JsonElement v : s.getAsJsonArray(full ? "episodes" : "clips")) {
                list.add(videoItem(s, v.getAsJsonObject(), full));
            }
        }
        return list;
    }

    private JsonObject videoById(String guid) {
        for (boolean full : new boolean[] {true, false}) {
            for (JsonObject v : videos(full)) {
                if (v.get("guid").getAsString().equals(guid)) {
                    return v;
                }
            }
        }
        return null;
    }

    private static final Comparator<JsonObject> NEWEST = Comparator.comparing((JsonObject o) -> o.get("publicationDate").getAsString()).reversed();

    // ------------------------------------------------------------------ pages

    private JsonObject module(JsonObject def, JsonArray data) {
        JsonObject m = new JsonObject();
        m.addProperty("id", def.get("id").getAsString());
        m.addProperty("listId", def.get("id").getAsString());
        m.addProperty("title", def.get("title").getAsString());
        m.addProperty("moduleType", def.has("moduleType") ? def.get("moduleType").getAsString() : "shelf");
        m.addProperty("tileType", def.get("tileType").getAsString());
        m.addProperty("alias", def.get("alias").getAsString());
        m.addProperty("itemCount", data.size());
        m.addProperty("lastUpdate", "1");
        m.add("data", data);
        return m;
    }

    private JsonArray items(JsonObject def, String showId) {
        JsonArray out = new JsonArray();
        String source = def.get("source").getAsString();
        int count = def.has("count") ? def.get("count").getAsInt() : Integer.MAX_VALUE;
        List<JsonObject> list = new ArrayList<>();
        switch (source) {
            case "featured":
                for (JsonElement id : def.getAsJsonArray("items")) {
                    JsonObject s = showById(id.getAsString());
                    list.add(s != null ? showItem(s) : id.getAsString().equals("live") ? liveItem() : videoById(id.getAsString()));
                }
                break;
            case "shows":
                for (JsonObject s : shows()) {
                    list.add(showItem(s));
                }
                break;
            case "latest_episodes":
                list = videos(true);
                list.sort(NEWEST);
                break;
            case "clips":
                list = videos(false);
                list.sort(NEWEST);
                break;
            case "show_episodes":
            case "show_clips":
                for (JsonObject v : videos(source.equals("show_episodes"))) {
                    if (v.get("parentGuid").getAsString().equals(showId)) {
                        list.add(v);
                    }
                }
                break;
            default:
                break;
        }
        for (JsonObject o : list) {
            if (out.size() < count && o != null) {
                out.add(o);
            }
        }
        return out;
    }

    private JsonObject pageOf(String id, String title, JsonArray modules) {
        JsonObject page = new JsonObject();
        page.addProperty("id", id);
        page.addProperty("title", title);
        page.addProperty("lastUpdate", 1);
        page.add("modules", modules);
        return page;
    }

    private JsonObject definedPage(String key, String showId) {
        JsonObject def = data("older-pages.json").getAsJsonObject(key);
        JsonArray modules = new JsonArray();
        for (JsonElement m : def.getAsJsonArray("modules")) {
            modules.add(module(m.getAsJsonObject(), items(m.getAsJsonObject(), showId)));
        }
        return pageOf(showId != null ? showId : key, def.get("title").getAsString(), modules);
    }

    private void page(HttpExchange ex, String name, Map<String, String> q) throws IOException {
        if (name.equals("home") || name.equals("programs")) {
            StandInServer.json(ex, 200, definedPage(name, null));
        } else if (name.startsWith("programs/")) {
            String showId = name.substring("programs/".length());
            if (showById(showId) == null) {
                StandInServer.json(ex, 404, new JsonObject());
            } else {
                StandInServer.json(ex, 200, definedPage("program", showId));
            }
        } else if (name.equals("searchresults")) {
            StandInServer.json(ex, 200, search(q.getOrDefault("q", "")));
        } else if (name.equals("watchlist")) {
            StandInServer.json(ex, 200, watchlist(JsonParser.parseString(StandInServer.body(ex)).getAsJsonObject()));
        } else if (name.equals("endcard")) {
            StandInServer.json(ex, 200, endCard(JsonParser.parseString(StandInServer.body(ex)).getAsJsonObject()));
        } else {
            StandInServer.json(ex, 404, new JsonObject());
        }
    }

    private static boolean matches(JsonObject item, String words) {
        String text = (item.get("title").getAsString() + " " + item.get("description").getAsString()
                + (item.has("series") ? " " + item.get("series").getAsString() : "")).toLowerCase(Locale.US);
        return !words.isEmpty() && text.contains(words);
    }

    private JsonObject shelf(String id, String title, String alias, String tileType, List<JsonObject> items) {
        JsonObject def = new JsonObject();
        def.addProperty("id", id);
        def.addProperty("title", title);
        def.addProperty("alias", alias);
        def.addProperty("tileType", tileType);
        JsonArray data = new JsonArray();
        items.forEach(data::add);
        return module(def, data);
    }

    /** Shows, episodes and clips whose title or description holds the words. */
    private JsonObject search(String query) {
        String words = query.trim().toLowerCase(Locale.US);
        List<JsonObject> shows = new ArrayList<>();
        for (JsonObject s : shows()) {
            JsonObject item = showItem(s);
            if (matches(item, words)) {
                shows.add(item);
            }
        }
        List<JsonObject> episodes = new ArrayList<>();
        for (JsonObject v : videos(true)) {
            if (matches(v, words)) {
                episodes.add(v);
            }
        }
        List<JsonObject> clips = new ArrayList<>();
        for (JsonObject v : videos(false)) {
            if (matches(v, words)) {
                clips.add(v);
            }
        }
        JsonArray modules = new JsonArray();
        modules.add(shelf("search_shows", "SHOWS", "shows", "landscape", shows));
        modules.add(shelf("search_episodes", "EPISODES", "episodes", "landscape", episodes));
        modules.add(shelf("search_clips", "CLIPS", "clips", "landscape", clips));
        return pageOf("searchresults", "Search", modules);
    }

    /** Continue watching (the videos listed, most recent first) and the saved shows of the posted watchlist. */
    private JsonObject watchlist(JsonObject body) {
        List<JsonObject> continueWatching = new ArrayList<>();
        if (body.has("continue_watching") && body.get("continue_watching").isJsonArray()) {
            for (JsonElement id : body.getAsJsonArray("continue_watching")) {
                JsonObject v = videoById(id.getAsString());
                if (v != null) {
                    continueWatching.add(v);
                }
            }
        }
        List<JsonObject> saved = new ArrayList<>();
        if (body.has("saved_shows") && body.get("saved_shows").isJsonObject()) {
            for (String showId : body.getAsJsonObject("saved_shows").keySet()) {
                JsonObject s = showById(showId);
                if (s != null) {
                    saved.add(showItem(s));
                }
            }
        }
        JsonArray modules = new JsonArray();
        modules.add(shelf("continue_watching", "Continue watching", "continueWatching", "landscape", continueWatching));
        modules.add(shelf("saved_shows", "Saved shows", "savedShows", "landscape", saved));
        return pageOf("watchlist", "Watchlist", modules);
    }

    /**
     * Up next: the show's next episode after the current video; after the show's last episode, a
     * suggestion instead: the newest episode of another show.
     */
    private JsonObject endCard(JsonObject body) {
        String current = body.has("current_video_id") ? body.get("current_video_id").getAsString() : "";
        JsonObject now = videoById(current);
        List<JsonObject> upNext = new ArrayList<>();
        List<JsonObject> suggested = new ArrayList<>();
        if (now != null) {
            List<JsonObject> episodes = videos(true);
            episodes.removeIf(v -> !v.get("parentGuid").getAsString().equals(now.get("parentGuid").getAsString()));
            episodes.sort(Comparator.comparing((JsonObject v) -> Integer.parseInt(v.get("seasonNumber").getAsString()))
                    .thenComparing(v -> Integer.parseInt(v.get("episodeNumber").getAsString())));
            for (int i = 0; i < episodes.size(); i++) {
                if (episodes.get(i).get("guid").getAsString().equals(current) && i + 1 < episodes.size()) {
                    upNext.add(episodes.get(i + 1));
                }
            }
            List<JsonObject> others = videos(true);
            others.removeIf(v -> v.get("parentGuid").getAsString().equals(now.get("parentGuid").getAsString()));
            others.sort(NEWEST);
            if (upNext.isEmpty() && !others.isEmpty()) {
                suggested.add(others.get(0));
            }
        }
        JsonArray modules = new JsonArray();
        JsonObject next = shelf("endcard_next", "Up next", "upnext", "landscape", upNext);
        next.addProperty("moduleType", "upnext");
        JsonObject suggestion = shelf("endcard_suggestion", "You might also like", "suggestedcontent", "landscape", suggested);
        suggestion.addProperty("moduleType", "suggestedcontent");
        modules.add(next);
        modules.add(suggestion);
        return pageOf("endcard", "End card", modules);
    }

    // ------------------------------------------------------------------ providers, schedule, previews, images

    private JsonObject providers() {
        return data("older-providers.json");
    }

    private JsonObject whitelist() {
        JsonObject p = providers();
        String filePath = p.get("file_path").getAsString().replace("{base}", base());
        JsonArray list = new JsonArray();
        for (JsonElement e : p.getAsJsonArray("mvpds")) {
            JsonObject m = e.getAsJsonObject();
            String id = m.get("id").getAsString();
            String color = m.get("color").getAsString().substring(1);
            JsonObject o = new JsonObject();
            o.addProperty("mvpd", id);
            o.addProperty("mvpd_display_name", m.get("name").getAsString());
            o.addProperty("mvpd_url", base() + "adobe-pass/provider/" + id);
            o.addProperty("tier", m.get("tier").getAsString());
            for (String key : new String[] {"apppickerImage", "apppickerImage_2x", "apploggedInImage", "apploggedInImage_2x",
                    "activationpickerImage", "activationpickerImage_2x", "activationloggedInImage", "activationloggedInImage_2x"}) {
                o.addProperty(key, id + "_" + (key.contains("loggedIn") ? "120x40" : "240x80") + "_" + color + ".png");
            }
            list.add(o);
        }
        JsonObject global = new JsonObject();
        global.addProperty("brand", data("older-catalog.json").get("brand").getAsString());
        global.addProperty("file_path", filePath);
        global.addProperty("adobePassEndPoint", base() + "adobe-pass/");
        JsonObject out = new JsonObject();
        out.add("mvpdWhitelist", list);
        out.add("globalSettings", global);
        return out;
    }

    private JsonObject mvpd(String id) {
        for (JsonElement e : providers().getAsJsonArray("mvpds")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private void mvpdDetails(HttpExchange ex, String id) throws IOException {
        JsonObject m = mvpd(id);
        JsonArray out = new JsonArray();
        if (m != null) {
            JsonObject d = new JsonObject();
            d.addProperty("title", m.get("name").getAsString());
            d.addProperty("field_mvpd_url", base() + "adobe-pass/provider/" + id);
            JsonObject ids = new JsonObject();
            ids.addProperty("0", id);
            d.add("field_mvpd_ids", ids);
            out.add(d);
        }
        StandInServer.json(ex, m == null ? 404 : 200, out);
    }

    /** The listings of the catalogue's live schedule, placed around the time of the request. */
    private JsonObject schedule() {
        long now = System.currentTimeMillis() / 60000 * 60000;
        JsonArray entries = new JsonArray();
        int n = 0;
        for (JsonElement e : data("older-pages.json").getAsJsonObject("live").getAsJsonArray("schedule")) {
            JsonObject slot = e.getAsJsonObject();
            JsonObject show = showById(slot.get("show").getAsString());
            long start = now + slot.get("offsetMinutes").getAsLong() * 60000;
            long end = start + slot.get("minutes").getAsLong() * 60000;
            JsonObject program = new JsonObject();
            program.addProperty("pl$guid", 9000 + n);
            program.addProperty("pl$title", show.get("title").getAsString() + " S" + slot.get("season").getAsString() + " E" + slot.get("episode").getAsString());
            program.addProperty("pl$description", show.get("description").getAsString());
            program.addProperty("plprogram$shortTitle", show.get("title").getAsString());
            program.addProperty("plprogram$seriesEpisodeNumber", slot.get("episode").getAsString());
            program.addProperty("plprogram$tvSeasonNumber", slot.get("season").getAsString());
            program.addProperty("plprogram$runtime", slot.get("minutes").getAsLong() * 60);
            JsonObject entry = new JsonObject();
            entry.addProperty("guid", "live-" + (start / 60000));
            entry.addProperty("pllisting$startTime", start);
            entry.addProperty("pllisting$endTime", end);
            entry.add("pllisting$program", program);
            entries.add(entry);
            n++;
        }
        JsonObject feed = new JsonObject();
        feed.addProperty("description", data("older-catalog.json").get("network").getAsString() + " live schedule");
        feed.add("entries", entries);
        return feed;
    }

    /**
     * One preview clip per episode, in the sizes the carousel picks from (full HD, and 720p for
     * small 7-inch tablets), filed under "network/show" as the feed's categories are.
     */
    private JsonObject previewClips() {
        JsonArray entries = new JsonArray();
        String network = data("older-catalog.json").get("network").getAsString();
        for (JsonObject v : videos(true)) {
            JsonArray contents = new JsonArray();
            for (int[] size : new int[][] {{1920, 1080}, {1280, 720}}) {
                JsonObject content = new JsonObject();
                content.addProperty("plfile$url", base() + "previews/" + v.get("guid").getAsString() + "_" + size[0] + "x" + size[1] + ".mp4");
                content.addProperty("plfile$width", size[0]);
                content.addProperty("plfile$height", size[1]);
                contents.add(content);
            }
            JsonObject category = new JsonObject();
            category.addProperty("media$name", network + "/" + v.get("series").getAsString());
            JsonArray categories = new JsonArray();
            categories.add(category);
            JsonObject entry = new JsonObject();
            entry.addProperty("title", v.get("title").getAsString());
            entry.add("media$content", contents);
            entry.add("media$categories", categories);
            entries.add(entry);
        }
        JsonObject feed = new JsonObject();
        feed.add("entries", entries);
        return feed;
    }

    /** A PNG of the size and colour the name gives ({id}_{w}x{h}_{rrggbb}.png). */
    private void image(HttpExchange ex, String name) throws IOException {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile(".*_(\\d+)x(\\d+)_([0-9A-Fa-f]{6})\\.png").matcher(name);
        if (!m.matches()) {
            StandInServer.send(ex, 404, "text/plain", new byte[0]);
            return;
        }
        int w = Integer.parseInt(m.group(1));
        int h = Integer.parseInt(m.group(2));
        Color color = new Color(Integer.parseInt(m.group(3), 16));
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(color);
        g.fillRect(0, 0, w, h);
        g.setColor(color.brighter());
        g.fillRect(0, h * 3 / 4, w, h / 4);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        StandInServer.send(ex, 200, "image/png", out.toByteArray());
    }

    // ------------------------------------------------------------------ TV-provider sign-in service

    private String sessionKey(Map<String, String> q) {
        return SESSION + q.getOrDefault("requestor", "") + "." + q.getOrDefault("device", "");
    }

    private void signIn(HttpExchange ex, String path, Map<String, String> q) throws IOException {
        String session = sessionKey(q);
        switch (path) {
            case "config": {
                JsonArray list = new JsonArray();
                for (JsonElement e : providers().getAsJsonArray("mvpds")) {
                    JsonObject m = e.getAsJsonObject();
                    if (m.has("sign_in_service") && !m.get("sign_in_service").getAsBoolean()) {
                        continue; // on the app's whitelist, not offered by the sign-in service
                    }
                    JsonObject o = new JsonObject();
                    o.addProperty("id", m.get("id").getAsString());
                    o.addProperty("displayName", m.get("name").getAsString());
                    o.addProperty("logoUrl", base() + "images/" + m.get("id").getAsString() + "_240x80_" + m.get("color").getAsString().substring(1) + ".png");
                    list.add(o);
                }
                JsonObject out = new JsonObject();
                out.add("mvpds", list);
                StandInServer.json(ex, q.getOrDefault("requestor", "").equals(providers().get("requestor").getAsString()) ? 200 : 403, out);
                break;
            }
            case "session": {
                Object mvpd = server.state.get(session);
                JsonObject out = new JsonObject();
                out.addProperty("authenticated", mvpd != null);
                if (mvpd != null) {
                    out.addProperty("mvpd", mvpd.toString());
                    out.addProperty("guid", guid(mvpd.toString()));
                }
                StandInServer.json(ex, mvpd != null ? 200 : 401, out);
                break;
            }
            case "authenticate/saml":
                loginPage(ex, q, session);
                break;
            case "authorize": {
                Object mvpd = server.state.get(session);
                JsonObject out = new JsonObject();
                if (mvpd == null) {
                    out.addProperty("error", "User Not Authenticated Error");
                    StandInServer.json(ex, 403, out);
                } else {
                    out.addProperty("token", token(mvpd.toString(), q.getOrDefault("resource", "")));
                    StandInServer.json(ex, 200, out);
                }
                break;
            }
            case "logout":
                server.state.remove(session);
                StandInServer.json(ex, 200, new JsonObject());
                break;
            default:
                StandInServer.json(ex, 404, new JsonObject());
        }
    }

    /** GET: the provider's login form. POST: user and password checked; right ones sign the device in and send it back to the app. */
    private void loginPage(HttpExchange ex, Map<String, String> q, String session) throws IOException {
        JsonObject m = mvpd(q.getOrDefault("mvpd", ""));
        if (m == null) {
            StandInServer.send(ex, 404, "text/html", "<html><body>Unknown provider</body></html>".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String error = "";
        if ("POST".equals(ex.getRequestMethod())) {
            Map<String, String> form = new java.util.HashMap<>();
            for (String pair : StandInServer.body(ex).split("&")) {
                int i = pair.indexOf('=');
                if (i > 0) {
                    form.put(java.net.URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8),
                            java.net.URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
                }
            }
            JsonObject user = providers().getAsJsonObject("users").getAsJsonObject(m.get("id").getAsString());
            if (user != null && user.get("user").getAsString().equals(form.get("user"))
                    && user.get("password").getAsString().equals(form.get("password"))) {
                server.state.put(session, m.get("id").getAsString());
                ex.getResponseHeaders().set("Location", "adobepass://android.app");
                StandInServer.send(ex, 302, "text/plain", new byte[0]);
                return;
            }
            error = "<p>Wrong user name or password.</p>";
        }
        String action = ex.getRequestURI().toString();
        String html = "<html><body><h2>" + m.get("name").getAsString() + "</h2>" + error
                + "<form method=\"post\" action=\"" + action + "\">"
                + "<input name=\"user\" placeholder=\"User name\"/><input name=\"password\" type=\"password\"/>"
                + "<button type=\"submit\">Sign in</button></form></body></html>";
        StandInServer.send(ex, 200, "text/html", html.getBytes(StandardCharsets.UTF_8));
    }

    /** The signed-in account's id as the sign-in service hands it to apps: a digest of provider and user. */
    private String guid(String mvpd) {
        JsonObject user = providers().getAsJsonObject("users").getAsJsonObject(mvpd);
        String account = mvpd + "|" + (user != null ? user.get("user").getAsString() : "");
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest(account.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (int i = 0; i < 16; i++) {
                hex.append(String.format("%02x", d[i]));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A short media token: Base64 text naming the provider and the resource it was issued for, with a
     * digest of the two (how the player core's token check reads it).
     */
    static String token(String mvpd, String resource) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest((mvpd + "|" + resource).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : d) {
                hex.append(String.format("%02x", b));
            }
            return Base64.getEncoder().encodeToString((mvpd + "|" + resource + "|" + hex).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
