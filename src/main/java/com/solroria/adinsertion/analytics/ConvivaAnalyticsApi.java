/*
 * Wraps a Conviva analytics client for one video source. It builds the client and opens a session
 * whose metadata comes from the VideoSource and ConvivaData. It then forwards player, ad, seek,
 * bitrate and metadata events to that session. Bitrate, seek, ad, error and duration-update events
 * are queued on a single-thread executor, so they reach the client in submission order and off the
 * caller's thread; setDuration, setAvgFrameRate, setCDN, session creation and attach/detach act at
 * once on the caller's thread. The expected order is initSDKAndClient, createSessionWithMetadata,
 * getNewPlayerStateManager, createPlayerInterface, then attachPlayer, with closeSession at the
 * end.
 */
package com.solroria.adinsertion.analytics;

import android.content.Context;

import com.conviva.api.AndroidSystemInterfaceFactory;
import com.conviva.api.Client;
import com.conviva.api.ClientSettings;
import com.conviva.api.ContentMetadata;
import com.conviva.api.ConvivaException;
import com.conviva.api.SystemFactory;
import com.conviva.api.SystemSettings;
import com.conviva.api.player.PlayerStateManager;
import com.conviva.api.system.SystemInterface;
import com.google.android.exoplayer2.Player;
import com.solroria.adinsertion.events.ConvivaErrorEvent;
import com.solroria.adinsertion.exoplayer.conviva.AdSupportedExoPlayerInterface;
import com.solroria.adinsertion.exoplayer.conviva.AdSupportedExoPlayerInterfaceImpl;
import com.solroria.adinsertion.store.PlayerStateStore;
import com.solroria.androidadinsertion.model.VideoSource;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import timber.log.Timber;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * After closeSession has finished cleaning up, initialized is false and client is null, so calling
 * initSDKAndClient again builds a fresh client on the same instance.
 */
public class ConvivaAnalyticsApi {

    /**
     * Null until initSDKAndClient runs and again after closeSession's cleanup; every client call
     * below first checks it and only logs when it is null.
     */
    private Client client = null;
    private ClientSettings clientSettings;
    private SystemFactory systemFactory;
    private ContentMetadata contentMetadata;
    private SystemSettings systemSettings;
    private SystemInterface systemInterface;
    private AdSupportedExoPlayerInterface playerInterface;
    private PlayerStateManager playerStateManager;
    /**
     * The value -2 is used throughout as "no open session": it is set here, after a cleanup and in
     * closeSession, and attach, detach and content updates refuse to run with it.
     */
    private int sessionId;
    /**
     * Guards client creation in initSDKAndClient; true from the first successful init until
     * closeSession's cleanup.
     */
    private boolean initialized;
    /**
     * Becomes true only after attachPlayer's client calls succeed; detachPlayer clears it even
     * when no client call is made.
     */
    private boolean attached;
    private ConvivaData convivaData;
    private Context context;
    private VideoSource videoSource;
    private PlayerStateStore store;
    /**
     * Replaced by closeSession, so tasks submitted after a close go to a fresh executor rather
     * than the one being shut down.
     */
    private ExecutorService executorService;

    /**
     * Used to drop repeated bitrate values; because it starts at 0, a first reported bitrate of 0
     * is never forwarded.
     */
    private long lastBitrateReceived;
    /**
     * Same deduplication for updateContentDuration; an initial duration of 0 is likewise never
     * sent.
     */
    private long lastDurationReceived;
    private float avgFrameRate;
    private long duration;
    // Cleared once the player is detached (e.g. for ads). While it stays set,
    // the player is re-attached when playback reaches state 3.
    private boolean noPreRollsExist = true;
    // Ensures that re-attach happens only once.
    private boolean attachPlayer = true;

    private String cdn;

    /**
     * One map reused for every session: each makeCustomMetadataTags call overwrites the same keys,
     * and the map object itself is what contentMetadata.custom points to.
     */
    private HashMap<String, String> customMetadataTags;

