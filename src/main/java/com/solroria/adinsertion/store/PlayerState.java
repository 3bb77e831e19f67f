/*
 * Holds everything one player knows in a single mutable object: platform handles (context, view,
 * player), playback timing and buffering figures, ad cues and stitching data, audio and caption
 * languages, CDN and auth data, and the configuration behind the stream. Every getter returns the
 * stored reference and every setter replaces it, with no copying, checks or locking. A returned
 * list, map, set or array is therefore live, and editing it changes this state directly. Optionals
 * and most collections start empty, while vastAdMap, prerollAds, cdnMap, cameras and several
 * others start null and need a null check.
 */
package com.solroria.adinsertion.store;

import android.content.Context;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.solroria.adinsertion.exoplayer.model.SeekableRange;
import com.google.android.exoplayer2.source.hls.playlist.HlsMediaPlaylist;
import com.solroria.adinsertion.auth.NbcMultiCdnAuthResponse;
import com.solroria.adinsertion.auth.NbcsAuthPayload;
import com.solroria.adinsertion.auth.PlayerEntitlement;
import com.solroria.adinsertion.events.PlayerStatus;
import com.solroria.adinsertion.exoplayer.model.EventConfig;
import com.solroria.adinsertion.exoplayer.model.VideoSourceResponse;
import com.solroria.adinsertion.exoplayer.datasources.dma.Dma;
import com.solroria.adinsertion.exoplayer.datasources.affiliates.Affiliate;
import com.solroria.adinsertion.exoplayer.datasources.notifications.Notification;
import com.solroria.adinsertion.store.models.ExoPlayerHlsSegmentData;
import com.solroria.adinsertion.store.models.ExoPlayerTimeInfo;
import com.solroria.adinsertion.store.models.ExoPlayerState;
import com.solroria.adinsertion.store.models.ExoPlayerStateKind;
import com.solroria.adinsertion.exoplayer.multicdn.MultiCdnData;
import com.solroria.androidadinsertion.model.AdCue;
import com.solroria.androidadinsertion.model.MasterPlaylist;
import com.solroria.androidadinsertion.model.AdOptions;
import com.solroria.androidadinsertion.model.Pair;
import com.solroria.androidadinsertion.model.PsshInfo;
import com.solroria.androidadinsertion.model.ResolvedAdCue;
import com.solroria.androidadinsertion.model.Resource;
import com.solroria.androidadinsertion.model.VideoSource;
import com.solroria.androidadinsertion.model.adprovider.adsmodule.AdsModuleData;
import com.solroria.androidadinsertion.model.vast.Ad;
import com.solroria.androidadinsertion.model.vmap.Vmap;
import com.solroria.androidadinsertion.util.Optional;
import com.solroria.androidadinsertion.util.ScteTagInfo;
import com.solroria.androidadinsertion.util.Vector2Int;
import com.solroria.scte35.SpliceInfoSection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** The state of one player, changed only by the store's actions. Values read before they are defined are null (or the defaults below). */
public class PlayerState {
    /**
     * A strong reference: whatever Context is stored stays reachable as long as this state does.
     */
    private Context context;
    /**
     * resource and adOptions start as fresh empty instances, so their getters return non-null
     * until a setter is given null.
     */
    private Resource resource = new Resource();
    private AdOptions adOptions = new AdOptions();
    private EventConfig eventConfig;
    private VideoSource activeVideoSource;
    private String uuid;
    /**
     * A boxed Boolean defaulting to false. The setter accepts null, and unboxing a null into a
     * boolean throws NullPointerException.
     */
    private Boolean adTrackingOptedOut = false;
    /**
     * Starts as UNINITIALIZED before any status is set.
     */
    private PlayerStatus playerStatus = PlayerStatus.UNINITIALIZED;
    private Vector2Int contentSize;
    /**
     * contentPlayerInfo and overlayPlayerState each start as their own fresh ExoPlayerTimeInfo, so
     * neither is null and they do not share an instance by default.
     */
    private ExoPlayerTimeInfo contentPlayerInfo = new ExoPlayerTimeInfo();
    private ExoPlayerHlsSegmentData segmentData;
    /**
     * Starts as Optional.ofNull() rather than null, so readers test presence on the Optional.
     * Passing a plain null to the setter would break that.
     */
    private Optional<HlsMediaPlaylist> contentHlsMediaPlaylist = Optional.ofNull();
    private Optional<HlsMediaPlaylist> adHlsMediaPlaylist = Optional.ofNull();
    private ExoPlayerTimeInfo overlayPlayerState = new ExoPlayerTimeInfo();
    /**
     * duration, currentBuffer and timeBuffering are plain longs starting at 0. Nothing here
     * converts their units.
     */
    private long duration;
    private long currentBuffer;
    private long timeBuffering;
    /**
     * Starts at 0. resetBufferCounter sets it back to 0 without touching timeBuffering.
     */
    private int bufferCounter;
    /**
     * A float starting at 0 until a rate is set.
     */
    private float avgFrameRate;
    private String cdn;
    /**
     * Defaults to true, so the primary source is assumed until told otherwise. shouldRestart below
     * defaults to false.
     */
    private Boolean usePrimaryCdnSource = true;
    private Boolean shouldRestart = false;
    private PsshInfo psshInfo;
    private AdsModuleData adsModuleData;
    /**
     * Both start as empty lists with the same (language, name) shape that
     * AudioUtils.getAudioLangPairs and CaptionUtils.getCCLangPairs return, so their results fit
     * here as they are.
     */
    private ArrayList<Pair<String>> availableAudioLangPairs = new ArrayList<>();
    private ArrayList<Pair<String>> availableCCLangPairs = new ArrayList<>();
    private NbcMultiCdnAuthResponse multiCdnAuthResponse;
    private NbcsAuthPayload nbcsAuthPayload;
    /**
     * A HashSet, so adding an event key that is already there leaves it unchanged. Nothing here
     * clears it.
     */
    private Set<String> emittedAdEvents = new HashSet<>();
    /**
     * Keyed by boxed Long, so lookups need a Long of equal value. A missing key gives null rather
     * than false.
     */
    private Map<Long, Boolean> loadAdRequestSendMap = new HashMap<>();
    private List<ScteTagInfo> splices = new ArrayList<>();
    private SpliceInfoSection splice;
    /**
     * A boxed Long starting at 0L.
     */
    private Long stitchedPrerollLength = 0L;
    private Optional<ResolvedAdCue> prerollAdCue = Optional.ofNull();
    /**
     * resolvedAdCues and adCues start as zero-length arrays, so loops over them need no null check
     * unless a setter passes null.
     */
    private ResolvedAdCue[] resolvedAdCues = new ResolvedAdCue[0];
    private Optional<Ad> currentAd = Optional.ofNull();
    /**
     * Starts null, unlike emittedAdEvents and preResolvedAdCues. prerollAds below also starts
     * null.
     */
    private Map<String, Ad> vastAdMap;
    private List<Ad> prerollAds;
    private boolean fetchingPrerolls;
    /**
     * Written by both setCcLang and setCCLang, which do the same thing.
     */
    private String ccLang;
    private Dma dma;
    private List<Affiliate> affiliates;
    private Notification notification;
    private VideoSourceResponse leapResponse;
    private String audioLang;
    private String userRequestedAudioLang;
    /**
     * An Optional, while userRequestedAudioLang above is a plain String that starts null. The two
     * are checked for absence in different ways.
     */
    private Optional<String> userRequestedCCLang = Optional.ofNull();
    private MasterPlaylist masterPlaylist;
    /**
     * Starts as (false, IDLE), so a reader always finds a state before the player reports one.
     */
    private ExoPlayerState contentPlayerState = new ExoPlayerState(false, ExoPlayerStateKind.IDLE);
    private PlayerView playerView;
    private VideoSource authAppliedActiveVideoSource;
    /**
     * A boxed Boolean defaulting to false.
     */
    private Boolean ccEnabled = false;
    private Optional<ResolvedAdCue> currentAdCue = Optional.ofNull();
    /**
     * Same HashMap<String, String> type as DefaultMultiCdnManifestCompiler.cdnMap, so that map can
     * be stored here directly. This shares the instance rather than making a copy. Starts null.
     */
    private HashMap<String, String> cdnMap;
    private Optional<Long> preCameraChangedProgramTime = Optional.ofNull();
    /**
     * Starts at full volume, 1f.
     */
    private float volume = 1f;
    /**
     * A boxed Long starting at 0L.
     */
    private Long droppedFrames = 0L;
    private SimpleExoPlayer mainPlayer;
    /**
     * playerInitialized and playerReady are primitives starting false and can never be null.
     */
    private boolean playerInitialized;
    private boolean playerReady;
    private Vector2Int adSize;
    private long bitrate;
    /**
     * In seconds, as SeekableRange holds them, and null until set. TimeUtils.secondsToMillis turns
     * its floats into milliseconds.
     */
    private SeekableRange seekableRange;
    private Boolean isSeeking = false;
    /**
     * An int, unlike most times in this class, which are longs.
     */
    private int stitchingSeekTarget;
    private Vmap vmap;
    private List<VideoSource> cameras;
    private Map<String, String> cameraNameMap;
    /**
     * Kept in whatever order it is set; nothing here sorts it. The heaviest-first order from
     * MultiCdnSourceWeighter survives only if that is the list stored.
     */
    private List<VideoSource> weightedMultiCdnSources;
    private String authOverrideToken;
    private String deviceIp;
    private boolean fullScreen;
    private String loadedCameraId;
    private PlayerEntitlement playerEntitlement;
    private String preRedirectPid;
    private AdCue[] adCues = new AdCue[0];
    private int discontinuityCount;
    /**
     * Null until set. MultiCdnData looks up renditions by exact URL string.
     */
    private MultiCdnData multiCdnData;
    private String originalPlaylist;
    private HlsMediaPlaylist originalMediaPlaylist;
    private String stitchedPlaylist;
    private List<String> prerollManifests;
    /**
     * Optional.ofNull() until a notification is stored as pending.
     */
    private Optional<Notification> pendingRedirect = Optional.ofNull();
    private String firstPdtTag;
    private Long programDateTime;
    private String currentAdClickthroughUrl;
    /**
     * Starts as an empty HashMap keyed by string.
     */
    private Map<String, ResolvedAdCue> preResolvedAdCues = new HashMap<>();

