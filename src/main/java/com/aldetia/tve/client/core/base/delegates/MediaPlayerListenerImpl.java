package com.aldetia.tve.client.core.base.delegates;

/**
 * What a TextureVideoView tells about its clip; override the calls needed.
 */
public class MediaPlayerListenerImpl {
    /** The clip is ready and has started. */
    public void onVideoPrepared() {
    }

    /** The clip played to its end. */
    public void onVideoEnd() {
    }
}
