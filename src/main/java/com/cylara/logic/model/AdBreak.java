package com.cylara.logic.model;

/**
 * An ad break as the player reports it to the screens: its kind (preroll, midroll), where it starts
 * in the stream (seconds), its length (seconds), how many ads it holds and its place among the
 * stream's breaks.
 */
public class AdBreak {
    private final String type;
    private final double startTime;
    private final int duration;
    private final int adCount;
    private final int index;

    public AdBreak(String type, double startTime, int duration, int adCount, int index) {
        this.type = type;
        this.startTime = startTime;
        this.duration = duration;
        this.adCount = adCount;
        this.index = index;
    }

    public String getType() {
        return type;
    }

    public double getStartTime() {
        return startTime;
    }

    public int getDuration() {
        return duration;
    }

    public int getAdCount() {
        return adCount;
    }

    public int getIndex() {
        return index;
    }

    @Override
    public String toString() {
        return "AdBreak{" + type + " at " + startTime + " s, " + duration + " s, " + adCount + " ads, #" + index + "}";
    }
}
