/*
 * Carries what a player needs for one resource: the pid and configuration URL fixed at
 * construction, device and platform, the stream auth values behind PlayerVars, ad ids, ad level
 * and playback type, and tuning values such as stall detection and fatal error retries. Each
 * with-method sets one field and returns this, so calls chain on a single instance. Several
 * fields, such as maxBitrate, the stall settings and the DRM values, have only getters, so they
 * keep the values given here. As a Serializable class, writing it out needs every field's type to
 * be serializable too.
 */
package com.solroria.androidadinsertion.model;

import com.solroria.androidadinsertion.util.DRMTokenAuthService;
import com.solroria.androidadinsertion.DeviceKind;
import com.solroria.androidadinsertion.model.leap.FragSchema;
import com.solroria.androidadinsertion.util.FragSchemaContainer;
import com.solroria.androidadinsertion.util.ScteMessageAdType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * What a player is asked to load and how: the platform, the FreeWheel ids, the ad level and the
 * player's settings. Built with the with-methods, which return this resource.
 */
public class Resource implements PlayerVars, Serializable {
    private final String pid;
    private final String url;
    private DeviceKind platform;
    private String device;
    private String deviceModel;
    /**
     * Empty, not null, until withDevicesPlatform is called; contentType, provider and userAgent
     * likewise start empty.
     */
    private String devicesPlatform = "";
    private String ip;
    private String channel;
    private String convivaAppName;
    private String convivaAppVersion;
    private String resource;
    private String token;
    private String nbcsgAuthEndpoint;
    /**
     * Stays 0 until withLeapPollingRate sets it.
     */
    private int leapPollingRate;
    private String csid;
    private String sfid;
    private String prof;
    private String afid;
    private String mode;
    private String metr;
    private String nw;
    private String contentType = "";
    private String provider = "";
    private String userAgent = "";
    /**
     * Stored as the raw int from AdLevel, which is 2 (ALL_ADS) by default; getAdLevel boxes it as
     * an Integer that is never null.
     */
    private int adLevel = AdLevel.ALL_ADS.getAdLevel();
    private ContentKind playbackType;
    private DAIType daiType;
    /**
     * False by default; getVMapCached returns it boxed as a Boolean.
     */
    private boolean vMapCached = false;
    private VastConfig vastConfig = new VastConfig();
    private int maxCachedVideoDuration = 0;
    private FileWriteMode fileWriteMode = FileWriteMode.NONE;
    /**
     * The defaults are 15000 for the stall interval, 4 for the stall count limit and 1 for fatal
     * error retries.
     */
    private Long stallInterval = 15000L;
    private int stallCountMax = 4;
    private int fatalErrorRetryMax = 1;
    private boolean dvrAdFlushing = false;
    private int dvrAdFlushRate;
    /**
     * Starts as the list that FragSchemaContainer's companion supplies; getFragSchemas returns
     * that list object itself, not a copy.
     */
    private List<FragSchema> fragSchemas = FragSchemaContainer.Companion.getDEFAULT_FRAG_SCHEMA_LIST();
    /**
     * Starts as a fresh empty list per resource, and getIgnoredSCTEAdMessageTypes returns this
     * same list.
     */
    private List<ScteMessageAdType> ignoredSCTEAdMessageTypes = new ArrayList<>();

    /**
     * Defaults to Integer.MAX_VALUE, the largest int.
     */
    private int maxBitrate = Integer.MAX_VALUE;
    private int startTime;
    private boolean overrideCaptionsCea708;
    private String licenseServerUrl;
    private DRMTokenAuthService drmTokenService;
    private String drmShortToken;
    private String widevineLicenseString;

    public Resource() {
        // The no-argument form leaves pid and url null.
        this(null, null);
    }

    /** A resource of a Leap event: its pid and the Leap configuration URL ({PID}, {PLATFORM} are filled in). */
    public Resource(String pid, String url) {
        // pid and url are final, so they stay fixed for the resource's whole life.
        this.pid = pid;
        this.url = url;
    }

    public String getPid() { return pid; }
    public String getUrl() { return url; }

