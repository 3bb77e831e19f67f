/*
 * Carries one playable item from the catalogue or a PlayerData to the player. It holds identity,
 * rating, entitlement, lock and live state, resume position, analytics and Nielsen values, and the
 * provider. Building an item from a PlayerData goes through setPlayerData, which fills the
 * channel, lock, provider and analytics, and fills the title only when it is still null. copy
 * duplicates every field into a new item, but nested objects stay shared with the original.
 */
package com.cylara.cpc.core.model;

import android.text.TextUtils;

import com.cylara.cpc.core.entitledmetadata.ExternalURLVideoObject;

/**
 * Transfer data
 */
public class CPMediaItem {
    private String guid;
    private String title;
    private String rating;
    private String externalAdvertiseId;
    private String entitlement;
    private String subrating;
    private String channelId;
    private boolean fullEpisode;
    /**
     * There is no setter for this. It only changes through setResumeFrom, which mirrors resumeFrom
     * into it, or through copy.
     */
    private float resumeTo;
    private String externalURL;
    private PlayerAnalyticsData playerAnalytics;
    private CpcMVPD mvpd;
    private boolean live;
    private boolean locked;
    private boolean authenticated;
    private boolean muteOnStart;
    private boolean overrideSettings;
    private boolean isInIDMTrial;
    private int resumeFrom;
    private String nbcuId;
    private String clipType;
    private String videoInitiate;
    private String videoInitialized;
    private String videoScreen;
    private String nielsenAdLoadType;
    private String nielsenAdModel;
    private String nielsenDemographicId;
    private String nielsenOptOutStatus;
    private ExternalURLVideoObject videoObject;
    private String ip;
    private PlayerData playerData;

    /**
     * Leaves every other field at its Java default: null references, false flags and a resume
     * position of 0.
     */
    public CPMediaItem(String guid, String title, String rating, String subrating, String externalAdvertiseId, String entitlement, boolean isFullEpisodes) {
        this.guid = guid;
        this.title = title;
        this.rating = rating;
        this.externalAdvertiseId = externalAdvertiseId;
        this.entitlement = entitlement;
        this.subrating = subrating;
        this.fullEpisode = isFullEpisodes;
    }

    /**
     * The item a PlayerData asks for: its event id, rating, lock, channel, provider and analytics.
     * A locked item is entitled "auth", a free one "free".
     */
    public CPMediaItem(PlayerData playerData, String externalAdvertiseId, boolean isLive) {
        // playerData must not be null, because getEventID is called on it at once. Title is passed
        // as null so that setPlayerData can fill it from the analytics origin.
        this(playerData.getEventID(), null, playerData.getRating(), null, externalAdvertiseId,
                playerData.isLocked() ? "auth" : "free", playerData.isFullEpisode());
        this.live = isLive;
        // This must run after this(...): the title check inside setPlayerData only fills a title
        // that is still null.
        setPlayerData(playerData);
    }

