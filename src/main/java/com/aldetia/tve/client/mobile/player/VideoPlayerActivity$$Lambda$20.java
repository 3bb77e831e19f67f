/*
 * A Runnable holding a VideoPlayerActivity and a RelativeLayout, both fixed at construction; run()
 * passes that layout to _lambda$onConfigurationChanged$19. It parallels
 * VideoPlayerActivity$$Lambda$19 and differs only in the target method, so the two can act on the
 * same layout through different handlers.
 */
package com.aldetia.tve.client.mobile.player;

import android.widget.RelativeLayout;

final class VideoPlayerActivity$$Lambda$20 implements Runnable {
    private final VideoPlayerActivity arg$1;
    private final RelativeLayout arg$2;

    private VideoPlayerActivity$$Lambda$20(VideoPlayerActivity videoPlayerActivity, RelativeLayout relativeLayout) {
        this.arg$1 = videoPlayerActivity;
        this.arg$2 = relativeLayout;
    }

    private static Runnable get$Lambda(VideoPlayerActivity videoPlayerActivity, RelativeLayout relativeLayout) {
        return new VideoPlayerActivity$$Lambda$20(videoPlayerActivity, relativeLayout);
    }

    public static Runnable lambdaFactory$(VideoPlayerActivity videoPlayerActivity, RelativeLayout relativeLayout) {
        return new VideoPlayerActivity$$Lambda$20(videoPlayerActivity, relativeLayout);
    }

    @Override
    public void run() {
        this.arg$1._lambda$onConfigurationChanged$19(this.arg$2);
    }
}
