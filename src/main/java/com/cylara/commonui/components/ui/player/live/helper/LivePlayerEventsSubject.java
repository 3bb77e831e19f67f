package com.cylara.commonui.components.ui.player.live.helper;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * The live player's events, from the player callbacks and the view model to the screen.
 */
public class LivePlayerEventsSubject {
    private final PublishSubject<LivePlayerEvent> subject = PublishSubject.create();

    public void publish(LivePlayerEvent event) {
        subject.onNext(event);
    }

    public Observable<LivePlayerEvent> observe() {
        return subject.hide();
    }
}
