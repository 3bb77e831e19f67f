package com.cylara.data.model.api.bff;

/**
 * A video story tile.
 */
public class VideoStoryItem extends Item {
    private VideoStoryTile videoStoryTile;

    public VideoStoryTile getVideoStoryTile() { return videoStoryTile; }

    /** A story's video, series and art. */
    public static class VideoStoryTile {
        private String videoId;
        private String seriesTitle;
        private String titleKeyArt;
        private Boolean isWatched;
        private BffColor gradientStart;
        private BffColor gradientEnd;

        public String getVideoId() { return videoId; }
        public String getSeriesTitle() { return seriesTitle; }
        public String getTitleKeyArt() { return titleKeyArt; }
        public Boolean isWatched() { return isWatched; }
        public BffColor getGradientStart() { return gradientStart; }
        public BffColor getGradientEnd() { return gradientEnd; }
    }
}
