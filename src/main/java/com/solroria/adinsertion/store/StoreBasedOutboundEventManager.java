/*
 * Turns store values into outbound bus events. init subscribes to the content playhead, frame rate
 * and notification. Each new distinct, non-null value is wrapped in an event and sent through the
 * store's dispatchOutboundEvent. All three subscriptions share one CompositeDisposable, so a
 * single dispose ends them together.
 */
package com.solroria.adinsertion.store;

import com.solroria.adinsertion.events.CurrentTimeEvent;
import com.solroria.adinsertion.events.FramerateEvent;
import com.solroria.adinsertion.events.NotificationEvent;
import com.solroria.adinsertion.exoplayer.util.TimeUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Sends the outbound events that follow store values: the content playhead (CurrentTimeEvent),
 * the frame rate and each notification of the event's feed.
 */
public class StoreBasedOutboundEventManager implements Disposable {
    private final PlayerStateStore store;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public StoreBasedOutboundEventManager(PlayerStateStore store) {
        this.store = store;
    }

    /**
     * Nothing is sent until this runs. The store's values come from a BehaviorSubject, so each
     * subscription first emits the current value and sends its event at once.
     */
    public StoreBasedOutboundEventManager init() {
        disposables.add(store.updatesTo(s -> s.getContentPlayerInfo().getTime())
                .subscribe(ms -> store.dispatchOutboundEvent(new CurrentTimeEvent(TimeUtils.millisToSecondsAsFloat(ms)))));
        disposables.add(store.updatesTo(PlayerState::getAvgFrameRate)
                .subscribe(rate -> store.dispatchOutboundEvent(new FramerateEvent(rate))));
        disposables.add(store.updatesTo(PlayerState::getNotification)
                .subscribe(n -> store.dispatchOutboundEvent(new NotificationEvent(n.getMessage()))));
        return this;
    }

    @Override
    public void dispose() {
        // A disposed CompositeDisposable also disposes anything added to it later, so calling init
        // again does not restart the manager.
        disposables.dispose();
    }

    @Override
    public boolean isDisposed() {
        return disposables.isDisposed();
    }
}
