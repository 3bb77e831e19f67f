package com.cylara.data.model.api.bff;

/**
 * What a smart tile shows: its video and its label.
 */
public class SmartTileData {
    private VideoItem videoItem;
    private String label;

    public VideoItem getVideoItem() { return videoItem; }
    public String getLabel() { return label; }
}