    /**
     * Only guid, title and externalAdvertiseId are checked, and each may be null or "". For
     * example, guid "" and title null with externalAdvertiseId "x" gives false, while all three
     * null gives true.
     */
    public boolean isEmpty() {
        return TextUtils.isEmpty(guid) && TextUtils.isEmpty(title) && TextUtils.isEmpty(externalAdvertiseId);
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getExternalAdvertiseId() {
        return externalAdvertiseId;
    }

    public void setExternalAdvertiseId(String externalAdvertiseId) {
        this.externalAdvertiseId = externalAdvertiseId;
    }

    public String getEntitlement() {
        // Never returns null: an unset entitlement comes back as "".
        return entitlement != null ? entitlement : "";
    }

    public void setEntitlement(String entitlement) {
        this.entitlement = entitlement;
    }

    public String getSubrating() {
        return subrating;
    }

    public void setSubrating(String subrating) {
        this.subrating = subrating;
    }

    public boolean isFullEpisode() {
        return fullEpisode;
    }

    public void setFullEpisode(boolean fullEpisode) {
        this.fullEpisode = fullEpisode;
    }

    /**
     * The outside URL an external VOD item plays from; null for the catalogue's own items.
     */
    public String getExternalURL() {
        return externalURL;
    }

    public void setExternalURL(String externalURL) {
        this.externalURL = externalURL;
    }

    /** A copy of this item (the prefetch cache hands out copies, so players may change theirs). */
    public CPMediaItem copy() {
        // The constructor carries the first seven values, and the lines below assign each
        // remaining field. A field added to the class has to be added here too, or copies will
        // lose it. The copy is shallow: playerAnalytics, mvpd, videoObject and playerData are the
        // same objects as in the original, so changing one of them affects both items.
        CPMediaItem copy = new CPMediaItem(guid, title, rating, subrating, externalAdvertiseId, entitlement, fullEpisode);
        copy.channelId = channelId;
        copy.resumeTo = resumeTo;
        copy.externalURL = externalURL;
        copy.playerAnalytics = playerAnalytics;
        copy.mvpd = mvpd;
        copy.live = live;
        copy.locked = locked;
        copy.authenticated = authenticated;
        copy.muteOnStart = muteOnStart;
        copy.overrideSettings = overrideSettings;
        copy.isInIDMTrial = isInIDMTrial;
        copy.resumeFrom = resumeFrom;
        copy.videoInitiate = videoInitiate;
        copy.videoInitialized = videoInitialized;
        copy.videoScreen = videoScreen;
        copy.nielsenAdLoadType = nielsenAdLoadType;
        copy.nielsenAdModel = nielsenAdModel;
        copy.nielsenDemographicId = nielsenDemographicId;
        copy.nielsenOptOutStatus = nielsenOptOutStatus;
        copy.ip = ip;
        copy.nbcuId = nbcuId;
        copy.clipType = clipType;
        copy.videoObject = videoObject;
        copy.playerData = playerData;
        return copy;
    }

    /** Takes the PlayerData's channel, lock, provider, analytics and, for an outside VOD, its URL. */
    public void setPlayerData(PlayerData playerData) {
        // Overwrites channelId, locked, mvpd and playerAnalytics each time it is called.
        // Entitlement, rating and guid keep the values set at construction. A null playerData
        // throws here.
        this.playerData = playerData;
        this.channelId = playerData.getChannelId();
        this.locked = playerData.isLocked();
        this.mvpd = playerData.getMvpd();
        this.playerAnalytics = playerData.getPlayerAnalyticsData();
        // The title is taken from the analytics origin only when analytics and origin are both
        // present and no title is set yet, so an existing title is never replaced.
        if (playerData.getPlayerAnalyticsData() != null && playerData.getPlayerAnalyticsData().getOrigin() != null && title == null) {
            this.title = playerData.getPlayerAnalyticsData().getOrigin().getTitle();
        }
    }

    public PlayerAnalyticsData getPlayerAnalytics() {
        return playerAnalytics;
    }

    public CpcMVPD getMvpd() {
        return mvpd;
    }

    public void setMvpd(CpcMVPD mvpd) {
        this.mvpd = mvpd;
    }

    public boolean isLive() {
        return live;
    }

    public void setLive(boolean live) {
        this.live = live;
    }

    public boolean isLocked() {
        return locked;
    }

    public boolean isAuthenticated() {
        return authenticated;
    }

    public void setAuthenticated(boolean authenticated) {
        this.authenticated = authenticated;
    }

    public boolean isMuteOnStart() {
        return muteOnStart;
    }

    public void setMuteOnStart(boolean muteOnStart) {
        this.muteOnStart = muteOnStart;
    }

    public boolean isOverrideSettings() {
        return overrideSettings;
    }

    public void setOverrideSettings(boolean overrideSettings) {
        this.overrideSettings = overrideSettings;
    }

    public boolean getisInIDMTrial() {
        return isInIDMTrial;
    }

    public void setisInIDMTrial(boolean isInIDMTrial) {
        this.isInIDMTrial = isInIDMTrial;
    }

    /** Where playback starts, in seconds. */
    public int getResumeFrom() {
        return resumeFrom;
    }

    /**
     * resumeTo is updated together with resumeFrom, so both start out equal. For example,
     * setResumeFrom(90) leaves resumeFrom 90 and resumeTo 90.0.
     */
    public void setResumeFrom(int resumeFrom) {
        this.resumeFrom = resumeFrom;
        this.resumeTo = resumeFrom;
    }

    public void setNbcuId(String nbcuId) {
        this.nbcuId = nbcuId;
    }

    public void setClipType(String clipType) {
        this.clipType = clipType;
    }

    public String getVideoInitiate() {
        return videoInitiate;
    }

    public void setVideoInitiate(String videoInitiate) {
        this.videoInitiate = videoInitiate;
    }

    public String getVideoInitialized() {
        return videoInitialized;
    }

    public void setVideoInitialized(String videoInitialized) {
        this.videoInitialized = videoInitialized;
    }

    public void setVideoScreen(String videoScreen) {
        this.videoScreen = videoScreen;
    }

    public String getNielsenAdLoadType() {
        return nielsenAdLoadType;
    }

    public String getNielsenAdModel() {
        return nielsenAdModel;
    }

    public void setNielsenAdLoadType(String nielsenAdLoadType) {
        this.nielsenAdLoadType = nielsenAdLoadType;
    }

    public void setNielsenAdModel(String nielsenAdModel) {
        this.nielsenAdModel = nielsenAdModel;
    }

    public String getNielsenDemographicId() {
        return nielsenDemographicId;
    }

    public void setNielsenDemographicId(String nielsenDemographicId) {
        this.nielsenDemographicId = nielsenDemographicId;
    }

    public String getNielsenOptOutStatus() {
        return nielsenOptOutStatus;
    }

    public void setNielsenOptOutStatus(String nielsenOptOutStatus) {
        this.nielsenOptOutStatus = nielsenOptOutStatus;
    }

    public ExternalURLVideoObject getVideoObejct() {
        return videoObject;
    }

    /** The viewer's IP address as the stream's services saw it, when known. */
    public String getIp() {
        return ip;
    }

    /** The PlayerData the item was made from, or null. */
    public PlayerData getPlayerData() {
        return playerData;
    }
}
