/*
 * Holds one media file URL together with its MIME type, delivery mode and size attributes.
 */
package com.solroria.androidadinsertion.model.vast;

/** A MediaFile: its URL (text) and attributes. */
public class MediaFile {
    private String text;
    private String type;
    private String delivery;
    /**
     * The width, height and bitrate are primitive ints, so a missing attribute reads as 0, not as
     * null.
     */
    private int width;
    private int height;
    private int bitrate;

    public String getText() { return text; }
    public void setText(String text) { this.text = text; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getDelivery() { return delivery; }
    public void setDelivery(String delivery) { this.delivery = delivery; }
    public int getWidth() { return width; }
    public void setWidth(int width) { this.width = width; }
    public int getHeight() { return height; }
    public void setHeight(int height) { this.height = height; }
    public int getBitrate() { return bitrate; }
    public void setBitrate(int bitrate) { this.bitrate = bitrate; }
}
