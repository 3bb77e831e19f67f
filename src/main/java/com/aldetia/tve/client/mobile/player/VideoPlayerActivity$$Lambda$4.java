/*
 * An Action1 that delivers each item, cast to AuthEventEmitter.NotAuthorizedEvent, to
 * _lambda$authorizationSubscriptions$3 on the captured VideoPlayerActivity.
 */
package com.aldetia.tve.client.mobile.player;

import com.aldetia.tve.client.core.auth.events.AuthEventEmitter;

import rx.functions.Action1;

final class VideoPlayerActivity$$Lambda$4 implements Action1 {
    /**
     * The activity this action reports to; it is set once and never replaced.
     */
    private final VideoPlayerActivity arg$1;

    private VideoPlayerActivity$$Lambda$4(VideoPlayerActivity videoPlayerActivity) {
        this.arg$1 = videoPlayerActivity;
    }

    private static Action1 get$Lambda(VideoPlayerActivity videoPlayerActivity) {
        return new VideoPlayerActivity$$Lambda$4(videoPlayerActivity);
    }

    public static Action1 lambdaFactory$(VideoPlayerActivity videoPlayerActivity) {
        return new VideoPlayerActivity$$Lambda$4(videoPlayerActivity);
    }

    @Override
    public void call(Object obj) {
        // An item of any other type raises ClassCastException here instead of reaching the
        // activity.
        this.arg$1._lambda$authorizationSubscriptions$3((AuthEventEmitter.NotAuthorizedEvent) obj);
    }
}
