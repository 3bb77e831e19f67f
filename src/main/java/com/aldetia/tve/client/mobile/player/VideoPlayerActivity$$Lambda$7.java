/*
 * One shared, stateless Func1. It casts each input to
 * AuthEventEmitter.AuthenticationInitiationEvent and returns what the static
 * VideoPlayerActivity._lambda$authorizationSubscriptions$6 produces. Callers get the same object
 * from lambdaFactory$ every time.
 */
package com.aldetia.tve.client.mobile.player;

import com.aldetia.tve.client.core.auth.events.AuthEventEmitter;

import rx.functions.Func1;

final class VideoPlayerActivity$$Lambda$7 implements Func1 {
    private static final VideoPlayerActivity$$Lambda$7 instance = new VideoPlayerActivity$$Lambda$7();

    private VideoPlayerActivity$$Lambda$7() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object obj) {
        return VideoPlayerActivity._lambda$authorizationSubscriptions$6((AuthEventEmitter.AuthenticationInitiationEvent) obj);
    }
}
