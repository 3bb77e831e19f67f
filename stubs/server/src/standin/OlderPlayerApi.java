/*
 * Stand-in server part for the older app's player backends: the player core's configuration (by
 * environment and app key), the VOD metadata feed the core reads before playback, the video
 * platform's lookup of a video or channel id (its stream address) and the streams themselves (HLS
 * playlists with ad-break cue tags, their media segments and the full episodes' captions as WebVTT).
 * Every answer is computed from
 * stubs/server/data/oplay-cpc.json and the older app's catalogue (older-catalog.json).
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;

public final class OlderPlayerApi {
    /** Path prefix of the player backends. */
    public static final String PREFIX = "/older-player/";

    private StandInServer server;

    public void install(StandInServer s) {
        server = s;
        s.route(PREFIX, this::handle);
    }

    /** The base address of the player backends (the player core's config setting points here). */
    public static String baseUrl(StandInServer s) {
        return s.url() + PREFIX.substring(1);
    }

    private JsonObject cpc() {
        return JsonParser.parseString(server.data("oplay-cpc.json").toString().replace("{base}", baseUrl(server))).getAsJsonObject();
    }

    private JsonObject stream() {
        return cpc().getAsJsonObject("stream");
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(PREFIX.length());
        Map<String, String> q = StandInServer.query(ex);
        String[] p = path.split("/");
        if (p.length == 3 && p[0].equals("cpc")) {
            config(ex, p[2]);
        } else if (p.length == 3 && p[0].equals("metadata")) {
            metadata(ex, p[2]);
        } else if (p.length == 2 && p[0].equals("mcp")) {
            lookup(ex, p[1], q);
        } else if (p.length == 3 && p[0].equals("ratings") && p[2].matches("[LM][A-Z0-9]+H\\.png")) {
            rating(ex, p[2].startsWith("L") ? 64 : 48);
        } else if (p.length == 2 && p[0].equals("stream") && p[1].endsWith(".vtt")) {
            captions(ex, p[1].substring(0, p[1].length() - 4));
        } else if (p.length == 2 && p[0].equals("stream") && p[1].endsWith(".m3u8")) {
            playlist(ex, p[1].substring(0, p[1].length() - 5));
        } else if (p.length == 3 && p[0].equals("stream") && p[2].endsWith(".ts")) {
            segment(ex);
        } else {
            StandInServer.send(ex, 404, "text/plain", ("no " + path).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The player configuration of the app key the older app's config hands out; other keys are unknown. */
    private void config(HttpExchange ex, String appKey) throws IOException {
        String known = server.data("older-config.json").toString();
        if (!known.contains("\"cloud_path_app_3_1_x\":\"" + appKey + "\"")) {
            StandInServer.json(ex, 404, new JsonObject());
            return;
        }
        JsonObject config = cpc();
        config.remove("stream");
        StandInServer.json(ex, 200, config);
    }

    /** An episode or clip of the catalogue by guid, or null. */
    private JsonObject video(String guid) {
        for (JsonElement s : server.data("older-catalog.json").getAsJsonObject().getAsJsonArray("shows")) {
            for (String list : new String[] {"episodes", "clips"}) {
                if (!s.getAsJsonObject().has(list)) {
                    continue;
                }
                for (JsonElement v : s.getAsJsonObject().getAsJsonArray(list)) {
                    if (v.getAsJsonObject().get("guid").getAsString().equals(guid)) {
                        JsonObject found = v.getAsJsonObject().deepCopy();
                        found.addProperty("fullEpisode", list.equals("episodes"));
                        return found;
                    }
                }
            }
        }
        return null;
    }

    private boolean isChannel(String id) {
        for (JsonElement c : cpc().getAsJsonArray("channels")) {
            if (c.getAsJsonObject().get("id").getAsString().equals(id)) {
                return true;
            }
        }
        return false;
    }

    /** The metadata feed's item: guid, title and the platform's own fields under its namespace. */
    private void metadata(HttpExchange ex, String guid) throws IOException {
        JsonObject v = video(guid);
        if (v == null) {
            StandInServer.json(ex, 404, new JsonObject());
            return;
        }
        String ns = cpc().getAsJsonArray("modules").get(0).getAsJsonObject()
                .getAsJsonObject("specificConfig").get("platformNameSpace").getAsString() + "$";
        String[] rating = v.get("rating").getAsString().split("-", 2);
        JsonObject item = new JsonObject();
        item.addProperty("guid", guid);
        item.addProperty("title", v.get("title").getAsString());
        item.addProperty(ns + "rating", rating[0]);
        item.addProperty(ns + "subRating", rating.length > 1 ? rating[1] : "");
        item.addProperty(ns + "advertisingId", "ad-" + guid);
        item.addProperty(ns + "entitlement", v.get("entitlement").getAsString());
        item.addProperty(ns + "fullEpisode", v.get("fullEpisode").getAsBoolean());
        StandInServer.json(ex, 200, item);
    }

    /** The video platform's lookup: a video guid or a channel id (live) and the app key the player was set up with. */
    private void lookup(HttpExchange ex, String id, Map<String, String> q) throws IOException {
        String appKey = cpc().getAsJsonArray("modules").get(0).getAsJsonObject()
                .getAsJsonObject("specificConfig").get("appKey").getAsString();
        JsonObject out = new JsonObject();
        if (!appKey.equals(q.get("key"))) {
            out.addProperty("error", "unknown app key");
            StandInServer.json(ex, 403, out);
            return;
        }
        boolean live = isChannel(id);
        JsonObject v = live ? null : video(id);
        if (!live && v == null) {
            out.addProperty("error", "no video " + id);
            StandInServer.json(ex, 404, out);
            return;
        }
        out.addProperty("id", id);
        out.addProperty("live", live);
        out.addProperty("title", live ? id : v.get("title").getAsString());
        out.addProperty("url", baseUrl(server) + "stream/" + id + ".m3u8");
        if (!live && v.get("fullEpisode").getAsBoolean()) {
            out.addProperty("captions", baseUrl(server) + "stream/" + id + ".vtt");
        }
        StandInServer.json(ex, 200, out);
    }

    /**
     * VOD: the content's segments with an ad break (cue-out/cue-in) before them and one every
     * midroll_every_seconds, then the end. Live: a sliding window of segments that follows the clock.
     */
    private void playlist(HttpExchange ex, String id) throws IOException {
        JsonObject st = stream();
        int seg = st.get("segment_seconds").getAsInt();
        StringBuilder m3u8 = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:" + seg + "\n");
        if (isChannel(id)) {
            long sequence = System.currentTimeMillis() / 1000 / seg;
            m3u8.append("#EXT-X-MEDIA-SEQUENCE:").append(sequence).append('\n');
            for (int i = 0; i < st.get("live_window_segments").getAsInt(); i++) {
                m3u8.append("#EXTINF:").append(seg).append(".0,\n").append(id).append('/').append(sequence + i).append(".ts\n");
            }
            StandInServer.send(ex, 200, "application/vnd.apple.mpegurl", m3u8.toString().getBytes(StandardCharsets.UTF_8));
            return;
        }
        JsonObject v = video(id);
        if (v == null) {
            StandInServer.send(ex, 404, "text/plain", new byte[0]);
            return;
        }
        int duration = v.get("duration").getAsInt();
        int adSeconds = st.get("ad_seconds").getAsInt();
        int ads = st.get("ads_per_break").getAsInt();
        int every = st.get("midroll_every_seconds").getAsInt();
        m3u8.append("#EXT-X-MEDIA-SEQUENCE:0\n#EXT-X-PLAYLIST-TYPE:VOD\n");
        int n = 0;
        for (int at = 0; at < duration; ) {
            if (at % every == 0 && (at == 0 || "auth".equals(v.get("entitlement").getAsString()))) {
                m3u8.append("#EXT-X-CUE-OUT:").append(adSeconds * ads).append('\n');
                for (int a = 0; a < ads; a++) {
                    m3u8.append("#EXTINF:").append(adSeconds).append(".0,ad\n").append(id).append("/ad").append(at).append('_').append(a).append(".ts\n");
                }
                m3u8.append("#EXT-X-CUE-IN\n");
            }
            int len = Math.min(seg, duration - at);
            m3u8.append("#EXTINF:").append(len).append(".0,\n").append(id).append('/').append(n++).append(".ts\n");
            at += len;
        }
        m3u8.append("#EXT-X-ENDLIST\n");
        StandInServer.send(ex, 200, "application/vnd.apple.mpegurl", m3u8.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** A full episode's captions: a numbered line of its title every ten seconds of content. */
    private void captions(HttpExchange ex, String id) throws IOException {
        JsonObject v = video(id);
        if (v == null || !v.get("fullEpisode").getAsBoolean()) {
            StandInServer.send(ex, 404, "text/plain", new byte[0]);
            return;
        }
        StringBuilder vtt = new StringBuilder("WEBVTT\n");
        int duration = v.get("duration").getAsInt();
        for (int at = 0, n = 1; at < duration; at += 10, n++) {
            vtt.append('\n').append(time(at)).append(" --> ").append(time(Math.min(at + 8, duration))).append('\n')
                    .append(v.get("title").getAsString()).append(", line ").append(n).append('\n');
        }
        StandInServer.send(ex, 200, "text/vtt", vtt.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static String time(int seconds) {
        return String.format("%02d:%02d:%02d.000", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    /** A rating badge (large or mid size): a square in the rating colour with a light bar. */
    private void rating(HttpExchange ex, int size) throws IOException {
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(size, size, java.awt.image.BufferedImage.TYPE_INT_ARGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(new java.awt.Color(0x37474F));
        g.fillRect(0, 0, size, size);
        g.setColor(new java.awt.Color(0xECEFF1));
        g.fillRect(0, size * 3 / 4, size, size / 4);
        g.dispose();
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "png", out);
        StandInServer.send(ex, 200, "image/png", out.toByteArray());
    }

    /** A media segment: one MPEG transport stream null packet (sync byte, PID 0x1FFF, stuffing). */
    private void segment(HttpExchange ex) throws IOException {
        byte[] packet = new byte[188];
        Arrays.fill(packet, (byte) 0xFF);
        packet[0] = 0x47;
        packet[1] = 0x1F;
        packet[2] = (byte) 0xFF;
        packet[3] = 0x10;
        StandInServer.send(ex, 200, "video/mp2t", packet);
    }
}
