package com.cylara.data.model.api.bff;

/**
 * An image a tile shows, by its address; buildUrl asks the image service for it at a width.
 */
public class AnalyticsData2 {
    private final String imageUrl;

    public AnalyticsData2(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /** The image at the width in pixels (the image service scales by its "width" parameter). */
    public String buildUrl(int width) {
        if (imageUrl == null) {
            return null;
        }
        return imageUrl + (imageUrl.contains("?") ? "&" : "?") + "width=" + width;
    }
}
