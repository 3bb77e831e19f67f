package com.solroria.adinsertion.components.ads.helpers;

import com.solroria.adinsertion.components.REPlayer;
import com.solroria.adinsertion.events.AdCompletedEvent;
import com.solroria.adinsertion.events.AdErrorEvent;
import com.solroria.adinsertion.events.AdFirstQuartileEvent;
import com.solroria.adinsertion.events.AdImpressionEvent;
import com.solroria.adinsertion.events.AdMidpointEvent;
import com.solroria.adinsertion.events.AdPlayerPlayheadUpdatedEvent;
import com.solroria.adinsertion.events.AdStartedEvent;
import com.solroria.adinsertion.events.AdThirdQuartileEvent;
import com.solroria.adinsertion.store.PlayerState;
import com.solroria.adinsertion.store.PlayerStateStore;
import com.solroria.adinsertion.store.models.ExoPlayerTimeInfo;
import com.solroria.androidadinsertion.model.vast.Ad;
import com.solroria.androidadinsertion.util.Optional;

import java.util.List;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import okhttp3.OkHttpClient;

/**
 * Follows an ad played by the overlay (dual) player: sends its impression and start when it
 * becomes the current ad, and its quartiles as the overlay player's position passes 25, 50 and
 * 75 % of the overlay item's duration. The overlay players send the completion themselves. In a
 * chain of prerolls only the first becomes the current ad: each later one is followed from its first
 * playhead after the one before it completed (one that fails is passed over).
 */
public class OverlayAdTracker implements Disposable {
    private final REPlayer rePlayer;
    private final PlayerStateStore store;
    private final OkHttpClient httpClient;
    private final CompositeDisposable disposables = new CompositeDisposable();
    private Ad currentAd;
    private int quartilesSent;
    private Ad nextPreroll;

    public OverlayAdTracker(REPlayer rePlayer, PlayerStateStore store, OkHttpClient httpClient) {
        this.rePlayer = rePlayer;
        this.store = store;
        this.httpClient = httpClient;
        disposables.add(store.updatesTo(PlayerState::getCurrentAd).subscribe(this::onCurrentAd));
        disposables.add(store.updatesTo(PlayerState::getOverlayPlayerState).subscribe(this::onOverlayTime));
        disposables.add(store.getRxBus().receive(AdCompletedEvent.class, this).subscribe(this::onAdCompleted));
        disposables.add(store.getRxBus().receive(AdErrorEvent.class, this).subscribe(event -> onAdError()));
        disposables.add(store.getRxBus().receive(AdPlayerPlayheadUpdatedEvent.class, this).subscribe(event -> onAdPlayhead()));
    }

    private void onCurrentAd(Optional<Ad> ad) {
        nextPreroll = null;
        if (!ad.isPresent()) {
            currentAd = null;
            return;
        }
        if (ad.get() == currentAd) return;
        start(ad.get());
    }

    private void onAdCompleted(AdCompletedEvent event) {
        if (event.getAd() == currentAd) nextPreroll = prerollAfter(currentAd);
    }

    private void onAdError() {
        if (nextPreroll != null) nextPreroll = prerollAfter(nextPreroll);
    }

    private void onAdPlayhead() {
        Ad next = nextPreroll;
        if (next == null) return;
        nextPreroll = null;
        start(next);
    }

    /** The preroll after the given ad in the preroll chain; null when it is the last or no preroll. */
    private Ad prerollAfter(Ad ad) {
        List<Ad> prerolls = store.getOnce(PlayerState::getPrerollAds);
        int index = prerolls == null || ad == null ? -1 : prerolls.indexOf(ad);
        return index >= 0 && index < prerolls.size() - 1 ? prerolls.get(index + 1) : null;
    }

    private void start(Ad ad) {
        currentAd = ad;
        quartilesSent = 0;
        store.dispatchOutboundEvent(new AdImpressionEvent(currentAd, null));
        store.dispatchOutboundEvent(AdStartedEvent.create(currentAd, null));
    }

    private void onOverlayTime(ExoPlayerTimeInfo info) {
        Ad ad = currentAd;
        if (ad == null || info.getTime() == null || info.getDuration() == null || info.getDuration() <= 0) return;
        long played = info.getTime();
        long duration = info.getDuration();
        while (quartilesSent < 3 && played * 4 >= duration * (quartilesSent + 1)) {
            quartilesSent++;
            if (quartilesSent == 1) store.dispatchOutboundEvent(AdFirstQuartileEvent.create(ad, null));
            else if (quartilesSent == 2) store.dispatchOutboundEvent(AdMidpointEvent.create(ad, null));
            else store.dispatchOutboundEvent(AdThirdQuartileEvent.create(ad, null));
        }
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