    public ConvivaAnalyticsApi(ConvivaData convivaData, Context context, VideoSource videoSource, PlayerStateStore store) {
        this.contentMetadata = new ContentMetadata();
        this.client = null;
        this.sessionId = -2;
        this.initialized = false;
        this.attached = false;
        // A single thread runs submitted tasks one at a time, in the order they were submitted.
        this.executorService = Executors.newSingleThreadExecutor();

        this.lastDurationReceived = 0;
        this.lastBitrateReceived = 0;
        this.avgFrameRate = 0;
        this.duration = 0;

        this.customMetadataTags = new HashMap<>();

        this.convivaData = convivaData;
        this.context = context;
        this.videoSource = videoSource;
        this.store = store;
    }

    /**
     * Creates the client only on the first call while not initialized; later calls return the
     * existing client and ignore the new serviceUrl and customerKey. serviceUrl must be non-null,
     * since equals is called on it.
     */
    public Client initSDKAndClient(Context context, String serviceUrl, String customerKey) {
        // The client is only created while not initialized; otherwise the existing one is returned
        this.systemInterface = AndroidSystemInterfaceFactory.buildSecure(context);
        if(!this.initialized) {
            // Initialize the Conviva client.
            this.systemSettings = new SystemSettings();
            this.systemSettings.logLevel = SystemSettings.LogLevel.DEBUG;
            this.systemSettings.allowUncaughtExceptions = false;
            // Init System Factory
            this.systemFactory = new SystemFactory(this.systemInterface, this.systemSettings);
            // Get a client settings object
            this.clientSettings = new ClientSettings(customerKey);
            // The comparison is an exact string match, so any other URL, even one differing only
            // by a trailing slash, is set as the gateway.
            if (!serviceUrl.equals("https://cws.conviva.com/")) {
                this.clientSettings.gatewayUrl = serviceUrl;
            }
            // Create a client instance with the settings
            this.client = new Client(this.clientSettings, this.systemFactory);
            this.initialized = true;
        }

        return client;
    }

    /**
     * Tasks run one at a time in submission order on whichever executor is current; exceptions
     * thrown inside a task are kept in the discarded Future and never surface.
     */
    private void submitTask(Runnable task) {
        Timber.i("Submitting Task");
        executorService.submit(task);
    }

    /**
     * Builds the asset name from three getters, e.g. title "Final", pid "123", channel "ch1" give
     * "Final_123_ch1"; a null getter appears as the text "null". streamType is left unchanged when
     * the type is null, becomes LIVE only for the exact value "live", and is VOD for anything
     * else.
     */
    private void setContentMetadata() {
        Timber.i("Setting Content Metadata");
        this.contentMetadata.assetName = String.format("%s_%s_%s", this.videoSource.getTitle(), this.videoSource.getPid(), this.videoSource.getChannel());
        this.contentMetadata.custom = this.makeCustomMetadataTags();
        // Reset to null on every session creation, so a CDN passed to setCDN before this runs is
        // not part of the new session's metadata until setCDN is called again.
        this.contentMetadata.defaultResource = null;
        this.contentMetadata.viewerId = this.convivaData.getViewerId();
        this.contentMetadata.applicationName = this.convivaData.getApplicationName();
        Timber.i("application name being sent to conviva: %s", this.convivaData.getApplicationName());
        this.contentMetadata.streamUrl = this.videoSource.getSourceUrl();
        if (videoSource.getType() != null)
            this.contentMetadata.streamType = videoSource.getType().equals("live") ? ContentMetadata.StreamType.LIVE : ContentMetadata.StreamType.VOD;
        // Truncates toward zero, e.g. 29.97 becomes 29; uses the last value given to
        // setAvgFrameRate, or 0 if none.
        this.contentMetadata.encodedFrameRate = (int) this.avgFrameRate;

    }

