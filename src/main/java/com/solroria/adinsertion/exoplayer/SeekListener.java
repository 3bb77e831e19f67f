package com.solroria.adinsertion.exoplayer;

import com.google.android.exoplayer2.Player;

/** A player listener told once each seek has been processed. */
public abstract class SeekListener implements Player.EventListener {
    public abstract void onSeek();

    @Override
    public void onSeekProcessed() {
        onSeek();
    }
}
