/*
 * Tracks one active ad cue at a time, driven by the store's current-cue updates. Each update first
 * ends the active cue if the update is empty or holds another cue object, sending
 * AdBreakCompleteEvent with the break kind and whether the asset is VOD. It then starts the
 * update's cue, if any, with AdBreakStartedEvent and its ad list. Moving straight from cue A to
 * cue B therefore sends a complete event for A, then a start event for B, and repeating A sends
 * nothing.
 */
package com.solroria.adinsertion.components;

import com.solroria.adinsertion.events.AdBreakCompleteEvent;
import com.solroria.adinsertion.events.AdBreakStartedEvent;
import com.solroria.adinsertion.store.PlayerState;
import com.solroria.adinsertion.store.PlayerStateStore;
import com.solroria.androidadinsertion.model.AdBreakKind;
import com.solroria.androidadinsertion.model.ResolvedAdCue;
import com.solroria.androidadinsertion.util.Optional;

import java.util.Collections;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import okhttp3.OkHttpClient;

/**
 * Turns the current ad cue of the store into ad break events: AdBreakStartedEvent when a cue
 * becomes current, AdBreakCompleteEvent when it stops being current.
 */
public class AdBreakEventManager implements Disposable {
    private final OkHttpClient httpClient;
    private final PlayerStateStore store;
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * The cue last announced as started; it is null while no break is running.
     */
    private ResolvedAdCue activeCue;

    public AdBreakEventManager(OkHttpClient httpClient, PlayerStateStore store) {
        this.httpClient = httpClient;
        this.store = store;
    }

    public AdBreakEventManager init() {
        disposables.add(store.updatesTo(PlayerState::getCurrentAdCue).subscribe(this::onCurrentAdCue));
        return this;
    }

    private void onCurrentAdCue(Optional<ResolvedAdCue> cue) {
        // Cues are compared by identity, so an equal but newly built cue object counts as a new
        // break.
        if (activeCue != null && (!cue.isPresent() || cue.get() != activeCue)) {
            // false is the fallback when the store has no VOD flag to give.
            Boolean isVod = store.getOnce(state -> state.getAdOptions().getVodAsset(), false);
            store.dispatchOutboundEvent(new AdBreakCompleteEvent(activeCue, kindOf(activeCue), isVod));
            activeCue = null;
        }
        if (cue.isPresent() && activeCue == null) {
            activeCue = cue.get();
            // A missing ad list is sent as an empty list, so listeners do not get null.
            store.dispatchOutboundEvent(new AdBreakStartedEvent(activeCue, kindOf(activeCue),
                    activeCue.getResolvedAdList() != null ? activeCue.getResolvedAdList() : Collections.emptyList()));
        }
    }

    private static AdBreakKind kindOf(ResolvedAdCue cue) {
        // Only a preroll flag of TRUE gives PREROLL; false or null gives MIDROLL.
        return Boolean.TRUE.equals(cue.getPreroll()) ? AdBreakKind.PREROLL : AdBreakKind.MIDROLL;
    }

    @Override
    public void dispose() {
        // This stops the updates without completing an active break.
        disposables.dispose();
    }

    @Override
    public boolean isDisposed() {
        return disposables.isDisposed();
    }
}
