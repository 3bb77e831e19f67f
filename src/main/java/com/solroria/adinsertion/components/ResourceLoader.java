/*
 * init watches the store's resource and hands each one that has a pid or a URL to load. load
 * builds a VideoSourceEventStream and subscribes to its responses on the io scheduler. Each
 * response is dispatched as a LeapResponseDefinedAction. A failure is logged and sent out as an
 * initialization error, and that ends the stream. leapPolling holds only the newest stream's
 * subscription; dispose ends it together with the resource subscription.
 */
package com.solroria.adinsertion.components;

import com.solroria.adinsertion.events.InitializationErrorEvent;
import com.solroria.adinsertion.exoplayer.VideoSourceEventStream;
import com.solroria.adinsertion.store.PlayerState;
import com.solroria.adinsertion.store.PlayerStateStore;
import com.solroria.adinsertion.store.actions.LeapResponseDefinedAction;
import com.solroria.androidadinsertion.model.Resource;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.SerialDisposable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import timber.log.Timber;

/**
 * Loads the Leap configuration of each resource put in the store (and polls it at the resource's
 * rate), storing every response. A new resource replaces the previous one's polling.
 */
public class ResourceLoader implements Disposable {
    private final PlayerStateStore store;
    private final OkHttpClient httpClient;
    private final String viewerId;
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Setting a new subscription here disposes the one it replaces, which is how a new resource
     * stops the previous one's polling.
     */
    private final SerialDisposable leapPolling = new SerialDisposable();

    public ResourceLoader(PlayerStateStore store, OkHttpClient httpClient, String viewerId) {
        this.store = store;
        this.httpClient = httpClient;
        this.viewerId = viewerId;
    }

    public ResourceLoader init() {
        // Added to the composite so that disposing the composite also ends whichever polling is
        // current.
        disposables.add(leapPolling);
        disposables.add(store.updatesTo(PlayerState::getResource)
                .filter(resource -> resource.getPid() != null || resource.getUrl() != null)
                .subscribe(this::load));
        return this;
    }

    private void load(Resource resource) {
        leapPolling.set(new VideoSourceEventStream(resource, httpClient, resource.getLeapPollingRate(), store)
                .responseStream()
                .subscribeOn(Schedulers.io())
                .subscribe(response -> store.dispatch(new LeapResponseDefinedAction(response)),
                        error -> {
                            Timber.e(error, "Leap load failed");
                            // The error text carries the failure's message after a fixed prefix.
                            store.dispatchOutboundEvent(InitializationErrorEvent.Companion.create("Could not load resource: " + error.getMessage()));
                        }));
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
