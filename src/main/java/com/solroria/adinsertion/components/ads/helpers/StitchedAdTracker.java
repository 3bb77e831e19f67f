package com.solroria.adinsertion.components.ads.helpers;

import com.solroria.adinsertion.events.AdBreakCompleteEvent;
import com.solroria.adinsertion.events.AdErrorEvent;
import com.solroria.adinsertion.events.AdPlayerPlayheadUpdatedEvent;
import com.solroria.adinsertion.exoplayer.util.TimeUtils;
import com.solroria.adinsertion.store.PlayerState;
import com.solroria.adinsertion.store.PlayerStateStore;
import com.solroria.adinsertion.store.models.ExoPlayerHlsSegmentData;
import com.solroria.androidadinsertion.model.AdBreakKind;
import com.solroria.androidadinsertion.model.AdOptions;
import com.solroria.androidadinsertion.model.ResolvedAdCue;
import com.solroria.androidadinsertion.model.vast.Ad;
import com.solroria.androidadinsertion.util.Optional;
import com.solroria.androidadinsertion.util.ScteMessageAdType;
import com.solroria.androidadinsertion.util.TagSet;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Watches the played HLS segments, starts one quartile tracker per VAST ad id found in ad
 * segments, and reports the ad playhead as time since the start of the current break.
 */
public class StitchedAdTracker implements Disposable {

    /**
     * Provides updates of the hls segments played back
     */
    private PlayerStateStore store;

    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    // The map of ad id to the quartile tracker of that ad
    private final Map<String, AdQuartileTracker> adIdToQuartileTrackerMap = new HashMap<>();

    // When the first ad segment occurs, record the ad playback time
    private boolean breakStarted = false;

    /**
     * Stays -1 while no break is in progress. Set to the adTime of the first ad that gets a
     * tracker in a break.
     */
    private long breakStartTime = -1;

    /**
     * Becomes true after the first segment update is handled, whatever its outcome. The
     * missing-preroll completion can therefore only be sent from that first segment.
     */
    private boolean completedPrerollCheck = false;
    private AdQuartileTracker currentAdQuartileTracker = null;

    /**
     * Creates a vast tracker that grabs the current ad segment and determines what tracking method we
     * should do.
     * @param store the player state store with current player state
     */
    public StitchedAdTracker(PlayerStateStore store) {
        this.store = store;
        //Subscribe to updates that we have new hls segment data
        compositeDisposable.add(store.updatesTo(PlayerState::getSegmentData)
            .filter(ExoPlayerHlsSegmentData::hasCurrent)
            .subscribe(this::onHlsSegmentData));
    }

    @Override
    public void dispose() {
        compositeDisposable.dispose();
    }

    @Override
    public boolean isDisposed() {
        return compositeDisposable.isDisposed();
    }

