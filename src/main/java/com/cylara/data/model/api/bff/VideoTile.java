package com.cylara.data.model.api.bff;

/**
 * The video a tile plays: its guid, resource, length and how much of it was watched.
 */
public class VideoTile {
    private String mpxGuid;
    private String title;
    private String resourceId;
    private String ariaLabel;
    private String image;
    private int duration;
    private double percentViewed;
    private boolean inWatchedState;
    private boolean locked;
    private String entitlement;

    public String getMpxGuid() { return mpxGuid; }
    public String getTitle() { return title; }
    public String getResourceId() { return resourceId; }
    public String getAriaLabel() { return ariaLabel; }
    public String getImage() { return image; }
    public int getDuration() { return duration; }
    public double getPercentViewed() { return percentViewed; }
    public boolean isInWatchedState() { return inWatchedState; }
    public boolean isLocked() { return locked; }
    /** Who may watch the video (free, or signed in with a TV provider). */
    public String getEntitlement() { return entitlement; }
}
