/*
 * Polls a LEAP configuration endpoint on a fixed interval and turns each reply into a
 * VideoSourceResponse for the player. responseStream drives resolveLeapIfNeeded, which chooses
 * between a config built from a VodResource, a config fetched over HTTP, or a plain clip URL
 * resolved through redirects. Fetched configs are parsed in fetchLeapConfig, reshaped from version
 * 5 to version 4 when needed, and flattened by checkForUpdatedLeap into camera sources and
 * weighted CDN sources. Along the way the shared Resource is mutated and ResourceUpdated events
 * are dispatched to the PlayerStateStore, whose state also selects primary or backup CDN. Network
 * calls block on io-scheduler threads.
 */
package com.solroria.adinsertion.exoplayer;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solroria.adinsertion.events.InitializationErrorEvent;
import com.solroria.adinsertion.exoplayer.model.DataSource;
import com.solroria.adinsertion.exoplayer.model.EventConfig;
import com.solroria.adinsertion.exoplayer.model.LeapConfig;
import com.solroria.adinsertion.exoplayer.model.VideoSourceResponse;
import com.solroria.adinsertion.exoplayer.model.v4.AuthFromLeap;
import com.solroria.adinsertion.exoplayer.model.v4.PlayerVarsFromLeap;
import com.solroria.adinsertion.exoplayer.model.v4.V4DrmConfig;
import com.solroria.adinsertion.exoplayer.model.v4.V4VideoSource;
import com.solroria.adinsertion.exoplayer.model.v5.V5Auth;
import com.solroria.adinsertion.exoplayer.model.v5.V5Cdn;
import com.solroria.adinsertion.exoplayer.multicdn.MultiCdnSourceWeighter;
import com.solroria.adinsertion.leap.LeapConfigBuilderParser;
import com.solroria.adinsertion.store.PlayerState;
import com.solroria.adinsertion.store.PlayerStateActions;
import com.solroria.adinsertion.store.PlayerStateStore;
import com.solroria.androidadinsertion.RedirectResolver;
import com.solroria.androidadinsertion.model.ContentKind;
import com.solroria.androidadinsertion.model.DrmConfig;
import com.solroria.androidadinsertion.model.PlayerVars;
import com.solroria.androidadinsertion.model.Resource;
import com.solroria.androidadinsertion.model.SourceDrm;
import com.solroria.androidadinsertion.model.VideoSource;
import com.solroria.androidadinsertion.model.VodResource;
import com.solroria.androidadinsertion.util.ListExtensions;
import com.solroria.androidadinsertion.util.Optional;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.schedulers.Schedulers;
import timber.log.Timber;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class VideoSourceEventStream {

    /**
     * Tokens in the configured URL that fetchLeapConfig and fetchLeapJson replace with the pid and
     * the platform name before each request.
     */
    private static final String PID_PLACEHOLDER = "{PID}";
    private static final String PLATFORM_PLACEHOLDER = "{PLATFORM}";
    private static final String HLS_FORMAT = "m3u";
    private static final String DRM_TYPE_AES = "AES128Encryption";
    private static final String LIVE_SOURCES = "liveSources";
    /**
     * Holds the same Resource as the resource field; getPlatform and resolveLeapIfNeeded read it
     * through this wrapper, while checkForUpdatedLeap mutates it through the plain field.
     */
    private Optional<Resource> optResource;

    private OkHttpClient client;
    private final String url;
    private final String pid;
    /**
     * Polling period in seconds; it must be non-null because it is unboxed when responseStream
     * builds its interval.
     */
    private final Integer leapPollingRate;
    private PlayerStateStore store;
    private Resource resource;


    public VideoSourceEventStream(Resource resource, OkHttpClient client, Integer leapPollingRate, PlayerStateStore store) {
        this.pid = resource.getPid();
        this.url = resource.getUrl();
        this.client = client;
        this.leapPollingRate = leapPollingRate;
        this.optResource = Optional.of(resource);
        this.store = store;
        this.resource = resource;
    }

    /*
        Returns a stream of Video Source responses
     */
    public Observable<VideoSourceResponse> responseStream() {
        // The first tick fires immediately and later ticks every leapPollingRate seconds, each
        // running one resolve on an io thread. Ticks that end in an empty Optional are dropped, so
        // a failed poll emits nothing and the stream keeps polling.
        return Observable
                .interval(0L, leapPollingRate, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMapSingle(interval -> resolveLeapIfNeeded())
                .filter(Optional::isPresent)
                .map(Optional::get)
                .filter(videoSourceResponse -> {
                    // A response is discarded only when its playlist type is exactly "live"; null
                    // responses and null types pass. checkForUpdatedLeap takes this type from the
                    // first video source, so a live event still updates the Resource and
                    // dispatches events but yields no emission here.
                    if (videoSourceResponse != null && videoSourceResponse.getPlaylistType() != null) {
                        return !videoSourceResponse.getPlaylistType().equals("live");
                    }
                    return true;
                });
    }

    /**
     * Determines whether a LEAP resource needs to be resolved at this time
     *  <p/>
     *  An <strong>optional</strong>, that will be non-null only if:
     *  <ul>
     *  <li>There is a valid URL (PID or otherwise)</li>
     *  <li>It's a VOD asset</li>
     *  </ul>
     */
    private Single<Optional<VideoSourceResponse>> resolveLeapIfNeeded( ) {
        // Emits at most one response per call; exceptions go to onError only while the subscriber
        // is still attached.
        return Single.create((SingleOnSubscribe<Optional<VideoSourceResponse>>) observableEmitter -> {
            try{
                // A VodResource skips the URL entirely, passing null so that fetchLeapConfig
                // builds the config from the resource's builder.
                if (optResource.isPresent() && optResource.get() instanceof VodResource){
                    observableEmitter.onSuccess(Optional.of(checkForUpdatedLeap(null)));
                }else {
                    // A URL with a pid token, or any URL when a pid is known, is treated as a LEAP
                    // endpoint; only a URL with no pid at all is handled as a direct clip.
                    if (url.contains(PID_PLACEHOLDER)) {
                        observableEmitter.onSuccess(Optional.of(checkForUpdatedLeap(url)));
                    } else if (pid != null && !url.contains(PID_PLACEHOLDER)) {
                        observableEmitter.onSuccess(Optional.of(checkForUpdatedLeap(url)));
                    } else if (pid == null) {
                        observableEmitter.onSuccess(Optional.of(formatClipToVideoSource(url)));
                    }else{
                        observableEmitter.onSuccess(Optional.ofNull());
                    }
                }
            }catch (Exception e){
                if (!observableEmitter.isDisposed()) {
                    observableEmitter.onError(e);
                }
            }
        })
                .retry(3L)
                .onErrorReturn(error -> {
                    // After the first attempt and three resubscriptions all fail, the error is
                    // logged and turned into an empty Optional, which responseStream filters out.
                    Timber.v(error);
                    return Optional.ofNull();
                });

    }

    public Single<String> leapConfig(){
        // One-shot fetch of the raw LEAP text; the mapped value is ignored and the url field is
        // used, with errors reported by fetchLeapJson.
        return Single.just(url).subscribeOn(Schedulers.io()).map(s -> fetchLeapJson(url));
    }

    /**
     * Converts a clip URL into a VideoSourceResponse
     *
     * @param  url URL
     * @return videoSourceResponse response with a single video source object
     */
    private VideoSourceResponse formatClipToVideoSource(String url) {
        // Blocks until the redirect chain resolves, then wraps the final URL as the single source
        // of a "clip" response, taking the mime type the resolver found.
        RedirectResolver redirectResolver = new RedirectResolver(client, url);
        String resolvedUrl = redirectResolver.resolveUrl().blockingGet();

        VideoSource videoSource = new VideoSource();
        videoSource.setSourceUrl(resolvedUrl);

        List<VideoSource> videoSources = new ArrayList<>();
        videoSources.add(videoSource);

        VideoSourceResponse videoSourceResponse = new VideoSourceResponse();
        videoSourceResponse.setVideoSources(videoSources);
        videoSourceResponse.setPlaylistType("clip");
        videoSourceResponse.setResolvedUrl(resolvedUrl);
        videoSourceResponse.setMimeType(redirectResolver.getMimeType());

        return videoSourceResponse;
    }

    /**
     *  Checks for updated Leap config
     *  Builds a VideoSourceResponse from it
     */
    private VideoSourceResponse checkForUpdatedLeap(String url) throws Exception {
        // Builds one VideoSourceResponse from a freshly fetched config: camera sources come from
        // each video source's first primary CDN entry, while the playable sources come from the
        // weighted CDN list of the first video source only. At least one video source is assumed,
        // since index 0 is read directly.
        LeapConfig leapConfig = fetchLeapConfig(url);
        // The DAI type is copied onto the Resource only when the config supplies one, so an
        // earlier value survives a config without it.
        if (leapConfig.getEventConfig() != null && leapConfig.getEventConfig().getDaiType() != null){
            resource.withDaiType(leapConfig.getEventConfig().getDaiType());
        }

        // Must run before anything reads source URLs, because version 5 configs only carry host
        // and relative path until this mapping joins them.
        multiVersionMap(leapConfig);

        V4VideoSource[] leapVideoSources = leapConfig.getVideoSources();
        List<VideoSource> videoSources = new LinkedList<>();
        for(int i = 0; i < leapVideoSources.length; i++) {
            V4VideoSource videoSource = leapVideoSources[i];

            // The playback type is decided once, by the first video source seen while it is still
            // null: "vod" in any case gives FULL_EVENT_REPLAY, anything else LIVE.
            if (resource.getPlaybackType() == null){
                if (videoSource.getType().equalsIgnoreCase("vod")){
                    resource.withPlaybackType(ContentKind.FULL_EVENT_REPLAY);
                }else{
                    resource.withPlaybackType(ContentKind.LIVE);
                }
            }

            // Overwritten on each pass, so the last video source's type is what remains; a
            // ResourceUpdated event is dispatched once per video source.
            resource.withContentType(videoSource.getType());
            store.dispatchOutboundEvent(new PlayerStateActions.ResourceUpdated(resource));


            // The first primary CDN entry stands for this camera and is tagged with the video
            // source's name, id and the config pid.
            VideoSource primarySource = videoSource.getCdnSources().getPrimary()[0];
            primarySource.setName(leapVideoSources[i].getName());
            primarySource.setId(leapVideoSources[i].getId());

            // An empty URL falls back to the first DRM config's primary URL, then its alternate
            // URL, then an empty string, so the camera never holds a null URL from this path.
            if (primarySource.getSourceUrl().isEmpty()) {
                V4DrmConfig config = videoSource.getSourceDrm()[0].getDrmConfig()[0];
                String primaryUrl = config.getPrimaryUrl();
                if (primaryUrl == null || primaryUrl.isEmpty()){
                    primaryUrl = config.getAlternateUrl();
                }
                if (primaryUrl == null){
                    primaryUrl = "";
                }
                primarySource.setSourceUrl(primaryUrl);
            }

            primarySource.setPid(leapConfig.getPid());
            videoSources.add(primarySource);
        }

        V4VideoSource firstV4VideoSource = leapVideoSources[0];
        VideoSource[] cdnSource;
        // The store flag picks which CDN list of the first video source is weighted; it is
        // unboxed, so the state must hold a non-null value.
        Boolean usePrimaryCdn = store.getOnce(PlayerState::getUsePrimaryCdnSource);
        if (usePrimaryCdn) {
            cdnSource = firstV4VideoSource.getCdnSources().getPrimary();
        } else {
            cdnSource = firstV4VideoSource.getCdnSources().getBackup();
        }

        // The weighted list is the set that gets enriched below and, after filtering, becomes the
        // response's playable video sources.
        MultiCdnSourceWeighter multiCdnSourceWeighter = new MultiCdnSourceWeighter(cdnSource);
        List<VideoSource> weightedSources = multiCdnSourceWeighter.getWeightedSources();


        VideoSourceResponse videoSourceResponse = new VideoSourceResponse();
        videoSourceResponse.setRawResponse(leapConfig.getRawResponse());
        videoSourceResponse.setPlaylistType(leapConfig.getVideoSources()[0].getType());
        videoSourceResponse.setPlayerVars(leapConfig.getPlayerVars());
        videoSourceResponse.setAnalytics(leapConfig.getAnalytics());
        // Data sources are copied out of the config's list into an array of the same size.
        DataSource[] dataSources = leapConfig.getDataSources().toArray(new DataSource[leapConfig.getDataSources().size()]);
        videoSourceResponse.setDataSources(dataSources);
        videoSourceResponse.setStatusConfig(leapConfig.getStatusConfig());
        videoSourceResponse.setEventStatus(leapConfig.getEventStatus());

        videoSourceResponse.setCameras(videoSources);
        EventConfig eventConfig = leapConfig.getEventConfig();

        // The event config is stamped with the config pid before it is attached to the response.
        eventConfig.setEventPid(leapConfig.getPid());


        // Each weighted source gets the event title, pid, asset id and the first video source's
        // name, channel, sport and track name.
        for (VideoSource assetPlayListCdnSource : weightedSources) {
            assetPlayListCdnSource.setDescription(eventConfig.getEventTitle());
            assetPlayListCdnSource.setPid(leapConfig.getPid());
            assetPlayListCdnSource.setAssetID(leapConfig.getVideoSources()[0].getAssetID());
            // URL fallback order is sourceUrl, then sourceUrlAlt, then an AES-128 DRM URL; for
            // example a source with both URLs empty but an AES config ends up with that config's
            // primary URL.
            if (assetPlayListCdnSource.getSourceUrl() == null
                    || assetPlayListCdnSource.getSourceUrl().isEmpty()) {
                assetPlayListCdnSource.setSourceUrl(assetPlayListCdnSource.getSourceUrlAlt());
                if (assetPlayListCdnSource.getSourceUrlAlt() == null || assetPlayListCdnSource.getSourceUrlAlt().isEmpty()) {
                    getAesUrl(assetPlayListCdnSource);
                }
            }
            assetPlayListCdnSource.setTitle(firstV4VideoSource.getName());
            assetPlayListCdnSource.setChannel(firstV4VideoSource.getChannel());
            assetPlayListCdnSource.setSport(firstV4VideoSource.getSport());
            assetPlayListCdnSource.setTrackName(firstV4VideoSource.getTrackName());
        }
        videoSourceResponse.setEventConfig(eventConfig);
        videoSourceResponse.setAuditude(eventConfig.getAuditude());
        videoSourceResponse.setAuth(leapConfig.getAuth());
        videoSourceResponse.setAssetId(firstV4VideoSource.getAssetID());

        if (eventConfig.getAdSettings() != null) {
            videoSourceResponse.setAdSettings(eventConfig.getAdSettings());
        }
        videoSourceResponse.setLiveSources(leapConfig.getLiveSources());

        // Sources that still have no URL after the fallbacks are left out of the playable list,
        // though they were enriched above.
        List<VideoSource> resolvedList =  ListExtensions.filter(weightedSources, videoSource -> videoSource.getSourceUrl() != null && !videoSource.getSourceUrl().isEmpty());

        videoSourceResponse.setVideoSources(resolvedList);


        return videoSourceResponse;
    }

    /**
     * Uses the primary URL of an AES-128 DRM config as the source URL
     */

    private void getAesUrl(VideoSource primarySource) {
        // Every AES-128 config in every DRM entry is visited, so when several match, the last
        // one's primary URL is the one kept; the type match ignores case.
        List<SourceDrm> sourceDrms = primarySource.getSourceDrm();

        if (sourceDrms != null) {
            for (SourceDrm sourceDrm : sourceDrms) {
                if (sourceDrm.getDrmConfig() != null) {
                    for (DrmConfig drmConfig : sourceDrm.getDrmConfig()) {
                        if (drmConfig.getType().equalsIgnoreCase(DRM_TYPE_AES)) {
                            primarySource.setSourceUrl(drmConfig.getPrimaryUrl());
                        }
                    }
                }
            }
        }

    }

    /**
     * Makes call to configEndpoint for LEAP JSON
     */

    private LeapConfig fetchLeapConfig(String url) throws Exception {
        // The store's current Resource, not the constructor's, decides whether the config comes
        // from a local builder instead of the network.
        Resource resource = this.store.getOnce(PlayerState::getResource);
        if (resource instanceof VodResource){
            Timber.i("Leap override found in Resource.  Using that");
            try{
                return new LeapConfigBuilderParser(((VodResource) resource).getLeapConfigBuilder()).getLeapConfig();
            }catch (Exception e){
                // Any failure while building from the VodResource is reported as an initialization
                // error and rethrown, which resolveLeapIfNeeded then retries.
                store.dispatchOutboundEvent(InitializationErrorEvent.Companion.create("VodResource specified but LeapConfigBuilder is not present"));
                throw new RuntimeException("VodResource specified but LeapConfigBuilder is not present");
            }
        }
        // Set once a fetch attempt has failed
        AtomicBoolean hasRetried = new AtomicBoolean(false);

        // Wraps one blocking HTTP request in Rx; blockingFirst makes the calling thread wait and
        // rethrows any error signalled below.
        return Observable.just(url)
                .subscribeOn(Schedulers.io())
                .flatMapSingle(entryUrl -> {
                    return Single.create((SingleOnSubscribe<LeapConfig>) e -> {
                        try {
                            String path;
                            // The pid token is always replaced; the platform token is replaced too
                            // when present, with the name from getPlatform.
                            if (entryUrl.contains(PLATFORM_PLACEHOLDER)) {
                                String pidPath = entryUrl.replace(PID_PLACEHOLDER, this.pid);
                                path = pidPath.replace(PLATFORM_PLACEHOLDER, getPlatform());
                            } else {
                                path = entryUrl.replace(PID_PLACEHOLDER, this.pid);
                            }

                            Request request = new Request.Builder().url(path).build();
                            // Runs the request synchronously through the performance-monitoring
                            // wrapper around OkHttp.
                            Response response = FirebasePerfOkHttpClient.execute(client.newCall(request));

                            String leapJson = response.body().string();

                            // Parsed once as a JSON object for the videoSources probe and version
                            // detection, and again for Gson mapping into LeapConfig.
                            JsonObject leapJsonObject = new JsonParser().parse(leapJson).getAsJsonObject();
                            // Fails when the response has no videoSources
                            leapJsonObject.get("videoSources").toString();

                            Gson gson = new Gson();
                            LeapConfig config = gson.fromJson(
                                    new JsonParser().parse(leapJson).getAsJsonObject(),
                                    LeapConfig.class
                            );
                            // The untouched JSON text is kept on the config so checkForUpdatedLeap
                            // can pass it on as the raw response.
                            config.setRawResponse(leapJson);
                            int version = estimateLeapVersion(leapJsonObject);
                            config.setEstimatedLeapVersion(version);

                            response.body().close();

                            e.onSuccess(config);
                        } catch (Exception exception) {
                            Timber.i(exception, "There was a problem fetching the leap config.  Retrying");

                            if (!hasRetried.get()) {
                                hasRetried.set(true);
                            }
                            if (!e.isDisposed()) {
                                e.onError(exception);
                            }
                        }
                    });
                })
                .blockingFirst();

    }

    /**
     * Key presence decides the version: "auth" is checked first, so a document with both "auth"
     * and "security" counts as version 4, and one with neither gives -1.
     */
    private int estimateLeapVersion(JsonObject leapJson){
        if (leapJson.has("auth")){
            return 4;
        }else if(leapJson.has("security")){
            return 5;
        }else{
            return -1;
        }
    }

    /**
     * Only version 5 configs are rewritten; version 4 and unknown configs pass through unchanged.
     */
    private void multiVersionMap(LeapConfig config) {
        // Individual mappers for n-to-n version lookups
        // Only one exists for now
        if (config.getEstimatedLeapVersion() == 5) {
            mapLeapV5toV4(config);
        }
    }
    private void mapLeapV5toV4(LeapConfig leapV5) {
        // Update secure sources with their relative path, loop through each video source (camera)
        for (V4VideoSource v4VideoSource : leapV5.getVideoSources()) {
            // Primary
            for (VideoSource source : v4VideoSource.getCdnSources().getPrimary()) {
                // Both primary and backup URLs are host plus relative path with no separator
                // added, so host "h/" and path "p.m3u8" give "h/p.m3u8".
                source.setSourceUrl(source.getHostUrl() + v4VideoSource.getRelPath());
            }
            // Backup
            for (VideoSource source : v4VideoSource.getCdnSources().getBackup()) {
                source.setSourceUrl(source.getHostUrl() + v4VideoSource.getRelPath());
            }
            // Copy the V5 asset ID into the V4 field
            v4VideoSource.setAssetID(v4VideoSource.getAssetId());
        }
        // All additional mapping of Leap data
        // Build V4 auth from the V5 security block
        AuthFromLeap v4auth = new AuthFromLeap();
        // The security block and its auth and cdn parts must be present, since each is
        // dereferenced without a null check.
        V5Auth v5auth = leapV5.getSecurity().getAuth();
        V5Cdn v5cdn = leapV5.getSecurity().getCdn();

        PlayerVarsFromLeap pv = leapV5.getPlayerVars();
        // Values in the security block take precedence; the player vars are consulted only when
        // the security value is null, and if both are null the field stays unset.
        if (v5auth.getAuthenticationType() != null) {
            v4auth.setAuthenticationType(v5auth.getAuthenticationType());
        } else if (pv.getAuthenticationType() != null) {
            v4auth.setAuthenticationType(pv.getAuthenticationType());
        }
        if (v5cdn.getCdnTokenService() != null) {
            v4auth.setCdnTokenService(v5cdn.getCdnTokenService());
        } else if (pv.getCdnTokenService() != null) {
            v4auth.setCdnTokenService(pv.getCdnTokenService());
        }
        // The CDN token comes from the config's existing auth object, read before that object is
        // replaced below.
        v4auth.setCdnToken(leapV5.getAuth().getCdnToken());
        v4auth.setEntitlementId(leapV5.getSecurity().getAuth().getEntitlementId());
        v4auth.setRequestorId(leapV5.getSecurity().getAuth().getRequestorId());
        v4auth.setBlackoutID(leapV5.getSecurity().getBlackoutId());
        v4auth.setFree(leapV5.getSecurity().getFree());

        // Replacing the auth lets checkForUpdatedLeap read version 5 configs through the same
        // getter as version 4.
        leapV5.setAuth(v4auth);
        Timber.i("Auth Type: %s, CdnToken: %s", v4auth.getAuthenticationType(), v4auth.getCdnTokenService());
    }

    /**
     * Gets path platform
     */

    private String getPlatform() {
        // A platform name is available only when the resource also implements PlayerVars.
        if (optResource.isPresent()){
            Resource resource = optResource.get();
            if (resource instanceof PlayerVars){
                return ((PlayerVars) resource).getPlatform().getName();
            }
        }
        // This fallback text is substituted into the URL as the platform when no name is
        // available.
        return "UNKNOWN PLATFORM";
    }

    /**
     * Gets LEAP json, as a String
     */
    private String fetchLeapJson(String url) throws Exception {
        try {
            String path;
            // Same token substitution as fetchLeapConfig, kept here so leapConfig can return the
            // raw text without parsing it.
            if (url.contains(PLATFORM_PLACEHOLDER)) {
                String pidPath = url.replace(PID_PLACEHOLDER, this.pid);
                path = pidPath.replace(PLATFORM_PLACEHOLDER, getPlatform());
            } else {
                path = url.replace(PID_PLACEHOLDER, this.pid);
            }
            Request request = new Request.Builder().url(path).build();
            Response response = FirebasePerfOkHttpClient.execute(client.newCall(request));
            // A missing body is treated like any other failure and goes through the catch below.
            if (response.body() == null){
                throw new Exception("Failed to load LEAP config for PID " + this.pid);
            }
            String text = response.body().string();
            response.body().close();
            return text;
        }catch (Exception e){
            Timber.i(e, "There was a problem fetching the LEAP config");
            // Every failure, including the one just thrown, is logged, dispatched as an
            // initialization error and rethrown as a new Exception carrying only the pid message.
            store.dispatchOutboundEvent(InitializationErrorEvent.Companion.create("Failed to load LEAP config for PID " + this.pid));
            throw new Exception("Failed to load LEAP config for PID " + this.pid);

        }
    }

    /**
     * Returns "unknown" unless the text mentions "cdnSources"; otherwise it assumes "sourceUrl",
     * then "cdn", then "type" all appear after that point, since a missing marker makes indexOf
     * return -1 and substring throw.
     */
    public String findCDN(String sourcesText){
        if (sourcesText.contains("cdnSources")){
            // Drops everything before the first "sourceUrl", so the later searches start from
            // there.
            sourcesText = sourcesText.substring(sourcesText.indexOf("sourceUrl"));
            // Keeps the text from six characters past the first "cdn" up to the first "type", both
            // found in the shortened text.
            sourcesText = sourcesText.substring(sourcesText.indexOf("cdn") + 6, sourcesText.indexOf("type"));
            // Drops the last three characters of that slice before returning it.
            sourcesText = sourcesText.substring(0, sourcesText.length() - 3);
            return sourcesText;
        }
        return "unknown";
    }


}