    public Resource withPlatform(DeviceKind platform) { this.platform = platform; return this; }
    public Resource withDevice(String device) { this.device = device; return this; }
    public Resource withDeviceModel(String deviceModel) { this.deviceModel = deviceModel; return this; }
    public Resource withDevicesPlatform(String devicesPlatform) { this.devicesPlatform = devicesPlatform; return this; }
    public Resource withChannel(String channel) { this.channel = channel; return this; }
    public Resource withConvivaAppData(String name, String version) { this.convivaAppName = name; this.convivaAppVersion = version; return this; }
    public Resource withResource(String resource) { this.resource = resource; return this; }
    public Resource withToken(String token) { this.token = token; return this; }
    public Resource withLeapPollingRate(int leapPollingRate) { this.leapPollingRate = leapPollingRate; return this; }
    public Resource withCsid(String csid) { this.csid = csid; return this; }
    public Resource withSfid(String sfid) { this.sfid = sfid; return this; }
    public Resource withProf(String prof) { this.prof = prof; return this; }
    public Resource withAfid(String afid) { this.afid = afid; return this; }
    public Resource withMode(String mode) { this.mode = mode; return this; }
    public Resource withMetr(String metr) { this.metr = metr; return this; }
    public Resource withNw(String nw) { this.nw = nw; return this; }
    public Resource withContentType(String contentType) { this.contentType = contentType; return this; }
    public Resource withDaiType(DAIType daiType) { this.daiType = daiType; return this; }
    /**
     * No range check is made, so values outside AdLevel's 0 to 2 are stored as given; for example,
     * withAdLevel(1) matches MIDROLLS_ONLY.
     */
    public Resource withAdLevel(int adLevel) { this.adLevel = adLevel; return this; }
    public Resource withPlaybackType(ContentKind playbackType) { this.playbackType = playbackType; return this; }
    public Resource withVMapCached(boolean vMapCached) { this.vMapCached = vMapCached; return this; }

    public int getMaxBitrate() { return maxBitrate; }
    public int getStartTime() { return startTime; }
    public boolean getOverrideCaptionsCea708() { return overrideCaptionsCea708; }
    public String getLicenseServerUrl() { return licenseServerUrl; }
    public DRMTokenAuthService getDrmTokenService() { return drmTokenService; }
    public String getDrmShortToken() { return drmShortToken; }
    public String getWidevineLicenseString() { return widevineLicenseString; }

    /**
     * Null until withPlatform is called, since no default platform is set here, unlike AdOptions,
     * which starts at ANDROID.
     */
    @Override
    public DeviceKind getPlatform() { return platform; }
    public DAIType getDaiType() { return daiType; }
    public String getDevice() { return device; }
    public String getDeviceModel() { return deviceModel; }
    public String getDevicesPlatform() { return devicesPlatform; }
    public String getIp() { return ip; }
    /**
     * Chains like the other with-methods even though it sits among the getters.
     */
    public Resource withIp(String ip) { this.ip = ip; return this; }
    public String getChannel() { return channel; }
    public String getConvivaAppName() { return convivaAppName; }
    public String getConvivaAppVersion() { return convivaAppVersion; }
    @Override
    public String getResource() { return resource; }
    @Override
    public String getToken() { return token; }
    @Override
    public String getNbcsgAuthEndpoint() { return nbcsgAuthEndpoint; }
    public int getLeapPollingRate() { return leapPollingRate; }
    public String getCsid() { return csid; }
    public String getSfid() { return sfid; }
    public String getProf() { return prof; }
    public String getAfid() { return afid; }
    public String getMode() { return mode; }
    public String getMetr() { return metr; }
    public String getNw() { return nw; }
    public String getContentType() { return contentType; }
    public String getProvider() { return provider; }
    public String getUserAgent() { return userAgent; }
    public Integer getAdLevel() { return adLevel; }
    public ContentKind getPlaybackType() { return playbackType; }
    public Boolean getVMapCached() { return vMapCached; }
    public VastConfig getVastConfig() { return vastConfig; }
    /**
     * Boxes the primitive field, which defaults to 0, so the result is never null.
     */
    public Integer getMaxCachedVideoDuration() { return maxCachedVideoDuration; }
    public FileWriteMode getFileWriteMode() { return fileWriteMode; }
    public Long getStallInterval() { return stallInterval; }
    public int getStallCountMax() { return stallCountMax; }
    public int getFatalErrorRetryMax() { return fatalErrorRetryMax; }
    public boolean getDvrAdFlushing() { return dvrAdFlushing; }
    public int getDvrAdFlushRate() { return dvrAdFlushRate; }
    public List<FragSchema> getFragSchemas() { return fragSchemas; }
    public List<ScteMessageAdType> getIgnoredSCTEAdMessageTypes() { return ignoredSCTEAdMessageTypes; }
}
