/*
 * Sends the HTTP requests that VAST tracking requires for ads. It subscribes on the store's event
 * bus to impression, start, quartile, completion and generic tracking events. For each event it
 * merges the matching URLs from the inline ad and from every wrapper in the event's wrapper list,
 * then requests them one at a time on the io scheduler. Error URLs are requested through
 * onVastErrors when a stream yields a code other than ALL_CLEAR. Every bus subscription and
 * in-flight request stream is held in one CompositeDisposable, so dispose cancels all of them;
 * keptUntilDone removes each request stream again once it ends.
 */
package com.solroria.adinsertion.components.ads.helpers;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.solroria.adinsertion.components.REPlayer;
import com.solroria.adinsertion.events.AdCompletedEvent;
import com.solroria.adinsertion.events.AdFirstQuartileEvent;
import com.solroria.adinsertion.events.AdImpressionEvent;
import com.solroria.adinsertion.events.AdMidpointEvent;
import com.solroria.adinsertion.events.AdStartedEvent;
import com.solroria.adinsertion.events.AdThirdQuartileEvent;
import com.solroria.adinsertion.events.AdTrackingEvent;
import com.solroria.adinsertion.events.VastAdEvent;
import com.solroria.adinsertion.store.PlayerStateStore;
import com.solroria.androidadinsertion.model.vast.Ad;
import com.solroria.androidadinsertion.model.vast.Creative;
import com.solroria.androidadinsertion.model.vast.Error;
import com.solroria.androidadinsertion.model.vast.ErrorCode;
import com.solroria.androidadinsertion.model.vast.Impression;
import com.solroria.androidadinsertion.model.vast.InLine;
import com.solroria.androidadinsertion.model.vast.Tracking;
import com.solroria.androidadinsertion.model.vast.Wrapper;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Sends web requests for all tracking in a vast xml, associated with an ad
 */
public class VastTrackingRequestManager implements Disposable {

    private PlayerStateStore store;
    /**
     * Holds the bus subscriptions for the object's whole lifetime. It also holds each request
     * stream, but only while that stream is running.
     */
    private CompositeDisposable disposable = new CompositeDisposable();
    private REPlayer rePlayer;
    /**
     * Every request goes through this client via FirebasePerfOkHttpClient.execute, which performs
     * the call synchronously and records it with Firebase Performance.
     */
    private OkHttpClient client;

    public VastTrackingRequestManager(REPlayer rePlayer, PlayerStateStore store, OkHttpClient client) {
        this.rePlayer = rePlayer;
        this.store = store;
        this.client = client;

        // The quartile events and the generic AdTrackingEvent are handled on the computation
        // scheduler, while completed, started and impression events are handled on the main
        // thread. In every case the handler only builds lists and moves the blocking HTTP work to
        // the io scheduler, so neither thread waits on the network.
        disposable.add(store.getRxBus().receive(AdFirstQuartileEvent.class, this)
                .observeOn(Schedulers.computation())
                .subscribe(this::onAdTrackingEvent));

        disposable.add(store.getRxBus().receive(AdMidpointEvent.class, this)
                .observeOn(Schedulers.computation())
                .subscribe(this::onAdTrackingEvent));

        disposable.add(store.getRxBus().receive(AdThirdQuartileEvent.class, this)
                .observeOn(Schedulers.computation())
                .subscribe(this::onAdTrackingEvent));


        disposable.add(store.getRxBus().receive(AdCompletedEvent.class, this)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onAdTrackingEvent));

