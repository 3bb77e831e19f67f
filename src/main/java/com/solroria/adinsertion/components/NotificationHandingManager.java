/*
 * Two store subscriptions are set up in init and work side by side. Notifications whose type
 * matches "redirect", in any letter case, become the pending redirect. Each new Leap response
 * clears it. Both write by dispatching a function that changes the state and returns it. Before
 * init nothing is watched, and dispose ends both subscriptions.
 */
package com.solroria.adinsertion.components;

import com.solroria.adinsertion.exoplayer.datasources.notifications.Notification;
import com.solroria.adinsertion.store.PlayerState;
import com.solroria.adinsertion.store.PlayerStateStore;
import com.solroria.androidadinsertion.util.Optional;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Turns a redirect notification of the event's feed into a pending redirect (the message the
 * player shows), and clears it when the next Leap configuration arrives.
 */
public class NotificationHandingManager implements Disposable {
    private static final String REDIRECT = "redirect";

    private final PlayerStateStore store;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public NotificationHandingManager(PlayerStateStore store) {
        this.store = store;
    }

    /**
     * Returns this so the call can follow the constructor directly.
     */
    public NotificationHandingManager init() {
        disposables.add(store.updatesTo(PlayerState::getNotification)
                .filter(n -> REDIRECT.equalsIgnoreCase(n.getType()))
                .subscribe(this::onRedirect));
        disposables.add(store.updatesTo(PlayerState::getLeapResponse)
                .subscribe(response -> {
                    // Clears only when a redirect is pending, so a response with nothing to clear
                    // dispatches no state change.
                    if (store.getOnce(PlayerState::getPendingRedirect).isPresent()) {
                        store.dispatch(s -> {
                            s.setPendingRedirect(Optional.ofNull());
                            return s;
                        });
                    }
                }));
        return this;
    }

    private void onRedirect(Notification notification) {
        store.dispatch(s -> {
            s.setPendingRedirect(Optional.of(notification));
            return s;
        });
    }

    @Override
    public void dispose() {
        disposables.dispose();
    }

    @Override
    public boolean isDisposed() {
        return disposables.isDisposed();
    }
}
