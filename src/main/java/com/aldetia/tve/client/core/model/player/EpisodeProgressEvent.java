/*
 * Holds an episode id and a progress number, both set once by the constructor and only read back,
 * since the class has no setters.
 */
package com.aldetia.tve.client.core.model.player;

/**
 * Event carrying the playback progress of an episode
 */
public class EpisodeProgressEvent {

    private String mEpisodeId;
    private long mProgress;

    public EpisodeProgressEvent(String episodeId, long progress) {
        mEpisodeId = episodeId;
        mProgress = progress;
    }

    public String getEpisodeId() {
        return mEpisodeId;
    }

    public long getProgress() {
        return mProgress;
    }
}
