/*
 * The constructor creates the midroll player and subscribes, on the main thread, to the preroll
 * cue in the store. The first present cue plays the store's preroll ads as one chain of
 * DualPlayerPrerollPlayer runs. Starting and finishing the cue are dispatched around that chain.
 * Midrolls are driven by onContentTimeUpdate, which walks the resolved cues on the main thread. It
 * asks the midroll player to load each cue within PRELOAD_MS of its start and to play it once its
 * start is reached. Both per-cue collections are keyed by cue id.
 */
package com.solroria.adinsertion.components.ads.helpers;

import com.solroria.adinsertion.components.REPlayer;
import com.solroria.adinsertion.store.PlayerState;
import com.solroria.adinsertion.store.PlayerStateStore;
import com.solroria.adinsertion.store.actions.AdCueFinishedAction;
import com.solroria.adinsertion.store.actions.AdCueStartedAction;
import com.solroria.adinsertion.store.actions.AdFinishedAction;
import com.solroria.adinsertion.store.actions.EmittedAdEventAction;
import com.solroria.adinsertion.store.actions.LoadAdRequestAction;
import com.solroria.androidadinsertion.model.AdLevel;
import com.solroria.androidadinsertion.model.PreparedAdEvent;
import com.solroria.androidadinsertion.model.ResolvedAdCue;
import com.solroria.androidadinsertion.model.vast.Ad;
import com.solroria.androidadinsertion.model.vast.MediaFile;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Plays a source's client-side ad breaks in the dual (overlay) player: the resolved prerolls one
 * after another when they are known, and each resolved midroll when the content reaches its cue
 * (its ads are loaded into the midroll player shortly before).
 */
public class DualPlayerAdBreakPlayer implements Disposable {
    /** How long before its cue a midroll's ads are loaded. */
    private static final long PRELOAD_MS = 5000L;

    private final REPlayer rePlayer;
    private final PlayerStateStore store;
    private final DualPlayerMidrollPlayer midrollPlayer;
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * An entry means the load was already requested, so each cue is loaded once.
     */
    private final Map<String, PreparedAdEvent> loadedMidrolls = new HashMap<>();
    /**
     * Cue ids whose break became the current ad cue; later ticks skip them.
     */
    private final Set<String> playedMidrolls = new HashSet<>();
    /**
     * Set before the chain starts, so a later preroll cue in the store does not start a second
     * chain.
     */
    private boolean prerollsStarted;
    /**
     * Taken from each finished preroll player and given to the constructor of the next one.
     */
    private float prerollPlayhead;

    public DualPlayerAdBreakPlayer(REPlayer rePlayer, PlayerStateStore store) {
        this.rePlayer = rePlayer;
        this.store = store;
        this.midrollPlayer = new DualPlayerMidrollPlayer(rePlayer, store);
        disposables.add(store.updatesTo(PlayerState::getPrerollAdCue)
                .filter(cue -> cue.isPresent())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(cue -> playPrerolls(cue.get())));
    }

    private void playPrerolls(ResolvedAdCue cue) {
        List<Ad> ads = store.getOnce(PlayerState::getPrerollAds);
        // As with stitched prerolls, a resource that takes midrolls only plays none.
        boolean midrollsOnly = store.getOnce(s -> s.getResource().getAdLevel()) == AdLevel.MIDROLLS_ONLY.getAdLevel();
        // A missing or empty ad list returns before anything is dispatched, so no cue is started
        // without ads.
        if (prerollsStarted || midrollsOnly || ads == null || ads.isEmpty()) return;
        prerollsStarted = true;
        store.dispatch(new AdCueStartedAction(cue));
        Completable chain = Completable.complete();
        for (int i = 0; i < ads.size(); i++) {
            Ad ad = ads.get(i);
            boolean first = i == 0;
            boolean last = i == ads.size() - 1;
            // defer builds each player only after the one before it completes, so the players are
            // created one at a time.
            chain = chain.andThen(Completable.defer(() -> {
                DualPlayerPrerollPlayer player = new DualPlayerPrerollPlayer(ad, rePlayer, store, first, last, prerollPlayhead);
                return player.playPreroll(manifestUrl(ad)).doOnComplete(() -> {
                    prerollPlayhead = player.getPlayhead();
                    player.dispose();
                });
            }));
        }
        // The ad and then the cue are finished only after the last preroll completes.
        disposables.add(chain.subscribe(() -> {
            store.dispatch(new AdFinishedAction());
            store.dispatch(new AdCueFinishedAction());
        }));
    }

    private static String manifestUrl(Ad ad) {
        List<MediaFile> files = ad.getLinear().getMediaFiles().getMediaFileList();
        // The first media file's text, trimmed, is used as the manifest URL.
        return files.get(0).getText().trim();
    }

    /** The content reached timeMs: loads the midrolls that come up soon and plays the one whose cue is reached. */
    public void onContentTimeUpdate(long timeMs) {
        // Runs on the main thread whatever thread delivers the tick, so the collections and the
        // player are touched from one thread.
        AndroidSchedulers.mainThread().scheduleDirect(() -> {
            for (ResolvedAdCue cue : store.getOnce(PlayerState::getResolvedAdCues)) {
                if (cue.getPreroll() || cue.getResolvedAdList() == null || cue.getResolvedAdList().isEmpty()) continue;
                String id = cue.getId();
                // An end that is not after the start is raised to start + 1 ms. Example: start
                // 60000 and end 0 give 60001, so a tick at 60000 plays the cue and a tick at 60001
                // skips it.
                long end = Math.max(cue.getEndTime(), cue.getStartTime() + 1);
                if (playedMidrolls.contains(id) || timeMs >= end) continue;
                // Example: a cue starting at 60000 is loaded on the first tick at or after 55000.
                if (timeMs >= cue.getStartTime() - PRELOAD_MS && !loadedMidrolls.containsKey(id)) {
                    PreparedAdEvent event = new PreparedAdEvent(cue.getAdCue(), cue);
                    loadedMidrolls.put(id, event);
                    store.dispatch(new LoadAdRequestAction(event));
                    midrollPlayer.loadAd(event, 0L);
                }
                PreparedAdEvent event = loadedMidrolls.get(id);
                if (timeMs >= cue.getStartTime() && event != null) {
                    midrollPlayer.playAd(event, false);
                    // playAd starts the break once the ads' player is prepared; until then it is tried again on the next tick.
                    if (store.getOnce(s -> s.getCurrentAdCue().isPresent() && s.getCurrentAdCue().get() == cue)) {
                        playedMidrolls.add(id);
                        store.dispatch(new EmittedAdEventAction(event));
                    }
                }
            }
        });
    }

    @Override
    public void dispose() {
        disposables.dispose();
        // The midroll player is not in the composite, so it is disposed separately.
        midrollPlayer.dispose();
    }

    @Override
    public boolean isDisposed() {
        return disposables.isDisposed();
    }
}
