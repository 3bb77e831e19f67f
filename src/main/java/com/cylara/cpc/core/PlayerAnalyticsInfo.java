package com.cylara.cpc.core;

/**
 * What a player tells the analytics about its playback beyond its events: the last playhead
 * position it reported.
 */
public interface PlayerAnalyticsInfo {
    long lastPlayheadPosition();
}
