package com.cylara.data.model.api.bff.items;

import com.cylara.data.model.api.bff.Item;

/**
 * An upcoming live event item.
 */
public class UpcomingLiveItem extends Item {
    private UpcomingLiveTile upcomingLiveTile;

    public UpcomingLiveTile getTile() { return upcomingLiveTile; }

    /** The event: its channel, when it starts, and the modal shown before it does. */
    public static class UpcomingLiveTile {
        private String channelId;
        private String v4ID;
        private String title;
        private String image;
        private String startTime;
        private boolean live;
        private boolean aboutToStart;
        private UpcomingLiveModal upcomingLiveModal;

        public String getChannelId() { return channelId; }
        public String getV4ID() { return v4ID; }
        public String getTitle() { return title; }
        public String getImage() { return image; }
        public String getStartTime() { return startTime; }
        public boolean isLive() { return live; }
        public boolean isAboutToStart() { return aboutToStart; }
        public UpcomingLiveModal getUpcomingLiveModal() { return upcomingLiveModal; }
    }

    /** The modal of an upcoming event: what it shows and reports. */
    public static class UpcomingLiveModal {
        private ModalData data;
        private UpcomingModalAnalytics analytics;

        public ModalData getData() { return data; }
        public UpcomingModalAnalytics getAnalytics() { return analytics; }
    }

    /** The modal's texts. */
    public static class ModalData {
        private String ctaText;
        private String dismissText;

        public String getCtaText() { return ctaText; }
        public String getDismissText() { return dismissText; }
    }
}
