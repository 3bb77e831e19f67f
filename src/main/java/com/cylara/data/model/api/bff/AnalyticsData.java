package com.cylara.data.model.api.bff;

/**
 * The analytics of an item or shelf: its shelf, position and sponsorship.
 */
public class AnalyticsData {
    private AnalyticsData parentAnalyticsData;
    private String title;
    private int position;
    private String sponsorName;
    private String machineName;
    private String shelfType;
    private String smartTileLogic;
    private int positionIndex;
    private int contentAboveCount;
    private String series;
    private String genre;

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
    public int getContentAboveCount() { return contentAboveCount; }
    public void setContentAboveCount(int contentAboveCount) { this.contentAboveCount = contentAboveCount; }
}
