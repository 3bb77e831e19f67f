/*
 * Holds the mutable analytics of one tile or shelf as plain fields with getters and setters, and
 * links to another instance through parentAnalyticsData, forming a chain a caller walks one step
 * at a time. Item keeps one in a non-transient field and starts it as an empty instance, so until
 * values are set its getters give null, 0 or false rather than failing.
 */
package com.cylara.data.model.api.bff;

/**
 * The analytics of an item or shelf: its shelf, position and sponsorship.
 */
public class AnalyticsData implements java.io.Serializable {
    /**
     * Serializing an instance also writes this parent and, through it, every instance above it in
     * the chain; a null parent ends the chain.
     */
    private AnalyticsData parentAnalyticsData;
    private String title;
    /**
     * position and positionIndex are independent ints with no check between them; both default to
     * 0, so an unset value reads the same as the first slot.
     */
    private int position;
    private String sponsorName;
    private String machineName;
    private String shelfType;
    private String smartTileLogic;
    private int positionIndex;
    private int contentAboveCount;
    /**
     * series, genre and label have getters but no setters in this class, so they stay null unless
     * filled by direct field access.
     */
    private String series;
    private String genre;
    private String pageBrand;
    /**
     * Defaults to false, and nothing ties it to sponsorName, so an item counts as unsponsored
     * until setSponsoredContent(true) is called.
     */
    private boolean sponsoredContent;
    private String smartTileScenario;
    private String smartTileLabel;
    private String label;
    private String smartTileEpisodeTitle;

    public AnalyticsData getParentAnalyticsData() { return parentAnalyticsData; }
    public String getTitle() { return title; }
    public String getSeries() { return series; }
    public String getGenre() { return genre; }
    public int getPosition() { return position; }
    public String getSponsorName() { return sponsorName; }
    public String getMachineName() { return machineName; }
    public String getShelfType() { return shelfType; }
    public String getSmartTileLogic() { return smartTileLogic; }
    public int getPositionIndex() { return positionIndex; }
    public void setPositionIndex(int positionIndex) { this.positionIndex = positionIndex; }
    public void setPosition(int position) { this.position = position; }
    public int getContentAboveCount() { return contentAboveCount; }
    public void setParentAnalyticsData(AnalyticsData parentAnalyticsData) { this.parentAnalyticsData = parentAnalyticsData; }
    public void setTitle(String title) { this.title = title; }
    public void setSponsorName(String sponsorName) { this.sponsorName = sponsorName; }
    public void setMachineName(String machineName) { this.machineName = machineName; }
    public boolean isSponsoredContent() { return sponsoredContent; }
    public void setSponsoredContent(boolean sponsoredContent) { this.sponsoredContent = sponsoredContent; }
    public String getPageBrand() { return pageBrand; }
    public void setPageBrand(String pageBrand) { this.pageBrand = pageBrand; }
    public String getSmartTileScenario() { return smartTileScenario; }
    public void setSmartTileScenario(String smartTileScenario) { this.smartTileScenario = smartTileScenario; }
    public void setSmartTileLogic(String smartTileLogic) { this.smartTileLogic = smartTileLogic; }
    public String getSmartTileLabel() { return smartTileLabel; }
    public void setSmartTileLabel(String smartTileLabel) { this.smartTileLabel = smartTileLabel; }
    public void setContentAboveCount(int contentAboveCount) { this.contentAboveCount = contentAboveCount; }
    public String getLabel() { return label; }
    public String getSmartTileEpisodeTitle() { return smartTileEpisodeTitle; }
    public void setSmartTileEpisodeTitle(String smartTileEpisodeTitle) { this.smartTileEpisodeTitle = smartTileEpisodeTitle; }
}
