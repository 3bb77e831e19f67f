package com.cylara.cpc.player.chromecast;

/**
 * One ad break of a cast stream, in seconds of the full stream, and whether it is playing or was
 * already watched.
 */
public class CCAdBreak {
    private final Double startTime;
    private final Double endTime;
    private boolean playing;
    private boolean watched;

    public CCAdBreak(double startTime, double endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public Double getStartTime() {
        return startTime;
    }

    public Double getEndTime() {
        return endTime;
    }

    public long getDuration() {
        return (long) (endTime - startTime);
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
}
