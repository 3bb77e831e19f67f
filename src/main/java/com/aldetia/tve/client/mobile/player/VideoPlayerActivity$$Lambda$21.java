/*
 * A Runnable tied to one VideoPlayerActivity; run() calls that activity's
 * _lambda$unlockFullscreen$20 with no arguments. lambdaFactory$ makes a new object on each call,
 * so separately scheduled tasks stay distinct objects.
 */
package com.aldetia.tve.client.mobile.player;

final class VideoPlayerActivity$$Lambda$21 implements Runnable {
    private final VideoPlayerActivity arg$1;

    private VideoPlayerActivity$$Lambda$21(VideoPlayerActivity videoPlayerActivity) {
        this.arg$1 = videoPlayerActivity;
    }

    private static Runnable get$Lambda(VideoPlayerActivity videoPlayerActivity) {
        return new VideoPlayerActivity$$Lambda$21(videoPlayerActivity);
    }

    public static Runnable lambdaFactory$(VideoPlayerActivity videoPlayerActivity) {
        return new VideoPlayerActivity$$Lambda$21(videoPlayerActivity);
    }

    @Override
    public void run() {
        this.arg$1._lambda$unlockFullscreen$20();
    }
}
