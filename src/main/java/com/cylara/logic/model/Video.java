/*
 * Holds one video's catalogue, brand, show, episode, stream and access values, mostly as plain
 * get/set pairs, and derives a few display values from them. As a BaseObservable it can be
 * watched, but only setChannelId raises a change; every other setter updates silently. The derived
 * getters fall back in a fixed order: a show title or brand title that was set explicitly wins
 * over the show object or the analytics brand. getIntSeasonNumber turns the stored season text
 * into an int, and getEntitlement reads only the locked flag.
 */
package com.cylara.logic.model;

/**
 * JSON:API resource model (registered in ResourceTypeRegistry). The live player keeps the channel
 * it plays in one and watches it change (observable).
 */
public class Video extends androidx.databinding.BaseObservable {
    private String id;
    private String guid;
    private int contentPosition;
    private String sponsorName;
    private String playlistMachineName;
    private String machineName;
    private String channelId;
    private String streamAccessName;
    private String analyticBrand;
    private String entityType;
    private String title;
    private String seasonNumber;
    private String episodeNumber;
    private String externalAdId;
    private String tmsId;
    private String rating;
    private Show show;
    private String brand;
    private String callSign;
    private String brandV4ID;
    private boolean switchToNationalStream;
    private String nationalStreamQueryParameters;
    private boolean authKillEnabled;
    private boolean locked;
    private int progress;
    // a search hit's video: the show's title, its brand's title and resource id, and whether it was watched
    private String showTitle;
    private String brandDisplayTitle;
    private String resourceId;
    private boolean watched;

    public String getId() {
        return id;
    }

    public String getGuid() {
        return guid;
    }

    public int getContentPosition() {
        return contentPosition;
    }

    public String getSponsorName() {
        return sponsorName;
    }

    public String getPlaylistMachineName() {
        return playlistMachineName;
    }

    public String getMachineName() {
        return machineName;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public void setMachineName(String machineName) {
        this.machineName = machineName;
    }

    /** A live video (entity type "Live"). */
    public boolean isLive() {
        // The comparison is exact and null-safe: a null entity type, or "live" in lower case, is
        // not live.
        return "Live".equals(entityType);
    }

    public String getChannelId() {
        return channelId;
    }

    /** Tells the observers (the live player) that the channel changed. */
    public void setChannelId(String channelId) {
        this.channelId = channelId;
        // notifyChange reports every property as changed, so bound observers refresh all of them.
        // It fires even when the new channel equals the old one. It runs after the field is set,
        // so observers read the new id.
        notifyChange();
    }

    public String getStreamAccessName() {
        return streamAccessName;
    }

    public void setStreamAccessName(String streamAccessName) {
        this.streamAccessName = streamAccessName;
    }

    public String getAnalyticBrand() {
        return analyticBrand;
    }

    public void setAnalyticBrand(String analyticBrand) {
        this.analyticBrand = analyticBrand;
    }

    public String getEntityType() {
        return entityType;
    }

    public void setEntityType(String entityType) {
        this.entityType = entityType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSeasonNumber() {
        return seasonNumber;
    }

    public void setSeasonNumber(String seasonNumber) {
        this.seasonNumber = seasonNumber;
    }

    public String getEpisodeNumber() {
        return episodeNumber;
    }

    public void setEpisodeNumber(String episodeNumber) {
        this.episodeNumber = episodeNumber;
    }

    public String getExternalAdId() {
        return externalAdId;
    }

    public void setExternalAdId(String externalAdId) {
        this.externalAdId = externalAdId;
    }

    public String getTmsId() {
        return tmsId;
    }

    public void setTmsId(String tmsId) {
        this.tmsId = tmsId;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    /** The show's title as set (a search hit's), else its show's; null without either. */
    public String getShowTitle() {
        // The checks run in order: a set showTitle, even an empty one, is returned as it is. Only
        // when showTitle is null is the show asked, and a null show gives null. For example, with
        // showTitle null and a show present, the result is that show's short title.
        return showTitle != null ? showTitle : show == null ? null : show.getShortTitle();
    }

    /** The show's image; null without a show or image. */
    public String getShowImage() {
        // Both null checks guard the chained call, so a video without a show, or a show without an
        // image object, gives null rather than throwing.
        return show == null || show.getImage() == null ? null : show.getImage().getImage();
    }

    /** The season as a number; 0 when there is none. */
    public int getIntSeasonNumber() {
        try {
            // Surrounding whitespace is trimmed before parsing, so " 4 " gives 4. Text that is not
            // an int, such as "S4" or a value beyond the int range, throws NumberFormatException
            // and falls back to 0, as null does. "-1" parses as -1.
            return seasonNumber == null ? 0 : Integer.parseInt(seasonNumber.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The brand's name as shown (as set, else the analytics brand), else its machine name. */
    public String getBrandDisplayTitle() {
        // Only null moves on to the next choice, so an empty brandDisplayTitle is still returned.
        // With brandDisplayTitle null, analyticBrand "abc" and brand "xyz", the result is "abc".
        // All three null gives null.
        return brandDisplayTitle != null ? brandDisplayTitle : analyticBrand != null ? analyticBrand : brand;
    }

    public Show getShow() {
        return show;
    }

    public void setShow(Show show) {
        this.show = show;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getCallSign() {
        return callSign;
    }

    public void setCallSign(String callSign) {
        this.callSign = callSign;
    }

    public String getBrandV4ID() {
        return brandV4ID;
    }

    public void setBrandV4ID(String brandV4ID) {
        this.brandV4ID = brandV4ID;
    }

    public boolean isSwitchToNationalStream() {
        return switchToNationalStream;
    }

    public void setSwitchToNationalStream(boolean switchToNationalStream) {
        this.switchToNationalStream = switchToNationalStream;
    }

    public String getNationalStreamQueryParameters() {
        return nationalStreamQueryParameters;
    }

    public void setNationalStreamQueryParameters(String nationalStreamQueryParameters) {
        this.nationalStreamQueryParameters = nationalStreamQueryParameters;
    }

    public boolean isAuthKillEnabled() {
        return authKillEnabled;
    }

    public void setAuthKillEnabled(boolean authKillEnabled) {
        this.authKillEnabled = authKillEnabled;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        // The value is stored as given, with no range check, so negative or oversized values pass
        // through.
        this.progress = progress;
    }

    private String whiteBrandLogo;

    /** The brand's white logo (the resource's "whiteBrandLogo"), on the account header. */
    public String getWhiteBrandLogo() {
        return whiteBrandLogo;
    }

    private boolean fullEpisode;

    public boolean isFullEpisode() {
        return fullEpisode;
    }

    public void setContentPosition(int contentPosition) {
        this.contentPosition = contentPosition;
    }

    public String getTitleNullSafe() {
        // Never returns null: a missing title becomes the empty string, so callers can use the
        // result without a null check.
        return title != null ? title : "";
    }

    public void setShowTitle(String showTitle) {
        this.showTitle = showTitle;
    }

    public void setBrandDisplayTitle(String brandDisplayTitle) {
        this.brandDisplayTitle = brandDisplayTitle;
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public boolean isWatched() {
        return watched;
    }

    public void setWatched(boolean watched) {
        this.watched = watched;
    }

    /** The entitlement analytics report: "Entitled" for a locked video, else "Free". */
    public String getEntitlement() {
        // Depends only on this video's locked flag, not on the user. A locked video reports
        // "Entitled" whether or not anyone is signed in.
        return locked ? "Entitled" : "Free";
    }
}
