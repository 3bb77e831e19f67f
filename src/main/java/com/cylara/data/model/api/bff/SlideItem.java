package com.cylara.data.model.api.bff;

/**
 * A slide of the featured slideshow.
 */
public class SlideItem extends Item {
    private SlideTile slideTile;

    public SlideTile getSlideTile() { return slideTile; }

    /** What a slide shows: its title and description, gradient and call to action. */
    public static class SlideTile {
        private String title;
        private String description;
        private BffColor gradientStart;
        private BffColor gradientEnd;
        private CallToAction cta;

        public String getTitle() { return title; }
        public String getDescription() { return description; }
        public BffColor getGradientStart() { return gradientStart; }
        public BffColor getGradientEnd() { return gradientEnd; }
        public CallToAction getCta() { return cta; }
    }
}
