package com.cylara.data.model.api.bff;

/**
 * A video story tile.
 */
public class VideoStoryItem {
}
