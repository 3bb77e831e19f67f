/*
 * Stand-in for the ad decision server (FreeWheel-style) of the client-side ad insertion: answers an
 * ad request /ad/g/1?<global>;<key-values>;<slot>;<slot>... with a VMAP document holding one AdBreak
 * per requested slot, each with an inline VAST 3 of the clips in ads-decisions.json. Each clip is
 * served as an HLS playlist; every tracking, impression and error URL it hands out points back here
 * and is counted. /ads/leap/{pid} answers the Leap configuration of an event from ads-leap.json, and
 * /ads/vod/{pid}/... its stream: a media playlist per CDN (with the event's SCTE-35 cues before the
 * segments they start at) and its WebVTT captions. The segments of clips and streams are WebVTT
 * segments served as text/vtt (one cue each, naming the clip or event), a media the player loads and times without a
 * decoder; /ads/data/{dma|affiliates}/{pid}
 * its data sources. Site section "noads" answers a VAST with no ads and an error URL; "failing"
 * answers HTTP 503; a break holds the ads per break of its site section in adsPerBreakOfSiteSection
 * (event 2001's: two prerolls), else of adsPerBreak.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class AdsApi {
    private static final String[] TRACKING_EVENTS = {"start", "firstQuartile", "midpoint", "thirdQuartile", "complete"};

    private StandInServer server;

    /** Tracking URLs hit, by kind ("impression", "start", ... "error"). */
    public final Map<String, AtomicInteger> tracked = new ConcurrentHashMap<>();

    public void install(StandInServer s) {
        this.server = s;
        s.state.put("ads.tracked", tracked);
        s.route("/ad/g/1", this::decide);
        s.route("/ads/clips/", this::clip);
        s.route("/ads/track/", this::track);
        s.route("/ads/leap/", this::leap);
        s.route("/ads/vod/", this::vod);
        s.route("/ads/data/", this::dataSource);
    }

    private JsonObject data() {
        return server.data("ads-decisions.json").getAsJsonObject();
    }

    /** The ad decision: a VMAP with one AdBreak per slot section of the request. */
    private void decide(HttpExchange ex) throws IOException {
        String raw = ex.getRequestURI().getRawQuery();
        List<Map<String, String>> sections = new ArrayList<>();
        for (String section : (raw == null ? "" : raw).split(";")) sections.add(pairs(section));
        Map<String, String> global = sections.get(0);
        JsonObject data = data();
        String csid = global.getOrDefault("csid", "");

        if (csid.startsWith(data.get("failingSiteSection").getAsString())) {
            StandInServer.send(ex, 503, "text/plain", "ad server unavailable".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String base = server.url();
        if (csid.startsWith(data.get("noAdsSiteSection").getAsString())) {
            String vast = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<VAST version=\"3.0\"><Error><![CDATA["
                    + base + "ads/track/error?code=[ERRORCODE]&reason=noads]]></Error></VAST>";
            StandInServer.send(ex, 200, "application/xml", vast.getBytes(StandardCharsets.UTF_8));
            return;
        }

        JsonArray clips = data.getAsJsonArray("clips");
        JsonObject bySiteSection = data.getAsJsonObject("adsPerBreakOfSiteSection");
        JsonObject perBreak = bySiteSection.has(csid) ? bySiteSection.getAsJsonObject(csid) : data.getAsJsonObject("adsPerBreak");
        StringBuilder vmap = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<vmap:VMAP xmlns:vmap=\"http://www.iab.net/videosuite/vmap\" version=\"1.0\">\n");
        int next = 0;
        for (Map<String, String> section : sections) {
            String slot = section.get("slid");
            if (slot == null) continue;
            boolean pre = slot.equals("pre");
            int count = perBreak.get(pre ? "pre" : "mid").getAsInt();
            String offset = pre ? "start" : hms(Long.parseLong(section.getOrDefault("tpos", "0")));
            vmap.append("<vmap:AdBreak timeOffset=\"").append(offset).append("\" breakType=\"linear\" breakId=\"")
                    .append(slot).append("\">\n<vmap:AdSource id=\"").append(slot)
                    .append("\" allowMultipleAds=\"true\" followRedirects=\"true\"><vmap:VASTAdData>\n")
                    .append("<VAST version=\"3.0\">\n");
            for (int i = 0; i < count; i++, next++) {
                JsonObject clip = clips.get(next % clips.size()).getAsJsonObject();
                vmap.append(ad(base, clip, slot, i + 1));
            }
            vmap.append("</VAST>\n</vmap:VASTAdData></vmap:AdSource></vmap:AdBreak>\n");
        }
        vmap.append("</vmap:VMAP>\n");
        StandInServer.send(ex, 200, "application/xml", vmap.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static String ad(String base, JsonObject clip, String slot, int sequence) {
        String id = clip.get("id").getAsString();
        String adId = slot + "-" + id + "-" + sequence;
        String q = "?ad=" + adId;
        StringBuilder a = new StringBuilder();
        a.append("<Ad id=\"").append(adId).append("\" sequence=\"").append(sequence).append("\"><InLine>")
                .append("<AdSystem>stand-in</AdSystem><AdTitle>").append(clip.get("title").getAsString()).append("</AdTitle>")
                .append("<Impression><![CDATA[").append(base).append("ads/track/impression").append(q).append("]]></Impression>")
                .append("<Error><![CDATA[").append(base).append("ads/track/error").append(q).append("&code=[ERRORCODE]]]></Error>")
                .append("<Creatives><Creative id=\"").append(id).append("\" sequence=\"1\"><Linear>")
                .append("<Duration>").append(hms(clip.get("durationSec").getAsLong())).append("</Duration><TrackingEvents>");
        for (String event : TRACKING_EVENTS) {
            a.append("<Tracking event=\"").append(event).append("\"><![CDATA[").append(base).append("ads/track/")
                    .append(event).append(q).append("]]></Tracking>");
        }
        a.append("</TrackingEvents><MediaFiles><MediaFile delivery=\"streaming\" type=\"application/x-mpegURL\" width=\"1280\" height=\"720\"><![CDATA[")
                .append(base).append("ads/clips/").append(id).append("/index.m3u8]]></MediaFile></MediaFiles>")
                .append("</Linear></Creative></Creatives></InLine></Ad>\n");
        return a.toString();
    }

    /** /ads/clips/{id}/index.m3u8: the clip's media playlist, and /ads/clips/{id}/seg{n} its segments. */
    private void clip(HttpExchange ex) throws IOException {
        String[] parts = ex.getRequestURI().getPath().split("/");
        String id = parts.length > 3 ? parts[3] : "";
        for (JsonElement e : data().getAsJsonArray("clips")) {
            JsonObject clip = e.getAsJsonObject();
            if (!clip.get("id").getAsString().equals(id)) continue;
            long duration = clip.get("durationSec").getAsLong();
            long seg = data().get("segmentSec").getAsLong();
            if (parts[parts.length - 1].startsWith("seg")) {
                segment(ex, parts[parts.length - 1], seg, clip.get("title").getAsString());
                return;
            }
            StandInServer.send(ex, 200, "application/vnd.apple.mpegurl", mediaPlaylist(duration, seg, new JsonArray()).getBytes(StandardCharsets.UTF_8));
            return;
        }
        StandInServer.send(ex, 404, "text/plain", ("no clip " + id).getBytes(StandardCharsets.UTF_8));
    }

    /**
     * /ads/leap/{pid}: the event's Leap configuration, its URLs pointing at this server.
     * /ads/leap/events?channel=..&tags=..: {"pid": ..} of the first event whose video sources are on
     * the channel and whose sport is among the comma-separated tags (any sport without tags), or {}.
     */
    private void leap(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String pid = path.substring(path.lastIndexOf('/') + 1);
        if (pid.equals("events")) {
            Map<String, String> q = StandInServer.query(ex);
            List<String> tags = q.containsKey("tags") ? List.of(q.get("tags").split("\\s*,\\s*")) : null;
            JsonObject answer = new JsonObject();
            for (Map.Entry<String, JsonElement> e : server.data("ads-leap.json").getAsJsonObject().entrySet()) {
                JsonObject event = e.getValue().getAsJsonObject();
                boolean onChannel = false;
                for (JsonElement source : event.getAsJsonArray("videoSources")) {
                    onChannel |= source.getAsJsonObject().get("channel").getAsString().equals(q.get("channel"));
                }
                if (onChannel && (tags == null || tags.contains(event.getAsJsonObject("eventConfig").get("sport").getAsString()))) {
                    answer.addProperty("pid", e.getKey());
                    break;
                }
            }
            StandInServer.json(ex, 200, answer);
            return;
        }
        JsonElement event = server.data("ads-leap.json").getAsJsonObject().get(pid);
        if (event == null) {
            StandInServer.send(ex, 404, "text/plain", ("no Leap event " + pid).getBytes(StandardCharsets.UTF_8));
            return;
        }
        String json = event.toString().replace("{BASE}", server.url());
        StandInServer.send(ex, 200, "application/json", json.getBytes(StandardCharsets.UTF_8));
    }

    /** /ads/vod/{pid}/{cdn}/index.m3u8 (its segments are the player's test segments) and /ads/vod/{pid}/captions.vtt. */
    private void vod(HttpExchange ex) throws IOException {
        String[] parts = ex.getRequestURI().getPath().split("/");
        JsonElement found = parts.length > 3 ? server.data("ads-leap.json").getAsJsonObject().get(parts[3]) : null;
        if (found == null) {
            StandInServer.send(ex, 404, "text/plain", "no event".getBytes(StandardCharsets.UTF_8));
            return;
        }
        JsonObject event = found.getAsJsonObject();
        if (parts[parts.length - 1].equals("captions.vtt")) {
            StringBuilder vtt = new StringBuilder("WEBVTT\n");
            for (JsonElement c : event.getAsJsonArray("captions")) {
                JsonObject cue = c.getAsJsonObject();
                vtt.append("\n").append(vttTime(cue.get("start").getAsDouble())).append(" --> ")
                        .append(vttTime(cue.get("end").getAsDouble())).append("\n").append(cue.get("text").getAsString()).append("\n");
            }
            StandInServer.send(ex, 200, "text/vtt", vtt.toString().getBytes(StandardCharsets.UTF_8));
            return;
        }
        long duration = event.get("durationSec").getAsLong();
        long seg = data().get("segmentSec").getAsLong();
        if (parts[parts.length - 1].startsWith("seg")) {
            segment(ex, parts[parts.length - 1], seg, event.getAsJsonObject("eventConfig").get("eventTitle").getAsString());
            return;
        }
        JsonArray cues = event.has("scte35") ? event.getAsJsonArray("scte35") : new JsonArray();
        StandInServer.send(ex, 200, "application/vnd.apple.mpegurl", mediaPlaylist(duration, seg, cues).getBytes(StandardCharsets.UTF_8));
    }

    /** A VOD media playlist of seg{n} segments; each SCTE-35 cue ({atSec, id, cue}) stands before the segment starting at its time. */
    private static String mediaPlaylist(long duration, long seg, JsonArray cues) {
        StringBuilder m3u8 = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:" + seg
                + "\n#EXT-X-MEDIA-SEQUENCE:0\n#EXT-X-PLAYLIST-TYPE:VOD\n");
        for (long t = 0, n = 0; t < duration; t += seg, n++) {
            for (JsonElement c : cues) {
                JsonObject cue = c.getAsJsonObject();
                if (cue.get("atSec").getAsLong() == t) {
                    m3u8.append("#EXT-X-SCTE35:TYPE=").append(cue.get("type").getAsString()).append(",CUE=\"")
                            .append(cue.get("cue").getAsString()).append("\",ID=\"").append(cue.get("id").getAsString()).append("\"\n");
                }
            }
            m3u8.append("#EXTINF:").append(Math.min(seg, duration - t)).append(".0,\nseg").append(n).append("\n");
        }
        return m3u8.append("#EXT-X-ENDLIST\n").toString();
    }

    /** seg{n}: a WebVTT segment (text/vtt), one cue over the segment's time with the given text. */
    private static void segment(HttpExchange ex, String name, long seg, String text) throws IOException {
        long n = Long.parseLong(name.replaceAll("\\D", ""));
        String vtt = "WEBVTT\nX-TIMESTAMP-MAP=MPEGTS:0,LOCAL:00:00:00.000\n\n" + vttTime(n * seg) + " --> " + vttTime((n + 1) * seg) + "\n" + text + "\n";
        StandInServer.send(ex, 200, "text/vtt", vtt.getBytes(StandardCharsets.UTF_8));
    }

    private static String vttTime(double seconds) {
        long ms = Math.round(seconds * 1000);
        return String.format("%02d:%02d:%02d.%03d", ms / 3_600_000, (ms / 60_000) % 60, (ms / 1000) % 60, ms % 1000);
    }

    /** /ads/data/{kind}/{pid}: an event's data source feed ({"dma": ...} or {"affiliates": [...]}). */
    private void dataSource(HttpExchange ex) throws IOException {
        String[] parts = ex.getRequestURI().getPath().split("/");
        JsonElement event = parts.length > 4 ? server.data("ads-leap.json").getAsJsonObject().get(parts[4]) : null;
        if (event == null || !event.getAsJsonObject().has(parts[3])) {
            StandInServer.send(ex, 404, "text/plain", "no data source".getBytes(StandardCharsets.UTF_8));
            return;
        }
        JsonObject answer = new JsonObject();
        answer.add(parts[3], event.getAsJsonObject().get(parts[3]));
        StandInServer.json(ex, 200, answer);
    }

    /** /ads/track/{kind}: counts the hit. */
    private void track(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String kind = path.substring(path.lastIndexOf('/') + 1);
        tracked.computeIfAbsent(kind, k -> new AtomicInteger()).incrementAndGet();
        StandInServer.send(ex, 200, "text/plain", new byte[0]);
    }

    private static Map<String, String> pairs(String section) {
        Map<String, String> map = new LinkedHashMap<>();
        for (String pair : section.split("&")) {
            int i = pair.indexOf('=');
            if (i <= 0) continue;
            map.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
        return map;
    }

    private static String hms(long seconds) {
        return String.format("%02d:%02d:%02d", seconds / 3600, (seconds / 60) % 60, seconds % 60);
    }
}
