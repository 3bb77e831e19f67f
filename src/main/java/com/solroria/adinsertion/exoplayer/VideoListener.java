/*
 * Narrows the AnalyticsListener dropped-frames callback to one abstract method, dropping the
 * EventTime so subclasses implement only onDroppedFrames.
 */
package com.solroria.adinsertion.exoplayer;

import com.google.android.exoplayer2.analytics.AnalyticsListener;

/** Told of the content player's dropped video frames. */
public abstract class VideoListener implements AnalyticsListener {
    public abstract void onDroppedFrames(int count, long elapsedMs);

    @Override
    public void onDroppedVideoFrames(EventTime eventTime, int droppedFrames, long elapsedMs) {
        onDroppedFrames(droppedFrames, elapsedMs);
    }
}