    public Context getContext() { return context; }
    public void setContext(Context context) { this.context = context; }
    public Resource getResource() { return resource; }
    public void setResource(Resource resource) { this.resource = resource; }
    public AdOptions getAdOptions() { return adOptions; }
    public void setAdOptions(AdOptions adOptions) { this.adOptions = adOptions; }
    public EventConfig getEventConfig() { return eventConfig; }
    public void setEventConfig(EventConfig eventConfig) { this.eventConfig = eventConfig; }
    public VideoSource getActiveVideoSource() { return activeVideoSource; }
    public void setActiveVideoSource(VideoSource activeVideoSource) { this.activeVideoSource = activeVideoSource; }
    public String getUuid() { return uuid; }
    public void setUuid(String uuid) { this.uuid = uuid; }
    public Boolean getAdTrackingOptedOut() { return adTrackingOptedOut; }
    public void setAdTrackingOptedOut(Boolean adTrackingOptedOut) { this.adTrackingOptedOut = adTrackingOptedOut; }
    public PlayerStatus getPlayerStatus() { return playerStatus; }
    public void setPlayerStatus(PlayerStatus playerStatus) { this.playerStatus = playerStatus; }
    public Vector2Int getContentSize() { return contentSize; }
    public void setContentSize(Vector2Int contentSize) { this.contentSize = contentSize; }
    public ExoPlayerTimeInfo getContentPlayerInfo() { return contentPlayerInfo; }
    public void setContentPlayerInfo(ExoPlayerTimeInfo contentPlayerInfo) { this.contentPlayerInfo = contentPlayerInfo; }
    public ExoPlayerHlsSegmentData getSegmentData() { return segmentData; }
    public void setSegmentData(ExoPlayerHlsSegmentData segmentData) { this.segmentData = segmentData; }
    public Optional<HlsMediaPlaylist> getContentHlsMediaPlaylist() { return contentHlsMediaPlaylist; }
    public void setContentHlsMediaPlaylist(Optional<HlsMediaPlaylist> contentHlsMediaPlaylist) { this.contentHlsMediaPlaylist = contentHlsMediaPlaylist; }
    public Optional<HlsMediaPlaylist> getAdHlsMediaPlaylist() { return adHlsMediaPlaylist; }
    public void setAdHlsMediaPlaylist(Optional<HlsMediaPlaylist> adHlsMediaPlaylist) { this.adHlsMediaPlaylist = adHlsMediaPlaylist; }
    public ExoPlayerTimeInfo getOverlayPlayerState() { return overlayPlayerState; }
    public void setOverlayPlayerState(ExoPlayerTimeInfo overlayPlayerState) { this.overlayPlayerState = overlayPlayerState; }
    public long getDuration() { return duration; }
    public void setDuration(long duration) { this.duration = duration; }
    public long getCurrentBuffer() { return currentBuffer; }
    public void setCurrentBuffer(long currentBuffer) { this.currentBuffer = currentBuffer; }
    public long getTimeBuffering() { return timeBuffering; }
    public void setTimeBuffering(long timeBuffering) { this.timeBuffering = timeBuffering; }
    public int getBufferCounter() { return bufferCounter; }
    public void setBufferCounter(int bufferCounter) { this.bufferCounter = bufferCounter; }
    public float getAvgFrameRate() { return avgFrameRate; }
    public void setAvgFrameRate(float avgFrameRate) { this.avgFrameRate = avgFrameRate; }
    public String getCdn() { return cdn; }
    public void setCdn(String cdn) { this.cdn = cdn; }
    public Boolean getUsePrimaryCdnSource() { return usePrimaryCdnSource; }
    public void setUsePrimaryCdnSource(Boolean usePrimaryCdnSource) { this.usePrimaryCdnSource = usePrimaryCdnSource; }
    public Boolean getShouldRestart() { return shouldRestart; }
    public void setShouldRestart(Boolean shouldRestart) { this.shouldRestart = shouldRestart; }
    public PsshInfo getPsshInfo() { return psshInfo; }
    public void setPsshInfo(PsshInfo psshInfo) { this.psshInfo = psshInfo; }
    public AdsModuleData getAdsModuleData() { return adsModuleData; }
    public void setAdsModuleData(AdsModuleData adsModuleData) { this.adsModuleData = adsModuleData; }
    /**
     * Returns the live list, so adding to it changes this state without calling a setter.
     */
    public ArrayList<Pair<String>> getAvailableAudioLangPairs() { return availableAudioLangPairs; }
    public void setAvailableAudioLangPairs(ArrayList<Pair<String>> availableAudioLangPairs) { this.availableAudioLangPairs = availableAudioLangPairs; }
    public ArrayList<Pair<String>> getAvailableCCLangPairs() { return availableCCLangPairs; }
    public void setAvailableCCLangPairs(ArrayList<Pair<String>> availableCCLangPairs) { this.availableCCLangPairs = availableCCLangPairs; }
    public NbcMultiCdnAuthResponse getMultiCdnAuthResponse() { return multiCdnAuthResponse; }
    public void setMultiCdnAuthResponse(NbcMultiCdnAuthResponse multiCdnAuthResponse) { this.multiCdnAuthResponse = multiCdnAuthResponse; }
    public NbcsAuthPayload getNbcsAuthPayload() { return nbcsAuthPayload; }
    public void setNbcsAuthPayload(NbcsAuthPayload nbcsAuthPayload) { this.nbcsAuthPayload = nbcsAuthPayload; }
    /**
     * Returns the live set, so callers can record an event by adding to it directly.
     */
    public Set<String> getEmittedAdEvents() { return emittedAdEvents; }
    public void setEmittedAdEvents(Set<String> emittedAdEvents) { this.emittedAdEvents = emittedAdEvents; }
    public Map<Long, Boolean> getLoadAdRequestSendMap() { return loadAdRequestSendMap; }
    public void setLoadAdRequestSendMap(Map<Long, Boolean> loadAdRequestSendMap) { this.loadAdRequestSendMap = loadAdRequestSendMap; }
    public List<ScteTagInfo> getSplices() { return splices; }
    public void setSplices(List<ScteTagInfo> splices) { this.splices = splices; }
    public SpliceInfoSection getSplice() { return splice; }
    public void setSplice(SpliceInfoSection splice) { this.splice = splice; }
    public Long getStitchedPrerollLength() { return stitchedPrerollLength; }
    public void setStitchedPrerollLength(Long stitchedPrerollLength) { this.stitchedPrerollLength = stitchedPrerollLength; }
    public Optional<ResolvedAdCue> getPrerollAdCue() { return prerollAdCue; }
    public void setPrerollAdCue(Optional<ResolvedAdCue> prerollAdCue) { this.prerollAdCue = prerollAdCue; }
    public ResolvedAdCue[] getResolvedAdCues() { return resolvedAdCues; }
    public void setResolvedAdCues(ResolvedAdCue[] resolvedAdCues) { this.resolvedAdCues = resolvedAdCues; }
    public Optional<Ad> getCurrentAd() { return currentAd; }
    public void setCurrentAd(Optional<Ad> currentAd) { this.currentAd = currentAd; }
    public Map<String, Ad> getVastAdMap() { return vastAdMap; }
    public void setVastAdMap(Map<String, Ad> vastAdMap) { this.vastAdMap = vastAdMap; }
    public List<Ad> getPrerollAds() { return prerollAds; }
    public void setPrerollAds(List<Ad> prerollAds) { this.prerollAds = prerollAds; }
    public boolean isFetchingPrerolls() { return fetchingPrerolls; }
    public void setFetchingPrerolls(boolean fetchingPrerolls) { this.fetchingPrerolls = fetchingPrerolls; }
    public String getCcLang() { return ccLang; }
    public void setCcLang(String ccLang) { this.ccLang = ccLang; }
    public Dma getDma() { return dma; }
    public void setDma(Dma dma) { this.dma = dma; }
    public List<Affiliate> getAffiliates() { return affiliates; }
    public void setAffiliates(List<Affiliate> affiliates) { this.affiliates = affiliates; }
    public Notification getNotification() { return notification; }
    public void setNotification(Notification notification) { this.notification = notification; }
    public VideoSourceResponse getLeapResponse() { return leapResponse; }
    public void setLeapResponse(VideoSourceResponse leapResponse) { this.leapResponse = leapResponse; }
    public String getAudioLang() { return audioLang; }
    public void setAudioLang(String audioLang) { this.audioLang = audioLang; }
    public String getUserRequestedAudioLang() { return userRequestedAudioLang; }
    public void setUserRequestedAudioLang(String userRequestedAudioLang) { this.userRequestedAudioLang = userRequestedAudioLang; }
    public Optional<String> getUserRequestedCCLang() { return userRequestedCCLang; }
    public void setUserRequestedCCLang(Optional<String> userRequestedCCLang) { this.userRequestedCCLang = userRequestedCCLang; }
    public MasterPlaylist getMasterPlaylist() { return masterPlaylist; }
    public void setMasterPlaylist(MasterPlaylist masterPlaylist) { this.masterPlaylist = masterPlaylist; }
    public ExoPlayerState getContentPlayerState() { return contentPlayerState; }
    public void setContentPlayerState(ExoPlayerState contentPlayerState) { this.contentPlayerState = contentPlayerState; }

