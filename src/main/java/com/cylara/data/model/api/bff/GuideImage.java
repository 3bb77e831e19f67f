package com.cylara.data.model.api.bff;

/**
 * An image of the guide (a program's image, a channel's logo).
 */
public class GuideImage {
    private String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }
}
