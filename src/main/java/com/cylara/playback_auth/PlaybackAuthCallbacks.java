package com.cylara.playback_auth;

import com.cylara.playback_auth.watches.WatchesStatus;

/**
 * The callbacks of playback authorization.
 */
public interface PlaybackAuthCallbacks {

    /** Told the brand of each channel selected for playback. */
    interface ChannelCallback extends WatchesStatus {
    }
}
