package com.cylara.logic.model;

/**
 * One ad of a break as the player reports it: its ids, title, length (seconds), click-through
 * address, whether it is an interactive (Brightline) ad, and when it started and ended (wall clock,
 * ms), from which the time watched is read.
 */
public class AdBreakInstance {
    private final String adUnitID;
    private final String creativeRenditionId;
    private final String adTitle;
    private final String adUrl;
    private final String type;
    private final int index;
    private final int duration;
    private final boolean adTypeBrightline;
    private final long startTime;
    private long endTime;

    public AdBreakInstance(String adUnitID, String creativeRenditionId, String adTitle, String adUrl, String type,
                           int index, int duration, boolean adTypeBrightline, long startTime) {
        this.adUnitID = adUnitID;
        this.creativeRenditionId = creativeRenditionId;
        this.adTitle = adTitle;
        this.adUrl = adUrl;
        this.type = type;
        this.index = index;
        this.duration = duration;
        this.adTypeBrightline = adTypeBrightline;
        this.startTime = startTime;
    }

    public String getAdUnitID() {
        return adUnitID;
    }

    public String getCreativeRenditionId() {
        return creativeRenditionId;
    }

    public String getAdTitle() {
        return adTitle;
    }

    public String getAdUrl() {
        return adUrl;
    }

    public String getType() {
        return type;
    }

    public int getIndex() {
        return index;
    }

    public int getDuration() {
        return duration;
    }

    public boolean isAdTypeBrightline() {
        return adTypeBrightline;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    /** Milliseconds from the ad's start to its end (0 while it has not ended). */
    public long getAdDurationWatched() {
        return endTime > startTime ? endTime - startTime : 0;
    }

    /** The time watched as a whole percentage of the ad's length, at most 100. */
    public int getAdDurationWatchedPercentage() {
        if (duration <= 0) {
            return 0;
        }
        return (int) Math.min(100, getAdDurationWatched() / 10 / duration);
    }

    @Override
    public String toString() {
        return "AdBreakInstance{" + adUnitID + ", " + adTitle + ", " + type + " #" + index + ", " + duration + " s}";
    }
}
