/*
 * Stand-in for the video platform's streams of several qualities: for each video of player-catalog.json
 * that lists "variantsBps", /player/hls/<video>/master.m3u8 names one H.264 variant per bitrate (320x176,
 * in the listed order) and /player/hls/<video>/v<bps>/media.m3u8 its VOD playlist (contentSec in
 * segments of segmentSec), every variant's segments being the pictures of the video's channel's live
 * segments (/player/live/<channel>/seg<n>).
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

public final class PlayerVariantsApi {
    private StandInServer server;

    public void install(StandInServer s) {
        this.server = s;
        for (JsonElement v : s.data("player-catalog.json").getAsJsonObject().getAsJsonArray("videos")) {
            JsonObject video = v.getAsJsonObject();
            if (video.has("variantsBps")) {
                s.route("/player/hls/" + video.get("id").getAsString() + "/", ex -> variants(ex, video));
            }
        }
    }

    private void variants(HttpExchange ex, JsonObject video) throws IOException {
        String name = ex.getRequestURI().getPath().substring(("/player/hls/" + video.get("id").getAsString() + "/").length());
        int seg = server.data("player-catalog.json").getAsJsonObject().get("segmentSec").getAsInt();
        StringBuilder m3u8 = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n");
        if (name.equals("master.m3u8")) {
            for (JsonElement bps : video.getAsJsonArray("variantsBps")) {
                m3u8.append("#EXT-X-STREAM-INF:BANDWIDTH=").append(bps.getAsInt())
                        .append(",CODECS=\"avc1.42C01E\",RESOLUTION=320x176\nv").append(bps.getAsInt()).append("/media.m3u8\n");
            }
        } else if (name.matches("v\\d+/media\\.m3u8")) {
            m3u8.append("#EXT-X-TARGETDURATION:").append(seg).append("\n#EXT-X-MEDIA-SEQUENCE:0\n#EXT-X-PLAYLIST-TYPE:VOD\n");
            for (int n = 0; n * seg < video.get("contentSec").getAsInt(); n++) {
                m3u8.append("#EXTINF:").append(seg).append(".0,\n").append(server.url()).append("player/live/")
                        .append(video.get("channel").getAsString()).append("/seg").append(n).append("\n");
            }
            m3u8.append("#EXT-X-ENDLIST\n");
        } else {
            StandInServer.send(ex, 404, "text/plain", new byte[0]);
            return;
        }
        StandInServer.send(ex, 200, "application/vnd.apple.mpegurl", m3u8.toString().getBytes(StandardCharsets.UTF_8));
    }
}
