/* Stand-in for the Anvato video SDK's event types (com.anvato.androidsdk.integration.AnvatoGlobals). */
package com.anvato.androidsdk.integration;

import android.os.Bundle;

public final class AnvatoGlobals {
    private AnvatoGlobals() {
    }

    public enum VideoType { VIDEO_TYPE_MCP }

    public enum DataEvent { SDK_READY, VIDEO_LOAD_SUCCESS, NEW_PROGRAM_METADATA, VIDEO_LOAD_FAILURE }

    public enum VideoEvent {
        VIDEO_STARTED, VIDEO_PLAYHEAD, VIDEO_PAUSED, VIDEO_RESUMED, VIDEO_ENDED, VIDEO_BUFFERING_STARTED,
        VIDEO_BUFFERING_COMPLETED, VIDEO_PLAYBACK_ERROR, STREAMINFO_ADPOD_STARTED, STREAMINFO_ADPOD_LIST,
        STREAMINFO_AD_STARTED, STREAMINFO_CONTENT_STARTED, STREAMINFO_SLATE_STARTED
    }

    public interface AnvatoDataEventListener {
        boolean onDataEvent(DataEvent event, String message, Bundle bundle);
    }

    public interface AnvatoVideoEventListener {
        boolean onVideoEvent(VideoEvent event, Bundle bundle);
    }
}
