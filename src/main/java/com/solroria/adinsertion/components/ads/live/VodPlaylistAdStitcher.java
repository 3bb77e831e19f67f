/*
 * Turns an HLS playlist read from a stream into the playlist ExoPlayer plays, and on media
 * playlists stitches preroll ads ahead of the content. getPlaylist announces the request and calls
 * parseWithVmapPrerolls, which returns master playlists after multi-CDN compilation and subtitle
 * playlists unchanged. For other playlists it fetches VMAP data once, picks the preroll break,
 * downloads matching ad renditions through getAdManifests and hands them to PrerollStitcher. Each
 * stage reads settings from the shared PlayerStateStore and writes results back as dispatched
 * actions and outbound events, and that includes the master playlist that later media playlists
 * use to find their bitrate or language.
 */
package com.solroria.adinsertion.components.ads.live;

import android.net.Uri;

import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.source.hls.playlist.HlsMediaPlaylist;
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylist;
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylistParser;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.solroria.adinsertion.events.AdBreakCompleteEvent;
import com.solroria.adinsertion.events.AdErrorEvent;
import com.solroria.adinsertion.events.DiscontinuityCountedEvent;
import com.solroria.adinsertion.events.HlsParsingErrorEvent;
import com.solroria.adinsertion.events.ParseRequestEvent;
import com.solroria.adinsertion.events.PlaylistReadMasterEvent;
import com.solroria.adinsertion.events.PlaylistReadStreamEvent;
import com.solroria.adinsertion.events.PlaylistReceivedEvent;
import com.solroria.adinsertion.events.StartDateTimeDefinedEvent;
import com.solroria.adinsertion.exoplayer.PrerollStitcher;
import com.solroria.adinsertion.exoplayer.PsshParser;
import com.solroria.adinsertion.exoplayer.model.SeekableRange;
import com.solroria.adinsertion.exoplayer.multicdn.DefaultMultiCdnManifestCompiler;
import com.solroria.adinsertion.exoplayer.multicdn.MultiCdnData;
import com.solroria.adinsertion.exoplayer.multicdn.OkHttpClientMultiCdnSourceFetcher;
import com.solroria.adinsertion.exoplayer.util.TimeUtils;
import com.solroria.adinsertion.exoplayer.util.filewriter.PlaylistFileWriter;
import com.solroria.adinsertion.store.PlayerState;
import com.solroria.adinsertion.store.PlayerStateStore;
import com.solroria.adinsertion.store.actions.AdCuesUpdatedAction;
import com.solroria.adinsertion.store.actions.AddPsshInfoAction;
import com.solroria.adinsertion.store.actions.DiscontinuityCountDefinedAction;
import com.solroria.adinsertion.store.actions.FirstPdtDefinedAction;
import com.solroria.adinsertion.store.actions.MasterPlaylistDefinedAction;
import com.solroria.adinsertion.store.actions.MultiCdnPlaybackDataDefinedAction;
import com.solroria.adinsertion.store.actions.PlaylistOriginalReceivedAction;
import com.solroria.adinsertion.store.actions.PrerollAdsLoadedAction;
import com.solroria.adinsertion.store.actions.PrerollAdsLoadingAction;
import com.solroria.adinsertion.store.actions.ResolvedPrerollAction;
import com.solroria.adinsertion.store.actions.SCTEMessagesUpdatedAction;
import com.solroria.adinsertion.store.actions.SeekableRangeDefinedAction;
import com.solroria.adinsertion.store.actions.StitchedPlaylistContentAction;
import com.solroria.adinsertion.store.actions.StitchedPrerollLengthDefinedAction;
import com.solroria.adinsertion.store.actions.UpdateResolvedAdcuesAction;
import com.solroria.adinsertion.store.actions.VmapDefinedAction;
import com.solroria.adinsertion.util.AdRequestKind;
import com.solroria.adinsertion.util.VmapAdFetcher;
import com.solroria.androidadinsertion.model.AdBreakKind;
import com.solroria.androidadinsertion.model.AdCue;
import com.solroria.androidadinsertion.model.AdLevel;
import com.solroria.androidadinsertion.model.AdOptions;
import com.solroria.androidadinsertion.model.DAIType;
import com.solroria.androidadinsertion.model.FileWriteMode;
import com.solroria.androidadinsertion.model.MasterPlaylist;
import com.solroria.androidadinsertion.model.PsshInfo;
import com.solroria.androidadinsertion.model.ResolvedAdCue;
import com.solroria.androidadinsertion.model.Resource;
import com.solroria.androidadinsertion.model.VideoSource;
import com.solroria.androidadinsertion.model.vast.Ad;
import com.solroria.androidadinsertion.model.vmap.Vmap;
import com.solroria.androidadinsertion.model.vmap.VmapAdBreak;
import com.solroria.androidadinsertion.util.DRMTokenAuthService;
import com.solroria.androidadinsertion.util.HlsUtils;
import com.solroria.androidadinsertion.util.MasterPlaylistParser;
import com.solroria.androidadinsertion.util.Optional;
import com.solroria.androidadinsertion.util.ScteMessageAdType;
import com.solroria.androidadinsertion.util.ScteTagInfo;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import timber.log.Timber;

