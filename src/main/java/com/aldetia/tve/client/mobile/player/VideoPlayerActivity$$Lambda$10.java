/*
 * Adapts an RxJava Action1 callback to VideoPlayerActivity. It captures an activity and a
 * CPCEntity when built, and each call passes that fixed entity plus the incoming event to
 * _lambda$checkAuthentication$9.
 */
package com.aldetia.tve.client.mobile.player;

import com.aldetia.tve.client.core.auth.events.AuthEventEmitter;
import com.aldetia.tve.client.core.model.vod.CPCEntity;

import rx.functions.Action1;

final class VideoPlayerActivity$$Lambda$10 implements Action1 {
    private final VideoPlayerActivity arg$1;
    /**
     * Set once at construction, so every call passes this same entity, whatever events arrive
     * later.
     */
    private final CPCEntity arg$2;

    private VideoPlayerActivity$$Lambda$10(VideoPlayerActivity videoPlayerActivity, CPCEntity cPCEntity) {
        this.arg$1 = videoPlayerActivity;
        this.arg$2 = cPCEntity;
    }

    private static Action1 get$Lambda(VideoPlayerActivity videoPlayerActivity, CPCEntity cPCEntity) {
        return new VideoPlayerActivity$$Lambda$10(videoPlayerActivity, cPCEntity);
    }

    public static Action1 lambdaFactory$(VideoPlayerActivity videoPlayerActivity, CPCEntity cPCEntity) {
        return new VideoPlayerActivity$$Lambda$10(videoPlayerActivity, cPCEntity);
    }

    @Override
    public void call(Object obj) {
        // Because of the cast, an item that is not an AuthenticationInitiationEvent throws
        // ClassCastException before the activity is reached.
        this.arg$1._lambda$checkAuthentication$9(this.arg$2, (AuthEventEmitter.AuthenticationInitiationEvent) obj);
    }
}
