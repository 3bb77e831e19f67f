package com.cylara.data.model.api.bff;

/**
 * A smart tile: a video picked for the user (continue watching, next episode) with its label.
 */
public class SmartTile extends Item {
    private SmartTileData data;

    public SmartTileData getData() { return data; }
}
