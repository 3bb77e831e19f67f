package com.cylara.cpc.player.helper;

/**
 * Called on each stats tick of StatsForNerdsHandler.
 */
public interface StatsForNerdsListener {
    void onStatsTick();
}
