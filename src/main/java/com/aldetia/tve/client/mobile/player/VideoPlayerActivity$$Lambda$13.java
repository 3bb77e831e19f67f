/*
 * A click listener that forwards each click, with the clicked View, to
 * _lambda$setCurrentEpisode$12 on the VideoPlayerActivity captured when lambdaFactory$ built it.
 */
package com.aldetia.tve.client.mobile.player;

import android.view.View;

final class VideoPlayerActivity$$Lambda$13 implements View.OnClickListener {
    private final VideoPlayerActivity arg$1;

    private VideoPlayerActivity$$Lambda$13(VideoPlayerActivity videoPlayerActivity) {
        this.arg$1 = videoPlayerActivity;
    }

    private static View.OnClickListener get$Lambda(VideoPlayerActivity videoPlayerActivity) {
        return new VideoPlayerActivity$$Lambda$13(videoPlayerActivity);
    }

    /**
     * Makes a new listener per call, so each view it is attached to holds its own reference to the
     * activity.
     */
    public static View.OnClickListener lambdaFactory$(VideoPlayerActivity videoPlayerActivity) {
        return new VideoPlayerActivity$$Lambda$13(videoPlayerActivity);
    }

    @Override
    public void onClick(View view) {
        this.arg$1._lambda$setCurrentEpisode$12(view);
    }
}