    /**
     * Same effect as setCcLang; both write ccLang.
     */
    public void setCCLang(String lang) { this.ccLang = lang; }

    /**
     * Resets only bufferCounter; timeBuffering and currentBuffer keep their values.
     */
    public void resetBufferCounter() { this.bufferCounter = 0; }

    public PlayerView getPlayerView() { return playerView; }

    public void setPlayerView(PlayerView playerView) { this.playerView = playerView; }

    public VideoSource getAuthAppliedActiveVideoSource() { return authAppliedActiveVideoSource; }

    public void setAuthAppliedActiveVideoSource(VideoSource authAppliedActiveVideoSource) { this.authAppliedActiveVideoSource = authAppliedActiveVideoSource; }

    /**
     * Returns null if setCCEnabled was given null, and unboxing that null throws.
     */
    public Boolean getCCEnabled() { return ccEnabled; }

    public void setCCEnabled(Boolean ccEnabled) { this.ccEnabled = ccEnabled; }

    public Optional<ResolvedAdCue> getCurrentAdCue() { return currentAdCue; }

    public void setCurrentAdCue(Optional<ResolvedAdCue> currentAdCue) { this.currentAdCue = currentAdCue; }

    /**
     * May return null, since cdnMap has no default.
     */
    public HashMap<String, String> getCdnMap() { return cdnMap; }

