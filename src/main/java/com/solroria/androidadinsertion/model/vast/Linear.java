/*
 * Holds one linear creative, with its duration, media files, tracking events and click-through
 * URL.
 */
package com.solroria.androidadinsertion.model.vast;

/** A linear creative: its duration, media files and tracking events. */
public class Linear {
    /**
     * The duration is kept as raw text and never parsed here. Ad.getDuration returns it unchanged.
     */
    private String duration;
    private MediaFiles mediaFiles;
    private TrackingEvents trackingEvents;
    /**
     * The click-through URL is stored as plain text, with no checks.
     */
    private String clickThrough;

    public String getDuration() { return duration; }
    public void setDuration(String duration) { this.duration = duration; }
    public MediaFiles getMediaFiles() { return mediaFiles; }
    public void setMediaFiles(MediaFiles mediaFiles) { this.mediaFiles = mediaFiles; }
    public TrackingEvents getTrackingEvents() { return trackingEvents; }
    public void setTrackingEvents(TrackingEvents trackingEvents) { this.trackingEvents = trackingEvents; }
    public String getClickThrough() { return clickThrough; }
    public void setClickThrough(String clickThrough) { this.clickThrough = clickThrough; }
}
