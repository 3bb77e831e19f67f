/*
 * A stateless RxJava Func1 shared through one static instance. Each call casts the item to
 * ActivityEvent and returns what the static
 * VideoPlayerActivity._lambda$authorizationSubscriptions$1 returns for it.
 */
package com.aldetia.tve.client.mobile.player;

import com.trello.rxlifecycle.ActivityEvent;

import rx.functions.Func1;

final class VideoPlayerActivity$$Lambda$2 implements Func1 {
    private static final VideoPlayerActivity$$Lambda$2 instance = new VideoPlayerActivity$$Lambda$2();

    private VideoPlayerActivity$$Lambda$2() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object obj) {
        return VideoPlayerActivity._lambda$authorizationSubscriptions$1((ActivityEvent) obj);
    }
}
