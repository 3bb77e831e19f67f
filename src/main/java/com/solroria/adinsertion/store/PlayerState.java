package com.solroria.adinsertion.store;

import android.content.Context;
import com.google.android.exoplayer2.source.hls.playlist.HlsMediaPlaylist;
import com.solroria.adinsertion.auth.NbcMultiCdnAuthResponse;
import com.solroria.adinsertion.auth.NbcsAuthPayload;
import com.solroria.adinsertion.events.PlayerStatus;
import com.solroria.adinsertion.exoplayer.model.EventConfig;
import com.solroria.adinsertion.store.models.ExoPlayerHlsSegmentData;
import com.solroria.adinsertion.store.models.ExoPlayerTimeInfo;
import com.solroria.androidadinsertion.model.AdOptions;
import com.solroria.androidadinsertion.model.Pair;
import com.solroria.androidadinsertion.model.PsshInfo;
import com.solroria.androidadinsertion.model.ResolvedAdCue;
import com.solroria.androidadinsertion.model.Resource;
import com.solroria.androidadinsertion.model.VideoSource;
import com.solroria.androidadinsertion.model.adprovider.adsmodule.AdsModuleData;
import com.solroria.androidadinsertion.model.vast.Ad;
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
    private Context context;
    private Resource resource = new Resource();
    private AdOptions adOptions = new AdOptions();
    private EventConfig eventConfig;
    private VideoSource activeVideoSource;
    private String uuid;
    private Boolean adTrackingOptedOut = false;
    private PlayerStatus playerStatus = PlayerStatus.UNINITIALIZED;
    private Vector2Int contentSize;
    private ExoPlayerTimeInfo contentPlayerInfo = new ExoPlayerTimeInfo();
    private ExoPlayerHlsSegmentData segmentData;
    private Optional<HlsMediaPlaylist> contentHlsMediaPlaylist = Optional.ofNull();
    private Optional<HlsMediaPlaylist> adHlsMediaPlaylist = Optional.ofNull();
    private ExoPlayerTimeInfo overlayPlayerState = new ExoPlayerTimeInfo();
    private long duration;
    private long currentBuffer;
    private long timeBuffering;
    private int bufferCounter;
    private float avgFrameRate;
    private String cdn;
    private Boolean usePrimaryCdnSource = true;
    private Boolean shouldRestart = false;
    private PsshInfo psshInfo;
    private AdsModuleData adsModuleData;
    private ArrayList<Pair<String>> availableAudioLangPairs = new ArrayList<>();
    private ArrayList<Pair<String>> availableCCLangPairs = new ArrayList<>();
    private NbcMultiCdnAuthResponse multiCdnAuthResponse;
    private NbcsAuthPayload nbcsAuthPayload;
    private Set<String> emittedAdEvents = new HashSet<>();
    private Map<Long, Boolean> loadAdRequestSendMap = new HashMap<>();
    private List<ScteTagInfo> splices = new ArrayList<>();
    private SpliceInfoSection splice;
    private Long stitchedPrerollLength = 0L;
    private Optional<ResolvedAdCue> prerollAdCue = Optional.ofNull();
    private ResolvedAdCue[] resolvedAdCues = new ResolvedAdCue[0];
    private Optional<Ad> currentAd = Optional.ofNull();
    private Map<String, Ad> vastAdMap;
    private List<Ad> prerollAds;
    private boolean fetchingPrerolls;
    private String ccLang;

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
    public ArrayList<Pair<String>> getAvailableAudioLangPairs() { return availableAudioLangPairs; }
    public void setAvailableAudioLangPairs(ArrayList<Pair<String>> availableAudioLangPairs) { this.availableAudioLangPairs = availableAudioLangPairs; }
    public ArrayList<Pair<String>> getAvailableCCLangPairs() { return availableCCLangPairs; }
    public void setAvailableCCLangPairs(ArrayList<Pair<String>> availableCCLangPairs) { this.availableCCLangPairs = availableCCLangPairs; }
    public NbcMultiCdnAuthResponse getMultiCdnAuthResponse() { return multiCdnAuthResponse; }
    public void setMultiCdnAuthResponse(NbcMultiCdnAuthResponse multiCdnAuthResponse) { this.multiCdnAuthResponse = multiCdnAuthResponse; }
    public NbcsAuthPayload getNbcsAuthPayload() { return nbcsAuthPayload; }
    public void setNbcsAuthPayload(NbcsAuthPayload nbcsAuthPayload) { this.nbcsAuthPayload = nbcsAuthPayload; }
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

    public void setCCLang(String lang) { this.ccLang = lang; }

    public void resetBufferCounter() { this.bufferCounter = 0; }
}