    /**
     * Fills the shared map with fifteen fixed keys; boolean and pid values go through
     * String.valueOf, and the field map itself is returned rather than a copy.
     */
    private HashMap<String, String> makeCustomMetadataTags() {
        customMetadataTags.put("isOlympics", String.valueOf(convivaData.isOlympics()));
        customMetadataTags.put("camera", videoSource.getName());
        customMetadataTags.put("assetId", videoSource.getAssetID());
        customMetadataTags.put("id", videoSource.getId());
        customMetadataTags.put("sourceUrl", videoSource.getSourceUrl());
        customMetadataTags.put("eventTitle", videoSource.getTitle());
        customMetadataTags.put("eventPID", String.valueOf(convivaData.getPid()));
        customMetadataTags.put("trackName", videoSource.getTrackName());
        customMetadataTags.put("provider", convivaData.getProvider());
        customMetadataTags.put("sport", videoSource.getSport());
        customMetadataTags.put("appVersion", convivaData.getAppVersion());
        customMetadataTags.put("channel", videoSource.getChannel());
        customMetadataTags.put("playerVersion", String.format("%s.%s.%s", 3, 10, 20));
        customMetadataTags.put("league", convivaData.getLeague());
        customMetadataTags.put("appName", convivaData.getApplicationName());
        return customMetadataTags;
    }

    /**
     * Runs on the caller's thread, not the executor. Any open session is cleaned up first, so this
     * object keeps at most one session. If cleanup throws, sessionId keeps the old id and creation
     * still proceeds; if createSession throws, sessionId stays at -2 or the old id.
     */
    public void createSessionWithMetadata() {
        Timber.i("Creating Session With Metadata");
        if (this.initialized && client != null) {
            try {
                if (sessionId != -2) {
                    client.cleanupSession(sessionId);
                    sessionId = -2;
                }
            } catch (Exception e) {
                store.dispatchOutboundEvent(ConvivaErrorEvent.Companion.create("There was an error cleaning up the session"));
                Timber.i(e, "There was an error cleaning up the session");
            }
            try {
                setContentMetadata();
                this.sessionId = this.client.createSession(contentMetadata);
            } catch (Exception e) {
                store.dispatchOutboundEvent(ConvivaErrorEvent.Companion.create("There was an error cleaning up the session"));
                Timber.i(e, "There was an error cleaning up the session");
            }
            Timber.i("Done Creating Session with Metadata");
        } else {
            store.dispatchOutboundEvent(ConvivaErrorEvent.Companion.create ("Unable to create new session because client is null"));
            Timber.e("Unable to create new session because client is null");
        }
    }

    /**
     * Returns at once; the real cleanup runs asynchronously once the old executor has drained or
     * one minute has passed, and it proceeds even when the wait timed out.
     */
    public void closeSession() {
        Timber.i("Closing Session, Killing task executor");
        // The executor is swapped before shutdown, so callers submitting during the close hit the
        // new executor instead of getting a RejectedExecutionException from the old one.
        final ExecutorService closingExecutor = executorService;
        executorService = Executors.newSingleThreadExecutor();
        Single.just(true)
                .subscribeOn(Schedulers.computation())
                .observeOn(Schedulers.io())
                .map(closeSession -> {
                            try {
                                closingExecutor.shutdown();
                                // Blocks for up to one minute, on an io-scheduler thread rather
                                // than the caller's; it returns false on timeout, which is only
                                // logged.
                                boolean finished = closingExecutor.awaitTermination(1, TimeUnit.MINUTES);
                                Timber.i("Waited for shutdown. Finished all tasks? %s", finished);
                                return finished;
                            } catch (Exception e) {
                                store.dispatchOutboundEvent(ConvivaErrorEvent.Companion.create("Error closing conviva session"));
                                Timber.i(e, "Error closing conviva session");
                                return false;
                            }
                        }
                )
                .subscribe(success -> {
                    Timber.i("Shutdown waiting success? %s", success);
                    if (this.initialized && this.client != null) {
                        // The client release and field reset happen only inside this branch, so
                        // with no open session the client stays initialized and is not released.
                        if (sessionId != -2) {
                            Timber.v("Conviva session closed: %s", sessionId);
                            try {
                                client.cleanupSession(sessionId);
                            } catch (Exception e) {
                                Timber.i(e, "There was an error closing the session");
                                // reportError queues its work on the new executor; that task
                                // checks initialized and client only when it runs.
                                reportError("error closing the session", true);
                            }
                            try {
                                // The PlayerStateManager is released before the client, since
                                // releasePlayerStateManager does nothing once the client is gone.
                                releasePlayerStateManager();
                                client.release();
                            } catch (Exception e) {
                                Timber.i(e, "Conviva Client release failed");
                                reportError("Conviva client release failed", true);
                            }
                            // Clearing initialized and client lets a later initSDKAndClient build
                            // a new client.
                            systemFactory = null;
                            client = null;
                            initialized = false;
                            sessionId = -2;
                            Timber.i("Done Cleaning up Conviva");
                        }
                        Timber.i("Done Closing Session");
                    } else {
                        Timber.e("Unable to close session because client is null");
                    }
                });

    }

