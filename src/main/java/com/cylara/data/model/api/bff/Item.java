package com.cylara.data.model.api.bff;

/**
 * An item of a shelf, with its analytics and the playlist it belongs to.
 */
public class Item {
    private AnalyticsData analyticsData = new AnalyticsData();
    private String playlistMachineName;

    public AnalyticsData getAnalyticsData() { return analyticsData; }
    public String getPlaylistMachineName() { return playlistMachineName; }
}
