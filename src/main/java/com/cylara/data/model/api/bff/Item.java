package com.cylara.data.model.api.bff;

/**
 * An item of a shelf, with its analytics and the playlist it belongs to.
 */
public class Item {
    private AnalyticsData analyticsData = new AnalyticsData();
    private String playlistMachineName;

    public AnalyticsData getAnalyticsData() { return analyticsData; }

    /** Whether the user picked this tile (onboarding choices). */
    private final transient androidx.databinding.ObservableBoolean isSelected = new androidx.databinding.ObservableBoolean();
    private transient String contentDescription;

    public androidx.databinding.ObservableBoolean getIsSelected() { return isSelected; }
    public void setIsSelected(boolean selected) { isSelected.set(selected); }
    public String getContentDescription() { return contentDescription; }
    public void setContentDescription(String contentDescription) { this.contentDescription = contentDescription; }
    public String getPlaylistMachineName() { return playlistMachineName; }
}
