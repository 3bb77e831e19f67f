package com.cylara.cloudpathwrapper;

/**
 * The app's analytics tracker as the player screens hold it: their video analytics and the state
 * they hand their player.
 */
public interface AnalyticsTracker extends VideoAnalytics, CloudPathState {
}
