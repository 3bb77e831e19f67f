package com.aldetia.tve.client.mobile.player;

/**
 * Player arithmetic.
 */
public class Utilities {

    /** How far currentTime is into totalDuration, 0 to 100; 0 when the duration is unknown. */
    public int getProgressPercentage(long currentTime, long totalDuration) {
        if (totalDuration <= 0) {
            return 0;
        }
        long percent = currentTime * 100 / totalDuration;
        return (int) Math.max(0, Math.min(100, percent));
    }
}