    public void setCdnMap(HashMap<String, String> cdnMap) { this.cdnMap = cdnMap; }

    public Optional<Long> getPreCameraChangedProgramTime() { return preCameraChangedProgramTime; }

    public void setPreCameraChangedProgramTime(Optional<Long> preCameraChangedProgramTime) { this.preCameraChangedProgramTime = preCameraChangedProgramTime; }

    public float getVolume() { return volume; }

    public void setVolume(float volume) { this.volume = volume; }

    public Long getDroppedFrames() { return droppedFrames; }

    public void setDroppedFrames(Long droppedFrames) { this.droppedFrames = droppedFrames; }

    public SimpleExoPlayer getMainPlayer() { return mainPlayer; }

    public void setMainPlayer(SimpleExoPlayer mainPlayer) { this.mainPlayer = mainPlayer; }

    /**
     * Primitive boolean getters here use the get prefix, so Kotlin callers see them as properties
     * such as playerInitialized.
     */
    public boolean getPlayerInitialized() { return playerInitialized; }

    public void setPlayerInitialized(boolean playerInitialized) { this.playerInitialized = playerInitialized; }

    public boolean getPlayerReady() { return playerReady; }

    public void setPlayerReady(boolean playerReady) { this.playerReady = playerReady; }

    public Vector2Int getAdSize() { return adSize; }

