/*
 * Stand-in for the Dreamsocket RxBus (com.dreamsocket.events), which no registry serves: an event
 * bus on an RxJava 2 PublishSubject. Only the members the project calls; several of its names
 * (register/receive/on, unregister/off, send) are the same operation.
 */
package com.dreamsocket.events;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

public class RxBus {
    private final Subject<Object> bus = PublishSubject.create().toSerialized();
    private final Map<Object, CompositeDisposable> subscribers = new ConcurrentHashMap<>();

    /** Events of the given type sent from now on; the subscriptions end on unregister(subscriber). */
    public <T> Observable<T> register(Class<T> type, Object subscriber) {
        CompositeDisposable owned = subscribers.get(subscriber);
        if (owned == null) {
            owned = new CompositeDisposable();
            subscribers.put(subscriber, owned);
        }
        final CompositeDisposable bag = owned;
        return bus.ofType(type).takeUntil(Observable.create(e -> bag.add(io.reactivex.disposables.Disposables.fromAction(() -> e.onNext(1)))));
    }

    public <T> Observable<T> receive(Class<T> type, Object subscriber) {
        return register(type, subscriber);
    }

    public <T> Observable<T> on(Class<T> type, Object subscriber) {
        return register(type, subscriber);
    }

    public void unregister(Object subscriber) {
        CompositeDisposable owned = subscribers.remove(subscriber);
        if (owned != null) owned.dispose();
    }

    public void off(Object subscriber) {
        unregister(subscriber);
    }

    public void send(Object event) {
        bus.onNext(event);
    }
}
