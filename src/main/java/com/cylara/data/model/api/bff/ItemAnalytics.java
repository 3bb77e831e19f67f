/*
 * Holds one item's analytics values: strings, a lock flag, a brand, the current video and a
 * fallback choice. It has one getter per field and no setters or constructor, so nothing in the
 * class assigns a field and each keeps its default until filled from outside.
 */
package com.cylara.data.model.api.bff;

import com.cylara.data.model.api.bff.xy.XyFallback;

/**
 * What an item reports to analytics: the program, series, season and brand it shows; a live guide
 * item also its video on now, its alternate-stream fallback and its machine name.
 */
public class ItemAnalytics implements java.io.Serializable {
    private String title;
    private String series;
    /**
     * The season is text, not a number, and is null when unset, so callers must parse and
     * null-check it before any arithmetic.
     */
    private String seasonNumber;
    private String episodeTitle;
    private String programTitle;
    private String secondaryTitle;
    private String programType;
    private String sport;
    private String league;
    private String liveEntitlement;
    private String mpxGuid;
    /**
     * A missing value reads as false, since a primitive boolean cannot be null.
     */
    private boolean locked;
    private String sponsorName;
    private String displayTitle;
    /**
     * Java serialization of an instance also needs the Brand and CurrentVideo objects held here to
     * be serializable, or it throws NotSerializableException.
     */
    private Brand brand;
    private CurrentVideo currentVideo;
    /**
     * Null means never set, which differs from XyFallback.None, an explicit value naming neither
     * stream.
     */
    private XyFallback xyFallback;
    private String machineName;
    private String smartTileScenario;
    private String smartTileLogic;
    private String smartTileLabel;
    private String programmingType;
    private String movie;

    public String getTitle() { return title; }
    public String getSeries() { return series; }
    public String getSeasonNumber() { return seasonNumber; }
    public String getEpisodeTitle() { return episodeTitle; }
    public String getProgramTitle() { return programTitle; }
    public String getSecondaryTitle() { return secondaryTitle; }
    public String getProgramType() { return programType; }
    public String getSport() { return sport; }
    public String getLeague() { return league; }
    public String getLiveEntitlement() { return liveEntitlement; }
    public String getMpxGuid() { return mpxGuid; }
    public boolean getLocked() { return locked; }
    public String getSponsorName() { return sponsorName; }
    public String getDisplayTitle() { return displayTitle; }
    public Brand getBrand() { return brand; }
    public CurrentVideo getCurrentVideo() { return currentVideo; }
    public XyFallback getXyFallback() { return xyFallback; }
    public String getMachineName() { return machineName; }
    public String getSmartTileScenario() { return smartTileScenario; }
    public String getSmartTileLogic() { return smartTileLogic; }
    public String getSmartTileLabel() { return smartTileLabel; }
    public String getProgrammingType() { return programmingType; }
    public String getMovie() { return movie; }
}
