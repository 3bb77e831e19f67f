package com.cylara.data.model.api.bff;

import java.util.ArrayList;
import java.util.List;

/**
 * A page section shown as a horizontal shelf of items.
 */
public class ShelfComponent extends BffComponent {
    private ShelfData data = new ShelfData();
    private AnalyticsData analyticsData = new AnalyticsData();
    private ShelfAnalytics shelfAnalytics;
    private List<String> treatment = new ArrayList<>();

    public ShelfData getData() { return data; }
    public AnalyticsData getAnalyticsData() { return analyticsData; }
    public ShelfAnalytics getShelfAnalytics() { return shelfAnalytics; }
    /** The shelf's display treatments (for example "smarterContinueWatching"). */
    public List<String> getTreatment() { return treatment; }

    /** The shelf's title, items and the playlist they belong to. */
    public static class ShelfData {
        private String title;
        private String playlistMachineName;
        private List<Item> items = new ArrayList<>();

        public String getTitle() { return title; }
        public String getPlaylistMachineName() { return playlistMachineName; }
        public List<Item> getItems() { return items; }
    }

    /** What the shelf reports: its title, machine name and sponsor. */
    public static class ShelfAnalytics {
        private String listTitle;
        private boolean sponsoredContent;
        private String sponsorName;
        private String machineName;

        public String getListTitle() { return listTitle; }
        public boolean isSponsoredContent() { return sponsoredContent; }
        public String getSponsorName() { return sponsorName; }
        public String getMachineName() { return machineName; }
    }
}
