/*
 * Holds the page analytics that BrandType exposes through getPageAnalytics, with getters only;
 * being Serializable, it writes its Brand along with it.
 */
package com.cylara.data.model.api.bff;

/**
 * The analytics of a page the player's end card reports.
 */
public class EndcardAnalytics implements java.io.Serializable {
    private String pageName;
    private String series;
    private String movie;
    private Brand brand;
    private String title;
    private String seasonNumber;
    private String episodeNumber;
    private String mpxGuid;
    private String programmingType;
    /**
     * duration and locked are boxed and may be null; getLocked returns Boolean, so check it for
     * null before using it as a condition.
     */
    private Integer duration;
    private String genre;
    private Boolean locked;

    public String getPageName() {
        return pageName;
    }

    public String getSeries() {
        return series;
    }

    public String getMovie() {
        return movie;
    }

    public Brand getBrand() {
        return brand;
    }

    public String getTitle() { return title; }
    public String getSeasonNumber() { return seasonNumber; }
    public String getEpisodeNumber() { return episodeNumber; }
    public String getMpxGuid() { return mpxGuid; }
    public String getProgrammingType() { return programmingType; }
    public Integer getDuration() { return duration; }
    public String getGenre() { return genre; }
    public Boolean getLocked() { return locked; }
}
