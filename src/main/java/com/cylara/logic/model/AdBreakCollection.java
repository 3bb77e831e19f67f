package com.cylara.logic.model;

/**
 * Where the stream's ad breaks start (seconds into the content), as the player sends them after
 * the manifest and after each break.
 */
public class AdBreakCollection {
    private final double[] startTimes;

    public AdBreakCollection(double[] startTimes) {
        this.startTimes = startTimes != null ? startTimes : new double[0];
    }

    public double[] getStartTimes() {
        return startTimes;
    }

    public int size() {
        return startTimes.length;
    }
}
