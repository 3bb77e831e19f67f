package com.cylara.data.model.api.bff;

/**
 * A call to action of a slide, marketing module or premium tile: its title, its link and what it
 * reports when chosen.
 */
public class CallToAction implements java.io.Serializable {
    private String title;
    private CtaLink ctaLink;
    private CtaAnalytics analytics;

    public String getTitle() { return title; }
    public CtaLink getCtaLink() { return ctaLink; }
    public CtaAnalytics getAnalytics() { return analytics; }

    /** Where the CTA leads. */
    public static class CtaLink implements java.io.Serializable {
        private String destination;
        private CtaLinkTypes.DestinationType destinationType;

        public String getDestination() { return destination; }
        public CtaLinkTypes.DestinationType getDestinationType() { return destinationType; }
    }

    /** What choosing the CTA reports. */
    public static class CtaAnalytics implements java.io.Serializable {
        private String programmingType;
        private String destination;
        private CtaLinkTypes.DestinationType destinationType;
        private String ctaTitle;

        public String getProgrammingType() { return programmingType; }
        public String getDestination() { return destination; }
        public CtaLinkTypes.DestinationType getDestinationType() { return destinationType; }
        public String getCtaTitle() { return ctaTitle; }
    }
}
