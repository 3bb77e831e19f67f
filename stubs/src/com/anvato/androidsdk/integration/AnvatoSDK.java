/*
 * Stand-in for the Anvato video SDK (com.anvato.androidsdk.integration.AnvatoSDK), which no
 * registry serves. It plays nothing: it keeps the player's state (loaded video, paused, muted,
 * volume, position) and reports readiness and loads through the listeners it was given.
 */
package com.anvato.androidsdk.integration;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.anvato.androidsdk.player.AnvatoPlayerUI;

import org.json.JSONException;
import org.json.JSONObject;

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

    public final class Video {
        private String videoId;
        private boolean paused;
        private boolean muted;
        private float volume = 1f;
        private float position;

        public void initPlayer(Context context, AnvatoPlayerUI playerUI) {
        }

        public boolean load(String id, AnvatoGlobals.VideoType type, AnvatoPlaybackOptions options) {
            if (id == null || id.isEmpty()) {
                return false;
            }
            videoId = id;
            position = options != null ? options.videoInfo.startFromInSec : 0;
            paused = false;
            data(AnvatoGlobals.DataEvent.VIDEO_LOAD_SUCCESS, id);
            return true;
        }

        public JSONObject getStatus() {
            JSONObject status = new JSONObject();
            try {
                status.put("id", videoId);
                status.put("position", position);
                status.put("paused", paused);
                status.put("muted", muted);
                status.put("volume", volume);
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
            event(AnvatoGlobals.VideoEvent.VIDEO_RESUMED);
        }

        public void stop() {
            videoId = null;
            paused = false;
        }

        public void seek(float seconds) {
            position = seconds;
        }

        public void goLive() {
            position = 0;
        }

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

            public void setOverlayButtonIcon(AnvatoPlayerUI.OverlayButtonTypes type, Bitmap icon) {
                errorIcon = icon;
            }
        }
    }
}