/**
 * Parses an HLS stream and stitches ads.
 */
public class VodPlaylistAdStitcher {

    /**
     * Pairs a requested URL with its response body, where the body is null when openUrl failed, so
     * getAdManifests can filter failed requests and resolve relative variant URLs against the URL.
     */
    class AdBodyUrl {
        private final String url;
        private final String body;

        AdBodyUrl(String url, String body) {
            this.url = url;
            this.body = body;
        }
    }

    private final PlayerStateStore store;
    private final InputStream inputStream;
    private final OkHttpClient httpClient;
    private final Uri uri;
    private final AdRequestKind adRequestKind;

    /**
     * Per-instance caches of downloaded preroll media playlists, one for video renditions (keyed
     * by having a bitrate) and one for audio renditions (keyed by having a language);
     * getAdManifests reuses them only while they are non-empty.
     */
    private ArrayList<HlsMediaPlaylist> prerollAudioManifests = new ArrayList<>();
    private ArrayList<HlsMediaPlaylist> prerollVideoManifests = new ArrayList<>();

    /**
     * Filled by fetchVmap; it stays empty when no media playlist parsed or the VMAP fetch threw,
     * and then the preroll offset loop in parseWithVmapPrerolls has nothing to update.
     */
    private ResolvedAdCue[] resolvedAdCues = new ResolvedAdCue[0];

    /**
     * Set by emitPdt once a program-date-time tag is published, so later parses on this instance
     * skip the tag search.
     */
    private boolean emittedPdt = false;

    /**
     * Read once from the stored resource and passed to both ad cue extraction and SCTE splice
     * decoding, so both ignore the same message types.
     */
    private List<ScteMessageAdType> ignoredScteMessages;

    /**
     * The store must already hold a resource here, because its ignored SCTE message types are read
     * immediately.
     */
    public VodPlaylistAdStitcher(final PlayerStateStore _store, InputStream _inputStream, OkHttpClient _httpClient, Uri _uri, AdRequestKind _adRequestKind) {
        this.store = _store;
        this.inputStream = _inputStream;
        this.httpClient = _httpClient;
        this.uri = _uri;
        this.adRequestKind = _adRequestKind;
        ignoredScteMessages = store.getOnce(PlayerState::getResource).getIgnoredSCTEAdMessageTypes();
    }

    /**
     * The parse request event carries the CDN source bitrate only when multi-CDN data lists this
     * exact URL as a rendition; the input stream is then consumed to its end by
     * parseWithVmapPrerolls.
     */
    public HlsPlaylist getPlaylist() throws IOException {
        String manifestUrl = uri.toString();

        MultiCdnData data = store.getOnce().getMultiCdnData();

        if (data != null && data.hasRendition(manifestUrl)) {
            store.dispatchOutboundEvent(ParseRequestEvent.createWithCdnSourceBitrate(manifestUrl, data.getRendition(manifestUrl)));
        } else {
            store.dispatchOutboundEvent(ParseRequestEvent.create(manifestUrl));
        }
        Timber.i("adRequestKind ------ %s", adRequestKind);
        Timber.i("uri ------ %s", manifestUrl);
        return parseWithVmapPrerolls(uri, inputStream);
    }

