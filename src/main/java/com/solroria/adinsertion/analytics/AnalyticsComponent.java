/*
 * Opens a new Conviva session for each active video source the store reports, and feeds that
 * session the store's bitrate, duration and average frame rate updates. init subscribes to these
 * updates. Each new source closes the current session, builds ConvivaData from the store's
 * resource and viewer uuid, then starts a session with metadata. dispose stops the subscriptions
 * before closing the last session.
 */
package com.solroria.adinsertion.analytics;

import android.content.Context;

import com.solroria.adinsertion.components.REPlayer;
import com.solroria.adinsertion.store.PlayerState;
import com.solroria.adinsertion.store.PlayerStateStore;
import com.solroria.androidadinsertion.model.Resource;
import com.solroria.androidadinsertion.model.VideoSource;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import okhttp3.OkHttpClient;

/**
 * Reports the playing source to Conviva: one session per active video source (closed when the
 * next source starts or on dispose), with the content's bitrate, duration and frame rate.
 */
public class AnalyticsComponent implements Disposable {
    private static final String CONVIVA_GATEWAY = "https://cws.conviva.com/";

    private final PlayerStateStore store;
    private final OkHttpClient httpClient;
    private final Context context;
    private final REPlayer rePlayer;
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * This is the current session's client; it is null before the first source and after dispose,
     * and metric updates that arrive then are dropped.
     */
    private ConvivaAnalyticsApi conviva;

    public AnalyticsComponent(PlayerStateStore store, OkHttpClient httpClient, Context context, REPlayer rePlayer) {
        this.store = store;
        this.httpClient = httpClient;
        this.context = context;
        this.rePlayer = rePlayer;
    }

    public AnalyticsComponent init() {
        disposables.add(store.updatesTo(PlayerState::getActiveVideoSource).subscribe(this::onActiveVideoSource));
        disposables.add(store.updatesTo(PlayerState::getBitrate).subscribe(bitrate -> {
            // The bitrate is divided by 1000 before reporting, so 4500000 goes out as 4500.
            if (conviva != null) conviva.setBitrate(bitrate / 1000);
        }));
        disposables.add(store.updatesTo(PlayerState::getDuration).subscribe(duration -> {
            if (conviva != null) conviva.setDuration(duration);
        }));
        disposables.add(store.updatesTo(PlayerState::getAvgFrameRate).subscribe(rate -> {
            if (conviva != null) conviva.setAvgFrameRate(rate);
        }));
        return this;
    }

    private void onActiveVideoSource(VideoSource source) {
        // The old session is closed before the new client is built, so only one session is open at
        // a time.
        if (conviva != null) conviva.closeSession();
        // The resource is read at the moment the source changes; it must be set by then, because
        // its app name, version and pid are read without a null check.
        Resource resource = store.getOnce(PlayerState::getResource);
        ConvivaData data = new ConvivaData();
        data.setViewerId(store.getOnce(PlayerState::getUuid));
        data.setApplicationName(resource.getConvivaAppName());
        data.setAppVersion(resource.getConvivaAppVersion());
        data.setPid(resource.getPid());
        conviva = new ConvivaAnalyticsApi(data, context, source, store);
        // The SDK client is set up again for each source, before that source's session is created.
        conviva.initSDKAndClient(context, CONVIVA_GATEWAY, String.valueOf(resource.getConvivaAppName()));
        conviva.createSessionWithMetadata();
    }

    @Override
    public void dispose() {
        // The subscriptions are stopped first, so no new source can open a session after the last
        // one is closed.
        disposables.dispose();
        if (conviva != null) {
            conviva.closeSession();
            conviva = null;
        }
    }

    @Override
    public boolean isDisposed() {
        // This reflects only the subscriptions, not whether a session is still open.
        return disposables.isDisposed();
    }
}
