/*
 * Routes touch events from a View to VideoPlayerActivity: onTouch forwards the view and the
 * MotionEvent to _lambda$setRecyclerView$11 on the captured activity.
 */
package com.aldetia.tve.client.mobile.player;

import android.view.MotionEvent;
import android.view.View;

final class VideoPlayerActivity$$Lambda$12 implements View.OnTouchListener {
    private final VideoPlayerActivity arg$1;

    private VideoPlayerActivity$$Lambda$12(VideoPlayerActivity videoPlayerActivity) {
        this.arg$1 = videoPlayerActivity;
    }

    private static View.OnTouchListener get$Lambda(VideoPlayerActivity videoPlayerActivity) {
        return new VideoPlayerActivity$$Lambda$12(videoPlayerActivity);
    }

    public static View.OnTouchListener lambdaFactory$(VideoPlayerActivity videoPlayerActivity) {
        return new VideoPlayerActivity$$Lambda$12(videoPlayerActivity);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // The activity method's boolean is returned unchanged. Under the Android touch contract,
        // true consumes the event and false lets it go on to other handlers.
        return this.arg$1._lambda$setRecyclerView$11(view, motionEvent);
    }
}
