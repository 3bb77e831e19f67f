/*
 * A touch listener that hands each view and MotionEvent to _lambda$feedContentTrayFromDB$17 on the
 * captured VideoPlayerActivity.
 */
package com.aldetia.tve.client.mobile.player;

import android.view.MotionEvent;
import android.view.View;

final class VideoPlayerActivity$$Lambda$18 implements View.OnTouchListener {
    private final VideoPlayerActivity arg$1;

    private VideoPlayerActivity$$Lambda$18(VideoPlayerActivity videoPlayerActivity) {
        this.arg$1 = videoPlayerActivity;
    }

    private static View.OnTouchListener get$Lambda(VideoPlayerActivity videoPlayerActivity) {
        return new VideoPlayerActivity$$Lambda$18(videoPlayerActivity);
    }

    public static View.OnTouchListener lambdaFactory$(VideoPlayerActivity videoPlayerActivity) {
        return new VideoPlayerActivity$$Lambda$18(videoPlayerActivity);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // The activity's result is returned as is, and it decides whether Android treats the touch
        // as consumed (true) or passes it on (false).
        return this.arg$1._lambda$feedContentTrayFromDB$17(view, motionEvent);
    }
}
