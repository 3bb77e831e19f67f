/*
 * Stand-in for the player's backends: the live stream's ad tracking URL (server-side ads with
 * client-side tracking). /player/tracking/<session> answers the avails of player-tracking.json with
 * the tracking events of each ad (impression and start at its start, the quartiles, complete at its
 * end) and of each break (breakStart, breakEnd), every beacon URL pointing back here;
 * /player/beacon/<event>?ad=<id> counts the beacons by event. /player/config/<environment>/<app key>
 * answers the player configuration of player-config.json, its "{base}" standing for this server
 * (casting allowed while the state STATE_CHROMECAST is set).
 * VOD, computed from the catalogue player-catalog.json (its videos, and the episodes of the tab screens' catalogue
 * newer-tabs-catalog.json and their clips, on their show's brand, each with the stream of "episodeStream"): /player/metadata/<channel>/<video> answers
 * the video's ids; /player/access/vod/<video> (POST) its manifest path, metadata and the stitched
 * ad pods (each ad's beacons at its start, quartiles and end, each pod's breakStart/breakEnd, all
 * pointing at /player/beacon/); /player/hls/<video>/master.m3u8, media.m3u8 and seg<n> the stream:
 * the ads then the content, in WebVTT segments served as text/vtt (one cue each naming what it
 * shows), a media the player loads and times without a decoder. A video whose stream names "audioLanguages" and
 * "subtitleLanguages" (the episode stream) lists in its master playlist an AAC audio rendition per audio language
 * (audio-<lang>.m3u8, ADTS segments aseg<n> of fixed frames) and a WebVTT subtitle rendition per subtitle
 * language (subs-<lang>.m3u8, segments sseg<n>: each cue is the segment's text after "[<lang>] ").
 * Live, from the catalogue's channels: /player/metadata/live/<channel> (POST) answers the geo and
 * entitlement check (authorized only for the channel's providers, the body's mvpdId; another
 * provider is refused with reason 355, the channel's provider whitelist);
 * /player/access/live/<channel> (POST) the stream, its token and tracking URL, or the refusal;
 * /player/live/<channel>/master.m3u8, media.m3u8 and seg<n> a live window of the channel's
 * segments, numbered from the server's start: MPEG transport streams of H.264 video (320x176, one
 * picture every half second, each an IDR slice whose data shows nothing, for a stand-in decoder
 * that passes it through).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class PlayerApi {
    private static final String[] QUARTILES = {"firstQuartile", "midpoint", "thirdQuartile"};
    /** Set (any value): the configuration allows casting, to the receiver application A1B2C3D4 (the Cast SDK takes hex ids only). */
    public static final String STATE_CHROMECAST = "player.chromecast";
    /** Set (any value): the configuration turns comScore, Conviva, Moat and Open Measurement on. */
    public static final String STATE_ANALYTICS = "player.analytics";

    private StandInServer server;

    /** Beacons hit, by event alias ("impression", "start", ... "breakEnd"). */
    public final Map<String, AtomicInteger> beacons = new ConcurrentHashMap<>();

    public void install(StandInServer s) {
        this.server = s;
        s.state.put("player.beacons", beacons);
        s.route("/player/tracking/", this::tracking);
        s.route("/player/beacon/", this::beacon);
        s.route("/player/config/", this::config);
        s.route("/player/metadata/", this::metadata);
        s.route("/player/access/vod/", this::accessVod);
        s.route("/player/hls/", this::hls);
        s.route("/player/access/live/", this::accessLive);
        s.route("/player/live/", this::live);
    }

    private final long started = System.currentTimeMillis();

    private JsonObject channel(String id) {
        for (JsonElement c : server.data("player-catalog.json").getAsJsonObject().getAsJsonArray("channels")) {
            if (c.getAsJsonObject().get("id").getAsString().equals(id)) {
                return c.getAsJsonObject();
            }
        }
        return null;
    }

    /** Whether the request body's provider (mvpdId) carries the channel. */
    private static boolean entitled(JsonObject channel, HttpExchange ex) throws IOException {
        JsonElement body = com.google.gson.JsonParser.parseString(StandInServer.body(ex));
        String mvpd = body.isJsonObject() && body.getAsJsonObject().has("mvpdId") ? body.getAsJsonObject().get("mvpdId").getAsString() : "";
        for (JsonElement m : channel.getAsJsonArray("mvpds")) {
            if (m.getAsString().equals(mvpd)) {
                return true;
            }
        }
        return false;
    }

    private void geo(HttpExchange ex, JsonObject channel) throws IOException {
        JsonObject entitlement = new JsonObject();
        boolean ok = entitled(channel, ex);
        entitlement.addProperty("tveAuthorized", ok);
        JsonArray reasons = new JsonArray();
        if (!ok) {
            JsonObject reason = new JsonObject();
            reason.addProperty("code", "355");
            reason.addProperty("description", "The provider does not carry " + channel.get("title").getAsString());
            reasons.add(reason);
        }
        entitlement.add("notAuthorizedReasons", reasons);
        JsonObject program = new JsonObject();
        program.add("nbcuId", channel.get("nbcuId"));
        program.add("tvRating", channel.get("tvRating"));
        JsonObject asset = new JsonObject();
        asset.add("externalAdId", channel.get("externalAdId"));
        JsonObject answer = new JsonObject();
        answer.add("userEntitlement", entitlement);
        answer.add("programMetadata", program);
        answer.add("assetInfo", asset);
        StandInServer.json(ex, 200, answer);
    }

    private void accessLive(HttpExchange ex) throws IOException {
        JsonObject channel = channel(ex.getRequestURI().getPath().substring("/player/access/live/".length()));
        if (channel == null) {
            StandInServer.send(ex, 404, "text/plain", new byte[0]);
            return;
        }
        String id = channel.get("id").getAsString();
        JsonObject answer = new JsonObject();
        if (entitled(channel, ex)) {
            answer.addProperty("streamUrl", server.url() + "player/live/" + id + "/master.m3u8");
            answer.addProperty("streamToken", "token-" + id);
            answer.addProperty("trackingUrl", server.url() + "player/tracking/" + id);
            answer.addProperty("channelTitle", channel.get("title").getAsString());
        } else {
            JsonObject error = new JsonObject();
            error.addProperty("isError", true);
            error.addProperty("code", "NOT_ENTITLED");
            error.addProperty("message", "The provider does not carry " + channel.get("title").getAsString());
            answer.add("error", error);
        }
        StandInServer.json(ex, 200, answer);
    }

    private void live(HttpExchange ex) throws IOException {
        String[] parts = ex.getRequestURI().getPath().substring("/player/live/".length()).split("/");
        JsonObject channel = parts.length == 2 ? channel(parts[0]) : null;
        if (channel == null) {
            StandInServer.send(ex, 404, "text/plain", new byte[0]);
            return;
        }
        int seg = server.data("player-catalog.json").getAsJsonObject().get("segmentSec").getAsInt();
        String name = parts[1];
        if (name.equals("master.m3u8")) {
            String m3u8 = "#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-STREAM-INF:BANDWIDTH=200000,CODECS=\"avc1.42C01E\",RESOLUTION=320x176\nmedia.m3u8\n";
            StandInServer.send(ex, 200, "application/vnd.apple.mpegurl", m3u8.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        } else if (name.equals("media.m3u8")) {
            // A window of the last six segments; the newest is the one now being made.
            long last = (System.currentTimeMillis() - started) / 1000 / seg + 6;
            StringBuilder m3u8 = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:" + seg
                    + "\n#EXT-X-MEDIA-SEQUENCE:" + (last - 6) + "\n");
            for (long n = last - 6; n < last; n++) {
                m3u8.append("#EXT-X-PROGRAM-DATE-TIME:").append(java.time.Instant.ofEpochMilli(started + (n - 6) * seg * 1000L))
                        .append("\n#EXTINF:").append(seg).append(".0,\nseg").append(n).append("\n");
            }
            StandInServer.send(ex, 200, "application/vnd.apple.mpegurl", m3u8.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
        } else if (name.startsWith("seg")) {
            StandInServer.send(ex, 200, "video/mp2t", videoSegment(Long.parseLong(name.substring(3)), seg));
        } else {
            StandInServer.send(ex, 404, "text/plain", new byte[0]);
        }
    }

    private static final int FRAMES_PER_SECOND = 2;
    private static final int VIDEO_PID = 0x100;
    private static final int PMT_PID = 0x1000;
    private static final byte[] AUD = {0, 0, 0, 1, 0x09, (byte) 0xF0};
    /** Baseline profile, level 3.0, 320x176 (20x11 macroblocks), picture order count type 2. */
    private static final byte[] SPS = {0, 0, 0, 1, 0x67, 0x42, (byte) 0xC0, 0x1E, (byte) 0xDA, 0x05, 0x05, (byte) 0xE4};
    private static final byte[] PPS = {0, 0, 0, 1, 0x68, (byte) 0xCE, 0x3C, (byte) 0x80};
    /** An I slice header of an IDR picture, then slice data that shows nothing. */
    private static final byte[] IDR = {0, 0, 0, 1, 0x65, (byte) 0x88, (byte) 0x84, (byte) 0xA8, 0x11, 0x22, 0x33, 0x44};

    /** Segment n of a live channel: the program tables, then one access unit every half second, timed from n. */
    private static byte[] videoSegment(long n, int seg) {
        java.io.ByteArrayOutputStream ts = new java.io.ByteArrayOutputStream();
        byte[] pat = {0x00, (byte) 0xB0, 0x0D, 0x00, 0x01, (byte) 0xC1, 0x00, 0x00, 0x00, 0x01,
                (byte) (0xE0 | PMT_PID >> 8), (byte) PMT_PID};
        byte[] pmt = {0x02, (byte) 0xB0, 0x12, 0x00, 0x01, (byte) 0xC1, 0x00, 0x00, (byte) (0xE0 | VIDEO_PID >> 8),
                (byte) VIDEO_PID, (byte) 0xF0, 0x00, 0x1B, (byte) (0xE0 | VIDEO_PID >> 8), (byte) VIDEO_PID, (byte) 0xF0, 0x00};
        packets(ts, 0, section(pat), 0);
        packets(ts, PMT_PID, section(pmt), 0);
        int counter = 0;
        for (int f = 0; f < seg * FRAMES_PER_SECOND; f++) {
            long pts = 90_000L * (n * seg + 1) + 90_000L * f / FRAMES_PER_SECOND;
            java.io.ByteArrayOutputStream pes = new java.io.ByteArrayOutputStream();
            pes.writeBytes(new byte[] {0, 0, 1, (byte) 0xE0, 0, 0, (byte) 0x80, (byte) 0x80, 5,
                    (byte) (0x21 | (pts >> 29) & 0x0E), (byte) (pts >> 22), (byte) (0x01 | (pts >> 14) & 0xFE),
                    (byte) (pts >> 7), (byte) (0x01 | (pts << 1) & 0xFE)});
            pes.writeBytes(AUD);
            pes.writeBytes(SPS);
            pes.writeBytes(PPS);
            pes.writeBytes(IDR);
            counter = packets(ts, VIDEO_PID, pes.toByteArray(), counter);
        }
        return ts.toByteArray();
    }

    /** A table section with its pointer field before it and its CRC (MPEG-2) after it. */
    private static byte[] section(byte[] table) {
        int crc = 0xFFFFFFFF;
        for (byte b : table) {
            crc ^= (b & 0xFF) << 24;
            for (int i = 0; i < 8; i++) {
                crc = crc < 0 ? (crc << 1) ^ 0x04C11DB7 : crc << 1;
            }
        }
        byte[] out = java.util.Arrays.copyOf(new byte[] {0}, table.length + 5);
        System.arraycopy(table, 0, out, 1, table.length);
        for (int i = 0; i < 4; i++) {
            out[table.length + 1 + i] = (byte) (crc >> (24 - 8 * i));
        }
        return out;
    }

    /** The payload in 188-byte packets of the PID (the last filled by adaptation stuffing); returns the next continuity counter. */
    private static int packets(java.io.ByteArrayOutputStream ts, int pid, byte[] payload, int counter) {
        for (int at = 0; at < payload.length; at += 184) {
            int size = Math.min(184, payload.length - at);
            ts.write(0x47);
            ts.write((at == 0 ? 0x40 : 0) | pid >> 8);
            ts.write(pid & 0xFF);
            ts.write((size < 184 ? 0x30 : 0x10) | counter++ & 0x0F);
            if (size < 184) {
                ts.write(183 - size);
                if (size < 183) {
                    ts.write(0);
                    for (int i = 0; i < 182 - size; i++) {
                        ts.write(0xFF);
                    }
                }
            }
            ts.write(payload, at, size);
        }
        return counter;
    }

    /** A video of player-catalog.json, else an episode or clip of the tab screens' catalogue on its show's brand, with the catalogue's episode stream. */
    private JsonObject video(String id) {
        JsonObject catalog = server.data("player-catalog.json").getAsJsonObject();
        for (JsonElement v : catalog.getAsJsonArray("videos")) {
            if (v.getAsJsonObject().get("id").getAsString().equals(id)) {
                return v.getAsJsonObject();
            }
        }
        for (JsonElement s : server.data("newer-tabs-catalog.json").getAsJsonObject().getAsJsonArray("shows")) {
            JsonArray videos = s.getAsJsonObject().getAsJsonArray("episodes").deepCopy();
            if (s.getAsJsonObject().has("clips")) {
                videos.addAll(s.getAsJsonObject().getAsJsonArray("clips"));
            }
            for (JsonElement e : videos) {
                if (e.getAsJsonObject().get("mpxGuid").getAsString().equals(id)) {
                    JsonObject video = catalog.getAsJsonObject("episodeStream").deepCopy();
                    video.addProperty("id", id);
                    video.add("channel", s.getAsJsonObject().get("brand"));
                    video.add("title", e.getAsJsonObject().get("title"));
                    video.addProperty("nbcuId", "nbcu-" + id);
                    video.addProperty("externalAdId", "ad-" + id);
                    return video;
                }
            }
        }
        return null;
    }

    private void metadata(HttpExchange ex) throws IOException {
        String[] parts = ex.getRequestURI().getPath().substring("/player/metadata/".length()).split("/");
        if (parts.length == 2 && parts[0].equals("live") && channel(parts[1]) != null) {
            geo(ex, channel(parts[1]));
            return;
        }
        JsonObject video = parts.length == 2 ? video(parts[1]) : null;
        if (video == null || !video.get("channel").getAsString().equals(parts[0])) {
            StandInServer.send(ex, 404, "text/plain", new byte[0]);
            return;
        }
        JsonObject answer = new JsonObject();
        answer.add("nbcuId", video.get("nbcuId"));
        answer.add("externalAdId", video.get("externalAdId"));
        StandInServer.json(ex, 200, answer);
    }

    private void accessVod(HttpExchange ex) throws IOException {
        JsonObject video = video(ex.getRequestURI().getPath().substring("/player/access/vod/".length()));
        if (video == null || !"POST".equals(ex.getRequestMethod())) {
            StandInServer.send(ex, 404, "text/plain", new byte[0]);
            return;
        }
        String id = video.get("id").getAsString();
        JsonArray pods = new JsonArray();
        float shift = 0;
        for (JsonElement b : video.getAsJsonArray("adBreaks")) {
            JsonObject adBreak = b.getAsJsonObject();
            float podStart = adBreak.get("atContentSec").getAsFloat() + shift;
            float t = podStart;
            JsonArray ads = new JsonArray();
            for (JsonElement a : adBreak.getAsJsonArray("ads")) {
                JsonObject ad = a.getAsJsonObject();
                String adId = ad.get("id").getAsString();
                float d = ad.get("durationSec").getAsFloat();
                JsonObject o = new JsonObject();
                o.addProperty("id", adId);
                o.addProperty("startTime", t);
                o.addProperty("duration", d);
                o.addProperty("adTitle", ad.get("title").getAsString());
                o.addProperty("selectedRenditionId", adId + "-r");
                o.add("companions", new JsonArray());
                JsonArray urls = new JsonArray();
                String[] names = {"impression", QUARTILES[0], QUARTILES[1], QUARTILES[2], "complete"};
                for (int i = 0; i < names.length; i++) {
                    JsonObject u = new JsonObject();
                    u.addProperty("startTime", t + d * i / 4f);
                    u.addProperty("url", server.url() + "player/beacon/" + names[i] + "?ad=" + adId);
                    urls.add(u);
                }
                o.add("trackingUrls", urls);
                ads.add(o);
                t += d;
            }
            JsonObject pod = new JsonObject();
            pod.addProperty("startTime", podStart);
            pod.addProperty("duration", t - podStart);
            pod.add("ads", ads);
            JsonArray podUrls = new JsonArray();
            for (String event : new String[] {"breakStart", "breakEnd"}) {
                JsonObject u = new JsonObject();
                u.addProperty("event", event);
                u.addProperty("url", server.url() + "player/beacon/" + event + "?ad=" + id);
                podUrls.add(u);
            }
            pod.add("trackingUrls", podUrls);
            pods.add(pod);
            shift += t - podStart;
        }
        JsonObject adBeacons = new JsonObject();
        adBeacons.addProperty("endTime", video.get("contentSec").getAsFloat() + shift);
        adBeacons.addProperty("siteSectionId", "");
        adBeacons.add("pods", pods);
        JsonObject metadata = new JsonObject();
        metadata.add("nbcuId", video.get("nbcuId"));
        JsonObject answer = new JsonObject();
        answer.addProperty("manifestPath", server.url() + "player/hls/" + id + "/master.m3u8");
        answer.addProperty("adBeaconsData", adBeacons.toString());
        answer.addProperty("metadata", metadata.toString());
        StandInServer.json(ex, 200, answer);
    }

    /** The stream's segments in order, each naming what it shows: the ads of each break before its content. */
    private java.util.List<String> timeline(JsonObject video, int seg) {
        java.util.List<String> out = new java.util.ArrayList<>();
        int content = video.get("contentSec").getAsInt();
        JsonArray breaks = video.getAsJsonArray("adBreaks");
        int b = 0;
        for (int t = 0; t <= content; t += seg) {
            while (b < breaks.size() && breaks.get(b).getAsJsonObject().get("atContentSec").getAsInt() <= t) {
                for (JsonElement a : breaks.get(b++).getAsJsonObject().getAsJsonArray("ads")) {
                    for (int s = 0; s < a.getAsJsonObject().get("durationSec").getAsInt(); s += seg) {
                        out.add(a.getAsJsonObject().get("title").getAsString());
                    }
                }
            }
            if (t < content) {
                out.add(video.get("title").getAsString());
            }
        }
        return out;
    }

    private void hls(HttpExchange ex) throws IOException {
        String[] parts = ex.getRequestURI().getPath().substring("/player/hls/".length()).split("/");
        JsonObject video = parts.length == 2 ? video(parts[0]) : null;
        if (video == null) {
            StandInServer.send(ex, 404, "text/plain", new byte[0]);
            return;
        }
        int seg = server.data("player-catalog.json").getAsJsonObject().get("segmentSec").getAsInt();
        java.util.List<String> timeline = timeline(video, seg);
        String name = parts[1];
        if (name.equals("master.m3u8") && video.has("audioLanguages")) {
            StringBuilder m3u8 = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n");
            for (String type : new String[] {"audio", "subs"}) {
                JsonArray languages = video.getAsJsonArray(type.equals("audio") ? "audioLanguages" : "subtitleLanguages");
                for (int i = 0; i < languages.size(); i++) {
                    String lang = languages.get(i).getAsString();
                    m3u8.append("#EXT-X-MEDIA:TYPE=").append(type.equals("audio") ? "AUDIO" : "SUBTITLES")
                            .append(",GROUP-ID=\"").append(type).append("\",LANGUAGE=\"").append(lang)
                            .append("\",NAME=\"").append(new java.util.Locale(lang).getDisplayLanguage(java.util.Locale.ENGLISH))
                            .append("\",DEFAULT=").append(i == 0 && type.equals("audio") ? "YES" : "NO")
                            .append(",AUTOSELECT=YES,URI=\"").append(type).append("-").append(lang).append(".m3u8\"\n");
                }
            }
            m3u8.append("#EXT-X-STREAM-INF:BANDWIDTH=200000,CODECS=\"mp4a.40.2\",AUDIO=\"audio\",SUBTITLES=\"subs\"\nmedia.m3u8\n");
            StandInServer.send(ex, 200, "application/vnd.apple.mpegurl", m3u8.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
        } else if (name.equals("master.m3u8")) {
            String m3u8 = "#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-STREAM-INF:BANDWIDTH=200000\nmedia.m3u8\n";
            StandInServer.send(ex, 200, "application/vnd.apple.mpegurl", m3u8.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        } else if (name.matches("(audio|subs)-[a-z]+\\.m3u8")) {
            String segment = name.startsWith("audio") ? "aseg" : "sseg" + name.substring(5, name.length() - 5) + "-";
            StringBuilder m3u8 = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:" + seg
                    + "\n#EXT-X-MEDIA-SEQUENCE:0\n#EXT-X-PLAYLIST-TYPE:VOD\n");
            for (int n = 0; n < timeline.size(); n++) {
                m3u8.append("#EXTINF:").append(seg).append(".0,\n").append(segment).append(n).append("\n");
            }
            m3u8.append("#EXT-X-ENDLIST\n");
            StandInServer.send(ex, 200, "application/vnd.apple.mpegurl", m3u8.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
        } else if (name.startsWith("aseg")) {
            StandInServer.send(ex, 200, "audio/aac", silentAdts(seg));
        } else if (name.startsWith("sseg")) {
            String lang = name.substring(4, name.indexOf('-'));
            int n = Integer.parseInt(name.substring(name.indexOf('-') + 1));
            String vtt = "WEBVTT\nX-TIMESTAMP-MAP=MPEGTS:0,LOCAL:00:00:00.000\n\n" + vttTime(n * seg) + " --> "
                    + vttTime((n + 1) * seg) + "\n[" + lang + "] " + timeline.get(n) + "\n";
            StandInServer.send(ex, 200, "text/vtt", vtt.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        } else if (name.equals("media.m3u8")) {
            StringBuilder m3u8 = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:" + seg
                    + "\n#EXT-X-MEDIA-SEQUENCE:0\n#EXT-X-PLAYLIST-TYPE:VOD\n");
            for (int n = 0; n < timeline.size(); n++) {
                m3u8.append("#EXTINF:").append(seg).append(".0,\nseg").append(n).append("\n");
            }
            m3u8.append("#EXT-X-ENDLIST\n");
            StandInServer.send(ex, 200, "application/vnd.apple.mpegurl", m3u8.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
        } else if (name.startsWith("seg")) {
            int n = Integer.parseInt(name.substring(3));
            String vtt = "WEBVTT\nX-TIMESTAMP-MAP=MPEGTS:0,LOCAL:00:00:00.000\n\n" + vttTime(n * seg) + " --> "
                    + vttTime((n + 1) * seg) + "\n" + timeline.get(n) + "\n";
            StandInServer.send(ex, 200, "text/vtt", vtt.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        } else {
            StandInServer.send(ex, 404, "text/plain", new byte[0]);
        }
    }

    /**
     * seconds of ADTS frames (AAC LC, 44.1 kHz, stereo, 1024 samples each), each header laid out as the ADTS
     * format gives it and followed by the same small fixed raw data block (no sound is meant).
     */
    private static byte[] silentAdts(int seconds) {
        byte[] payload = {0x21, 0x00, 0x49, (byte) 0x90, 0x02, 0x19, 0x00, 0x23, (byte) 0x80};
        int frameLength = 7 + payload.length;
        int frames = seconds * 44100 / 1024;
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        for (int i = 0; i < frames; i++) {
            out.write(0xFF);
            out.write(0xF1); // MPEG-4, layer 0, no CRC
            out.write((1 << 6) | (4 << 2) | (2 >> 2)); // profile LC (1), sampling index 4 (44.1 kHz), channels' high bit
            out.write(((2 & 3) << 6) | (frameLength >> 11));
            out.write((frameLength >> 3) & 0xFF);
            out.write(((frameLength & 7) << 5) | 0x1F); // buffer fullness 0x7FF (variable)
            out.write(0xFC); // one raw data block
            out.write(payload, 0, payload.length);
        }
        return out.toByteArray();
    }

    private static String vttTime(int seconds) {
        return String.format("%02d:%02d:%02d.000", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    private void config(HttpExchange ex) throws IOException {
        String[] parts = ex.getRequestURI().getPath().substring("/player/config/".length()).split("/");
        if (parts.length != 2 || parts[0].isEmpty() || parts[1].isEmpty()) {
            StandInServer.send(ex, 404, "text/plain", new byte[0]);
            return;
        }
        JsonObject answer = server.data("player-config.json").getAsJsonObject().deepCopy();
        if (server.state.containsKey(STATE_CHROMECAST)) {
            JsonObject chromecast = answer.getAsJsonObject("globalConfig").getAsJsonObject("chromecast");
            chromecast.addProperty("enable", true);
            chromecast.addProperty("appId", "A1B2C3D4");
            chromecast.addProperty("dummyModule", "cloudpath");
        }
        if (server.state.containsKey(STATE_ANALYTICS)) {
            JsonObject global = answer.getAsJsonObject("globalConfig");
            global.add("comscore", com.google.gson.JsonParser.parseString("{\"enable\": true, \"c2\": \"standin-c2\", \"ns_ap_an\": \"Stand-in\"}"));
            global.add("conviva", com.google.gson.JsonParser.parseString("{\"enable\": true, \"customerKey\": \"standin-key\", \"gatewayURL\": \"{base}conviva\", \"playerTypeVOD\": \"Cloudpath\"}"));
            global.add("moat", com.google.gson.JsonParser.parseString("{\"enable\": true, \"allowDebug\": false}"));
            global.add("openMeasurement", com.google.gson.JsonParser.parseString("{\"enable\": true, \"partnerName\": \"standin\"}"));
        }
        String config = answer.toString().replace("{base}", server.url());
        StandInServer.send(ex, 200, "application/json", config.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    private void tracking(HttpExchange ex) throws IOException {
        JsonObject data = server.data("player-tracking.json").getAsJsonObject();
        JsonArray avails = new JsonArray();
        for (JsonElement a : data.getAsJsonArray("avails")) {
            JsonObject avail = a.getAsJsonObject().deepCopy();
            float start = avail.get("startTimeInSeconds").getAsFloat();
            float duration = avail.get("durationInSeconds").getAsFloat();
            JsonArray breakEvents = new JsonArray();
            breakEvents.add(event("breakStart", avail.get("availId").getAsString(), start));
            breakEvents.add(event("breakEnd", avail.get("availId").getAsString(), start + duration));
            avail.add("adBreakTrackingEvents", breakEvents);
            for (JsonElement ad : avail.getAsJsonArray("ads")) {
                JsonObject o = ad.getAsJsonObject();
                String id = o.get("adId").getAsString();
                float adStart = o.get("startTimeInSeconds").getAsFloat();
                float adDuration = o.get("durationInSeconds").getAsFloat();
                JsonArray events = new JsonArray();
                events.add(event("impression", id, adStart));
                events.add(event("start", id, adStart));
                for (int i = 0; i < QUARTILES.length; i++) {
                    events.add(event(QUARTILES[i], id, adStart + adDuration * (i + 1) / 4f));
                }
                events.add(event("complete", id, adStart + adDuration));
                o.add("trackingEvents", events);
            }
            avails.add(avail);
        }
        JsonObject answer = new JsonObject();
        answer.add("avails", avails);
        StandInServer.json(ex, 200, answer);
    }

    private JsonObject event(String alias, String owner, float startTimeInSeconds) {
        JsonObject e = new JsonObject();
        e.addProperty("eventId", owner + "-" + alias);
        e.addProperty("eventType", alias);
        e.addProperty("startTimeInSeconds", startTimeInSeconds);
        e.addProperty("durationInSeconds", 0.5f);
        JsonArray urls = new JsonArray();
        urls.add(server.url() + "player/beacon/" + alias + "?ad=" + owner);
        e.add("beaconUrls", urls);
        return e;
    }

    private void beacon(HttpExchange ex) throws IOException {
        String alias = ex.getRequestURI().getPath().substring("/player/beacon/".length());
        beacons.computeIfAbsent(alias, k -> new AtomicInteger()).incrementAndGet();
        StandInServer.send(ex, 204, "text/plain", new byte[0]);
    }
}
