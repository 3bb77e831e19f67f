/*
 * Carries the settings of one event as mutable fields with plain accessors; nothing is validated,
 * combined or derived. Most fields start null, while csidMobile and csidTablet start as empty
 * strings and includeCompanions starts false. The flags come in three preroll and midroll pairs
 * named VODClip, Live and FER. The ad section formats split the same way into a base, a preroll
 * and a midroll format, so a reader picks one field by content kind and break kind.
 */
package com.solroria.androidadinsertion.model;

/** The FreeWheel settings of an event (Leap ad settings): ids, flags and URL section formats. */
public class AdSettings {
    private String nwId;
    private String sfid;
    private String afid;
    private String csid;
    /**
     * csidMobile and csidTablet can be read before they are set and give an empty string, while
     * csid gives null.
     */
    private String csidMobile = "";
    private String csidTablet = "";
    private String chrContext;
    private String profileId;
    /**
     * A second profile id kept apart from profileId; neither falls back to the other here.
     */
    private String profileIDCMAF;
    private String userId;
    /**
     * assetId and fwAppBundle are also fields of AdOptions. These are separate fields, and setting
     * one here does not change the other class.
     */
    private String assetId;
    private String fwAppBundle;
    /**
     * The global, user and ad section formats are stored as opaque strings; no placeholder in them
     * is filled in here.
     */
    private String globalSectionFormat;
    private String userSectionFormat;
    private String baseAdSectionFormat;
    private String adSectionFormatPreroll;
    private String adSectionFormatMidroll;
    /**
     * Boxed and false by default, but setIncludeCompanions(null) makes the getter return null.
     */
    private Boolean includeCompanions = false;
    /**
     * Null until set and independent of includeCompanions. The array is stored and returned as
     * given, so later changes the caller makes to it show through getCompanions.
     */
    private String[] companions;
    /**
     * The three Nielsen strings and device and deviceModel are stored as given; Resource also
     * keeps its own device and deviceModel.
     */
    private String nielsenDeviceGroup;
    private String nielsenPlatform;
    private String nielsenAppId;
    private String device;
    private String deviceModel;
    /**
     * Kept as raw strings, one per content kind and break kind. The class neither parses nor
     * merges them, so a preroll value never stands in for a missing midroll one.
     */
    private String flagsVODClipPreroll;
    private String flagsVODClipMidroll;
    private String flagsLivePreroll;
    private String flagsLiveMidroll;
    private String flagsFERPreroll;
    private String flagsFERMidroll;

    public String getNwId() { return nwId; }
    public void setNwId(String nwId) { this.nwId = nwId; }
    public String getSfid() { return sfid; }
    public void setSfid(String sfid) { this.sfid = sfid; }
    public String getAfid() { return afid; }
    public void setAfid(String afid) { this.afid = afid; }
    public String getCsid() { return csid; }
    public void setCsid(String csid) { this.csid = csid; }
    public String getCsidMobile() { return csidMobile; }
    public void setCsidMobile(String csidMobile) { this.csidMobile = csidMobile; }
    public String getCsidTablet() { return csidTablet; }
    public void setCsidTablet(String csidTablet) { this.csidTablet = csidTablet; }
    public String getChrContext() { return chrContext; }
    public void setChrContext(String chrContext) { this.chrContext = chrContext; }
    public String getProfileId() { return profileId; }
    public void setProfileId(String profileId) { this.profileId = profileId; }
    public String getProfileIDCMAF() { return profileIDCMAF; }
    public void setProfileIDCMAF(String profileIDCMAF) { this.profileIDCMAF = profileIDCMAF; }
    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
    public String getAssetId() { return assetId; }
    public void setAssetId(String assetId) { this.assetId = assetId; }
    public String getFwAppBundle() { return fwAppBundle; }
    public void setFwAppBundle(String fwAppBundle) { this.fwAppBundle = fwAppBundle; }
    public String getGlobalSectionFormat() { return globalSectionFormat; }
    public void setGlobalSectionFormat(String globalSectionFormat) { this.globalSectionFormat = globalSectionFormat; }
    public String getUserSectionFormat() { return userSectionFormat; }
    public void setUserSectionFormat(String userSectionFormat) { this.userSectionFormat = userSectionFormat; }
    public String getBaseAdSectionFormat() { return baseAdSectionFormat; }
    public void setBaseAdSectionFormat(String baseAdSectionFormat) { this.baseAdSectionFormat = baseAdSectionFormat; }
    public String getAdSectionFormatPreroll() { return adSectionFormatPreroll; }
    public void setAdSectionFormatPreroll(String adSectionFormatPreroll) { this.adSectionFormatPreroll = adSectionFormatPreroll; }
    public String getAdSectionFormatMidroll() { return adSectionFormatMidroll; }
    public void setAdSectionFormatMidroll(String adSectionFormatMidroll) { this.adSectionFormatMidroll = adSectionFormatMidroll; }
    public Boolean getIncludeCompanions() { return includeCompanions; }
    public void setIncludeCompanions(Boolean includeCompanions) { this.includeCompanions = includeCompanions; }
    public String[] getCompanions() { return companions; }
    public void setCompanions(String[] companions) { this.companions = companions; }
    public String getNielsenDeviceGroup() { return nielsenDeviceGroup; }
    public void setNielsenDeviceGroup(String nielsenDeviceGroup) { this.nielsenDeviceGroup = nielsenDeviceGroup; }
    public String getNielsenPlatform() { return nielsenPlatform; }
    public void setNielsenPlatform(String nielsenPlatform) { this.nielsenPlatform = nielsenPlatform; }
    public String getNielsenAppId() { return nielsenAppId; }
    public void setNielsenAppId(String nielsenAppId) { this.nielsenAppId = nielsenAppId; }
    public String getDevice() { return device; }
    public void setDevice(String device) { this.device = device; }
    public String getDeviceModel() { return deviceModel; }
    public void setDeviceModel(String deviceModel) { this.deviceModel = deviceModel; }
    public String getFlagsVODClipPreroll() { return flagsVODClipPreroll; }
    public void setFlagsVODClipPreroll(String flagsVODClipPreroll) { this.flagsVODClipPreroll = flagsVODClipPreroll; }
    public String getFlagsVODClipMidroll() { return flagsVODClipMidroll; }
    public void setFlagsVODClipMidroll(String flagsVODClipMidroll) { this.flagsVODClipMidroll = flagsVODClipMidroll; }
    public String getFlagsLivePreroll() { return flagsLivePreroll; }
    public void setFlagsLivePreroll(String flagsLivePreroll) { this.flagsLivePreroll = flagsLivePreroll; }
    public String getFlagsLiveMidroll() { return flagsLiveMidroll; }
    public void setFlagsLiveMidroll(String flagsLiveMidroll) { this.flagsLiveMidroll = flagsLiveMidroll; }
    public String getFlagsFERPreroll() { return flagsFERPreroll; }
    public void setFlagsFERPreroll(String flagsFERPreroll) { this.flagsFERPreroll = flagsFERPreroll; }
    public String getFlagsFERMidroll() { return flagsFERMidroll; }
    public void setFlagsFERMidroll(String flagsFERMidroll) { this.flagsFERMidroll = flagsFERMidroll; }
}