    /**
     * Fetches the manager once and caches it; it returns null when there is no client or the fetch
     * throws. A new one is fetched only after releasePlayerStateManager has cleared the cache.
     */
    public PlayerStateManager getNewPlayerStateManager() {
        if (this.playerStateManager == null) {
            if (this.client != null) {
                try {
                    this.playerStateManager = this.client.getPlayerStateManager();
                } catch (Exception e) {
                    Timber.i(e, "There was an error fetching PlayerStateManager");
                }
            }
        }
        return this.playerStateManager;
    }

    /**
     * Wraps whatever playerStateManager is cached now, so getNewPlayerStateManager should run
     * first. If it is null, the interface is still built but never registered as the measure
     * interface. Any exception is only logged, which leaves playerInterface unchanged.
     */
    public void createPlayerInterface(ConvivaPlaybackDelegate delegate) {
        try {
            this.playerInterface = new AdSupportedExoPlayerInterfaceImpl(this.playerStateManager, delegate);
            this.playerInterface.setPlayerVersion(convivaData.getAppVersion());
            this.playerInterface.setPlayerType(convivaData.getPlayerName());
            this.playerInterface.setPlayerStateListener((playerState) -> {
                // This fires only on STATE_READY, and only while no detach has happened yet.
                // detachPlayer clears noPreRollsExist, so an earlier detach (for example for a
                // preroll) turns this re-attach off. attachPlayer = false stops it from running
                // twice.
                if (playerState == Player.STATE_READY && noPreRollsExist && attachPlayer) {
                    // Because detachPlayer clears noPreRollsExist, later ready events fail this
                    // condition even before attachPlayer is set to false.
                    detachPlayer();
                    attachPlayer();
                    attachPlayer = false;
                }
            });

            if (this.playerStateManager != null) {
                this.playerStateManager.setClientMeasureInterface(playerInterface);
            }
        } catch (Exception e) {
            Timber.i(e, "There was an error creating a new Conviva PlayerStateManager");
        }
    }

    /**
     * Requires createPlayerInterface to have succeeded first; a null playerInterface throws a
     * NullPointerException here.
     */
    public void setPlayerListener(final Player player) {
        playerInterface.setPlayerListener(player);
    }

    /**
     * Releases only while a client exists, and the field is cleared only after a successful
     * release, so a failed release keeps the reference for a later attempt.
     */
    public void releasePlayerStateManager() {
        try {
            if (this.playerStateManager != null) {
                if (this.client != null) {
                    this.client.releasePlayerStateManager(this.playerStateManager);
                    this.playerStateManager = null;
                }
            }
        } catch (Exception e) {
            Timber.i(e, "There was an error releasing the PlayerStateManager");
        }
    }