        disposable.add(store.getRxBus().receive(AdStartedEvent.class, this)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onAdTrackingEvent));

        // Impressions use a separate handler because they send the impression URLs rather than
        // tracking entries chosen by kind.
        disposable.add(store.getRxBus().receive(AdImpressionEvent.class, this)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onAdImpressionEvent));

        disposable.add(store.getRxBus().receive(AdTrackingEvent.class, this)
                .observeOn(Schedulers.computation())
                .subscribe(this::onAdTrackingEvent));
    }

    @Override
    public void dispose() {
        // Cancels the bus subscriptions and any request streams still registered by keptUntilDone.
        // After this call, no later events are handled.
        disposable.dispose();
    }

    @Override
    public boolean isDisposed() {
        return disposable.isDisposed();
    }

    /**
     * Impressions and error urls come from the inline and from the wrappers it was reached through.
     */
    private void onAdImpressionEvent(AdImpressionEvent event) {
        Ad ad = event.getAd();
        List<Wrapper> preempingWrapperList = event.getWrapperList();

        InLine inLine = ad.getInLine();

        List<Impression> impressionList;

        // If inLine is null, getFullImpressionList throws on inLine.getImpressionList(). The catch
        // turns that into an empty list, and the inLine check below then logs the problem instead
        // of sending anything.
        try {
            impressionList = getFullImpressionList(inLine, preempingWrapperList);
            if (impressionList == null) {
                impressionList = Collections.emptyList();
            }
        } catch (Exception e) {
            impressionList = Collections.emptyList();
        }

        if (inLine != null) {
            // The error list is built before the stream starts, so the lambda below captures a
            // fixed list that covers the inline and all wrappers.
            List<Error> errorList = getFullErrorList(inLine, preempingWrapperList);

                    // Each impression URL is requested in turn on an io thread, and each request
                    // blocks until its response arrives. Each request is mapped to an ErrorCode,
                    // and only codes other than ALL_CLEAR are forwarded to onVastErrors.
                    Flowable.fromIterable(impressionList)
                            .subscribeOn(Schedulers.io())
                            .observeOn(Schedulers.io())
                            .map(impression -> {
                                try {
                                    Request request = new Request.Builder()
                                            .url(impression.getText())
                                            .build();

                                    timber.log.Timber.i("Threw Impression [%s] at %s", ad.getId(), impression.getText());

                                    // The response body is never read because only the request
                                    // itself matters. Closing the response releases its connection
                                    // back to OkHttp.
                                    okhttp3.Response response = FirebasePerfOkHttpClient.execute(client.newCall(request));
                                    response.close();
                                    timber.log.Timber.i("Threw Impression [%s] at %s", ad.getId(), impression.getText());
                                } catch (Exception e) {
                                    // A failing URL is caught and logged here, so the stream
                                    // continues with the next impression instead of terminating.
                                    timber.log.Timber.i(e, "Failed to send impression for %s", ad);
                                    return ErrorCode.ALL_CLEAR;
                                }
                                return ErrorCode.ALL_CLEAR;
                            })
                            .filter(errorCode -> errorCode != ErrorCode.ALL_CLEAR)
                            .compose(this::keptUntilDone)
                            .subscribe(e -> onVastErrors(errorList, e));
        } else {
            timber.log.Timber.e("There was no inline associated with the ad");
        }
    }

    /**
     * Do all of the linear tracking events
     * @param adTrackingEvent event to process that will give us the ad, and tracking kind
     */
    private void onAdTrackingEvent(VastAdEvent adTrackingEvent) {
        String trackingKind = adTrackingEvent.getTrackingKind();
        Ad ad = adTrackingEvent.getAd();
        List<Wrapper> preemptingWrapperList = adTrackingEvent.getWrapperList();

        // Both values are required: the ad supplies the URL lists, and trackingKind is matched
        // against each Tracking entry's event name.
        if (ad == null || trackingKind == null) {
            timber.log.Timber.e("There was no ad or tracking string associated with the tracking event");
            return;
        }

        InLine inLine = ad.getInLine();

        if (inLine != null) {
            // Merging the tracking entries from the inline and every wrapper lets one playback
            // event reach every party in the wrapper chain.
            List<Tracking> trackingList = getFullTrackingList(inLine, preemptingWrapperList);
            List<Error> errorList = getFullErrorList(inLine, preemptingWrapperList);

            timber.log.Timber.i("Doing tracking %s for %s", trackingKind, ad.getId());

            try {
                // Only entries whose event equals trackingKind exactly, using case-sensitive
                // equals, trigger a request. For example, if the list holds entries for "start"
                // and "midpoint" and the kind is "midpoint", one request is sent and the "start"
                // entry maps straight to ALL_CLEAR.
                Flowable.fromIterable(trackingList)
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .map(tracking -> {
                            if (trackingKind.equals(tracking.getEvent())) {
                                // A per-request catch keeps one bad or unreachable URL from
                                // stopping the requests for the remaining entries.
                                try {
                                    Request request = new Request.Builder()
                                            .url(tracking.getText())
                                            .build();

                                    okhttp3.Response response = FirebasePerfOkHttpClient.execute(client.newCall(request));
                                    response.close();
                                    timber.log.Timber.i("Threw [%s] tracking at %s", tracking.getEvent(), tracking.getText());
                                } catch (Exception e) {
                                    timber.log.Timber.i(e, "There was an error sending VAST tracking events");
                                }
                                timber.log.Timber.i("Failed tracking at %s", tracking.getText());
                                return ErrorCode.ALL_CLEAR;
                            } else {
                                return ErrorCode.ALL_CLEAR;
                            }
                        })
                        .filter(errorCode -> errorCode != ErrorCode.ALL_CLEAR)
                        .compose(this::keptUntilDone)
                        .subscribe(e -> this.onVastErrors(errorList, e));
            } catch (Exception e) {
                // Only an exception thrown synchronously while the stream is built or subscribed
                // reaches this point. Failures of individual requests are handled inside map. Such
                // an exception is reported to the error URLs with LINEARITY.
                this.onVastErrors(errorList, ErrorCode.LINEARITY);
            }
        } else {
            timber.log.Timber.e("There was no inline associated with the ad");
        }
    }

    /**
     * Send all impressions of the ad and of its wrappers
     * @param adTrackingEvent event to process that will give us the ad, and tracking kind
     */
    private void onAdImpression(VastAdEvent adTrackingEvent) {
        String trackingKind = adTrackingEvent.getTrackingKind();
        Ad ad = adTrackingEvent.getAd();
        List<Wrapper> preemptingWrapperList = adTrackingEvent.getWrapperList();

        if (ad == null || trackingKind == null) {
            timber.log.Timber.e("There was no ad or tracking string associated with the impression event");
            return;
        }

        timber.log.Timber.i("Doing impression for %s", ad.getId());
        InLine inLine = ad.getInLine();

        if (inLine != null) {
            List<Impression> impressionList = getFullImpressionList(inLine, preemptingWrapperList);
            List<Error> errorList = getFullErrorList(inLine, preemptingWrapperList);

            try {
                this.disposable.add(Flowable.fromIterable(impressionList)
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .map(impression -> {
                            try {
                                Request request = new Request.Builder()
                                            .url(impression.getText())
                                            .build();

                                okhttp3.Response response = FirebasePerfOkHttpClient.execute(client.newCall(request));
                                response.close();
                            } catch (Exception e) {
                                timber.log.Timber.i(e, "There was an error sending a VAST impression");
                            }
                            return ErrorCode.UNDEFINED;
                        })
                        .filter(errorCode -> errorCode != ErrorCode.ALL_CLEAR)
                        .subscribe(e -> this.onVastErrors(errorList, e)));
            } catch (Exception e) {
                this.onVastErrors(errorList, ErrorCode.LINEARITY);
            }
        } else {
            timber.log.Timber.e("There was no inline associated with the ad");
        }
    }

    /**
     * Report an error code to all vast error urls
     * @param errorList errors whose urls are requested
     * @param errorCode the error code being reported
     */
    private void onVastErrors(List<Error> errorList, ErrorCode errorCode) {
        // Each Error's URL is requested exactly as it appears in the list. If the list is empty,
        // nothing is sent.
        timber.log.Timber.i("Doing errors for %s", errorCode);

        Flowable.fromIterable(errorList)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .compose(this::keptUntilDone)
            .subscribe(e -> {
                String url = e.getText();
                Request vastTrackingErrorRequest = new Request.Builder()
                                            .url(url)
                                            .build();

                timber.log.Timber.i("Reported VAST error with error code [%s] to %s", errorCode, url);
                // todo: add middleware in player store to catch errors such as this and log to crashlytics
                okhttp3.Response errorResponse = FirebasePerfOkHttpClient.execute(client.newCall(vastTrackingErrorRequest));
                errorResponse.close();
            }, e -> {
                timber.log.Timber.i(e, "There was a problem reporting VAST errors");
            });


    }


    // Get all the tracking events associated with the ad
    private List<Tracking> getFullTrackingList(InLine inLine, List<Wrapper> preemptingWrapperList) {
        // Inline entries come first, followed by each wrapper's entries in list order. Duplicates
        // are kept, so a URL that appears in both the inline and a wrapper is requested twice.
        // Creatives without a linear part or without tracking events are skipped.
        List<Tracking> trackingList = new ArrayList<>();

        // Add all other tracking events
        if (inLine.getCreatives() != null) {
            for (Creative creative : inLine.getCreatives().getCreativeList()) {
                if (creative.getLinear() != null && creative.getLinear().getTrackingEvents() != null) {
                    List<Tracking> tracking = creative.getLinear().getTrackingEvents().getTrackingList();
                    if (tracking != null) {
                        trackingList.addAll(tracking);
                    }
                }
            }
        }

        // A null wrapper list means the ad was not reached through wrappers, and the result then
        // holds only the inline's entries.
        if (preemptingWrapperList != null) {
            for (Wrapper wrapper : preemptingWrapperList) {
                if (wrapper.getCreatives() != null) {
                    for (Creative creative : wrapper.getCreatives().getCreativeList()) {
                        if (creative.getLinear() != null && creative.getLinear().getTrackingEvents() != null) {
                            List<Tracking> tracking = creative.getLinear().getTrackingEvents().getTrackingList();
                            if (tracking != null) {
                                trackingList.addAll(tracking);
                            }
                        }
                    }
                }
            }
        }

        return trackingList;
    }

    // Get all impressions for the ad
    private List<Impression> getFullImpressionList(InLine inLine, List<Wrapper> preemptingWrapperList) {
        // Gathers the inline's impressions first, then each wrapper's impressions in order,
        // skipping null lists. The method always returns a non-null list, possibly empty.
        List<Impression> impressionList = new ArrayList<>();

        // Add the impressions of the inline
        if (inLine.getImpressionList() != null) {
            impressionList.addAll(inLine.getImpressionList());
        }

        if (preemptingWrapperList != null) {
            for (Wrapper wrapper : preemptingWrapperList) {
                if (wrapper.getImpressionList() != null) {
                    impressionList.addAll(wrapper.getImpressionList());
                }
            }
        }

        return impressionList;
    }

    // Get all the error associated with the ad
    private List<Error> getFullErrorList(InLine inLine, List<Wrapper> preemptingWrapperList) {
        // Uses the same inline-then-wrappers order as the other collectors, and null error lists
        // are skipped. An empty result makes onVastErrors send nothing.
        List<Error> errorList = new ArrayList<>();

        // Add the errors of the inline
        if (inLine.getErrors() != null) {
            errorList.addAll(inLine.getErrors());
        }

        if (preemptingWrapperList != null) {
            for (Wrapper wrapper : preemptingWrapperList) {
                if (wrapper.getErrors() != null) {
                    errorList.addAll(wrapper.getErrors());
                }
            }
        }

        return errorList;
    }

    // Keeps a subscription in disposable only until it terminates or is cancelled
    private <T> Flowable<T> keptUntilDone(Flowable<T> flowable) {
        // defer creates a fresh AtomicReference for every subscriber, so each subscription
        // registers and later removes only its own handle.
        return Flowable.defer(() -> {
            AtomicReference<Disposable> subscription = new AtomicReference<>();
            return flowable
                    .doOnSubscribe(s -> {
                        // Wrapping the Subscription makes it cancellable through the composite, so
                        // dispose() also stops requests that are still in flight.
                        subscription.set(Disposables.fromSubscription(s));
                        // doFinally runs on completion, error or cancellation.
                        // CompositeDisposable.delete removes the handle without disposing it, so
                        // finished streams do not pile up in the composite.
                        disposable.add(subscription.get());
                    })
                    .doFinally(() -> disposable.delete(subscription.get()));
        });
    }
}