    public void setAdSize(Vector2Int adSize) { this.adSize = adSize; }

    public long getBitrate() { return bitrate; }

    public void setBitrate(long bitrate) { this.bitrate = bitrate; }

    public SeekableRange getSeekableRange() { return seekableRange; }

    public void setSeekableRange(SeekableRange seekableRange) { this.seekableRange = seekableRange; }

    public Boolean getIsSeeking() { return isSeeking; }

    public void setIsSeeking(Boolean isSeeking) { this.isSeeking = isSeeking; }

    public int getStitchingSeekTarget() { return stitchingSeekTarget; }

    public void setStitchingSeekTarget(int stitchingSeekTarget) { this.stitchingSeekTarget = stitchingSeekTarget; }

    public Vmap getVmap() { return vmap; }

    public void setVmap(Vmap vmap) { this.vmap = vmap; }

    public String getAuthOverrideToken() { return authOverrideToken; }

    public void setAuthOverrideToken(String authOverrideToken) { this.authOverrideToken = authOverrideToken; }

    public String getDeviceIp() { return deviceIp; }

    public void setDeviceIp(String deviceIp) { this.deviceIp = deviceIp; }

    public boolean getFullScreen() { return fullScreen; }

    public void setFullScreen(boolean fullScreen) { this.fullScreen = fullScreen; }

