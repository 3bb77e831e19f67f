/*
 * Turns one ad cue into a ResolvedAdCue. It builds an ad tag URL, takes a cached or fresh
 * VMAP/VAST response and picks the ad break that matches the cue. It then follows VAST wrapper
 * chains and builds an ad set manifest from the playable HLS linear creatives. getResolvedAdCue
 * runs the steps in a fixed order (request, sequence and viewed filtering, wrapper resolution,
 * manifest) and memoizes the result, while the VMAP constructor runs the same steps from an
 * already parsed break without a request. Viewed ad ids and cached responses share one private
 * SharedPreferences file, keyed per video source URL and per ad URL.
 */
package com.solroria.adinsertion.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.google.gson.Gson;
import com.solroria.adinsertion.events.AdErrorEvent;
import com.solroria.adinsertion.exoplayer.CacheUserModel;
import com.solroria.adinsertion.exoplayer.model.EventConfig;
import com.solroria.adinsertion.store.PlayerState;
import com.solroria.adinsertion.store.PlayerStateStore;
import com.solroria.androidadinsertion.events.EmptyVastEvent;
import com.solroria.androidadinsertion.events.NonLinearAdsUpdated;
import com.solroria.androidadinsertion.logging.AdInsertionLogger;
import com.solroria.androidadinsertion.model.AdCue;
import com.solroria.androidadinsertion.model.AdOptions;
import com.solroria.androidadinsertion.model.AdSetManifest;
import com.solroria.androidadinsertion.model.ContentKind;
import com.solroria.androidadinsertion.model.ResolvedAdCue;
import com.solroria.androidadinsertion.model.VastConfig;
import com.solroria.androidadinsertion.model.adprovider.AdProvider;
import com.solroria.androidadinsertion.model.adprovider.FWAdProvider;
import com.solroria.androidadinsertion.model.vast.Ad;
import com.solroria.androidadinsertion.model.vast.Creative;
import com.solroria.androidadinsertion.model.vast.ErrorCode;
import com.solroria.androidadinsertion.model.vast.Impression;
import com.solroria.androidadinsertion.model.vast.InLine;
import com.solroria.androidadinsertion.model.vast.Linear;
import com.solroria.androidadinsertion.model.vast.MediaFile;
import com.solroria.androidadinsertion.model.vast.Vast;
import com.solroria.androidadinsertion.model.vast.Wrapper;
import com.solroria.androidadinsertion.model.vmap.Vmap;
import com.solroria.androidadinsertion.model.vmap.VmapAdBreak;
import com.solroria.androidadinsertion.util.AdSetManifestGenerator;
import com.solroria.androidadinsertion.util.ListExtensions;
import com.solroria.androidadinsertion.util.Optional;
import com.solroria.androidadinsertion.util.StringUtils;
import com.solroria.androidadinsertion.util.VastResponseParser;
import com.solroria.androidadinsertion.util.Vector2Int;
import com.solroria.androidadinsertion.util.VmapResponseParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.OkHttpClient;

import timber.log.Timber;

public class AdCueResolver {
    /**
     * Key prefix for the per-video JSON of viewed ad ids; the full key appends the active video
     * source URL, and isCacheReady and getUnPlayAds both read that same key.
     */
    public static final String ALREADYVIEWEDIDS = "alreadyViewedIds";

    private PlayerStateStore store;
    private OkHttpClient client;
    private final String uuid;
    /**
     * Handed to the resolved cue at the end of getAdData.
     */
    private HashMap<Linear, List<Wrapper>> linearWrapperHashMap = new HashMap<Linear, List<Wrapper>>();

    /**
     * The ad cue to be resolved.
     */
    private final AdCue adCue;

    /**
     * Any other ad cue present in the fwParams for determining the Live-Stream mid-roll position of adCue.
     */
    private final AdCue[] otherCues;

    /**
     * Stored ad options and settings needed to send request.
     */
    private AdOptions options;

    /**
     * Vast settings (wrapper limit and wrapper timeout) we're using.
     */
    private VastConfig vastConfig;

    /**
     * Memoized result: once set, getResolvedAdCue returns it without repeating any network work,
     * including the empty cue produced after a failure.
     */
    private ResolvedAdCue resolvedAdCue;

