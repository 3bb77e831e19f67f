/*
 * A shared, stateless Func2 that combines two stream items. It casts the first to
 * AuthEventEmitter.AuthorizedEvent and the second to ActivityEvent, then returns the result of the
 * static VideoPlayerActivity._lambda$authorizationSubscriptions$2. The argument order matters,
 * because swapped inputs fail the casts.
 */
package com.aldetia.tve.client.mobile.player;

import com.aldetia.tve.client.core.auth.events.AuthEventEmitter;
import com.trello.rxlifecycle.ActivityEvent;

import rx.functions.Func2;

final class VideoPlayerActivity$$Lambda$3 implements Func2 {
    private static final VideoPlayerActivity$$Lambda$3 instance = new VideoPlayerActivity$$Lambda$3();

    private VideoPlayerActivity$$Lambda$3() {
    }

    public static Func2 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object obj, Object obj2) {
        return VideoPlayerActivity._lambda$authorizationSubscriptions$2((AuthEventEmitter.AuthorizedEvent) obj, (ActivityEvent) obj2);
    }
}
