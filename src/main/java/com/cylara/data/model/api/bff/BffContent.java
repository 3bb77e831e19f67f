package com.cylara.data.model.api.bff;

import java.io.Serializable;

/**
 * An item of the page service's end-card data: the video offered after the one that ended (the
 * show's next episode, or a suggestion after its last), and the upsell it may carry.
 */
public class BffContent implements Serializable {
    private String mpxGuid;
    private String title;
    private String type;
    private String seriesTitle;
    private String urlAlias;
    private Integer seasonNumber;
    private Integer episodeNumber;
    private PeacockNotificationData peacockNotificationData;
    private Analytics itemAnalytics;

    public String getMpxGuid() { return mpxGuid; }
    public String getTitle() { return title; }
    /** The video's type ("episode", "clip" or "movie"). */
    public String getType() { return type; }
    public String getSeriesTitle() { return seriesTitle; }
    public String getUrlAlias() { return urlAlias; }
    public Integer getSeasonNumber() { return seasonNumber; }
    public Integer getEpisodeNumber() { return episodeNumber; }
    public PeacockNotificationData getPeacockNotificationData() { return peacockNotificationData; }
    public Analytics getItemAnalytics() { return itemAnalytics; }

    /** What the item reports: the title of what it shows. */
    public static class Analytics implements Serializable {
        private String entityTitle;

        public String getEntityTitle() { return entityTitle; }
    }

    /** The upsell to the other app: its text and its call to action. */
    public static class PeacockNotificationData implements Serializable {
        private String title;
        private String description;
        private Cta cta;

        public String getTitle() { return title; }
        public String getDescription() { return description; }
        public Cta getCta() { return cta; }
    }

    public static class Cta implements Serializable {
        private String title;
        private CtaAnalytics analytics;

        public String getTitle() { return title; }
        public CtaAnalytics getAnalytics() { return analytics; }
    }

    public static class CtaAnalytics implements Serializable {
        private String ctaTitle;
        private String destination;
        private String destinationType;

        public String getCtaTitle() { return ctaTitle; }
        public String getDestination() { return destination; }
        public String getDestinationType() { return destinationType; }
    }
}
