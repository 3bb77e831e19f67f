package com.solroria.androidadinsertion.model;

/** Which playlists the player writes to the device for inspection. */
public enum FileWriteMode {
    NONE,
    ALL,
    STITCHED_PLAYLISTS_ONLY,
    ROLLING_DVR_PLAYLISTS_ONLY
}
