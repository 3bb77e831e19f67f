/*
 * Immutable snapshot of a player's timing, built either from a live Player, whose position,
 * duration, buffered position and playing flag are read once, or from explicit values. The
 * value-based constructors mark it as not playing, and the no-argument form leaves every time
 * null.
 */
package com.solroria.adinsertion.store.models;

import com.google.android.exoplayer2.Player;

/** A snapshot of a player's position, duration and buffered position (ms); null fields are unknown. */
public class ExoPlayerTimeInfo {
    private final Long time;
    private final Long duration;
    private final Long bufferedPosition;
    private final boolean playing;

    public ExoPlayerTimeInfo() {
        this(null, null, null);
    }

    public ExoPlayerTimeInfo(Player player) {
        // The four getters are read in turn at this moment, so the snapshot does not follow later
        // changes of the player.
        this(player.getCurrentPosition(), player.getDuration(), player.getBufferedPosition(), player.isPlaying());
    }

    public ExoPlayerTimeInfo(Long time, Long duration, Long bufferedPosition) {
        this(time, duration, bufferedPosition, false);
    }

    private ExoPlayerTimeInfo(Long time, Long duration, Long bufferedPosition, boolean playing) {
        this.time = time;
        this.duration = duration;
        this.bufferedPosition = bufferedPosition;
        this.playing = playing;
    }

    public boolean isPlaying() {
        return playing;
    }

    public Long getTime() {
        return time;
    }

    public Long getDuration() {
        return duration;
    }

    public Long getBufferedPosition() {
        return bufferedPosition;
    }
}
