/*
 * Holds one listener for each of the five player callback groups (ad events, content load, content
 * playback, playback status and metadata), so they travel as one object and can be handed out one
 * at a time. The listeners are fixed at construction and never replaced, and the class never calls
 * them itself.
 */
package com.cylara.commonui.components.ui.player.live.callback;

import com.cylara.cloudpathwrapper.PlayerCallbacks;

public class LivePlayerCallbacksHandler {
    private final PlayerCallbacks.AdEventListener adHandler;
    private final PlayerCallbacks.ContentLoadListener contentLoadHandler;
    private final PlayerCallbacks.ContentPlaybackListener contentPlaybackHandler;
    private final PlayerCallbacks.PlaybackStatusListener playbackStatusHandler;
    private final PlayerCallbacks.MetadataListener metadataHandler;

    /**
     * Each argument maps one to one onto a getter below. The constructor does no checks, so a null
     * listener comes back as null from its getter.
     */
    public LivePlayerCallbacksHandler(
            PlayerCallbacks.AdEventListener adHandler,
            PlayerCallbacks.ContentLoadListener contentLoadHandler,
            PlayerCallbacks.ContentPlaybackListener contentPlaybackHandler,
            PlayerCallbacks.PlaybackStatusListener playbackStatusHandler,
            PlayerCallbacks.MetadataListener metadataHandler
    ) {
        this.adHandler = adHandler;
        this.contentLoadHandler = contentLoadHandler;
        this.contentPlaybackHandler = contentPlaybackHandler;
        this.playbackStatusHandler = playbackStatusHandler;
        this.metadataHandler = metadataHandler;
    }

    /**
     * Each getter returns the very instance given to the constructor, so all callers share that
     * listener and its state.
     */
    public PlayerCallbacks.AdEventListener getAdHandler() {
        return adHandler;
    }

    public PlayerCallbacks.ContentLoadListener getContentLoadHandler() {
        return contentLoadHandler;
    }

    public PlayerCallbacks.ContentPlaybackListener getContentPlaybackHandler() {
        return contentPlaybackHandler;
    }

    public PlayerCallbacks.PlaybackStatusListener getPlaybackStatusHandler() {
        return playbackStatusHandler;
    }

    public PlayerCallbacks.MetadataListener getMetadataHandler() {
        return metadataHandler;
    }
}
