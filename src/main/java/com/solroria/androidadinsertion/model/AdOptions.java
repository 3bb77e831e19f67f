/*
 * Collects request options as mutable fields with plain getters and setters; nothing is computed
 * or checked. At construction vodAsset is false, platform is ANDROID, devicesPlatform is empty,
 * useHttps is true, and there is a fresh FWProviderFormat and player dimensions of 0 by 0. Every
 * other field starts null. It holds two sets of ids side by side: the per-event AdSettings and the
 * legacy Auditude ids.
 */
package com.solroria.androidadinsertion.model;

import com.solroria.androidadinsertion.DeviceKind;
import com.solroria.androidadinsertion.model.adprovider.FWProviderFormat;
import com.solroria.androidadinsertion.util.Vector2Int;

/** Ad request options: the FreeWheel parameters of a playback and the Leap ad settings. */
public class AdOptions {
    private String uuid;
    /**
     * Boxed, so although it starts false, setVodAsset(null) makes getVodAsset return null and
     * unboxing it then throws.
     */
    private Boolean vodAsset = false;
    private String assetId;
    private String vip;
    private String vdur;
    private String vclr;
    /**
     * Unlike vodAsset, it has no default and is null until set.
     */
    private Boolean specialMidrolls;
    private String mvpdId;
    private String ltlg;
    private String stationValue;
    /**
     * Each AdOptions creates its own FWProviderFormat, so the getter returns null only after a
     * caller has set null.
     */
    private FWProviderFormat fwProviderFormat = new FWProviderFormat();
    /**
     * videoViewTimes and videoViewInterval are boxed Integers that stay null until set, so they
     * need a null check before unboxing.
     */
    private Integer videoViewTimes;
    private Integer videoViewInterval;
    private String uoo;
    private String providerId;
    /**
     * Starts as ANDROID, whose device type string is "android"; Resource, by contrast, has no
     * default platform.
     */
    private DeviceKind platform = DeviceKind.ANDROID;
    private String fwAppBundle;
    private String did;
    /**
     * Empty rather than null until set, unlike deviceType, which starts null.
     */
    private String devicesPlatform = "";
    private String deviceType;
    private Auditude auditude;
    private AdSettings adSettings;
    private boolean useHttps = true;
    private Vector2Int playerDimensions = new Vector2Int(0, 0);

    public String getUuid() { return uuid; }
    public void setUuid(String uuid) { this.uuid = uuid; }
    public Boolean getVodAsset() { return vodAsset; }
    public void setVodAsset(Boolean vodAsset) { this.vodAsset = vodAsset; }
    public String getAssetId() { return assetId; }
    public void setAssetId(String assetId) { this.assetId = assetId; }
    public String getVip() { return vip; }
    public void setVip(String vip) { this.vip = vip; }
    public String getVdur() { return vdur; }
    public void setVdur(String vdur) { this.vdur = vdur; }
    public String getVclr() { return vclr; }
    public void setVclr(String vclr) { this.vclr = vclr; }
    public Boolean getSpecialMidrolls() { return specialMidrolls; }
    public void setSpecialMidrolls(Boolean specialMidrolls) { this.specialMidrolls = specialMidrolls; }
    public String getMvpdId() { return mvpdId; }
    public void setMvpdId(String mvpdId) { this.mvpdId = mvpdId; }
    public String getLtlg() { return ltlg; }
    public void setLtlg(String ltlg) { this.ltlg = ltlg; }
    public String getStationValue() { return stationValue; }
    public void setStationValue(String stationValue) { this.stationValue = stationValue; }
    public FWProviderFormat getFwProviderFormat() { return fwProviderFormat; }
    public void setFwProviderFormat(FWProviderFormat fwProviderFormat) { this.fwProviderFormat = fwProviderFormat; }
    public Integer getVideoViewTimes() { return videoViewTimes; }
    public void setVideoViewTimes(Integer videoViewTimes) { this.videoViewTimes = videoViewTimes; }
    public Integer getVideoViewInterval() { return videoViewInterval; }
    public void setVideoViewInterval(Integer videoViewInterval) { this.videoViewInterval = videoViewInterval; }
    public String getUoo() { return uoo; }
    public void setUoo(String uoo) { this.uoo = uoo; }
    public String getProviderId() { return providerId; }
    public void setProviderId(String providerId) { this.providerId = providerId; }
    public DeviceKind getPlatform() { return platform; }
    public void setPlatform(DeviceKind platform) { this.platform = platform; }
    public String getFwAppBundle() { return fwAppBundle; }
    public void setFwAppBundle(String fwAppBundle) { this.fwAppBundle = fwAppBundle; }
    public String getDid() { return did; }
    public void setDid(String did) { this.did = did; }
    public String getDevicesPlatform() { return devicesPlatform; }
    public void setDevicesPlatform(String devicesPlatform) { this.devicesPlatform = devicesPlatform; }
    public String getDeviceType() { return deviceType; }
    public void setDeviceType(String deviceType) { this.deviceType = deviceType; }
    public Auditude getAuditude() { return auditude; }
    public void setAuditude(Auditude auditude) { this.auditude = auditude; }
    public AdSettings getAdSettings() { return adSettings; }
    public void setAdSettings(AdSettings adSettings) { this.adSettings = adSettings; }
    public boolean isUseHttps() { return useHttps; }
    public void setUseHttps(boolean useHttps) { this.useHttps = useHttps; }
    public Vector2Int getPlayerDimensions() { return playerDimensions; }
    /**
     * Replaces the whole vector with a new Vector2Int instead of touching the current one, so a
     * vector obtained earlier from getPlayerDimensions is not changed by this call.
     */
    public void setPlayerDimensions(int width, int height) { this.playerDimensions = new Vector2Int(width, height); }
}
