package com.cylara.cpc.core.config;

/**
 * The ad grace period from the player configuration: seconds of playback after an ad break during which a seek does not play the breaks it skips.
 */
public class GracePeriod {
    private float adSkipGracePeriod;

    public float getAdSkipGracePeriod() {
        return adSkipGracePeriod;
    }
}
