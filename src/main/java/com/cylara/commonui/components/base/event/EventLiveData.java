package com.cylara.commonui.components.base.event;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * A stream of one-off events (scenes, actions, clicks) from a handler or view model to its screen.
 * An event is delivered once, on the main thread, to whoever subscribes before it is posted.
 */
public class EventLiveData<T> {
    private final PublishSubject<T> events = PublishSubject.create();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** Posts the event; from another thread it is handed to the main thread first. */
    public void postEvent(T event) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            events.onNext(event);
        } else {
            mainHandler.post(() -> events.onNext(event));
        }
    }

    public Observable<T> asObservable() {
        return events.hide();
    }
}
