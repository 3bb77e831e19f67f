/*
 * Wraps one story tile whose fields are read-only apart from the watched flag, the one value with
 * a setter, so it is the only state callers can change once a tile is filled.
 */
package com.cylara.data.model.api.bff;

/**
 * A video story tile.
 */
public class VideoStoryItem extends Item {
    private VideoStoryTile videoStoryTile;

    public VideoStoryTile getVideoStoryTile() { return videoStoryTile; }

    /** A story's video (its id and the stream it plays), series, art and call to action. */
    public static class VideoStoryTile implements java.io.Serializable {
        private String videoId;
        private String videoUrl;
        private String seriesTitle;
        private String titleKeyArt;
        private String onClickAriaLabel;
        /**
         * A boxed Boolean has three states: true, false, and null when unset. Unboxing a null from
         * isWatched() into a boolean throws NullPointerException.
         */
        private Boolean isWatched;
        private BffColor gradientStart;
        private BffColor gradientEnd;
        private CallToAction cta;

        public String getVideoId() { return videoId; }
        public String getVideoUrl() { return videoUrl; }
        public String getSeriesTitle() { return seriesTitle; }
        public String getTitleKeyArt() { return titleKeyArt; }
        public String getOnClickAriaLabel() { return onClickAriaLabel; }
        public Boolean isWatched() { return isWatched; }
        public void setWatched(Boolean watched) { isWatched = watched; }
        public BffColor getGradientStart() { return gradientStart; }
        public BffColor getGradientEnd() { return gradientEnd; }
        public CallToAction getCta() { return cta; }
    }
}
