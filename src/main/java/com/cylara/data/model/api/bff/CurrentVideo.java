/*
 * Carries the analytics of a guide item's current video as fields with getters only, so shown code
 * never changes them after they are filled. Values that may be missing use Integer and Boolean,
 * season and episode numbers stay text, and nested objects hold the rating name and brand title.
 */
package com.cylara.data.model.api.bff;

import java.util.Date;
import java.util.List;

/**
 * The video a guide item has on now, as its analytics describe it.
 */
public class CurrentVideo {
    private String programTitle;
    private String videoTitle;
    private String series;
    private String movie;
    /**
     * Season and episode numbers are strings, so callers must parse them before arithmetic or
     * numeric sorting and handle a null or non-numeric value there.
     */
    private String seasonNumber;
    private String episodeNumber;
    private String tmsId;
    private String titleTmsId;
    private String callSign;
    private String comscoreCallSign;
    private String liveEntitlement;
    private String externalAdvertiserId;
    private String rating;
    private String ratingWithAdvisories;
    /**
     * duration and durationInMilliseconds are separate fields with no conversion between them
     * here, and either can be null; unboxing one to int without a check throws a
     * NullPointerException.
     */
    private Integer duration;
    private Integer durationInMilliseconds;
    /**
     * airDate is a mutable java.util.Date and getAirDate returns this same object, so changing the
     * returned date changes this instance.
     */
    private Date airDate;
    /**
     * liveLocked and fullEpisode are Boolean, so they have three states; using isLiveLocked() or
     * isFullEpisode() directly as a condition throws when the value is null.
     */
    private Boolean liveLocked;
    private Boolean fullEpisode;
    private String genre;
    private String secondaryGenre;
    /**
     * Unlike the lists in BrandInfo, listOfGenres has no initial value, so getListOfGenres can
     * return null rather than an empty list.
     */
    private List<String> listOfGenres;
    private String dayPart;
    private String videoType;
    private String clipCategory;
    private String adobeVideoPlatform;
    private String adobeContentType;
    private String webBrandDomain;
    private String playerUrl;
    private String ottPlatform;
    private String convivaAssetName;
    private NielsenProgen nielsenProgen;
    private Brand brand;

    public String getProgramTitle() {
        return programTitle;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    public String getSeries() {
        return series;
    }

    public String getMovie() {
        return movie;
    }

    public String getSeasonNumber() {
        return seasonNumber;
    }

    public String getEpisodeNumber() {
        return episodeNumber;
    }

    public String getTmsId() {
        return tmsId;
    }

    public String getTitleTmsId() {
        return titleTmsId;
    }

    public String getCallSign() {
        return callSign;
    }

    public String getComscoreCallSign() {
        return comscoreCallSign;
    }

    public String getLiveEntitlement() {
        return liveEntitlement;
    }

    public String getExternalAdvertiserId() {
        return externalAdvertiserId;
    }

    public String getRating() {
        return rating;
    }

    public String getRatingWithAdvisories() {
        return ratingWithAdvisories;
    }

    public Integer getDuration() {
        return duration;
    }

    public Integer getDurationInMilliseconds() {
        return durationInMilliseconds;
    }

    public Date getAirDate() {
        return airDate;
    }

    public Boolean isLiveLocked() {
        return liveLocked;
    }

    public Boolean isFullEpisode() {
        return fullEpisode;
    }

    public String getGenre() {
        return genre;
    }

    public String getSecondaryGenre() {
        return secondaryGenre;
    }

    public List<String> getListOfGenres() {
        return listOfGenres;
    }

    public String getDayPart() {
        return dayPart;
    }

    public String getVideoType() {
        return videoType;
    }

    public String getClipCategory() {
        return clipCategory;
    }

    public String getAdobeVideoPlatform() {
        return adobeVideoPlatform;
    }

    public String getAdobeContentType() {
        return adobeContentType;
    }

    public String getWebBrandDomain() {
        return webBrandDomain;
    }

    public String getPlayerUrl() {
        return playerUrl;
    }

    public String getOttPlatform() {
        return ottPlatform;
    }

    public String getConvivaAssetName() {
        return convivaAssetName;
    }

    public NielsenProgen getNielsenProgen() {
        return nielsenProgen;
    }

    public Brand getBrand() {
        return brand;
    }

    /** The Nielsen content rating of the video. */
    public static class NielsenProgen {
        private String name;

        public String getName() {
            return name;
        }
    }
}
