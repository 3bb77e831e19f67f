package com.solroria.androidadinsertion.util;

/**
 * Counts content play time for the VMAP videoView report: a report is due each time another
 * interval of seconds has been played, up to the given number of reports.
 */
public class VmapContentPlayTimeTracker {
    private final int times;
    private final int interval;
    private int playedSeconds;
    private int reportsDue;

    public VmapContentPlayTimeTracker(Integer times, Integer interval) {
        this.times = times != null ? times : 0;
        this.interval = interval != null && interval > 0 ? interval : 1;
    }

    /** Adds played seconds; true when this crosses the next report's interval. */
    public boolean elapseTime(int seconds) {
        if (reportsDue >= times) return false;
        int before = playedSeconds / interval;
        playedSeconds += seconds;
        if (playedSeconds / interval > before) {
            reportsDue++;
            return true;
        }
        return false;
    }

    /** The seconds of content played at the latest report. */
    public int getReport() {
        return reportsDue * interval;
    }
}
