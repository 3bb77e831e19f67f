/*
 * Stand-in for the Anvato video SDK (com.anvato.androidsdk.integration.AnvatoSDK), which no
 * registry serves. It plays without a decoder: load() asks the video platform (the address in the
 * manifest meta-data "com.anvato.androidsdk.MCP_URL") for the id's stream, reads the HLS playlist,
 * fetches its media segments ahead of the playhead and keeps time on the main looper, reporting
 * what the player listens for: load, start, playhead, ad breaks (from the playlist's cue-out/cue-in
 * tags) and the positions of the breaks in the content (in percent of it), content, buffering,
 * pause/resume and the end of a VOD stream. Where the platform gives the video's captions (WebVTT)
 * the player view is handed the line at the playhead; a live stream's edge moves on while it is
 * paused and goLive() returns to it.
 */
package com.anvato.androidsdk.integration;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.anvato.androidsdk.player.AnvatoPlayerUI;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class AnvatoSDK {
    private final AnvatoGlobals.AnvatoVideoEventListener videoListener;
    private final AnvatoGlobals.AnvatoDataEventListener dataListener;
    private final Handler main = new Handler(Looper.getMainLooper());

    public final Video video = new Video();
    public final Anvato anvato = new Anvato();
    public final Analytics analytics = new Analytics();
    public final UI ui = new UI();

    private AnvatoSDK(AnvatoGlobals.AnvatoVideoEventListener videoListener, AnvatoGlobals.AnvatoDataEventListener dataListener) {
        this.videoListener = videoListener;
        this.dataListener = dataListener;
    }

    public static AnvatoSDK getInstance(Context context, AnvatoGlobals.AnvatoVideoEventListener videoListener, AnvatoGlobals.AnvatoDataEventListener dataListener) {
        if (AnvatoConfig.getInstance() == null) {
            throw new AnvatoSDKException("AnvatoConfig.createNew was not called");
        }
        final AnvatoSDK sdk = new AnvatoSDK(videoListener, dataListener);
        sdk.data(AnvatoGlobals.DataEvent.SDK_READY, null);
        return sdk;
    }

    public static String getSDKVersionLong() {
        // This stub always returns this fixed text, whereas the SDK returns its own version
        // string.
        return "stand-in";
    }

    private void data(final AnvatoGlobals.DataEvent event, final String message) {
        main.post(new Runnable() {
            @Override
            public void run() {
                dataListener.onDataEvent(event, message, new Bundle());
            }
        });
    }

    private void event(final AnvatoGlobals.VideoEvent event) {
        main.post(new Runnable() {
            @Override
            public void run() {
                videoListener.onVideoEvent(event, new Bundle());
            }
        });
    }

    /** A caption line and the content seconds it is shown between. */
    private static final class Cue {
        final double start;
        final double end;
        final String text;

        Cue(double start, double end, String text) {
            this.start = start;
            this.end = end;
            this.text = text;
        }
    }

    /** A piece of the stream's timeline: content or one ad, with its segment address. */
    private static final class Piece {
        final double seconds;
        final boolean ad;
        final String uri;
        final int breakIndex;
        volatile boolean fetched;

        Piece(double seconds, boolean ad, String uri, int breakIndex) {
            this.seconds = seconds;
            this.ad = ad;
            this.uri = uri;
            this.breakIndex = breakIndex;
        }
    }

    private static String get(String url) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        try {
            if (c.getResponseCode() >= 400) {
                throw new IOException("HTTP " + c.getResponseCode() + " for " + url);
            }
            try (InputStream in = c.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
                return out.toString("UTF-8");
            }
        } finally {
            c.disconnect();
        }
    }

    private static String platformUrl(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData != null ? info.metaData.getString("com.anvato.androidsdk.MCP_URL") : null;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public final class Video {
        private static final long TICK_MS = 1000;
        private final ExecutorService loader = Executors.newSingleThreadExecutor();
        private String videoId;
        private boolean live;
        private boolean paused;
        private boolean muted;
        private float volume = 1f;
        /** Seconds of content played (VOD), or since the live stream started. */
        private double position;
        private int load;
        private List<Piece> pieces = new ArrayList<>();
        private volatile int current = -1;
        private double intoPiece;
        private boolean buffering;
        private boolean ended;
        private long lastTick;
        private AnvatoPlayerUI playerUI;
        private List<Cue> cues = new ArrayList<>();
        /** Live: seconds since the stream started at its edge (the playhead falls behind while paused). */
        private double liveEdge;

        public void initPlayer(Context context, AnvatoPlayerUI playerUI) {
            this.playerUI = playerUI;
        }

        /** Starts loading the video or channel; false when there is nothing to load. */
        public boolean load(final String id, AnvatoGlobals.VideoType type, AnvatoPlaybackOptions options) {
            if (id == null || id.isEmpty()) {
                return false;
            }
            stop();
            videoId = id;
            final int startFrom = options != null ? options.videoInfo.startFromInSec : 0;
            final int thisLoad = ++load;
            final AnvatoConfig config = AnvatoConfig.getInstance();
            final String platform = platformUrl(config.context);
            loader.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (platform == null) {
                            throw new IOException("no video platform address");
                        }
                        JSONObject found = new JSONObject(get(Uri.parse(platform + "mcp/" + Uri.encode(id)).buildUpon()
                                .appendQueryParameter("key", config.appKey).build().toString()));
                        final String url = found.getString("url");
                        final List<Piece> timeline = parse(url, get(url));
                        final boolean isLive = found.optBoolean("live");
                        final List<Cue> captions = found.has("captions") ? captions(get(found.getString("captions"))) : new ArrayList<Cue>();
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                if (thisLoad == load) {
                                    cues = captions;
                                    start(timeline, isLive, startFrom);
                                }
                            }
                        });
                        fetchAhead(timeline, thisLoad);
                    } catch (IOException | JSONException e) {
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                if (thisLoad == load) {
                                    Bundle failure = new Bundle();
                                    failure.putInt("errorCode", e instanceof JSONException ? 2 : 1);
                                    dataListener.onDataEvent(AnvatoGlobals.DataEvent.VIDEO_LOAD_FAILURE, e.getMessage(), failure);
                                }
                            }
                        });
                    }
                }
            });
            return true;
        }

        /** The playlist's segments in order; ads are the segments between cue-out and cue-in. */
        private List<Piece> parse(String url, String m3u8) {
            List<Piece> list = new ArrayList<>();
            boolean inAd = false;
            int breaks = -1;
            double seconds = 0;
            for (String line : m3u8.split("\n")) {
                line = line.trim();
                if (line.startsWith("#EXT-X-CUE-OUT")) {
                    inAd = true;
                    breaks++;
                } else if (line.startsWith("#EXT-X-CUE-IN")) {
                    inAd = false;
                } else if (line.startsWith("#EXTINF:")) {
                    seconds = Double.parseDouble(line.substring(8, line.indexOf(',') > 0 ? line.indexOf(',') : line.length()));
                } else if (!line.isEmpty() && !line.startsWith("#")) {
                    list.add(new Piece(seconds, inAd, url.substring(0, url.lastIndexOf('/') + 1) + line, inAd ? breaks : -1));
                }
            }
            return list;
        }

        /** The cues of a WebVTT file: "hh:mm:ss.mmm --> hh:mm:ss.mmm" and the line under it. */
        private List<Cue> captions(String vtt) {
            List<Cue> list = new ArrayList<>();
            String[] lines = vtt.split("\n");
            for (int i = 0; i + 1 < lines.length; i++) {
                String[] times = lines[i].split(" --> ");
                if (times.length == 2) {
                    list.add(new Cue(seconds(times[0]), seconds(times[1]), lines[i + 1].trim()));
                }
            }
            return list;
        }

        private double seconds(String time) {
            String[] p = time.trim().split(":");
            return Integer.parseInt(p[0]) * 3600 + Integer.parseInt(p[1]) * 60 + Double.parseDouble(p[2]);
        }

        /** Hands the player view the caption line at the content playhead (none during ads). */
        private void caption() {
            if (playerUI == null || cues.isEmpty()) {
                return;
            }
            String line = null;
            boolean inAd = current >= 0 && current < pieces.size() && pieces.get(current).ad;
            for (Cue c : cues) {
                if (!inAd && position >= c.start && position < c.end) {
                    line = c.text;
                }
            }
            playerUI.showCaption(line);
        }

        /** Fetches the media segments from the playhead on (after a seek, from where it landed); the playhead waits for the one it reaches. */
        private void fetchAhead(List<Piece> timeline, int thisLoad) {
            while (thisLoad == load) {
                Piece next = null;
                int from = Math.max(current, 0);
                for (int i = 0; i < timeline.size() && next == null; i++) {
                    Piece p = timeline.get((from + i) % timeline.size());
                    next = p.fetched ? null : p;
                }
                if (next == null) {
                    return;
                }
                try {
                    get(next.uri);
                    next.fetched = true;
                } catch (IOException e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            Bundle error = new Bundle();
                            error.putString("message", "Segment failed: " + e.getMessage());
                            videoListener.onVideoEvent(AnvatoGlobals.VideoEvent.VIDEO_PLAYBACK_ERROR, error);
                        }
                    });
                    return;
                }
            }
        }

        private void start(List<Piece> timeline, boolean isLive, int startFrom) {
            pieces = timeline;
            live = isLive;
            ended = false;
            position = 0;
            liveEdge = 0;
            current = 0;
            intoPiece = 0;
            int thisLoad = load;
            // loaded (the player is ready) before it starts: told at once, ahead of what starting reports
            dataListener.onDataEvent(AnvatoGlobals.DataEvent.VIDEO_LOAD_SUCCESS, videoId, new Bundle());
            videoListener.onVideoEvent(AnvatoGlobals.VideoEvent.VIDEO_STARTED, new Bundle());
            if (!live) {
                Bundle cues = new Bundle();
                cues.putDoubleArray("adlist", cuePoints());
                videoListener.onVideoEvent(AnvatoGlobals.VideoEvent.STREAMINFO_ADPOD_LIST, cues);
            }
            if (thisLoad != load) {
                // a listener stopped this video, or loaded another, when told it started
                return;
            }
            if (startFrom > 0) {
                seekContent(startFrom);
            }
            enter(current);
            lastTick = SystemClock.uptimeMillis();
            main.postDelayed(tick, TICK_MS);
        }

        /** Where each ad break starts, in percent of the content. */
        private double[] cuePoints() {
            List<Double> cues = new ArrayList<>();
            double content = 0;
            int lastBreak = -1;
            for (Piece p : pieces) {
                if (p.ad && p.breakIndex != lastBreak) {
                    cues.add(content);
                    lastBreak = p.breakIndex;
                } else if (!p.ad) {
                    content += p.seconds;
                }
            }
            double[] out = new double[cues.size()];
            for (int i = 0; i < out.length; i++) {
                out[i] = cues.get(i) * 100 / content;
            }
            return out;
        }

        private double contentDuration() {
            double total = 0;
            for (Piece p : pieces) {
                total += p.ad ? 0 : p.seconds;
            }
            return total;
        }

        /** Tells the listener what the piece begins: an ad break and its first ad, a next ad, or content. */
        private void enter(int index) {
            if (index >= pieces.size()) {
                return;
            }
            Piece p = pieces.get(index);
            Piece before = index > 0 ? pieces.get(index - 1) : null;
            if (p.ad) {
                if (before == null || !before.ad || before.breakIndex != p.breakIndex) {
                    int count = 0;
                    int total = 0;
                    for (Piece q : pieces) {
                        if (q.ad && q.breakIndex == p.breakIndex) {
                            count++;
                            total += (int) q.seconds;
                        }
                    }
                    Bundle pod = new Bundle();
                    pod.putInt("totalDur", total);
                    pod.putString("type", position == 0 ? "PREROLL" : index == pieces.size() - 1 ? "POSTROLL" : "MIDROLL");
                    pod.putInt("numOfAds", count);
                    videoListener.onVideoEvent(AnvatoGlobals.VideoEvent.STREAMINFO_ADPOD_STARTED, pod);
                }
                int seq = 0;
                for (int i = index - 1; i >= 0 && pieces.get(i).ad && pieces.get(i).breakIndex == p.breakIndex; i--) {
                    seq++;
                }
                Bundle ad = new Bundle();
                ad.putInt("dur", (int) p.seconds);
                ad.putString("adid", videoId + "-ad-" + p.breakIndex + "-" + seq);
                ad.putInt("seq", seq + 1);
                videoListener.onVideoEvent(AnvatoGlobals.VideoEvent.STREAMINFO_AD_STARTED, ad);
            } else if (before == null || before.ad) {
                videoListener.onVideoEvent(AnvatoGlobals.VideoEvent.STREAMINFO_CONTENT_STARTED, new Bundle());
            }
        }

        private final Runnable tick = new Runnable() {
            @Override
            public void run() {
                if (current < 0 || ended) {
                    return;
                }
                long now = SystemClock.uptimeMillis();
                double elapsed = (now - lastTick) / 1000.0;
                lastTick = now;
                if (live) {
                    liveEdge += elapsed;
                }
                if (!paused) {
                    advance(elapsed);
                }
                if (!ended && current >= 0) {
                    main.postDelayed(this, TICK_MS);
                }
            }
        };

        private void advance(double elapsed) {
            while (elapsed > 0 && !ended) {
                if (live) {
                    position += elapsed;
                    break;
                }
                Piece p = pieces.get(current);
                if (!p.fetched) {
                    if (!buffering) {
                        buffering = true;
                        videoListener.onVideoEvent(AnvatoGlobals.VideoEvent.VIDEO_BUFFERING_STARTED, new Bundle());
                    }
                    return;
                }
                if (buffering) {
                    buffering = false;
                    videoListener.onVideoEvent(AnvatoGlobals.VideoEvent.VIDEO_BUFFERING_COMPLETED, new Bundle());
                }
                double step = Math.min(elapsed, p.seconds - intoPiece);
                intoPiece += step;
                elapsed -= step;
                if (!p.ad) {
                    position += step;
                }
                if (intoPiece >= p.seconds) {
                    current++;
                    intoPiece = 0;
                    if (current >= pieces.size()) {
                        ended = true;
                        videoListener.onVideoEvent(AnvatoGlobals.VideoEvent.VIDEO_ENDED, new Bundle());
                        return;
                    }
                    enter(current);
                }
            }
            caption();
            Bundle head = new Bundle();
            head.putLong("position", (long) (position * 1000));
            videoListener.onVideoEvent(AnvatoGlobals.VideoEvent.VIDEO_PLAYHEAD, head);
        }

        /** Moves the playhead to a content time (ads before it are passed over). */
        private void seekContent(double seconds) {
            double content = 0;
            for (int i = 0; i < pieces.size(); i++) {
                Piece p = pieces.get(i);
                if (!p.ad && content + p.seconds > seconds) {
                    current = i;
                    intoPiece = seconds - content;
                    position = seconds;
                    return;
                }
                content += p.ad ? 0 : p.seconds;
            }
        }

        public JSONObject getStatus() {
            JSONObject status = new JSONObject();
            try {
                status.put("id", videoId);
                status.put("position", position);
                status.put("paused", paused);
                status.put("muted", muted);
                status.put("volume", volume);
                if (!live && !pieces.isEmpty()) {
                    status.put("duration", (int) (contentDuration() * 1000));
                }
            } catch (JSONException ignored) {
            }
            return status;
        }

        public void pause() {
            paused = true;
            event(AnvatoGlobals.VideoEvent.VIDEO_PAUSED);
        }

        public void resume() {
            paused = false;
            lastTick = SystemClock.uptimeMillis();
            event(AnvatoGlobals.VideoEvent.VIDEO_RESUMED);
        }

        public void stop() {
            load++;
            main.removeCallbacks(tick);
            videoId = null;
            paused = false;
            current = -1;
            pieces = new ArrayList<>();
        }

        public void seek(float seconds) {
            if (!live && !pieces.isEmpty()) {
                seekContent(seconds);
                enter(current);
            } else {
                position = seconds;
            }
        }

        public void goLive() {
            position = liveEdge;
        }

        /**
         * In this stub, mute, unmute and setVolume only record values that getStatus reports back,
         * and no sound is changed because nothing is decoded; in the SDK these calls change the
         * player's audio.
         */
        public void mute() {
            muted = true;
        }

        public void unmute() {
            muted = false;
        }

        public void setVolume(float volume) {
            this.volume = volume;
        }
    }

    public final class Anvato {
        public void close() {
            video.stop();
        }
    }

    public static final class Analytics {
        private String nielsenUserOptOutUrl;

        public String getNielsenUserOptOutUrl() {
            return nielsenUserOptOutUrl;
        }

        public void setNielsenUserOptOutUrl(String url) {
            nielsenUserOptOutUrl = url;
        }
    }

    public static final class UI {
        public final Player player = new Player();

        public static final class Player {
            private Bitmap errorIcon;

            /**
             * This stub ignores the type argument and only keeps the icon without ever drawing it,
             * whereas the SDK shows the icon on the overlay button of the given type.
             */
            public void setOverlayButtonIcon(AnvatoPlayerUI.OverlayButtonTypes type, Bitmap icon) {
                errorIcon = icon;
            }
        }
    }
}
