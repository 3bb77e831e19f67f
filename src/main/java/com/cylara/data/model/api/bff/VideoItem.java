package com.cylara.data.model.api.bff;

/**
 * A video tile item.
 */
public class VideoItem extends Item {
    private VideoTile videoTile;

    public VideoTile getVideoTile() {
        return videoTile;
    }
}