    /**
     * Options, uuid and VAST config are read from the store once here rather than per request;
     * getUuid is called directly on the options, so the store must already hold them.
     */
    public AdCueResolver(final PlayerStateStore store,
                         final OkHttpClient client,
                         final AdCue adCue,
                         final AdCue[] otherAdCues) {

        this.store = store;
        this.client = client;
        this.adCue = adCue;
        this.otherCues = otherAdCues;

        this.options = store.getOnce(PlayerState::getAdOptions);
        this.uuid = this.options.getUuid();
        this.vastConfig = store.getOnce(s -> s.getResource().getVastConfig());

    }

    public AdCueResolver(final PlayerStateStore store,
                         final OkHttpClient client,
                         final AdCue adCue) {
        // Passes an empty array rather than null, so createAdUrl still takes the branch that hands
        // cues to the provider, and the live position stays null.
        this(store, client, adCue, new AdCue[0]);
    }

    public AdCueResolver(final PlayerStateStore store,
                         final OkHttpClient client,
                         final AdCue adCue,
                         Vmap vmapResponse,
                         VmapAdBreak vmapAdBreak) {
        // Builds the cue from a VMAP break parsed elsewhere, so no ad request is made; the cue is
        // set before the try, so getResolvedAdCue returns it even if a later step throws.
        this(store, client, adCue, new AdCue[0]);
        this.resolvedAdCue = new ResolvedAdCue();
        this.resolvedAdCue.setAdCue(adCue);
        this.resolvedAdCue.setVmapAdBreak(vmapAdBreak);
        this.resolvedAdCue.setVastResponse(vmapAdBreak.getVast());
        this.resolvedAdCue.setVmapResponse(vmapResponse);
        // Same order as getResolvedAdCue minus the request: filtering comes before wrapper
        // resolution so only sequenced, unviewed ads trigger wrapper fetches, and getAdData needs
        // the merged inline ads.
        try {
            discardUnsequencedAds();
            resolveAllWrappers();
            this.getAdData();
        } catch (Exception e) {
            Timber.i(e, "Could not complete AdCueResolver with preResolvedVast.");
        }
    }

    /**
     * Blocking: the request, wrapper fetches and error reports all run on the calling thread
     * through synchronous OkHttp calls.
     */
    public ResolvedAdCue getResolvedAdCue() {
        if (this.resolvedAdCue != null) return this.resolvedAdCue;
        try {
            // The cue is stored before the request because performVastRequest writes the VMAP and
            // VAST into this field and reads its preroll flag and start time.
            this.resolvedAdCue = new ResolvedAdCue();
            this.resolvedAdCue.setAdCue(this.adCue);
            performVastRequest();
            discardUnsequencedAds();
            resolveAllWrappers();
            this.getAdData();
        } catch (Exception e) {
            // Any failure, including the empty ad URL case, replaces the partly built cue with one
            // holding an empty ad list, and later calls return that empty cue.
            Timber.i(e, "There was a problem getting resolved ad cues");
            this.resolvedAdCue = generateEmptyResolvedCue();
            return this.resolvedAdCue;
        }
        return this.resolvedAdCue;
    }

