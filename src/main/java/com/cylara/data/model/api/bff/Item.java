package com.cylara.data.model.api.bff;

/**
 * An item of a shelf, with its analytics and the playlist it belongs to; serializable, as the video
 * stories screen gets its stories in its intent.
 */
public class Item implements java.io.Serializable {
    /** The kind of tile an item is, as its "component" names it. */
    public enum ComponentType {
        SERIES_TILE, MOVIE_TILE, VIDEO_TILE, ON_AIR_NOW, SMART_TILE, PLAYLIST_TILE, UPCOMING_LIVE_TILE, VIDEO_STORY_TILE
    }

    private ComponentType component;
    private AnalyticsData analyticsData = new AnalyticsData();
    private ItemAnalytics itemAnalytics;
    private String playlistMachineName;

    public ComponentType getComponent() { return component; }
    public AnalyticsData getAnalyticsData() { return analyticsData; }
    public void setAnalyticsData(AnalyticsData analyticsData) { this.analyticsData = analyticsData; }
    public ItemAnalytics getItemAnalytics() { return itemAnalytics; }

    /** Whether the user picked this tile (onboarding choices). */
    private final transient androidx.databinding.ObservableBoolean isSelected = new androidx.databinding.ObservableBoolean();
    private transient String contentDescription;

    public androidx.databinding.ObservableBoolean getIsSelected() { return isSelected; }
    public void setIsSelected(boolean selected) { isSelected.set(selected); }
    public String getContentDescription() { return contentDescription; }
    public void setContentDescription(String contentDescription) { this.contentDescription = contentDescription; }
    public String getPlaylistMachineName() { return playlistMachineName; }
    public void setPlaylistMachineName(String playlistMachineName) { this.playlistMachineName = playlistMachineName; }
}