    public String getLoadedCameraId() { return loadedCameraId; }

    public void setLoadedCameraId(String loadedCameraId) { this.loadedCameraId = loadedCameraId; }

    public PlayerEntitlement getPlayerEntitlement() { return playerEntitlement; }

    public void setPlayerEntitlement(PlayerEntitlement playerEntitlement) { this.playerEntitlement = playerEntitlement; }

    public String getPreRedirectPid() { return preRedirectPid; }

    public void setPreRedirectPid(String preRedirectPid) { this.preRedirectPid = preRedirectPid; }

    public List<VideoSource> getCameras() { return cameras; }

    public void setCameras(List<VideoSource> cameras) { this.cameras = cameras; }

    public Map<String, String> getCameraNameMap() { return cameraNameMap; }

    public void setCameraNameMap(Map<String, String> cameraNameMap) { this.cameraNameMap = cameraNameMap; }

    /**
     * Returns the stored list itself, in its stored order.
     */
    public List<VideoSource> getWeightedMultiCdnSources() { return weightedMultiCdnSources; }

    public void setWeightedMultiCdnSources(List<VideoSource> weightedMultiCdnSources) { this.weightedMultiCdnSources = weightedMultiCdnSources; }

    public Optional<Notification> getPendingRedirect() { return pendingRedirect; }

