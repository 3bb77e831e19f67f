/* Stand-in for the Anvato video SDK's load options (com.anvato.androidsdk.integration.AnvatoPlaybackOptions). */
package com.anvato.androidsdk.integration;

import org.json.JSONObject;

public final class AnvatoPlaybackOptions {
    public static final class VideoInfo {
        public int startFromInSec;
    }

    public final VideoInfo videoInfo = new VideoInfo();
    public JSONObject customData;

    /** A fresh set of options for each load. */
    public static AnvatoPlaybackOptions getInstance() {
        return new AnvatoPlaybackOptions();
    }
}