    private void performVastRequest() throws IOException {
        String responseBody;
        ArrayList<VmapAdBreak> vmapAdBreakList = new ArrayList<>();
        String adUrl = createAdUrl();

        // The outbound error is dispatched before the throw, which getResolvedAdCue turns into an
        // empty cue.
        if (adUrl.isEmpty()) {
            final AdErrorEvent error = AdErrorEvent.Companion.create("Cannot complete VAST request without profile ID or AdSettings");
            store.dispatchOutboundEvent(error);
            throw new IllegalStateException("Cannot complete VAST request without profile ID or AdSettings");
        }

        // Returns an empty string when VMAP caching is off, which forces the network path below.
        responseBody = getSaveVmap(adUrl);
        // The cached body is used only when it is non-blank and isCacheReady finds an unexpired
        // viewed-ids entry for the active video; otherwise the ad server is queried, and the fresh
        // body overwrites the cache under the same URL key.
        if (responseBody == null || responseBody.trim().length() <= 0 || !isCacheReady(adUrl)) {
            Request request = new Request.Builder().url(adUrl).build();
            Response response = FirebasePerfOkHttpClient.execute(client.newCall(request));

            // The response is closed before throwing so its connection is released.
            if (!response.isSuccessful() || response.body() == null) {
                response.close();
                store.dispatchOutboundEvent(EmptyVastEvent.create(adUrl, "VAST HTTP Request failed."));
                throw new RuntimeException("VAST Call Failed");
            }

            responseBody = response.body().string();
            response.body().close();
            // Written whether or not caching is enabled; getSaveVmap reads it back only when the
            // resource flag is set.
            saveVmap(responseBody, adUrl);
        }

        // VMAP is tried first; only if that parse fails is the body treated as a bare VAST
        // document.
        Optional<Vmap> vmapContainer = new VmapResponseParser(responseBody).tryParse();

        if (vmapContainer.isPresent()) {
            Vmap vmap = vmapContainer.get();
            this.resolvedAdCue.setVmapResponse(vmap);

            Vast newVastObject = null;
            Boolean alreadyFound = false;
            // Every break is visited so all nonlinear breaks are collected, but alreadyFound lets
            // only the first break matching this cue supply the VAST.
            for (VmapAdBreak vmapAdBreak : vmap.getAdBreaksList()) {

                if (vmapAdBreak.getBreakType().equalsIgnoreCase("nonlinear"))
                    vmapAdBreakList.add(vmapAdBreak);

                // VOD breaks are matched by time offset, live breaks by break id.
                if (this.options.getVodAsset()) {
                    if (this.resolvedAdCue.getPreroll()) {
                        // A preroll cue takes the first break whose offset is start, in any letter
                        // case.
                        if (vmapAdBreak.getTimeOffset() != null && vmapAdBreak.getTimeOffset().toLowerCase().equals("start") && !alreadyFound) {
                            newVastObject = vmapAdBreak.getVast();
                            alreadyFound = true;
                        }
                    } else {
                        // Accepts a break within 15 seconds either side of the cue start. Example:
                        // a cue starting at 600000 ms accepts an offset that converts to 610
                        // seconds, since 610000 lies in 585000..615000; 620 seconds (620000) is
                        // rejected.
                        Long currentStartTime = (DateFormatUtils.hmsToSeconds(vmapAdBreak.getTimeOffset())) * 1000L;
                        if (currentStartTime >= this.resolvedAdCue.getStartTime() - 15000L && currentStartTime <= this.resolvedAdCue.getStartTime() + 15000L && !alreadyFound) {
                            newVastObject = vmapAdBreak.getVast();
                            alreadyFound = true;
                        }
                    }
                } else {
                    // The conditional binds before the concatenation: a preroll gives pre,
                    // otherwise mid followed by the cue id, so cue id 3 looks for break id mid3.
                    String prefix = this.resolvedAdCue.getPreroll() ? "pre" : "mid" + this.resolvedAdCue.getAdCue().getId();
                    if (vmapAdBreak.getBreakId().toLowerCase().equals(prefix)  && !alreadyFound) {
                        newVastObject = vmapAdBreak.getVast();
                        alreadyFound = true;
                    }
                }
            }

            // Dispatched even when no break matches, so listeners get nonlinear breaks whatever
            // the linear result.
            store.dispatchOutboundEvent(new NonLinearAdsUpdated(vmapAdBreakList));

            // A missing match leaves the VAST null; the later steps each skip a null VAST.
            if(newVastObject == null || newVastObject.getAds() == null || newVastObject.getAds().isEmpty()) {
                store.dispatchOutboundEvent(EmptyVastEvent.create(adUrl, "No ads returned by server."));
            }
            this.resolvedAdCue.setVastResponse(newVastObject);
            // A parsed VMAP ends the method here, so the bare-VAST fallback below never runs for
            // it.
            return;
        }

        Optional<Vast> vast = parseVastContents(responseBody);

        // Test vast returned.
        if (vast.isPresent()) {
            Vast vastObject = vast.get();
            this.resolvedAdCue.setVastResponse(vastObject);
            if(vastObject.getAds() == null || vastObject.getAds().isEmpty()) {
                store.dispatchOutboundEvent(EmptyVastEvent.create(adUrl, "No ads returned by server."));
            }
        } else {
            // Couldn't process VAST response.
            Vast vastObject = generateEmptyVast();
            store
                .dispatchOutboundEvent(
                    EmptyVastEvent.create(adUrl, "No VAST or VMAP object present in VAST response.")
                );

            // Storing an empty VAST rather than throwing lets the remaining steps run and yield a
            // cue with no ads.
            this.resolvedAdCue.setVastResponse(vastObject);
        }
    }

