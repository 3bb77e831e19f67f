/*
 * Every method that touches state is synchronized or calls one that is, so state changes and
 * reports from different threads are ordered. A session is open when a manager exists and the
 * stored id is not -1. Each report method checks this through open(), applies null defaults, and
 * forwards to the session manager. The manager is created lazily for the first session and kept
 * for later ones.
 */
package com.cylara.cpc.conviva;

import android.content.Context;

import com.conviva.api.player.IClientMeasureInterface;
import com.conviva.api.player.PlayerStateManager;
import com.cylara.cpc.cloudpathshared.CloudpathShared;
import com.cylara.cpc.core.config.ConvivaConfig;
import com.cylara.lib.logger.Logger2;

import java.util.HashMap;

/**
 * The one Conviva session of the app: the players and analytics gateways report through it. It
 * holds the configuration the player configuration gives and, while enabled, one session manager
 * whose session is opened by ensureConvivaSessionCreated and closed by endConvivaSession. Every
 * report outside an open session is dropped.
 */
public class ConvivaSingleton {
    private static final String TAG = "ConvivaSingleton";
    private static final ConvivaSingleton INSTANCE = new ConvivaSingleton();

    private ConvivaConfig convivaConfig;
    private boolean convivaEnabled;
    private ConvivaSessionManager sessionManager;
    /**
     * -1 means no session is open; ensureConvivaSessionCreated stores the manager's id here and
     * endConvivaSession resets it.
     */
    private int convivaSessionId = -1;

    public static ConvivaSingleton getInstance() {
        return INSTANCE;
    }

    public synchronized void setConvivaConfig(ConvivaConfig convivaConfig) {
        this.convivaConfig = convivaConfig;
    }

    public synchronized void setConvivaEnabled(boolean convivaEnabled) {
        this.convivaEnabled = convivaEnabled;
    }

    /** The open session's id, or -1 when none is open. */
    public synchronized int getConvivaSessionId() {
        return convivaSessionId;
    }

    /**
     * Opens a session for the payload unless one is open; returns the open session's id, or -1
     * when Conviva is disabled or the session could not be opened.
     */
    public synchronized int ensureConvivaSessionCreated(Context context, ConvivaPayload payload) {
        // Calls that are disabled, unconfigured or have no payload return -1 without touching an
        // open session.
        if (!convivaEnabled || convivaConfig == null || payload == null) {
            return -1;
        }
        // An open session is reused and the new payload is ignored, so a second item needs
        // endConvivaSession first to get its own session.
        if (convivaSessionId != -1) {
            return convivaSessionId;
        }
        // The manager is built once with the application context, so it holds no activity, and it
        // is reused for later sessions; initClient still runs before every new session.
        if (sessionManager == null) {
            sessionManager = new ConvivaSessionManagerV4(context.getApplicationContext(), convivaConfig);
        }
        sessionManager.initClient();
        // If the manager returns -1, open() stays false and the next call tries again.
        convivaSessionId = sessionManager.createConvivaSession(payload);
        Logger2.debug(TAG, "[ensureConvivaSessionCreated] #conviva; sessionId: %s", convivaSessionId);
        return convivaSessionId;
    }

    public synchronized void endConvivaSession() {
        if (open()) {
            sessionManager.destroyConvivaSession();
        }
        // The id is reset even when nothing was open, so a second call only resets it again.
        convivaSessionId = -1;
    }

    /** contentType is "Live" for a live stream, anything else for VOD. */
    public synchronized void setMetadata(String contentType, ConvivaPayload payload) {
        // Metadata is dropped when either argument is null.
        if (open() && contentType != null && payload != null) {
            sessionManager.setContentMetadata(contentType, payload);
        }
    }

    public synchronized void setClientMeasureInterface(IClientMeasureInterface clientMeasureInterface) {
        if (open()) {
            sessionManager.setClientMeasureInterface(clientMeasureInterface);
        }
    }

    public synchronized void setPlayer(Object player) {
        if (open()) {
            sessionManager.setPlayer(player);
        }
    }

