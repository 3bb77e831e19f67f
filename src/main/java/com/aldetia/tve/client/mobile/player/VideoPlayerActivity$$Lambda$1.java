/*
 * Wraps a VideoPlayerActivity as a Runnable. Running it calls that activity's
 * _lambda$delayInitializeVideoPlayerActivity$0 with no arguments. The constructor is private, so
 * instances come from lambdaFactory$.
 */
package com.aldetia.tve.client.mobile.player;

final class VideoPlayerActivity$$Lambda$1 implements Runnable {
    private final VideoPlayerActivity arg$1;

    private VideoPlayerActivity$$Lambda$1(VideoPlayerActivity videoPlayerActivity) {
        this.arg$1 = videoPlayerActivity;
    }

    private static Runnable get$Lambda(VideoPlayerActivity videoPlayerActivity) {
        return new VideoPlayerActivity$$Lambda$1(videoPlayerActivity);
    }

    /**
     * Returns a new object on every call, each bound to the activity passed in.
     */
    public static Runnable lambdaFactory$(VideoPlayerActivity videoPlayerActivity) {
        return new VideoPlayerActivity$$Lambda$1(videoPlayerActivity);
    }

    @Override
    public void run() {
        this.arg$1._lambda$delayInitializeVideoPlayerActivity$0();
    }
}