    private void writePlaylistToStorage(String s, Boolean isOriginal) {
        FileWriteMode writeMode = store.getOnce().getResource().getFileWriteMode();
        // The original playlist is written only under ALL, and the stitched playlist under ALL or
        // STITCHED_PLAYLISTS_ONLY.
        if (writeMode == FileWriteMode.ALL || (writeMode == FileWriteMode.STITCHED_PLAYLISTS_ONLY && !isOriginal)) {
            // Writing needs the Android Context held in player state; without one the requested
            // write is only logged as a warning.
            if (store.getOnce().getContext() != null) {
                new PlaylistFileWriter(s, store.getOnce().getContext(), isOriginal).write();
            } else {
                Timber.w("Unable to write STITCHED playlists despite user's request! Context object is null!");
            }
        }
    }


    /**
     * Asks the multi-CDN compiler for a master manifest built from the weighted sources. If it
     * yields one, that text replaces the downloaded master; otherwise the downloaded text is kept.
     * The CDN map is set directly on the current state object, not through a dispatched action.
     */
    private String compileMultiCDNMaster(Uri manifestUri, String manifestStr) {
        DefaultMultiCdnManifestCompiler compiler = new DefaultMultiCdnManifestCompiler(new OkHttpClientMultiCdnSourceFetcher(httpClient), store);

        Optional<String> maybeMaster = compiler.getMasterManifest();

        store.getOnce().setCdnMap(compiler.getCdnMap());

        if (maybeMaster.isPresent()) {
            manifestStr = maybeMaster.get();
            store.dispatch(new MultiCdnPlaybackDataDefinedAction(compiler.getCdnData()));
        } else {
            store.dispatch(new MultiCdnPlaybackDataDefinedAction(new MultiCdnData(new HashMap<>())));
            store.dispatch(new MultiCdnPlaybackDataDefinedAction(compiler.getCdnData()));
        }

        // A parse failure is reported as an HlsParsingErrorEvent and an empty MasterPlaylist is
        // stored, so the store still holds a master object for the bitrate and language lookups of
        // later media playlists.
        MasterPlaylistParser parser = new MasterPlaylistParser();
        try {
            MasterPlaylist masterPlaylist = parser.parsePlaylist(manifestUri, manifestStr);
            store.dispatch(new MasterPlaylistDefinedAction(masterPlaylist));
        } catch (ParserException e) {
            store.dispatchOutboundEvent(HlsParsingErrorEvent.Companion.create("Error parsing master vod playlist"));
            store.dispatch(new MasterPlaylistDefinedAction(new MasterPlaylist()));
        }

        // The returned text, compiled or downloaded, is what parseStock hands to ExoPlayer.
        return manifestStr;
    }


    /**
     * Re-encodes the text with the platform default charset and runs ExoPlayer's stock parser; the
     * result is a master or media playlist depending on the content.
     */
    private HlsPlaylist parseStock(Uri uri, String s) throws IOException {
        InputStream is = new ByteArrayInputStream(s.getBytes());
        HlsPlaylistParser parser = new HlsPlaylistParser();
        return parser.parse(uri, is);
    }

    /**
     * Extracts ad cues from the media playlist using ad options, DAI type, ignored SCTE types and
     * the first weighted multi-CDN source, or null when that list is empty. It publishes the cues,
     * lets VmapAdFetcher request the VMAP and keeps the fetcher's resolved cues in resolvedAdCues
     * as a side effect.
     */
    private Vmap fetchVmap(HlsMediaPlaylist mp) {
        DAIType daiType = store.getOnce().getResource().getDaiType();
        AdOptions adOptions = store.getOnce(PlayerState::getAdOptions);

        final List<VideoSource> videoSources = store.getOnce(PlayerState::getWeightedMultiCdnSources);


        final AdCue[] adCues = HlsUtils.getAllAdCues(mp, adOptions, videoSources.isEmpty() ? null : videoSources.get(0), daiType, ignoredScteMessages);
        store.dispatch(new AdCuesUpdatedAction(adCues));
        VmapAdFetcher fetcher = new VmapAdFetcher(store, httpClient, adCues);
        final Vmap vmap = fetcher.getVmap();
        this.resolvedAdCues = fetcher.getResolvedAdCues();
        return vmap;
    }

