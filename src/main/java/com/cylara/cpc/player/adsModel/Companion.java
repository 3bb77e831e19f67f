/*
 * Holds one companion creative's fields with no checks or defaults beyond Java's: its data, width
 * and height, type, tracking value and the API framework it needs. Width and height read 0 and the
 * strings read null until they are set.
 */
package com.cylara.cpc.player.adsModel;

/**
 * A companion creative of a stitched ad (an interactive overlay such as Brightline's).
 */
public class Companion {
    private String apiFramework;
    private String data;
    private int height;
    private int width;
    private String type;
    private String tracking;

    public String getApiFramework() {
        return apiFramework;
    }

    public void setApiFramework(String apiFramework) {
        this.apiFramework = apiFramework;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTracking() {
        return tracking;
    }

    public void setTracking(String tracking) {
        this.tracking = tracking;
    }
}