    /**
     * The cached response counts as usable only if the active video has a viewed-ids entry that
     * CacheUserModel reports as not expired under the resource's max cached video duration.
     */
    private boolean isCacheReady(String adUrl) {
        //Check if user was cached
        final String videoUrl = this.store.getOnce(a -> a.getActiveVideoSource().getSourceUrl());
        SharedPreferences prefs = this.store.getOnce().getContext().getSharedPreferences("com.solroria.androidadinsertion", Context.MODE_PRIVATE);
        Integer timeLimit = this.store.getOnce(s -> s.getResource().getMaxCachedVideoDuration());
        String json = prefs.getString(ALREADYVIEWEDIDS + videoUrl, "");
        Boolean responseReady = false;
        if (json == "") {
            return responseReady;
        }

        // Check the time constraint to see if it's valid
        Gson gson = new Gson();
        CacheUserModel userData = gson.fromJson(json, CacheUserModel.class);
        // On expiry the cached response for this ad URL is removed, so the next request refetches;
        // the viewed-ids entry itself is kept.
        if (userData.isNotExpired(timeLimit)) {
            responseReady = true;
        } else {
            // If the vmap is beyond the time expiration,
            // delete the cached vmap.
            SharedPreferences.Editor editor = prefs.edit();
            editor.remove(adUrl);
            // apply writes to disk asynchronously, but the in-memory preferences change at once,
            // so a read right after sees the removal.
            editor.apply();
        }
        return responseReady;
    }

