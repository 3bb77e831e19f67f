package com.cylara.cpc.player.helper;

/**
 * Told by DripFeedingLoadControl, on its handler's thread, how much media is buffered ahead of
 * the playhead each time the player asks whether to keep loading.
 */
public interface DripFeedingListener {
    void onBufferedDurationSample(long bufferedDurationUs);
}
