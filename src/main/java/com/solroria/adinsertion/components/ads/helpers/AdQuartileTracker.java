/*
 * The owner builds the tracker with the ad's duration, its stream start time and the content time
 * at which the ad begins, then calls init. init sends the impression and start events at once and
 * subscribes to the content player's time. Each tick becomes time played in the ad, which is
 * pushed on adPlayheadUpdated and checked against the quartile thresholds. Reaching the full
 * duration, or an outside onAdFinished call, sends any missing quartiles and then a single
 * completion. After that, the playhead stream completes, the finish action runs and the store
 * subscription is disposed.
 */
package com.solroria.adinsertion.components.ads.helpers;

import com.solroria.adinsertion.events.AdCompletedEvent;
import com.solroria.adinsertion.events.AdFirstQuartileEvent;
import com.solroria.adinsertion.events.AdImpressionEvent;
import com.solroria.adinsertion.events.AdMidpointEvent;
import com.solroria.adinsertion.events.AdStartedEvent;
import com.solroria.adinsertion.events.AdThirdQuartileEvent;
import com.solroria.adinsertion.store.PlayerState;
import com.solroria.adinsertion.store.PlayerStateStore;
import com.solroria.adinsertion.store.models.ExoPlayerTimeInfo;
import com.solroria.androidadinsertion.model.ResolvedAdCue;
import com.solroria.androidadinsertion.model.vast.Ad;
import com.solroria.androidadinsertion.model.vast.Wrapper;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.subjects.BehaviorSubject;

/**
 * Follows one stitched ad while the content playhead runs through it: sends the impression and
 * start when it begins, the quartiles as the playhead passes 25, 50 and 75 % of its duration, and
 * the completion at its end or when it is finished early.
 */
public class AdQuartileTracker implements Disposable {
    public final Ad ad;

    /** The elapsed stream time of the ad (its start time plus the time played in it), ms. */
    public final Observable<Long> adPlayheadUpdated;

    private final BehaviorSubject<Long> playhead = BehaviorSubject.create();
    private final long adDuration;
    private final long adTime;
    private final long contentPointTimeMs;
    private final PlayerStateStore store;
    private final CompositeDisposable disposables = new CompositeDisposable();
    private List<Wrapper> wrappers;
    /**
     * Counts the quartile events already sent, from 0 to 3; sendNextQuartile chooses the next
     * event from this count.
     */
    private int quartilesSent = 0;
    private boolean finished = false;
    private Action onFinished = () -> { };

    public AdQuartileTracker(long adDuration, long adTime, Ad ad, long contentPointTimeMs, PlayerStateStore store) {
        this.adDuration = adDuration;
        this.adTime = adTime;
        this.ad = ad;
        this.contentPointTimeMs = contentPointTimeMs;
        this.store = store;
        this.adPlayheadUpdated = playhead.hide();
    }

    public AdQuartileTracker init() {
        // Looked up before the first event is sent, since every event carries the wrappers.
        wrappers = findWrappers();
        store.dispatchOutboundEvent(new AdImpressionEvent(ad, wrappers));
        store.dispatchOutboundEvent(AdStartedEvent.create(ad, wrappers));
        // A tick with no time maps to the ad's start point, which counts as zero played.
        disposables.add(store.updatesTo(PlayerState::getContentPlayerInfo)
                .map(info -> info.getTime() != null ? info.getTime() : contentPointTimeMs)
                .subscribe(this::onContentTime));
        return this;
    }

    public AdQuartileTracker doOnFinished(Action action) {
        this.onFinished = action;
        return this;
    }

    /** The ad ended (another ad or content followed): completes it if that was not sent yet. */
    public void onAdFinished() {
        // The flag keeps a second ending, whether from a tick or another call, from sending the
        // completion again.
        if (finished) return;
        while (quartilesSent < 3) sendNextQuartile();
        finish();
    }

    private void onContentTime(long contentTime) {
        if (finished) return;
        // Clamped at zero so a tick from before the ad's start gives no negative progress.
        // Example: start point 60000, tick 70000 and duration 30000 give played 10000; 10000*4 >=
        // 30000*1, so only the first quartile is sent.
        long played = Math.max(0, contentTime - contentPointTimeMs);
        playhead.onNext(adTime + played);
        // A loop rather than an if, so one large jump sends every threshold it passes, in order. A
        // zero duration sends none here.
        while (quartilesSent < 3 && adDuration > 0 && played * 4 >= adDuration * (quartilesSent + 1)) {
            sendNextQuartile();
        }
        if (adDuration > 0 && played >= adDuration) onAdFinished();
    }

    private void sendNextQuartile() {
        quartilesSent++;
        switch (quartilesSent) {
            case 1:
                store.dispatchOutboundEvent(AdFirstQuartileEvent.create(ad, wrappers));
                break;
            case 2:
                store.dispatchOutboundEvent(AdMidpointEvent.create(ad, wrappers));
                break;
            default:
                store.dispatchOutboundEvent(AdThirdQuartileEvent.create(ad, wrappers));
        }
    }

    private void finish() {
        finished = true;
        store.dispatchOutboundEvent(AdCompletedEvent.create(ad, wrappers));
        playhead.onComplete();
        // A failure in the finish action is only logged, so the disposal below still runs.
        try {
            onFinished.run();
        } catch (Exception e) {
            timber.log.Timber.w(e, "Quartile tracker finish action failed");
        }
        // When a tick finished the ad, this disposes the content-time subscription from inside its
        // own callback.
        disposables.dispose();
    }

    /** The wrappers the ad was resolved through, from the resolved cues in the store. */
    private List<Wrapper> findWrappers() {
        ResolvedAdCue[] cues = store.getOnce(PlayerState::getResolvedAdCues);
        // With no resolved cues or no linear part there are no wrappers, and the events carry
        // null.
        if (cues == null || ad.getLinear() == null) return null;
        for (ResolvedAdCue cue : cues) {
            if (cue.getLinearWrapperHashMap() != null && cue.getLinearWrapperHashMap().containsKey(ad.getLinear())) {
                return cue.getLinearWrapperHashMap().get(ad.getLinear());
            }
        }
        return null;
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