    /**
     * The outbound ConvivaErrorEvent is dispatched inside the task in every case. The client
     * report uses the sessionId current when the task runs, which may be -2.
     */
    public void reportError(String errorMessage, boolean isFatalError) {
        submitTask(() -> {
            Timber.i("Reporting Error");
            store.dispatchOutboundEvent(ConvivaErrorEvent.Companion.create(errorMessage));
            if (this.initialized && this.client != null) {
                try {
                    Client.ErrorSeverity errorSeverity = isFatalError ? Client.ErrorSeverity.FATAL : Client.ErrorSeverity.WARNING;
                    this.client.reportError(this.sessionId, errorMessage, errorSeverity);
                    Timber.i("Conviva error reported");
                } catch (Exception e) {
                    Timber.i(e, "There was an error while reporting a fatal error");
                }
                Timber.i("Done Reporting Error");
            } else {
                Timber.e("Unable to report error because client is null");
            }
        });
    }

    /**
     * Mapping: isLinear true gives AdPlayer.SEPARATE and false gives CONTENT; isPreroll true gives
     * PREROLL and anything else MIDROLL. The ad stream is always SEPARATE. Only client is checked
     * here, not initialized or the session id.
     */
    public void onAdStart(final boolean isPreroll, final boolean isLinear) {
        submitTask(() -> {
            if (client != null) {
                Timber.i("On Ad Start");
                Client.AdPlayer adAssetName = isLinear ? Client.AdPlayer.SEPARATE : Client.AdPlayer.CONTENT;
                Client.AdPosition adPosition = isPreroll ? Client.AdPosition.PREROLL : Client.AdPosition.MIDROLL;
                try {
                    client.adStart(sessionId, Client.AdStream.SEPARATE, adAssetName, adPosition);
                    Timber.i("Conviva ad started");
                } catch (Exception e) {
                    Timber.i(e, "There was an error with adStart event");
                }
                Timber.i("Done On Ad Start");
            }
        });
    }

    /**
     * Queued behind any earlier onAdStart, so start and end reach the client in the order they
     * were called.
     */
    public void onAdEnd() {
        submitTask(() -> {
            Timber.i("On Ad End");
            if (client != null) {
                try {
                    client.adEnd(sessionId);
                    Timber.i("Conviva ad ended");
                } catch (Exception e) {
                    Timber.i(e, "There was an error with adStart event");
                }
                Timber.i("Done On Ad End");
            }
        });

    }

    public boolean isAttached() {
        return this.attached;
    }

    /**
     * Both flags are cleared before any check, so even without a client or session the player
     * counts as detached and the re-attach on STATE_READY is disabled.
     */
    public void detachPlayer() {
        this.attached = false;
        this.noPreRollsExist = false;
        if (this.initialized && this.client != null) {
            if (sessionId == -2) {
                Timber.e("adStart() requires a session");
                return;
            }
            try {
                this.client.detachPlayer(sessionId);
            } catch (Exception ex) {
                Timber.e("Failed to detachPlayer");
                ex.printStackTrace();
            }
        } else {
            Timber.e("Unable to detach player because client is null");
        }
    }

    /**
     * Runs synchronously. The client-side detach precedes the attach on every call, and unlike
     * detachPlayer this leaves noPreRollsExist unchanged. If no manager is cached and fetching
     * fails, null is passed to attachPlayer.
     */
    public void attachPlayer() {
        Timber.i("Attaching Player");
        if (this.initialized && this.client != null) {
            if (sessionId == -2) {
                Timber.e("adStart() requires a session");
                return;
            }
            try {
                this.client.detachPlayer(sessionId);
                this.client.attachPlayer(sessionId, this.getNewPlayerStateManager());
                // This is set only when both calls above succeed. It is not set when there is no
                // session.
                this.attached = true;
            } catch (Exception ex) {
                this.attached = false;
                Timber.e("Failed to attachPlayer");
                ex.printStackTrace();
            }
            Timber.i("Done Attaching Player");
        } else {
            Timber.e("Unable to attach player because client is null");
        }
    }

