/*
 * Static entry point for click events: both event constructors are package-private, so code
 * outside this package builds events only through these methods.
 */
package com.cylara.commonui.analytics.model;

/**
 * Builds the analytics events screens send for clicks on lists and tiles.
 */
public final class AnalyticsEventFactory {
    private AnalyticsEventFactory() {
    }

    /**
     * Arguments go to the constructor in the same order, unchecked; positions may be any int.
     */
    public static AnalyticsEvent create(String name, String listTitle, int listPosition, int itemPosition,
                                        String label) {
        return new AnalyticsEvent(name, listTitle, listPosition, itemPosition, label);
    }

    /**
     * Label comes first here, matching the TileAnalyticsEvent constructor order.
     */
    public static TileAnalyticsEvent createTileEvent(String label, String scenario, String episodeTitle,
                                                     String mpxGuid, String listTitle, int listPosition,
                                                     int itemPosition) {
        return new TileAnalyticsEvent(label, scenario, episodeTitle, mpxGuid, listTitle, listPosition, itemPosition);
    }
}
