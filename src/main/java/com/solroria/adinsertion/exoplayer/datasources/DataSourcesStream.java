/*
 * Polls the remote data sources listed in a video source response and feeds their results into the
 * player state store or a notifications subject. Polling starts in the constructor: each data
 * source named notifications, dma or affiliates (case ignored) gets its own interval stream, which
 * fires immediately and then once per update interval, with requests run on the io scheduler. DMA
 * and affiliate results are dispatched to the store, and one more subscription combines the
 * store's latest DMA and affiliates to resolve and dispatch a station code. All subscriptions
 * share one composite disposable, so disposing this object stops every poll together.
 */
package com.solroria.adinsertion.exoplayer.datasources;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.solroria.adinsertion.exoplayer.datasources.affiliates.Affiliate;
import com.solroria.adinsertion.exoplayer.datasources.dma.Dma;
import com.solroria.adinsertion.exoplayer.datasources.dma.deserializers.DmaDeserializer;
import com.solroria.adinsertion.exoplayer.datasources.notifications.Notification;
import com.solroria.adinsertion.exoplayer.model.DataSource;
import com.solroria.adinsertion.exoplayer.model.VideoSourceResponse;
import com.solroria.adinsertion.exoplayer.util.StationValueResolver;
import com.solroria.adinsertion.store.PlayerState;
import com.solroria.adinsertion.store.PlayerStateStore;
import com.solroria.adinsertion.store.actions.AffiliatesDefinedAction;
import com.solroria.adinsertion.store.actions.DmaDefinedAction;
import com.solroria.adinsertion.store.actions.DmaStationCodeResolvedAction;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;
import timber.log.Timber;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DataSourcesStream implements Disposable {

    public static final String NOTIFICATIONS = "notifications";
    public static final String AFFILIATES = "affiliates";
    public static final String DMA = "dma";
    private static final long NOTIFICATION_FETCHING_TIMEOUT = 10;
    private final PlayerStateStore store;
    /**
     * Each notifications poll emits its list here; a PublishSubject gives subscribers only the
     * lists emitted after they subscribe, so a late subscriber misses earlier polls.
     */
    public final PublishSubject<List<Notification>> notifications$ = PublishSubject.create();
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    private final VideoSourceResponse videoSourceResponse;
    private OkHttpClient httpClient;
    private final Integer pid;

    public DataSourcesStream(Integer pid,
                              final VideoSourceResponse videoSourceResponse,
                              final OkHttpClient httpClient,
                              final PlayerStateStore store) {
        this.pid = pid;
        this.videoSourceResponse = videoSourceResponse;
        this.httpClient = httpClient;
        this.store = store;
        // Requests may already be running on io threads by the time construction returns.
        setupPolling();
    }

    private static Gson constructGson() {
        return new GsonBuilder()
                .registerTypeAdapter(Dma.class, new DmaDeserializer())
                .create();
    }

    private void setupPolling() {
        // An exception in the loop, such as a malformed update interval, stops setup of the
        // remaining sources but is only logged, and the station-code subscription below is still
        // created.
        try {
            for (DataSource datasource : this.videoSourceResponse.getDataSources()) {

                if (datasource.getName().equalsIgnoreCase(NOTIFICATIONS)) {
                    setupNotificationsStream(datasource);
                }

                if (datasource.getName().equalsIgnoreCase(DMA)) {
                    loadDma(datasource);
                }

                if (datasource.getName().equalsIgnoreCase(AFFILIATES)) {
                    loadAffiliates(datasource);
                }
            }
        } catch (Exception e) {
            Timber.i(e, "Error setting up DataSources Polling");
        }

        // combineLatest emits nothing until both store streams have produced a value, then emits
        // again on each later change of either, pairing the newest DMA with the newest affiliates
        // list.
        compositeDisposable.add(Observable.combineLatest(store.updatesTo(PlayerState::getDma), store.updatesTo(PlayerState::getAffiliates), DmaAffiliates::new)
                .subscribe((pair) -> {
                    try {
                        final String stationCode = StationValueResolver.resolveCode(pair.dma, pair.affiliates);
                        Timber.i("Resolved code %s!!!", stationCode);
                        store.dispatch(new DmaStationCodeResolvedAction(stationCode));
                    } catch (Exception e) {
                        // If resolution throws, the fixed code "XXXX" is dispatched so the store
                        // still receives a station code.
                        store.dispatch(new DmaStationCodeResolvedAction("XXXX"));
                        Timber.i(e, "Error resolving station value");
                    }
                }));
    }

    /**
     * The pid is substituted into urlPattern by String.format, so a pattern containing %s and a
     * pid of 42 requests a URL with 42 in that place.
     */
    private Observable<String> performHttpRequest(final String urlPattern) {
        return Observable.create((ObservableOnSubscribe<String>) emitter -> {
            Request request = new Request.Builder()
                    .url(String.format(urlPattern, pid))
                    .build();

            Response response = FirebasePerfOkHttpClient.execute(httpClient.newCall(request));

            // A non-success status closes the response and completes without emitting, so that
            // tick yields no value rather than an error; I/O failures thrown by execute reach the
            // subscriber as onError.
            if (!response.isSuccessful()) {
                response.close();
                emitter.onComplete();
            } else {
                String json = response.body().string();
                response.body().close();
                emitter.onNext(json);
                emitter.onComplete();
            }
        })
                .subscribeOn(Schedulers.io());
    }

    private void loadDma(final DataSource dataSource) {
        Long dmaInterval = parseUpdateInterval(dataSource.getUpdateInterval());
        // flatMap runs each tick's request as an inner stream, and its onErrorResumeNext turns a
        // failed request or parse into an empty result, so a bad tick is logged without ending the
        // outer interval; only errors reaching the subscribe error handler end this poll.
        compositeDisposable.add(Observable.interval(0L, dmaInterval, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .flatMap((tick) -> performHttpRequest(dataSource.getUrl())
                        .map((json) -> constructGson().fromJson(json, Dma.class))
                        .onErrorResumeNext(error -> {
                            Timber.i(error, "DMA request failure");
                            return Observable.empty();
                        }))
                .subscribe((dma) -> {
                    store.dispatch(new DmaDefinedAction(dma));
                }, (error) -> {
                    Timber.i(error, "DMA Stream setup failure");
                }));
    }

    private void loadAffiliates(final DataSource dataSource) {
        Long affiliateInterval = parseUpdateInterval(dataSource.getUpdateInterval());
        compositeDisposable.add(Observable.interval(0L, affiliateInterval, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .flatMap((tick) -> performHttpRequest(dataSource.getUrl())
                .map((payload) -> {
                    // Expects a JSON object whose "affiliates" member is an array; a missing
                    // member or a non-object body throws here and is absorbed by the
                    // onErrorResumeNext below.
                    JsonArray affiliatesArray = new JsonParser()
                            .parse(payload).getAsJsonObject().get("affiliates")
                            .getAsJsonArray();
                    List<Affiliate> affiliates = new LinkedList<>();
                    Gson gson = constructGson();
                    // Elements are converted one by one in array order; an empty array gives an
                    // empty list, which is still dispatched.
                    for (int i = 0; i < affiliatesArray.size(); i++) {
                        affiliates.add(gson.fromJson(affiliatesArray.get(i), Affiliate.class));
                    }

                    return affiliates;
                })
                .onErrorResumeNext(error -> {
                    Timber.i(error, "Affiliate request failure");
                    return Observable.empty();
                }))
                .subscribe((affiliates) -> {
                    store.dispatch(new AffiliatesDefinedAction(affiliates));
                }, (error) -> {
                    Timber.i(error, "Affiliate Stream setup failure");
                }));
    }

    private void setupNotificationsStream(final DataSource dataSource) {
        Long notificationInterval = parseUpdateInterval(dataSource.getUpdateInterval());
        // fetchNotifications absorbs its own failures and returns an empty stream, which is why
        // this subscription has no error callback.
        compositeDisposable.add(Observable.interval(0L, notificationInterval, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .flatMap((tick) -> fetchNotifications(dataSource))
                .subscribe(notifications$::onNext));
    }

    private ObservableSource<List<Notification>> fetchNotifications(DataSource dataSource) {
        // Runs the blocking resolver call on the io scheduler; a call taking longer than
        // NOTIFICATION_FETCHING_TIMEOUT (10 seconds) is logged and replaced by an empty stream, so
        // that tick emits nothing.
        return Observable.create((ObservableOnSubscribe<List<Notification>>) emitter -> {
            emitter.onNext(
                    new NotificationsResolver(
                            dataSource.getUrl(), pid.toString(),
                            httpClient, store)
                            .fetchNotifications()
            );
            emitter.onComplete();
        })
                .subscribeOn(Schedulers.io())
                .timeout(NOTIFICATION_FETCHING_TIMEOUT, TimeUnit.SECONDS)
                .onErrorResumeNext(error -> {
                    Timber.i(error, "Error fetching notifications");
                    return Observable.empty();
                });
    }

    // Interval is given as "HH:MM:SS"
    private Long parseUpdateInterval(final String interval) {
        // Reads fixed positions: hours from 0 to 2, minutes from 3 to 5, seconds from 6 to the
        // end; for example "01:30:05" gives 3,600,000 + 1,800,000 + 5,000 = 5,405,000 ms. A string
        // of fewer than seven characters or with non-digit fields throws.
        final Long hoursInMS = (Long.parseLong(interval.substring(0, 2)) * 60 * 60) * 1000;
        final Long minInMS = (Long.parseLong(interval.substring(3, 5)) * 60) * 1000;
        final Long secInMS = Long.parseLong(interval.substring(6)) * 1000;
        return hoursInMS + minInMS + secInMS;
    }

    @Override
    public void dispose() {
        // Disposing the composite cancels every poll and the station-code subscription at once;
        // anything added to it afterwards is disposed immediately.
        compositeDisposable.dispose();
    }

    @Override
    public boolean isDisposed() {
        return compositeDisposable.isDisposed();
    }

    /**
     * Carries one DMA and affiliates pair out of combineLatest so that both reach the resolver
     * together.
     */
    private static class DmaAffiliates {
        public final Dma dma;
        public final List<Affiliate> affiliates;

        public DmaAffiliates(Dma dma, List<Affiliate> affiliates) {
            this.dma = dma;
            this.affiliates = affiliates;
        }
    }
}
