package com.cylara.countdown_timer;

/**
 * Told each tick of a countdown (the milliseconds left) and when it reaches zero.
 */
public interface CountdownCallback {
    void onTick(long remainingMillis);

    void onComplete();
}