    private HlsPlaylist parseWithVmapPrerolls(final Uri uri, InputStream inputStream) throws IOException {
        // The original text is saved before branching, so master, subtitle and media playlists are
        // all written when the write mode is ALL.
        final String s = read(inputStream);

        writePlaylistToStorage(s, true);

        // Master playlists get no ad work; only the multi-CDN compiled master is parsed and
        // returned.
        if (HlsUtils.isMaster(s)) {
            store.dispatchOutboundEvent(PlaylistReadMasterEvent.create(uri.toString()));
            final String compiledMaster = this.compileMultiCDNMaster(uri, s);
            return parseStock(uri, compiledMaster);
        }

        if (HlsUtils.isSubtitlesPlaylist(s)) {
            return parseStock(uri, s);
        }

        HlsMediaPlaylist mediaPlaylist = null;

        // A parse failure leaves mediaPlaylist null. The original text is still stored and the
        // VMAP fetch below is skipped, but stitching continues with whatever ad manifests
        // getAdManifests returns.
        try {
            mediaPlaylist = (HlsMediaPlaylist) parseStock(uri, s);
        } catch (Exception e) {
            store.dispatchOutboundEvent(AdErrorEvent.Companion.create("Error fetching or processing prerolls."));
            Timber.i(e, "Error fetching or processing prerolls inside of ExoPlayerAdapter.");
        }

        store.dispatch(new PlaylistOriginalReceivedAction(s, mediaPlaylist));
        store.dispatchOutboundEvent(PlaylistReadStreamEvent.create(uri.toString()));
        PlayerState state = store.getOnce();
        // Prerolls are requested at most once per store. Ads must not be disabled, no preroll ads
        // may be stored yet, and no fetch may be running. PrerollAdsLoadingAction marks the fetch
        // as running, so parses of other renditions skip this block.
        if (state.getResource().getAdLevel() != AdLevel.NO_ADS.getAdLevel() && state.getPrerollAds() == null && !state.isFetchingPrerolls()) {
            store.dispatch(new PrerollAdsLoadingAction());
            if (mediaPlaylist != null) {
                try {
                    final Vmap vmap = fetchVmap(mediaPlaylist);

                    if (vmap != null && vmap.firstVast() != null) {

                        List<Ad> ads = null;

                        List<VmapAdBreak> adBreaks = vmap.getAdBreaksList();
                        AdOptions adOptions = store.getOnce(PlayerState::getAdOptions);
                        // Picks the first break with an ad source. VOD assets accept only a time
                        // offset of "start", in any case; other assets also accept a break id
                        // containing "pre". A matching break without a source is skipped. For
                        // example, on a non-VOD asset the breaks [id "preroll", no source] and [id
                        // "b2", offset "start", with source] give the second break's ads.
                        for (int i = 0; i < adBreaks.size(); i++) {
                            VmapAdBreak adBreak = adBreaks.get(i);
                            if (adOptions.getVodAsset()) {
                                if (adBreak.getTimeOffset().toLowerCase().equals("start")) {
                                    if (adBreak.getAdSource() != null) {
                                        ads = adBreak.getAdSource().getVastAdData().getVast().getAds();
                                        break;
                                    } else {
                                        continue;
                                    }
                                }
                            } else {
                                if (adBreak.getBreakId().contains("pre")) {
                                    if (adBreak.getAdSource() != null) {
                                        ads = adBreak.getAdSource().getVastAdData().getVast().getAds();
                                        break;
                                    } else {
                                        continue;
                                    }
                                }
                                if (adBreak.getTimeOffset().toLowerCase().equals("start")) {
                                    if (adBreak.getAdSource() != null) {
                                        ads = adBreak.getAdSource().getVastAdData().getVast().getAds();
                                        break;
                                    } else {
                                        continue;
                                    }
                                }
                            }
                        }
                        store.dispatch(new VmapDefinedAction(vmap));
                        // When no preroll ads were found, a PREROLL AdBreakCompleteEvent with an
                        // empty ResolvedAdCue is emitted instead of loading ads.
                        if (ads != null) {
                            store.dispatch(new PrerollAdsLoadedAction(ads));
                        } else {
                            ResolvedAdCue adCue = new ResolvedAdCue();
                            AdBreakCompleteEvent ev = new AdBreakCompleteEvent(adCue, AdBreakKind.PREROLL, true);
                            store.dispatchOutboundEvent(ev);
                        }
                    }
                } catch (Exception e) {
                    store.dispatchOutboundEvent(AdErrorEvent.Companion.create("Error fetching or processing prerolls"));
                    Timber.i(e, "Error fetching or processing prerolls inside of ExoPlayerAdapter.");
                }
            }
        }
        // The stored master playlist maps this URL to a video bitrate or an audio language;
        // getAdManifests uses whichever is non-null to choose the matching ad rendition.
        MasterPlaylist master = store.getOnce().getMasterPlaylist();
        Long newBitrate = HlsUtils.getBitrateForUrl(uri.toString(), master);
        String newAudioLanguage = HlsUtils.getLanguageForUrl(this.uri.toString(), master);

        List<HlsMediaPlaylist> adManifests = getAdManifests(newBitrate, newAudioLanguage);

        PrerollStitcher stitcher = new PrerollStitcher(s, adManifests, store);
        final String stitchedPlaylist = stitcher.stitch();
        final long prerollLengthMs = stitcher.getTotalAdLength();

        // Each resolved cue records the total stitched preroll length as its offset, for example
        // 30000 ms for two 15-second ads. Preroll cues also take that length as their stitched
        // duration and are published one by one before the full array is dispatched.
        for (ResolvedAdCue cue : resolvedAdCues) {
            cue.setPrerollOffset(prerollLengthMs);

            if (cue.getPreroll()) {
                cue.setStitchedAdDuration(prerollLengthMs);
                store.dispatch(new ResolvedPrerollAction(cue));
            }
        }


        store.dispatch(new UpdateResolvedAdcuesAction(resolvedAdCues));

        Timber.i("Got preroll length %s", prerollLengthMs);

        store.dispatch(new StitchedPrerollLengthDefinedAction(prerollLengthMs));
        // The stitched text is parsed again, so the tags, duration and splices used below include
        // the inserted ads.
        HlsMediaPlaylist result = (HlsMediaPlaylist) parseStock(uri, stitchedPlaylist);

        if (!emittedPdt) {
            emitPdt(result);
        }

        checkForDrmKey(result);

        store.dispatch(new StitchedPlaylistContentAction(stitchedPlaylist));
        store.dispatchOutboundEvent(
                PlaylistReceivedEvent.createPlaylistReceivedEvent(uri.toString(), stitchedPlaylist));
        // Discontinuities are counted on the original text, while splices are decoded from the
        // stitched result; both run on the computation scheduler and dispatch later from that
        // thread.
        countDiscontinuitiesAsync(s);
        decodeSplicesAsync(result);

        // durationUs divided by 1000 is milliseconds despite the name. For example, a 600000000 µs
        // playlist with a 30000 ms preroll gives a seekable range from 30.0 to 600.0 seconds.
        long dUs = result.durationUs / 1000;
        final SeekableRange r = new SeekableRange(
                TimeUtils.millisToSecondsAsFloat(prerollLengthMs),
                TimeUtils.millisToSecondsAsFloat(dUs)
        );

        // Audio renditions, identified by a language in the master, return here, so only non-audio
        // playlists define the seekable range and write the stitched file.
        if (newAudioLanguage != null) return result;

        store.dispatch(new SeekableRangeDefinedAction(r));
        writePlaylistToStorage(stitchedPlaylist, false);

        return result;
    }

