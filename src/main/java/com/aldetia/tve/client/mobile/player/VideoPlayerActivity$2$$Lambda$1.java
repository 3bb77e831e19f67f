package com.aldetia.tve.client.mobile.player;

/**
 * Runnable that fixes both a VideoPlayerActivity$2 instance and a String at creation. When run, it
 * runs the instance's tick, which takes the progress type from the instance's own field.
 */
final class VideoPlayerActivity$2$$Lambda$1 implements Runnable {
    private final VideoPlayerActivity$2 arg$1;
    private final String arg$2;

    private VideoPlayerActivity$2$$Lambda$1(VideoPlayerActivity$2 videoPlayerActivity$2, String str) {
        this.arg$1 = videoPlayerActivity$2;
        this.arg$2 = str;
    }

    private static Runnable get$Lambda(VideoPlayerActivity$2 videoPlayerActivity$2, String str) {
        return new VideoPlayerActivity$2$$Lambda$1(videoPlayerActivity$2, str);
    }

    public static Runnable lambdaFactory$(VideoPlayerActivity$2 videoPlayerActivity$2, String str) {
        return new VideoPlayerActivity$2$$Lambda$1(videoPlayerActivity$2, str);
    }

    @Override
    public void run() {
        this.arg$1.run();
    }
}
