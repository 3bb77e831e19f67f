package com.cylara.commonui.analytics.model;

/**
 * A click on a smart tile: its label and scenario, the episode and video it offered, and where it
 * stood (its list's title and position, its own position).
 */
public class TileAnalyticsEvent {
    private final String label;
    private final String scenario;
    private final String episodeTitle;
    private final String mpxGuid;
    private final String listTitle;
    private final int listPosition;
    private final int itemPosition;

    TileAnalyticsEvent(String label, String scenario, String episodeTitle, String mpxGuid, String listTitle,
                       int listPosition, int itemPosition) {
        this.label = label;
        this.scenario = scenario;
        this.episodeTitle = episodeTitle;
        this.mpxGuid = mpxGuid;
        this.listTitle = listTitle;
        this.listPosition = listPosition;
        this.itemPosition = itemPosition;
    }

    @Override
    public String toString() {
        return "TileAnalyticsEvent{label=" + label + ", scenario=" + scenario + ", episode=" + episodeTitle + ", guid="
                + mpxGuid + ", list=" + listTitle + " #" + listPosition + ", item #" + itemPosition + "}";
    }
}