    /**
     * Publishes the first tag line containing EXT-X-PROGRAM-DATE-TIME, unparsed, both as an
     * outbound event and as the first PDT in the store.
     */
    private void emitPdt(final HlsMediaPlaylist parsedPlaylist) {
        for (String s : parsedPlaylist.tags) {
            if (s.contains("EXT-X-PROGRAM-DATE-TIME")) {
                store.dispatchOutboundEvent(StartDateTimeDefinedEvent.createEvent(s));
                store.dispatch(new FirstPdtDefinedAction(s));
                emittedPdt =true;
                break;
            }
        }
    }

    /**
     * Looks for an EXT-X-KEY tag with an inline base64 data URI and splits it on commas; at least
     * four fields are required. For the token service compared against, the third field with
     * quotes removed becomes the PSSH string. Otherwise the fourth field is decoded as Widevine
     * PSSH. The first usable key is stored and ends the search.
     */
    private void checkForDrmKey(final HlsMediaPlaylist mediaPlaylist) {

        List<String> tags = mediaPlaylist.tags;
        Resource resource = store.getOnce(PlayerState::getResource);

        for (String s : tags) {
            if (s.contains("#EXT-X-KEY") && s.contains("data:text/plain;base64")) {

                final String[] keyArr = s.split(",");

                if (keyArr.length > 3) {
                    String b64Key = keyArr[3].replace("\"", "");
                    PsshInfo info = null;
                    if (resource.getDrmTokenService() == DRMTokenAuthService.sky) {
                        String psshStr = keyArr[2].replace("\"", "");
                        info = new PsshInfo("", psshStr, "", "");
                    } else {
                        info = PsshParser.Companion.getWidevinePSSH(b64Key);
                    }

                    if (info != null) {
                        Timber.d("DRM key is found!");
                        store.dispatch(new AddPsshInfoAction(info));
                        return;
                    }
                }

            }
        }

        // Reached only when no tag yielded PSSH info, so null is dispatched and any earlier key
        // info is cleared.
        Timber.d("No DRM key found!");
        store.dispatch(new AddPsshInfoAction(null));
    }

