package com.aldetia.tve.client.mobile.player;

import com.aldetia.tve.client.core.auth.events.AuthEventEmitter;

import rx.functions.Func1;

/**
 * A stateless Func1 kept as one static instance. Each call casts its input to
 * AuthEventEmitter.AuthenticationInitiationEvent and returns the result of the static
 * VideoPlayerActivity._lambda$authorizationSubscriptions$4; no activity reference is captured.
 */
final class VideoPlayerActivity$$Lambda$5 implements Func1 {
    private static final VideoPlayerActivity$$Lambda$5 instance = new VideoPlayerActivity$$Lambda$5();

    private VideoPlayerActivity$$Lambda$5() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object obj) {
        return VideoPlayerActivity._lambda$authorizationSubscriptions$4((AuthEventEmitter.AuthenticationInitiationEvent) obj);
    }
}