    public synchronized void setStreamUrl(String streamUrl) {
        if (open() && streamUrl != null) {
            sessionManager.setStreamUrl(streamUrl);
        }
    }

    public synchronized void setBitrate(int bitrateKbps) {
        if (open()) {
            sessionManager.setBitrate(bitrateKbps);
        }
    }

    public synchronized void setAdsBitrate(int bitrateKbps) {
        if (open()) {
            sessionManager.setAdsBitrate(bitrateKbps);
        }
    }

    public synchronized void setLanguage(String audioLanguage, String ccLanguage) {
        if (open()) {
            // Null languages become "", so the manager is never passed null here.
            sessionManager.setLanguage(audioLanguage != null ? audioLanguage : "", ccLanguage != null ? ccLanguage : "");
        }
    }

    /** A pause; one caused by the app going to the background is reported as such. */
    public synchronized void reportPlayerPause(boolean fromBackground) {
        if (open()) {
            // The background flag is set on every pause, so a later foreground pause clears it;
            // the background event goes out before the PAUSED state.
            sessionManager.setFromBackground(fromBackground);
            if (fromBackground) {
                sessionManager.reportAppBackgrounded();
            }
            sessionManager.setPlayerState(PlayerStateManager.PlayerState.PAUSED);
        }
    }

    public synchronized void reportPlayerResume() {
        if (open()) {
            // Foregrounding is reported on every resume, whether or not the pause came from the
            // background.
            sessionManager.reportAppForegrounded();
            sessionManager.setPlayerState(PlayerStateManager.PlayerState.PLAYING);
        }
    }

    public synchronized void convivaPlayerState(PlayerStateManager.PlayerState state) {
        if (open()) {
            sessionManager.setPlayerState(state);
        }
    }

    public synchronized void convivaAdPlayerState(PlayerStateManager.PlayerState state) {
        if (open()) {
            sessionManager.setAdPlayerState(state);
        }
    }

    /**
     * These three methods are not synchronized themselves but take the lock through
     * convivaPlayerState.
     */
    public void setStatusPlaying() {
        convivaPlayerState(PlayerStateManager.PlayerState.PLAYING);
    }

    public void setStatusPaused() {
        convivaPlayerState(PlayerStateManager.PlayerState.PAUSED);
    }

    public void setStatusBuffering() {
        convivaPlayerState(PlayerStateManager.PlayerState.BUFFERING);
    }

    public synchronized void convivaSeek(int seekToPos) {
        if (open()) {
            sessionManager.seek(seekToPos);
        }
    }

    public synchronized void adBreakStart(HashMap<String, Object> podInfo) {
        if (open()) {
            // Null pod info is replaced by an empty map, so the manager always gets a map.
            sessionManager.adBreakStart(podInfo != null ? podInfo : new HashMap<>());
        }
    }

    public synchronized void adBreakEnd(HashMap<String, Object> metadata) {
        if (open()) {
            sessionManager.adBreakEnd(metadata != null ? metadata : new HashMap<>());
        }
    }

    public synchronized void adInstanceStart(ConvivaAdPayload adPayload) {
        // A null ad payload is dropped rather than forwarded.
        if (open() && adPayload != null) {
            sessionManager.adInstanceStart(adPayload);
        }
    }

    public synchronized void adInstanceEnd() {
        if (open()) {
            sessionManager.adInstanceEnd();
        }
    }

    public synchronized void convivaErrorReporting(CloudpathShared.CPErrorObserver error, boolean fatal) {
        if (open() && error != null) {
            // The observer is reported by its name() string, through the same manager call as the
            // text overload below.
            sessionManager.reportError(error.name(), fatal);
        }
    }

    /** An error the app describes in its own words. */
    public synchronized void convivaErrorReporting(String error, boolean fatal) {
        if (open() && error != null) {
            sessionManager.reportError(error, fatal);
        }
    }

    /**
     * The manager outlives sessions, so its presence alone does not mean a session is open; the id
     * decides.
     */
    private boolean open() {
        return sessionManager != null && convivaSessionId != -1;
    }
}
