/*
 * Stand-in for the Conviva SDK 4 (com.conviva.sdk), which no registry here serves: what is reported is
 * kept in memory on the analytics objects, nothing is sent. Called members only.
 */
package com.conviva.sdk;

public final class ConvivaSdkConstants {
    private ConvivaSdkConstants() {
    }

    public enum AdPlayer { CONTENT, SEPARATE }

    public enum AdType { CLIENT_SIDE, SERVER_SIDE }

    public enum ErrorSeverity { FATAL, WARNING }

    public enum PlayerState { STOPPED, PLAYING, BUFFERING, PAUSED, UNKNOWN }

    /** The player module a video session monitors (option "Conviva.Module"). */
    public enum PlayerModule { ExoPlayer }

    /** Ad break events reported as app events; value is the event name. */
    public enum AdEvent {
        POD_START("Conviva.PodStart"),
        POD_END("Conviva.PodEnd");

        private final String value;

        AdEvent(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }
}
