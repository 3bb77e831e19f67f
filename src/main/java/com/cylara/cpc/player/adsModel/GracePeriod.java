package com.cylara.cpc.player.adsModel;

/**
 * After an ad break the viewer may seek for a while without being sent back to the breaks they
 * skipped: the period lasts the given seconds of playback after start(). Playback is counted from
 * the progress ticks; a jump of more than a second between two ticks is a seek and counts nothing.
 */
public class GracePeriod {
    private static final float MAX_TICK_SEC = 1f;

    private final float durationSec;
    private boolean active;
    private float lastProgressSec = Float.NaN;
    private float playedSec;

    public GracePeriod(float durationSec) {
        this.durationSec = durationSec;
    }

    public void start() {
        active = true;
        lastProgressSec = Float.NaN;
        playedSec = 0;
    }

    /** Playback progress in seconds; ends the period once it has lasted its duration. */
    public void update(float progressSec) {
        if (!active) {
            return;
        }
        if (!Float.isNaN(lastProgressSec)) {
            float delta = progressSec - lastProgressSec;
            if (delta > 0 && delta <= MAX_TICK_SEC) {
                playedSec += delta;
            }
        }
        lastProgressSec = progressSec;
        if (playedSec >= durationSec) {
            active = false;
        }
    }

    public boolean isInGracePeriod() {
        return active;
    }
}