    /**
     * Counting runs off the calling thread; the store and event listeners receive the count from a
     * computation thread once it finishes.
     */
    private Disposable countDiscontinuitiesAsync(final String s) {
        return Single.just(s)
                .subscribeOn(Schedulers.computation())
                .subscribe((ss) -> {
                    int discontinuitiesCount = HlsUtils.countDiscontinuities(ss);
                    Timber.v("Counted %s discontinuities", discontinuitiesCount);
                    store.dispatchOutboundEvent(DiscontinuityCountedEvent.create(discontinuitiesCount));
                    store.dispatch(new DiscontinuityCountDefinedAction(discontinuitiesCount));
                });
    }

    /**
     * Splice decoding applies the same ignored SCTE message types as cue extraction in fetchVmap.
     */
    private Disposable decodeSplicesAsync(final HlsMediaPlaylist mediaPlaylist) {
        return Single.just(mediaPlaylist)
                .subscribeOn(Schedulers.computation()).subscribe((mp) -> {
                    List<ScteTagInfo> scte = HlsUtils.getAllSplices(mp, ignoredScteMessages);
                    store.dispatch(new SCTEMessagesUpdatedAction(scte));
                });
    }

    /**
     * Performs a synchronous GET. A status from 200 to 399 with a body returns the body text; any
     * other status, or an exception, returns null and emits an AdErrorEvent. Null is the failure
     * signal that getAdManifests filters on, and the response is closed on both non-exception
     * paths.
     */
    private String openUrl(final String adVastUrl) {
        String body;
        final Request request = new Request.Builder().url(adVastUrl).build();
        final Response response;
        try {
            response = FirebasePerfOkHttpClient.execute(httpClient.newCall(request));

            if (response.code() >= 200 && response.code() < 400 && response.body() != null) {
                body = response.body().string();
                response.body().close();

            } else {
                body = null;
                response.close();
                store.dispatchOutboundEvent(AdErrorEvent.Companion.create("Error requesting Ad"));
            }
        } catch (Exception e) {
            body = null;
            store.dispatchOutboundEvent(AdErrorEvent.Companion.create("Error requesting Ad"));
            Timber.i(e, "Error requesting ad");
        }

        return body;
    }

