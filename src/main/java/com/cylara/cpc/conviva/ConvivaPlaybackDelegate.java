package com.cylara.cpc.conviva;

import com.conviva.api.player.IClientMeasureInterface;

/**
 * Gives Conviva the player's playhead and buffer (milliseconds, -1 when unknown). Signal strength
 * and frame rate are not measured.
 */
public interface ConvivaPlaybackDelegate extends IClientMeasureInterface {
    long getCurrentPosition();

    long getBufferedPosition();

    @Override
    default long getPHT() {
        return getCurrentPosition();
    }

    @Override
    default int getBufferLength() {
        long current = getCurrentPosition();
        long buffered = getBufferedPosition();
        return current < 0 || buffered < 0 ? -1 : (int) Math.max(0, buffered - current);
    }

    @Override
    default double getSignalStrength() {
        return -1;
    }

    @Override
    default int getFrameRate() {
        return -1;
    }
}
