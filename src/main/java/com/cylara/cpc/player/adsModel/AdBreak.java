/*
 * Holds a pod's time bounds and its ads, along with two flags the caller sets as the pod plays.
 * Start and end are boxed Floats that isPreRoll and getDuration unbox, so both must be non-null
 * when those methods are called.
 */
package com.cylara.cpc.player.adsModel;

import java.util.ArrayList;

/**
 * A stitched ad pod, in seconds of the stream's timeline: its ads and the pod's own beacons. A pod
 * that starts at 0 is the pre-roll.
 */
public class AdBreak {
    private final Float startTime;
    private final Float endTime;
    private final ArrayList<AdBreakInstance> ads;
    private final ArrayList<TrackingUrls> trackingUrls;
    private boolean playing;
    private boolean watched;

    public AdBreak(Float startTime, Float endTime) {
        this(startTime, endTime, new ArrayList<>(), new ArrayList<>());
    }

    public AdBreak(Float startTime, Float endTime, ArrayList<AdBreakInstance> ads, ArrayList<TrackingUrls> trackingUrls) {
        this.startTime = startTime;
        this.endTime = endTime;
        // The lists are kept as given, not copied. Later changes made by the creator show up here,
        // and the getters hand out those same lists.
        this.ads = ads;
        this.trackingUrls = trackingUrls;
    }

    public Float getStartTime() {
        return startTime;
    }

    public Float getEndTime() {
        return endTime;
    }

    public Float getDuration() {
        // For example, a start of 30.0 and an end of 62.5 give a duration of 32.5.
        return endTime - startTime;
    }

    public ArrayList<AdBreakInstance> getAds() {
        return ads;
    }

    public ArrayList<TrackingUrls> getTrackingUrls() {
        return trackingUrls;
    }

    public boolean isPreRoll() {
        // The comparison is exact, so only a start of exactly 0.0 counts as the pre-roll.
        return startTime == 0;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public boolean isWatched() {
        return watched;
    }

    public void setWatched(boolean watched) {
        this.watched = watched;
    }

    @Override
    public String toString() {
        return "AdBreak{start=" + startTime + ", end=" + endTime + ", ads=" + ads.size() + ", watched=" + watched + "}";
    }
}