    /**
     * Returns no ad playlists when ads are off or midrolls only. Otherwise it reuses a cached list
     * or, for each stored preroll master URL, fetches the ad master, picks the variant matching
     * the content bitrate or language, fetches that media playlist and parses it. blockingGet
     * makes the caller wait until every URL has been handled.
     */
    private List<HlsMediaPlaylist> getAdManifests(Long bitrate, String audioLanguage) {

        Integer adLevel = store.getOnce((PlayerState state) -> state.getResource().getAdLevel());
        if (AdLevel.MIDROLLS_ONLY.getAdLevel() == adLevel || AdLevel.NO_ADS.getAdLevel() == adLevel) {
            return Collections.<HlsMediaPlaylist>emptyList();
        }

        if (bitrate != null && !prerollVideoManifests.isEmpty()) {
            return prerollVideoManifests;
        }

        if (audioLanguage != null && !prerollAudioManifests.isEmpty()) {
            return prerollAudioManifests;
        }

        List<HlsMediaPlaylist> adMediaPlaylists = new ArrayList<>();

        List<String> prerollManifests = store.getOnce(PlayerState::getPrerollManifests);

        if (prerollManifests != null && prerollManifests.size() > 0) {
            // URLs are trimmed and processed in their stored order; a failed master or variant
            // request drops only that ad, while a parse error of a fetched media playlist surfaces
            // from blockingGet to the caller.
            adMediaPlaylists = Flowable.fromIterable(prerollManifests)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.computation())
                    .map(String::trim)
                    .map((adBaseUrl) -> {
                        final String body = openUrl(adBaseUrl);
                        return new AdBodyUrl(adBaseUrl, body);
                    })
                    .filter((adBodyUrl) -> adBodyUrl.body != null)
                    .map((adBodyUrl) -> {
                        final Uri adBaseUri = Uri.parse(adBodyUrl.url);
                        MasterPlaylist adMasterPlaylist = new MasterPlaylistParser().parsePlaylist(adBaseUri, adBodyUrl.body);

                        String newUrl = null;

                        // A bitrate takes precedence: the closest key chosen by HlsUtils from the
                        // ad master's video bitrates is used, and its first URL is taken. The
                        // language path applies only when no bitrate is known.
                        if (bitrate != null) {
                            final Long closest = HlsUtils.getClosestBitrate(bitrate, adMasterPlaylist.getVideoBitrateUrlMap().keySet());
                            final ArrayList<String> videoVariants = adMasterPlaylist.getVideoBitrateUrlMap().get(closest);
                            if (videoVariants != null && videoVariants.size() > 0) {
                                newUrl = videoVariants.get(0);
                            }
                        } else if (audioLanguage != null) {
                            final String closest = HlsUtils.getClosestLanguage(audioLanguage, adMasterPlaylist.getAudioLanguageUrlMap().keySet());
                            final ArrayList<String> audioVariants = adMasterPlaylist.getAudioLanguageUrlMap().get(closest);
                            if (audioVariants != null && audioVariants.size() > 0) {
                                newUrl = audioVariants.get(0);
                            }
                        }

                        // Variant URLs in the ad master may be relative, so they are resolved
                        // against the ad master's own URL before the second request.
                        String absoluteAdManifestUrl = HlsUtils.getAbsoluteUrl(adBodyUrl.url, newUrl);
                        final String newBody = openUrl(absoluteAdManifestUrl);
                        return new AdBodyUrl(absoluteAdManifestUrl, newBody);
                    })
                    .filter((adBodyUrl) -> adBodyUrl.body != null)
                    .map((adBodyUrl) -> (HlsMediaPlaylist) new HlsPlaylistParser().parse(Uri.parse(adBodyUrl.url),
                            new ByteArrayInputStream(adBodyUrl.body.getBytes()))).collect(ArrayList<HlsMediaPlaylist>::new, (objects, adMediaPlaylist) -> {
                        objects.add(adMediaPlaylist);
                    }).blockingGet();
        } else {
            Timber.i("No preroll to request!");
        }

        // Results are cached even when empty, but the reuse checks above require a non-empty list,
        // so an empty result is fetched again on the next call.
        if (bitrate != null) {
            prerollVideoManifests = new ArrayList<HlsMediaPlaylist>(adMediaPlaylists);
        }

        if (audioLanguage != null) {
            prerollAudioManifests = new ArrayList<HlsMediaPlaylist>(adMediaPlaylists);
        }

        return adMediaPlaylists;
    }

    /**
     * Copies the stream in 128-byte chunks until read returns zero or -1, then decodes the bytes
     * with the platform default charset.
     */
    private String read(InputStream is) throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        byte[] buff = new byte[128];
        int read;
        while ((read = is.read(buff)) > 0) {
            bo.write(buff, 0, read);
        }
        return bo.toString();
    }
}
