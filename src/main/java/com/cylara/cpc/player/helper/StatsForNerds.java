/*
 * Keeps the last value set for each stat, except the byte count, which adds up every amount passed
 * in and is never reset here. Nothing is computed from the values; reportStats() passes all
 * thirteen of them to one Logger2.debug call with a fixed format.
 */
package com.cylara.cpc.player.helper;

import com.cylara.lib.logger.Logger2;

/**
 * The playback numbers of the current play for the "stats for nerds" report: bandwidth estimate
 * and bytes loaded, buffer settings and buffered duration, video and screen size, bitrate and
 * dropped frames. reportStats() writes them to the log.
 */
public class StatsForNerds {
    private static final String TAG = "StatsForNerds";

    /**
     * 0 until setBandwidth is called, like every other stat here.
     */
    private long bandwidth;
    /**
     * Running total of addBytesDownloaded calls, e.g. 500 then 700 gives 1200.
     */
    private long bytesDownloaded;
    private long bufferedDurationUs;
    private int droppedFrames;
    private int videoWidth;
    private int videoHeight;
    private int screenWidth;
    private int screenHeight;
    private int bitrate;
    private int minBuffer;
    private int maxBuffer;
    private int bufferForPlayback;
    private int bufferForPlaybackAfterRebuffer;

    /** Bandwidth estimate, bits per second. */
    public long getBandwidth() {
        return bandwidth;
    }

    public void setBandwidth(long bandwidth) {
        this.bandwidth = bandwidth;
    }

    public void addBytesDownloaded(long bytes) {
        bytesDownloaded += bytes;
    }

    public void setBufferedDurationUs(long bufferedDurationUs) {
        this.bufferedDurationUs = bufferedDurationUs;
    }

    /** Frames dropped in the last report the renderer made. */
    public int getDroppedFrames() {
        return droppedFrames;
    }

    public void setDroppedFrames(int droppedFrames) {
        // Replaces rather than adds, so only the latest count is logged.
        this.droppedFrames = droppedFrames;
    }

    public void setVideoWidth(int videoWidth) {
        this.videoWidth = videoWidth;
    }

    public void setVideoHeight(int videoHeight) {
        this.videoHeight = videoHeight;
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    public void setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public void setMinBuffer(int minBuffer) {
        this.minBuffer = minBuffer;
    }

    public void setMaxBuffer(int maxBuffer) {
        this.maxBuffer = maxBuffer;
    }

    public void setBufferForPlayback(int bufferForPlayback) {
        this.bufferForPlayback = bufferForPlayback;
    }

    public void setBufferForPlaybackAfterRebuffer(int bufferForPlaybackAfterRebuffer) {
        this.bufferForPlaybackAfterRebuffer = bufferForPlaybackAfterRebuffer;
    }

    public void reportStats() {
        // Width and height are joined as WxH, e.g. 1920x1080, and the four buffer settings as
        // min/max/for-playback/after-rebuffer separated by slashes; fields not set yet are 0.
        Logger2.debug(TAG, "[reportStats] #statsForNerds; bandwidth: %s, bytes: %s, buffered: %s us, dropped: %s, video: %sx%s, screen: %sx%s, bitrate: %s, buffer: %s/%s/%s/%s",
                bandwidth, bytesDownloaded, bufferedDurationUs, droppedFrames, videoWidth, videoHeight,
                screenWidth, screenHeight, bitrate, minBuffer, maxBuffer, bufferForPlayback, bufferForPlaybackAfterRebuffer);
    }
}
