package com.solroria.adinsertion.analytics;

import com.google.android.exoplayer2.Player;

/** What the Conviva player interface reads from the content player. */
public interface ConvivaPlaybackDelegate {
    Player getPlayer();

    long getCurrentPosition();

    long getBufferedPosition();

    float getFrameRate();
}
