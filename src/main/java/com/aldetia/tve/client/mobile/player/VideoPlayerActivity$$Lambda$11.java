/*
 * Lets an RxJava stream deliver events to VideoPlayerActivity. Each call casts the item to
 * AuthEventEmitter.APINotInitiatedEvent and hands it to the captured activity's
 * _lambda$checkAuthentication$10.
 */
package com.aldetia.tve.client.mobile.player;

import com.aldetia.tve.client.core.auth.events.AuthEventEmitter;

import rx.functions.Action1;

final class VideoPlayerActivity$$Lambda$11 implements Action1 {
    private final VideoPlayerActivity arg$1;

    private VideoPlayerActivity$$Lambda$11(VideoPlayerActivity videoPlayerActivity) {
        this.arg$1 = videoPlayerActivity;
    }

    private static Action1 get$Lambda(VideoPlayerActivity videoPlayerActivity) {
        return new VideoPlayerActivity$$Lambda$11(videoPlayerActivity);
    }

    public static Action1 lambdaFactory$(VideoPlayerActivity videoPlayerActivity) {
        return new VideoPlayerActivity$$Lambda$11(videoPlayerActivity);
    }

    @Override
    public void call(Object obj) {
        // An item of any other type fails the cast with ClassCastException, so the activity method
        // is not called for it.
        this.arg$1._lambda$checkAuthentication$10((AuthEventEmitter.APINotInitiatedEvent) obj);
    }
}
