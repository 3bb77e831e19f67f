package com.cylara.data.model.api.bff;

/**
 * An on-air-now tile: a live channel and the program it shows.
 */
public class AnalyticsItem extends Item {
    private OnAirNowTile onAirNowTile;

    public OnAirNowTile getTile() { return onAirNowTile; }

    /** The channel a tile shows, the program on it and until when that runs. */
    public static class OnAirNowTile {
        private String channelId;
        private String channelTitle;
        private String title;
        private String endTime;
        private String ariaLabel;
        private String v4ID;

        public String getChannelId() { return channelId; }
        public String getChannelTitle() { return channelTitle; }
        public String getTitle() { return title; }
        public String getEndTime() { return endTime; }
        public String getAriaLabel() { return ariaLabel; }
        public String getV4ID() { return v4ID; }
    }
}
