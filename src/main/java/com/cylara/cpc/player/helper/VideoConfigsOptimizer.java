package com.cylara.cpc.player.helper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Learns from earlier plays on the same kind of connection: the average bandwidth of the last
 * play becomes the next play's initial bitrate estimate, and a play that dropped many frames caps
 * the next plays at 1280x720. Samples are kept in memory during a play and stored when it stops,
 * per connection type.
 */
public class VideoConfigsOptimizer {
    private static final String PREFS = "cpc_video_configs";
    private static final String KEY_BITRATE = "initial_bitrate_";
    private static final String KEY_DROPPED_FRAMES = "dropped_frames_";
    /** Dropped frames over a play beyond which the next plays are capped. */
    private static final int DROPPED_FRAMES_THRESHOLD = 100;

    private final SharedPreferences preferences;
    private final int connectionType;
    private long bandwidthSum;
    private int bandwidthSamples;
    private int droppedFrames;

    public VideoConfigsOptimizer(Context context, int connectionType) {
        this.preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        this.connectionType = connectionType;
    }

    /** A bandwidth estimate, bits per second; 0 or less is no sample. */
    public void addSampleBandwidth(long bandwidth) {
        if (bandwidth > 0) {
            bandwidthSum += bandwidth;
            bandwidthSamples++;
        }
    }

    public void addDroppedFramesSample(int droppedFrames) {
        if (droppedFrames > 0) {
            this.droppedFrames += droppedFrames;
        }
    }

    /** The stored average bandwidth of the last play on this connection type, 0 when none. */
    public int getOptimalInitialBitrate() {
        return preferences.getInt(KEY_BITRATE + connectionType, 0);
    }

    public boolean isDroppedFramesThresholdExceeded() {
        return preferences.getInt(KEY_DROPPED_FRAMES + connectionType, 0) > DROPPED_FRAMES_THRESHOLD;
    }

    public void storeBitrateSamples() {
        if (bandwidthSamples > 0) {
            int average = (int) Math.min(Integer.MAX_VALUE, bandwidthSum / bandwidthSamples);
            preferences.edit().putInt(KEY_BITRATE + connectionType, average).apply();
            bandwidthSum = 0;
            bandwidthSamples = 0;
        }
    }

    public void storeDroppedFramesSamples() {
        preferences.edit().putInt(KEY_DROPPED_FRAMES + connectionType, droppedFrames).apply();
        droppedFrames = 0;
    }
}
