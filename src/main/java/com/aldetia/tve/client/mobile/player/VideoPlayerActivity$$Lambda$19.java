/*
 * A deferred task bound to a VideoPlayerActivity and a specific RelativeLayout; when run, it calls
 * _lambda$onConfigurationChanged$18 with that layout. Because the layout is captured at creation,
 * the task acts on the layout given then, however late it runs.
 */
package com.aldetia.tve.client.mobile.player;

import android.widget.RelativeLayout;

final class VideoPlayerActivity$$Lambda$19 implements Runnable {
    private final VideoPlayerActivity arg$1;
    /**
     * Stored as a reference, so changes made to this layout before run() are seen by the activity
     * method.
     */
    private final RelativeLayout arg$2;

    private VideoPlayerActivity$$Lambda$19(VideoPlayerActivity videoPlayerActivity, RelativeLayout relativeLayout) {
        this.arg$1 = videoPlayerActivity;
        this.arg$2 = relativeLayout;
    }

    private static Runnable get$Lambda(VideoPlayerActivity videoPlayerActivity, RelativeLayout relativeLayout) {
        return new VideoPlayerActivity$$Lambda$19(videoPlayerActivity, relativeLayout);
    }

    public static Runnable lambdaFactory$(VideoPlayerActivity videoPlayerActivity, RelativeLayout relativeLayout) {
        return new VideoPlayerActivity$$Lambda$19(videoPlayerActivity, relativeLayout);
    }

    @Override
    public void run() {
        this.arg$1._lambda$onConfigurationChanged$18(this.arg$2);
    }
}
