/*
 * Flat, parcelable description of a playable item. It can be built from a live schedule entry, a
 * carousel feature or an episode, and each constructor copies what its source offers. The feature
 * and episode constructors stamp the v-chip rating scheme and use getVodType to classify the item
 * as MOVIE, EPISODE or CLIP. The live constructor instead copies the program's own rating scheme
 * and always marks the item as auth. Public setters let callers change any field after
 * construction.
 */
package com.aldetia.tve.client.core.model.vod;

import com.aldetia.tve.client.core.model.core.Episode;
import com.aldetia.tve.client.core.model.home.carousel.CarouselFeature;

import org.parceler.Parcel;

/**
 * With default settings, Parceler works from this class's fields, and CPCEntity$$Parcelable in
 * this package reads and writes those same fields.
 */
@Parcel
public class CPCEntity {

    /**
     * MOVIE, EPISODE and CLIP are the only values getVodType produces. LIVE, VOD and CPC_ENTITY
     * are not assigned anywhere in this class.
     */
    public static final String MOVIE = "MOVIE";
    public static final String EPISODE = "EPISODE";
    public static final String CLIP = "CLIP";
    /**
     * This scheme string is set by the feature and episode constructors; the live constructor
     * copies scheme from the program instead.
     */
    private static final String MEDIA_RATING_SCHEMA = "urn:v-chip";
    public static final String LIVE = "LIVE";
    /**
     * FREE_ENTITLEMENT is never assigned here. The live constructor always uses AUTH_ENTITLEMENT,
     * and the other two constructors copy the source's entitlement string as is.
     */
    public static final String FREE_ENTITLEMENT = "free";
    public static final String AUTH_ENTITLEMENT = "auth";
    public final static String VOD = "VOD";
    public static final String CPC_ENTITY = "CPC_ENTITY";


    protected String guid;
    protected String parentGuid;
    protected String externalAdvertiserID;
    protected String title;
    protected String rating;
    protected String scheme;
    protected String type;
    protected String vodType;
    protected String entitlement;
    protected String episodeNum;
    protected String seasonNum;
    /**
     * progress stays 0 unless the entity is built from an Episode, set through setProgress, or
     * restored from a parcel.
     */
    protected long progress;
    protected String formattedDisplaySubtitle;
    protected String formattedDisplayAvailability;
    protected String showName;


    /**
     * Leaves every reference field null and progress 0; the parcel wrapper starts from this
     * constructor and then fills the fields one by one.
     */
    public CPCEntity(){

    }
    /**
     * Constructor to map a LiveSchedule entry's program to CPCEntity
     */
    public CPCEntity(LiveScheduleEntry entry, String entityType){


        // guid is the program's integer asset id written as decimal text, so 4821 becomes "4821".
        // parentGuid, vodType, episodeNum, seasonNum, showName and both formatted fields stay null
        // here. A null program would throw a NullPointerException on this first call.
        guid = Integer.toString(entry.getLiveScheduleProgram().getAssetId());
        externalAdvertiserID = "";
        title = entry.getLiveScheduleProgram().getTitle();
        rating = entry.getLiveScheduleProgram().getRating();
        scheme = entry.getLiveScheduleProgram().getScheme();
        this.type = entityType;
        entitlement = AUTH_ENTITLEMENT;
    }

    /**
     * Copies the feature's fields one to one and asks for the availability text with false.
     * progress is not copied, so it stays 0 for feature-built entities.
     */
    public CPCEntity(CarouselFeature feature, String type) {
        guid =feature.getGuid();
        parentGuid = feature.getParentGuid();
        externalAdvertiserID = feature.getPlayerId();
        title = feature.getTitle();
        rating= feature.getRating();
        scheme = MEDIA_RATING_SCHEMA;
        this.type = type;
        vodType =getVodType(feature.isFullEpisode(), feature.getSeriesType());
        entitlement = feature.getEntitlement();
        episodeNum = feature.getEpisodeNumber();
        seasonNum = feature.getSeasonNumber();
        formattedDisplaySubtitle =feature.getFormattedDisplaySubtitle();
        formattedDisplayAvailability = feature.getFormattedDisplayAvailability(false);
        showName = feature.getSeries();

    }

    /**
     * Uses the same mapping as the feature constructor, except that progress is also copied from
     * the episode.
     */
    public CPCEntity(Episode episode, String type) {
        guid =episode.getGuid();
        parentGuid = episode.getParentGuid();
        externalAdvertiserID = episode.getPlayerId();
        title = episode.getTitle();
        rating= episode.getRating();
        scheme = MEDIA_RATING_SCHEMA;
        this.type = type;
        vodType =getVodType(episode.isFullEpisode(), episode.getSeriesType());
        entitlement = episode.getEntitlement();
        episodeNum = episode.getEpisodeNumber();
        seasonNum = episode.getSeasonNumber();
        progress = episode.getProgress();
        formattedDisplaySubtitle =episode.getFormattedDisplaySubtitle();
        formattedDisplayAvailability = episode.getFormattedDisplayAvailability(false);
        showName = episode.getSeries();
    }

    public String getParentGuid() {
        return parentGuid;
    }

    public void setParentGuid(String parentGuid) {
        this.parentGuid = parentGuid;
    }

    public String getEpisodeNum() {
        return episodeNum;
    }

    public void setEpisodeNum(String episodeNum) {
        this.episodeNum = episodeNum;
    }

    public String getSeasonNum() {
        return seasonNum;
    }

    public void setSeasonNum(String seasonNum) {
        this.seasonNum = seasonNum;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getExternalAdvertiserID() {
        return externalAdvertiserID;
    }

    public void setExternalAdvertiserID(String externalAdvertiserID) {
        this.externalAdvertiserID = externalAdvertiserID;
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

    public String getScheme() {
        return scheme;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getVodType() {
        return vodType;
    }

    public void setVodType(String vodType) {
        this.vodType = vodType;
    }

    public String getEntitlement() {
        return entitlement;
    }

    public void setEntitlement(String entitlement) {
        this.entitlement = entitlement;
    }

    public long getProgress() {
        return progress;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }

    public void setFormattedDisplaySubtitle(String formattedDisplaySubtitle) {
        this.formattedDisplaySubtitle = formattedDisplaySubtitle;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public String getFormattedDisplayAvailability() {
        return formattedDisplayAvailability;
    }

    public String getFormattedDisplaySubtitle() {
        return formattedDisplaySubtitle;
    }

    public String getShowName() {
        return showName;
    }

    public void setFormattedDisplayAvailability(String formattedDisplayAvailability) {
        this.formattedDisplayAvailability = formattedDisplayAvailability;
    }

    /**
     * Worked cases: fullEpisode true with seriesType "movie" gives MOVIE, because the match
     * ignores case. true with "series", or with null, gives EPISODE, since equalsIgnoreCase(null)
     * returns false. false gives CLIP whatever the seriesType is.
     */
    private String getVodType(boolean fullEpisode, String seriesType){
        String vodType;
        if(fullEpisode){
            if(MOVIE.equalsIgnoreCase(seriesType)){
                vodType = MOVIE;
            }else{
                vodType = EPISODE;
            }
        }else{
            vodType = CLIP;
        }
        return vodType;

    }
}