    private void saveVmap(String json, String adUrl) {
        SharedPreferences prefs = this.store.getOnce().getContext().getSharedPreferences("com.solroria.androidadinsertion", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(adUrl, json);
        editor.apply();
    }

    /**
     * Reads the raw body stored by saveVmap; an absent key also yields an empty string.
     */
    private String getSaveVmap(String adUrl) {
        Boolean vmapCached = this.store.getOnce().getResource().getVMapCached();
        String savedVmap = "";
        if (vmapCached) {
            SharedPreferences prefs = this.store.getOnce().getContext().getSharedPreferences("com.solroria.androidadinsertion", Context.MODE_PRIVATE);
            savedVmap = prefs.getString(adUrl, "");
        }
        return savedVmap;
    }

    /**
     * Fallback cue holding the original ad cue and an empty ad list; no VMAP, manifest or resolved
     * ad list is set on it here.
     */
    private ResolvedAdCue generateEmptyResolvedCue() {
        Timber.i("Generating an empty resolved ad cue now!");

        ResolvedAdCue resolvedAdCue = new ResolvedAdCue();
        resolvedAdCue.setAdCue(this.adCue);
        resolvedAdCue.setVastResponse(generateEmptyVast());

        return resolvedAdCue;
    }

    @SuppressWarnings("unused")
    private Vmap generateEmptyVmap() {
        Vmap vmap = new Vmap();
        vmap.setAdBreaksList(new ArrayList<>(0));
        return vmap;
    }

    /**
     * An empty list rather than null keeps the ad-count checks and loops over getAds from failing.
     */
    private Vast generateEmptyVast() {
        Vast vast = new Vast();
        vast.setAds(new ArrayList<>(0));
        return vast;
    }

    /**
     * Collects the playable linear ads from the vast response, reports any VAST errors and
     * builds the ad set manifest for the resolved cue.
     */
    private void getAdData() {
        //Parse linear ads from ad set
        Vast vast = resolvedAdCue.getVastResponse();
        // Also stores the unviewed ads that have a playable creative on the cue, as a side effect.
        List<Linear> linears = getLinearsFromVast(vast, resolvedAdCue);

        if (vast != null) {
            // Error URLs of the top-level VAST are pinged synchronously before the manifest is
            // built.
            if (vast.getErrors() != null)
                sendErrorReport(vast.getErrors());
        }

        //Create manifest
        AdSetManifestGenerator generator = new AdSetManifestGenerator(linears, adCue, client);
        // The manifest is built from the filtered HLS linears together with the original cue.
        Optional<AdSetManifest> manifestOptional = generator.parse();
        resolvedAdCue.setAdSetManifest(manifestOptional.get());
        resolvedAdCue.setLinearWrapperHashMap(linearWrapperHashMap);
    }

    /**
     * Keeps only ads with a sequence number above zero and drops ads that the user has
     * already viewed for the active video source.
     */
    private void discardUnsequencedAds() {

        Vast vast = resolvedAdCue.getVastResponse();

        if (vast != null) {
            // Kept only for the log count below; the VAST receives the filtered list through
            // setAds.
            List<Ad> originalAds = vast.getAds();

            //Keep only ads that have a sequence number
            List<Ad> sequenced = ListExtensions.filter(vast.getAds(), ad -> ad.getSequence() > 0);

            //Remove ads that exist in cache
            List<Ad> filterCachedUser = getUnPlayAds(store.getOnce().getContext(), sequenced);

            //Replace ad list in vast creative element
            vast.setAds(filterCachedUser);

            // Example: ads with sequence 1, 0 and 2 become two after the sequence filter, and one
            // if the viewed ids hold the third ad's id; the log then reads 3 -> 1.
            Timber.d("Filtered ads %s -> %s",
                    originalAds == null ? 0 : originalAds.size(),
                    filterCachedUser.size()
            );
        }
    }

    /**
     * Any ad which has a wrapper element will be resolved against the vastConfig's wrapper depth.
     */
    private void resolveAllWrappers() {
        // Rebuilds the ad list: wrapper-only ads are replaced by their resolved inline ad, ads
        // that fail to resolve are left out, and every other ad passes through unchanged.
        Vast vast = resolvedAdCue.getVastResponse();
        if (vast != null) {

            List<Ad> vastAds = vast.getAds();
            //Array containing merged vast tags inline with with any wrappers
            List<Ad> mergedAds = new ArrayList<Ad>();

            if (vastAds != null) {
                for (int i = 0; i < vastAds.size(); i++) {
                    Ad ad = vastAds.get(i);
                    boolean hasInLine = ad.getInLine() != null;
                    boolean hasWrapper = ad.getWrapper() != null;

                    if (!hasInLine && hasWrapper) {
                        Timber.d("Resolving vast wrapper for ad %s", i);
                        ResolvedWrapper resolved = resolveWrapper(ad.getWrapper());
                        // A null ad means resolution failed, so this ad is dropped from the merged
                        // list.
                        if (resolved.ad == null) {
                            //Log a vast error
                            Timber.e("RE:VAST Error: Could not resolve a playable ad. %s.", ErrorCode.WRAPPER_NO_ADS);
                        }else{
                            //Resolution successful, merge creatives and impressions and any nested wrappers.
                            Ad inlineAd = resolved.ad;
                            // The inline ad takes the outer ad's id and sequence, so viewed-id
                            // filtering and ordering refer to the ad as it was first listed.
                            inlineAd.setId(ad.getId());
                            inlineAd.setSequence(ad.getSequence());

                            Timber.d("Passed ad ID/Sequence %s/%s and merging with %s vast wrappers",
                                    inlineAd.getId(), inlineAd.getSequence(), resolved.wrappers.size());

                            merge(inlineAd, resolved.wrappers);
                            mergedAds.add(inlineAd);
                        }
                    } else {
                        mergedAds.add(ad);
                    }
                }
                // Viewed filtering is applied again to the merged list before it replaces the
                // VAST's ads.
                vast.setAds(getUnPlayAds(store.getOnce().getContext(), mergedAds));
            }
        }
    }

    private static class ResolvedWrapper {
        /**
         * A nested wrapper may contain more than one wrapper. We must keep track of all wrappers
         * in case each wrapper supports different measurement engines.
         */
        public List<Wrapper> wrappers;

        /**
         * The playable ad at the "bottom" of the wrapper chain.
         */
        public Ad ad;
    }

    /**
     * Attempt to "resolve" a single wrapper into a list as long as VastConfig settings allow.
     *
     * @return the wrapper chain and the resolved ad; a null ad means resolution failure.
     */
    public ResolvedWrapper resolveWrapper(Wrapper wrapper) {

        // Depth starts at zero, and the shared list collects the chain outermost first; it can
        // still hold wrappers when the returned ad is null.
        ResolvedWrapper resolvedWrapper = new ResolvedWrapper();
        resolvedWrapper.wrappers = new LinkedList<Wrapper>();
        resolvedWrapper.ad = resolveWrapper(wrapper, 0, resolvedWrapper.wrappers);

        Timber.d("Resolved vast wrapper with a chain of %s", resolvedWrapper.wrappers.size());

        return resolvedWrapper;
    }

    /**
     * Recursive step: fetches this wrapper's tag URI, keeps the first ad with a linear, and
     * returns it if inline. It recurses one level deeper on that ad's wrapper when this wrapper
     * allows following more; every other outcome returns null.
     */
    private Ad resolveWrapper(Wrapper wrapper, int depth, List<Wrapper> wrappersChain) {

        //Stop processing wrappers
        int limit = vastConfig.getWrapperLimit();
        // Fails only when depth exceeds the limit, so a limit of 2 allows fetches at depths 0, 1
        // and 2, three in total.
        if (depth > limit) {
            Timber.tag("RE:VAST Error").e(ErrorCode.WRAPPER_LIMIT.toString());
            return null;
        }

        try {
            // Uses a client with the VAST wrapper timeouts; network, HTTP and parse failures all
            // end in the catch below.
            String responseBody = fetchWrapperContents(wrapper.getVastAdTagUri().getText());
            Optional<Vast> wrappedVast = parseVastContents(responseBody);
            Vast vastObject = null;
            if(wrappedVast.isPresent())
            {
                vastObject = wrappedVast.get();
            }

            // An empty result fails before this wrapper joins the chain, so no wrapper whose fetch
            // returned no ads is ever added.
            if (vastObject == null || vastObject.getAds().size() == 0) {
                Timber.tag("RE:Vast Error").e(ErrorCode.WRAPPER_NO_ADS.toString());
                return null;
            }

            wrappersChain.add(wrapper);
            // The follow flag comes from the wrapper being resolved, so it decides whether that
            // wrapper's own child wrapper is followed.
            boolean nested = wrapper.isFollowAdditionalWrappers();

            Wrapper nestedWrapper = null;
            InLine inlineAd = null;

            // Only the first ad with a linear is considered; other ads in the wrapped response are
            // ignored.
            Ad firstAd = ListExtensions.first(vastObject.getAds(), ad -> ad.getLinear() != null);
            if (firstAd.getInLine() != null) {
                inlineAd = firstAd.getInLine();
            } else if (firstAd.getWrapper() != null && nested) {
                nestedWrapper = firstAd.getWrapper();
            }

            if (inlineAd != null) {
                return firstAd;
            } else if (nestedWrapper != null) {
                return resolveWrapper(nestedWrapper, depth + 1, wrappersChain);
            }
        } catch (Exception ex) {
            // Every exception is logged with the timeout error code, whatever its cause.
            Timber.tag("RE:VAST Error").e(ErrorCode.WRAPPER_TIMEOUT.toString());
        }

        return null;
    }

    /**
     * Merge inline ad and all wrappers into a single structure.
     */
    private static void merge(Ad inlineVastTag, List<Wrapper> wrappers) {
        // Only the first creative with a linear and a media-file list receives tracking; without
        // one, the inline ad is left unmerged.
        Creative linearCreative = ListExtensions.first(inlineVastTag.getInLine().getCreatives().getCreativeList(),
                creative -> creative.getLinear() != null && creative.getLinear().getMediaFiles() != null
        );

        if (linearCreative == null) {
            Timber.e("RE:VAST Error: no playable creatives in Vast response. %s.", ErrorCode.WRAPPER_NO_ADS);
            return;
        }

        //Handle tracking events for linear creatives.
        Linear linear = linearCreative.getLinear();
        // Copied into a new list so wrapper trackings can be appended before the list is set back
        // on the linear.
        List creativeTrackings = new ArrayList<>(linear.getTrackingEvents().getTrackingList());

        InLine inlineVast = inlineVastTag.getInLine();
        List<Creative> inlineTagCreatives = new ArrayList<Creative>(inlineVast.getCreatives().getCreativeList());
        List<Impression> allImpressions = new ArrayList<Impression>();
        if (inlineVast.getImpressionList() != null) {
            allImpressions.addAll(inlineVast.getImpressionList());
        }
        List<com.solroria.androidadinsertion.model.vast.Error> allErrors = new ArrayList<>();
        if (inlineVast.getErrors() != null) {
            allErrors.addAll(inlineVast.getErrors());
        }

        // Wrappers are folded in chain order, outermost first, after the inline entries. Example:
        // one inline impression plus one impression in each of two wrappers gives three
        // impressions, inline first.
        for (Wrapper wrapper : wrappers) {
            List<Creative> wrapperCreatives = wrapper.getCreatives().getCreativeList();
            // Only the first linear creative of each wrapper adds tracking events; its other
            // creatives are appended to the inline creatives.
            Creative wrappedLinearCreative = ListExtensions.first(wrapperCreatives, it -> it.getLinear() != null);

            if (wrappedLinearCreative != null) {
                Linear wrappedLinear = wrappedLinearCreative.getLinear();
                if (wrappedLinear.getTrackingEvents() != null
                        && wrappedLinear.getTrackingEvents().getTrackingList() != null
                ) {
                    creativeTrackings.addAll(wrappedLinear.getTrackingEvents().getTrackingList());
                }
            }

            //Add all wrapper errors
            List<com.solroria.androidadinsertion.model.vast.Error> errors = wrapper.getErrors();
            if (errors != null) {
                allErrors.addAll(errors);
            }

            //Add all wrapper impression
            List<Impression> impressions = wrapper.getImpressionList();
            if (impressions != null) {
                allImpressions.addAll(impressions);
            }

            //Skip the linear creative whose tracking was already merged above.
            if (wrappedLinearCreative != null) {
                wrapperCreatives = ListExtensions.filter(wrapperCreatives, crv -> crv != wrappedLinearCreative);
            }
            // Example: a wrapper with one linear and one non-linear creative adds only the
            // non-linear one, since the linear's tracking was merged above.
            inlineTagCreatives.addAll(wrapperCreatives);
        }

        //Set linear tracking events.
        linear.getTrackingEvents().setTrackings(creativeTrackings);
        //Set all creatives
        inlineVast.getCreatives().setCreativeList(inlineTagCreatives);
        // Set all impressions
        inlineVast.setImpressionList(allImpressions);
        // Set all errors.
        inlineVast.setErrors(allErrors);
    }

    /**
     * Collects the first HLS linear creative of each inline ad and stores the unplayed ads
     * that have one on the resolved cue.
     */
    public List<Linear> getLinearsFromVast(Vast vast, ResolvedAdCue resolvedAdCue) {
        // Parallel lists: linears gets one entry per accepted ad, and linearAds gets the ads they
        // came from, in the same order.
        List<Linear> linears = new LinkedList<Linear>();
        List<Ad> linearAds = new ArrayList<>();

        if (vast != null) {
            List<Ad> ads = vast.getAds();
            if (ads != null) {
                for (Ad ad : ads) {
                    // Ads without an inline element are skipped, since only inline creatives are
                    // read.
                    if (ad.getInLine() != null) {
                        Boolean adCreativeFound = false;

                        //Add avail to linear
                        for (Creative c : ad.getInLine().getCreatives().getCreativeList()) {
                            Linear linear = c.getLinear();
                            if (linear != null) {
                                // The filtered list is set back on the linear, so non-HLS files
                                // are removed from the VAST model itself. Example: a linear with
                                // one MP4 file and one APPLICATION/X-MPEGURL file keeps only the
                                // latter, as the type check ignores case.
                                List<MediaFile> mediaFiles = linear.getMediaFiles().getMediaFileList();
                                int totalMedia = mediaFiles.size();

                                // Filter media list by x.mpeg
                                mediaFiles = ListExtensions.filter(
                                    mediaFiles,
                                    file -> "application/x-mpegURL".toLowerCase().equals(
                                        file.getType().toLowerCase()
                                    )
                                );

                                // A linear with no HLS file is skipped, and the next creative of
                                // the same ad is tried.
                                if (mediaFiles.size() == 0) {
                                    continue;
                                }

                                if (totalMedia != mediaFiles.size()) {
                                    Timber.w("Filtered out non xmpegURL ads");
                                }

                                linear.getMediaFiles().setMediaFileList(mediaFiles);
                                linears.add(linear);
                                adCreativeFound = true;
                                // Stops at the first playable linear, so each ad adds at most one
                                // linear.
                                break;
                            }
                        }

                        if (adCreativeFound)
                            linearAds.add(ad);
                        else
                            Timber.w("Skipping ad ID=%s, no playable creative files.", ad.getId());
                    }
                }
            }
        }

        // Stores the accepted ads, minus any already viewed, on the cue passed in.
        resolvedAdCue.setResolvedAdList(getUnPlayAds(this.store.getOnce().getContext(), linearAds));
        return linears;
    }

    /**
     * Returns the input list itself when the active video has no viewed-ids entry; otherwise it
     * returns a new list, in input order, without ads whose id is in the viewed set.
     */
    private List<Ad> getUnPlayAds(Context context, List<Ad> linearAds) {
        //Filter vast ads that have been already been played.
        List<Ad> unplayedLinearAds = new ArrayList<>();
        SharedPreferences prefs = context.getSharedPreferences("com.solroria.androidadinsertion", Context.MODE_PRIVATE);
        final String videoUrl = this.store.getOnce(a -> a.getActiveVideoSource().getSourceUrl());
        String json = prefs.getString(ALREADYVIEWEDIDS + videoUrl, "");

        if (json.equals("")) return linearAds;
        Gson gson = new Gson();
        CacheUserModel userData = gson.fromJson(json, CacheUserModel.class);

        Set<String> user = userData.getAlreadyViewedIds();

        for (Ad item : linearAds) {
            if (!user.contains(item.getId()))
                unplayedLinearAds.add(item);
        }

        return unplayedLinearAds;
    }

    private String fetchWrapperContents(String internalVastAdUri) throws Exception {
        Request request = new Request.Builder().url(internalVastAdUri).build();
        // A derived client applies the wrapper timeout, in seconds, to reading and connecting; the
        // shared client keeps its own settings.
        Response response = FirebasePerfOkHttpClient.execute(client
                .newBuilder()
                .readTimeout(vastConfig.getWrapperTimeout(), TimeUnit.SECONDS)
                .connectTimeout(vastConfig.getWrapperTimeout(), TimeUnit.SECONDS)
                .build()
                .newCall(request)
        );

        // Any non-success status throws, which resolveWrapper logs and treats as an unresolved
        // wrapper.
        if (!response.isSuccessful() || response.body() == null) {
            response.close();
            throw new Exception("Unable to fetch contents of url: " + internalVastAdUri);
        }

        String contents = response.body().string();
        response.body().close();

        return contents;
    }

    private String createAdUrl() {
        AdProvider urlBuilderProvider;

        // otherCues is null only if the caller of the four-argument constructor passed null; the
        // other two constructors supply an empty array.
        if (this.otherCues != null) {
            urlBuilderProvider = new FWAdProvider(
                this.options::isUseHttps,
                otherCues
            );
        } else {
            urlBuilderProvider = new FWAdProvider(this.options::isUseHttps);
        }

        String livePosition = null;

        if (this.otherCues != null) {
            // Scans from the end, so the last non-preroll cue sets the live position. Example:
            // cues [preroll, mid A, mid B] give mid B's asset id; an empty or all-preroll array
            // leaves it null.
            for(int i = this.otherCues.length - 1; i >= 0; i--) {
                AdCue thisCue = this.otherCues[i];
                if(!thisCue.getPreroll()) {
                    livePosition = thisCue.getAssetId();
                    break;
                }
            }
        }

        EventConfig config = this.store.getOnce().getEventConfig();
        // A missing event config sends an empty content type.
        urlBuilderProvider.setContentType(config != null ? config.getContentType() : "");

        ContentKind playbackType = this.store.getOnce().getResource().getPlaybackType();
        // Passes 0 by 0 as the default when the store gives no content size.
        Vector2Int videoSize = this.store.getOnce(PlayerState::getContentSize, new Vector2Int(0, 0));

        return urlBuilderProvider.buildAdTagUrl(this.adCue,
            this.uuid,
            videoSize.x,
            videoSize.y,
            playbackType,
            livePosition
        );
    }

    /**
     * The parser receives the VAST config, so the same settings govern top-level and wrapper
     * responses.
     */
    private Optional<Vast> parseVastContents(String xmlContents) {
        VastResponseParser parser = new VastResponseParser(xmlContents, new AdInsertionLogger(), vastConfig);
        return parser.performRequest();
    }

    /**
     * Send an error report to a valid URL for each error specified in the VAST errors.
     */
    private void sendErrorReport(List<com.solroria.androidadinsertion.model.vast.Error> errors) {
        // Each error's text serves as the URL; reports go out one at a time on the calling thread,
        // and a failed report is logged without stopping the rest.
        for (com.solroria.androidadinsertion.model.vast.Error error : errors) {
            String url = error.getText();
            if (!StringUtils.isEmpty(url)) {
                Request request = new Request.Builder().url(url).build();
                Timber.i("Reported VAST error to %s", url);
                try {
                    Response response = FirebasePerfOkHttpClient.execute(client.newCall(request));
                    // Only the request matters, so the response is closed unread.
                    response.close();
                } catch (Exception ex) {
                    Timber.i(ex, "There was an error sending a VAST error report.");
                }
            } else {
                Timber.i("VAST error was not reported. Did you set a VAST error url?");
            }
        }
    }
}
