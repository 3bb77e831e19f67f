/*
 * An Action1 that holds one VideoPlayerActivity and passes each incoming item, cast to
 * AuthEventEmitter.AuthenticationInitiationEvent, to _lambda$checkAuthentication$8.
 */
package com.aldetia.tve.client.mobile.player;

import com.aldetia.tve.client.core.auth.events.AuthEventEmitter;

import rx.functions.Action1;

final class VideoPlayerActivity$$Lambda$9 implements Action1 {
    /**
     * Set once by the private constructor; it is the only state this action carries.
     */
    private final VideoPlayerActivity arg$1;

    private VideoPlayerActivity$$Lambda$9(VideoPlayerActivity videoPlayerActivity) {
        this.arg$1 = videoPlayerActivity;
    }

    private static Action1 get$Lambda(VideoPlayerActivity videoPlayerActivity) {
        return new VideoPlayerActivity$$Lambda$9(videoPlayerActivity);
    }

    public static Action1 lambdaFactory$(VideoPlayerActivity videoPlayerActivity) {
        return new VideoPlayerActivity$$Lambda$9(videoPlayerActivity);
    }

    @Override
    public void call(Object obj) {
        // The cast runs before the call, so an item of the wrong type throws ClassCastException
        // and the activity method does not run.
        this.arg$1._lambda$checkAuthentication$8((AuthEventEmitter.AuthenticationInitiationEvent) obj);
    }
}
