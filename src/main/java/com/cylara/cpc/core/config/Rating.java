/*
 * Read-only holder of the rating badge's strings, its layout numbers and its fade flag. Each
 * number is 0, each string is null and the flag is false when its key is absent.
 */
package com.cylara.cpc.core.config;

/**
 * How the content rating badge is shown.
 */
public class Rating {
    private String rating;
    private String scheme;
    private String rating_url;
    private String align;
    /**
     * A float, so a fractional value such as 0.8 is kept; it is 0 when absent.
     */
    private float opacity;
    private int margin_left;
    private int margin_top;
    private int image_height_large;
    private int image_height_mid;
    /**
     * An int that is 0 when absent; no default is applied here.
     */
    private int ttl;
    private boolean fade_out;

    public String getRating() {
        return rating;
    }

    public String getScheme() {
        return scheme;
    }

    public String getRating_url() {
        return rating_url;
    }

    public String getAlign() {
        return align;
    }

    public float getOpacity() {
        return opacity;
    }

    public int getMargin_left() {
        return margin_left;
    }

    public int getMargin_top() {
        return margin_top;
    }

    public int getImage_height_large() {
        return image_height_large;
    }

    public int getImage_height_mid() {
        return image_height_mid;
    }

    public int getTtl() {
        return ttl;
    }

    public boolean isFade_out() {
        return fade_out;
    }
}