    public void setPendingRedirect(Optional<Notification> pendingRedirect) { this.pendingRedirect = pendingRedirect; }

    public String getFirstPdtTag() { return firstPdtTag; }

    public void setFirstPdtTag(String firstPdtTag) { this.firstPdtTag = firstPdtTag; }

    public Long getProgramDateTime() { return programDateTime; }

    public void setProgramDateTime(Long programDateTime) { this.programDateTime = programDateTime; }

    public String getCurrentAdClickthroughUrl() { return currentAdClickthroughUrl; }

    public void setCurrentAdClickthroughUrl(String currentAdClickthroughUrl) { this.currentAdClickthroughUrl = currentAdClickthroughUrl; }

    /**
     * Returns the live map; entries put into it go straight into this state.
     */
    public Map<String, ResolvedAdCue> getPreResolvedAdCues() { return preResolvedAdCues; }

    public void setPreResolvedAdCues(Map<String, ResolvedAdCue> preResolvedAdCues) { this.preResolvedAdCues = preResolvedAdCues; }

    /**
     * Returns the array itself, so writing into its slots changes this state.
     */
    public AdCue[] getAdCues() { return adCues; }

    public void setAdCues(AdCue[] adCues) { this.adCues = adCues; }

    public int getDiscontinuityCount() { return discontinuityCount; }

    public void setDiscontinuityCount(int discontinuityCount) { this.discontinuityCount = discontinuityCount; }

    public MultiCdnData getMultiCdnData() { return multiCdnData; }

    public void setMultiCdnData(MultiCdnData multiCdnData) { this.multiCdnData = multiCdnData; }

    public String getOriginalPlaylist() { return originalPlaylist; }

    public void setOriginalPlaylist(String originalPlaylist) { this.originalPlaylist = originalPlaylist; }

    public HlsMediaPlaylist getOriginalMediaPlaylist() { return originalMediaPlaylist; }

    public void setOriginalMediaPlaylist(HlsMediaPlaylist originalMediaPlaylist) { this.originalMediaPlaylist = originalMediaPlaylist; }

    public String getStitchedPlaylist() { return stitchedPlaylist; }

    public void setStitchedPlaylist(String stitchedPlaylist) { this.stitchedPlaylist = stitchedPlaylist; }

    public List<String> getPrerollManifests() { return prerollManifests; }

    public void setPrerollManifests(List<String> prerollManifests) { this.prerollManifests = prerollManifests; }
}
