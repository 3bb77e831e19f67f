package com.cylara.cpc.player.helper;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Runs the stats ticks on the main thread: each message 1 it receives is one tick of its listener.
 */
public class StatsForNerdsHandler extends Handler {
    private static final int MSG_TICK = 1;

    private final StatsForNerdsListener listener;

    public StatsForNerdsHandler(StatsForNerdsListener listener) {
        super(Looper.getMainLooper());
        this.listener = listener;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == MSG_TICK && listener != null) {
            listener.onStatsTick();
        }
    }
}