    /**
     * Deduplication happens on the caller's thread before queuing, e.g. 3000, 3000, 4500 queue two
     * tasks. The stored value is updated even if playerInterface is null when the task runs, so a
     * later repeat of that value is still skipped.
     */
    public void setBitrate(long bitrateKbps) {
        if (lastBitrateReceived != bitrateKbps) {
            lastBitrateReceived = bitrateKbps;
            submitTask(() -> {
                Timber.i("On Set Bitrate");
                if (this.playerInterface != null) {
                    this.playerInterface.setBitrateKbps(bitrateKbps);
                }
                Timber.i("Done On Set Bitrate");
            });
        }
    }

    /**
     * Runs synchronously and sends the whole contentMetadata with the current sessionId, without
     * the -2 check that updateContentDuration makes. Only ConvivaException is caught.
     */
    public void setDuration(long newDuration) {
        duration = newDuration;
        // A long-to-int cast keeps only the low 32 bits, e.g. 2,147,483,648 becomes
        // -2,147,483,648.
        contentMetadata.duration = (int) newDuration;
        if (client != null) {
            try {
                client.updateContentMetadata(sessionId, contentMetadata);
            } catch (ConvivaException e) {
                Timber.w("Conviva exception while setting duration: %s", e.getMessage());
                e.printStackTrace();
            }
        }
    }

    /**
     * The float is truncated, e.g. 59.94 becomes 59. It is also kept in avgFrameRate so a later
     * setContentMetadata reuses it.
     */
    public void setAvgFrameRate(float newFrameRate) {
        avgFrameRate = newFrameRate;
        contentMetadata.encodedFrameRate = (int) newFrameRate;
        if (client != null) {
            try {
                client.updateContentMetadata(sessionId, contentMetadata);
            } catch (ConvivaException e) {
                Timber.w("Conviva exception while setting frame rate: %s", e.getMessage());
                e.printStackTrace();
            }
        }
    }

    /**
     * Queued so the seek reaches the interface in order with bitrate and ad events; it is skipped
     * silently if playerInterface is null.
     */
    public void playerSeekStart(long seekPosition) {
        submitTask(() -> {
            Timber.i("On Player Seek Start");
            if (this.playerInterface != null) {
                this.playerInterface.playerSeekStart(seekPosition);
            }
            Timber.i("Done On Player Seek Start");
        });
    }

    public void playerSeekEnd() {
        submitTask(() -> {
            Timber.i("On Player Seek End");
            if (this.playerInterface != null) {
                this.playerInterface.playerSeekEnd();
            }
            Timber.i("Done On Player Seek End");
        });
    }

    /**
     * Deduplicated like setBitrate. The duration is written into contentMetadata inside the task
     * even when there is no session, so the next successful metadata update carries it.
     */
    public void updateContentDuration(long durationMiliseconds) {
        if (lastDurationReceived != durationMiliseconds) {
            // The previous value is copied to a local because the field is overwritten on the next
            // line and the lambda needs an effectively final value for its log.
            long lastDurationReceivedTag = lastDurationReceived;
            lastDurationReceived = durationMiliseconds;
            submitTask(() -> {
                Timber.i("On Content Metadata %s, %s", lastDurationReceivedTag, durationMiliseconds);
                this.contentMetadata.duration = (int) durationMiliseconds;
                if (this.initialized && this.client != null) {
                    if (sessionId == -2) {
                        Timber.e("Updating content metadata requires a session");
                        return;
                    }
                    try {
                        this.client.updateContentMetadata(sessionId, this.contentMetadata);
                    } catch (Exception ex) {
                        Timber.e("Failed to update content metadata");
                        ex.printStackTrace();
                    }
                    Timber.i("Done On Content Metadata");
                } else {
                    Timber.e("Unable to update metadata because client is null");
                }
            });
        }
    }

    /**
     * Not deduplicated: every call sends a metadata update when a client exists, using the current
     * sessionId even if it is -2.
     */
    public void setCDN (String newCDN) {
        cdn = newCDN;
        contentMetadata.defaultResource = newCDN;
        if (client != null) {
            try {
                client.updateContentMetadata(sessionId, contentMetadata);
            } catch (ConvivaException e) {
                Timber.w("Conviva exception while setting CDN: %s", e.getMessage());
                e.printStackTrace();
            }
        }
    }
}