    private void onHlsSegmentData(ExoPlayerHlsSegmentData exoPlayerHlsSegmentData) {
        try {

            List<ScteMessageAdType> adTypes = store.getOnce(PlayerState::getResource).getIgnoredSCTEAdMessageTypes();


            // The segment start time is divided by 1000000 to turn microseconds into seconds.
            TagSet tagSet = new TagSet(exoPlayerHlsSegmentData.currentSegment.getSegment().tags,
                    exoPlayerHlsSegmentData.currentSegment.getSegment().relativeStartTimeUs /1000000,
                    adTypes);

            boolean isAdSegment = tagSet.isAdSegment();
            Map<String, String> adInfoValues = tagSet.getMetadata("#EXT-X-AD-INFO");

            // This is the default when the tag carries no vastId, so the lookup never gets a null
            // key.
            String vastId = "";
            if (adInfoValues.containsKey("vastId")) {
                vastId = adInfoValues.get("vastId");
            }
            //Get the vast ad reference
            Ad ad = getAd(vastId);

            if (isAdSegment) {
                //If we have ad data in the segment data, we add a tracker to track quartiles for
                //the ad
                if (ad != null) {

                    // A new ad id means the previous ad has ended. Its tracker is finished before
                    // this ad is handled.
                    if (this.currentAdQuartileTracker != null && !this.currentAdQuartileTracker.ad.getId().equals(ad.getId())) {
                        this.currentAdQuartileTracker.onAdFinished();
                    }

                    // The ad info values are seconds as text and are kept in ms, e.g. "15.5"
                    // becomes 15500. A missing key makes parseDouble throw, which is reported by
                    // the catch below.
                    long adDuration = (long) (Double.parseDouble(adInfoValues.get("adDuration")) * 1000);
                    long adTime = (long) (Double.parseDouble(adInfoValues.get("adTime")) * 1000);
                    //If we don't have a quartile tracker yet for the ad, we create one
                    if (!this.adIdToQuartileTrackerMap.containsKey(ad.getId())) {
                        Long contentPointTimeMs = store.getOnce(state -> state.getContentPlayerInfo().getTime(), 0L);

                        //Record break start time
                        if (!breakStarted) {
                            breakStarted = true;
                            breakStartTime = adTime;
                        }

                        // Playhead relative to the break, e.g. content time 65000 ms with break
                        // start 60000 gives 5.0 s.
                        store.dispatchOutboundEvent(new AdPlayerPlayheadUpdatedEvent(TimeUtils.millisToSecondsAsFloat(contentPointTimeMs - breakStartTime)));

                        this.currentAdQuartileTracker = new AdQuartileTracker(adDuration, adTime, ad, contentPointTimeMs, store);

                        // Remove the quartile tracker once it is done tracking
                        AdQuartileTracker quartileTracker = this.currentAdQuartileTracker.init()
                                .doOnFinished(() -> {
                                    // Removing the entry lets the same ad id get a new tracker if
                                    // it plays again.
                                    AdQuartileTracker removedQuartileTracker = this.adIdToQuartileTrackerMap.remove(ad.getId());
                                });

                        // When we get updates on progress in the ad, update the ad playhead event
                        Disposable playheadSubscription  = this.currentAdQuartileTracker.adPlayheadUpdated
                                .subscribe(elapsedAdTimeMs -> {
                                    // breakStartTime is read when each update arrives, not when
                                    // this subscription is created.
                                    store.dispatchOutboundEvent(new AdPlayerPlayheadUpdatedEvent(TimeUtils.millisToSecondsAsFloat(elapsedAdTimeMs - breakStartTime)));
                                });

                        //Add the tracker to the disposables and map
                        this.compositeDisposable.add(quartileTracker);
                        // Both are held in compositeDisposable, so dispose() also ends them.
                        this.compositeDisposable.add(playheadSubscription);

                        this.adIdToQuartileTrackerMap.put(ad.getId(), this.currentAdQuartileTracker);
                    }
                    // If there is no ad for the ad segment, then we reset the break start
                } else {
                    // An ad segment with no matching VAST ad ends break tracking.
                    if (this.currentAdQuartileTracker != null) {
                        this.currentAdQuartileTracker.onAdFinished();
                        this.currentAdQuartileTracker = null;
                    }
                    breakStarted = false;
                    breakStartTime = -1;

                    if (!this.completedPrerollCheck) {
                        this.dispatchPrerollCompleteForMissingPreroll();
                    }
                }

                // If we have a tracker, then we let it know that an ad has finished, and reset the quartile tracker
            } else {

                if (this.currentAdQuartileTracker != null) {
                    this.currentAdQuartileTracker.onAdFinished();
                    this.currentAdQuartileTracker = null;
                }

                breakStarted = false;
                breakStartTime = -1;
            }
        } catch (Exception e) {
            // Any failure, including missing or malformed ad info, is reported as an ad error and
            // resets the break.
            store.dispatchOutboundEvent(AdErrorEvent.Companion.create("Error processing ad segment data"));
            timber.log.Timber.i(e, "Error processing segment data");
            breakStarted = false;
            breakStartTime = -1;

            if (!this.completedPrerollCheck) {
                this.dispatchPrerollCompleteForMissingPreroll();
            }
        }

        // This runs after every update, so the preroll checks above only act on the first segment.
        this.completedPrerollCheck = true;
    }

    /**
     * Returns null when there is no VAST ad map or it has no entry for the id.
     */
    private Ad getAd(String vastId) {
        Map<String, Ad> adMap = store.getOnce(PlayerState::getVastAdMap);
        if (adMap != null) {
            if (adMap.containsKey(vastId)) {
                return adMap.get(vastId);
            }
        }
        return null;
    }

    /**
     * Reports the preroll break as complete. Does nothing when there is no preroll cue.
     */
    private void dispatchPrerollCompleteForMissingPreroll() {
        Optional<ResolvedAdCue> currentCue = store.getOnce(PlayerState::getPrerollAdCue);

        if (currentCue.isPresent()) {
            ResolvedAdCue prerollCue = currentCue.get();
            AdOptions adOptions = store.getOnce(PlayerState::getAdOptions);
            AdBreakCompleteEvent adBreakCompleteEvent = new AdBreakCompleteEvent(prerollCue, AdBreakKind.PREROLL, adOptions.getVodAsset());

            store.dispatchOutboundEvent(adBreakCompleteEvent);
        }
    }

}
