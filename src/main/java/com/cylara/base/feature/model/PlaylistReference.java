package com.cylara.base.feature.model;

/**
 * A request for a playlist: its machine name (the player plays its videos in turn).
 */
public final class PlaylistReference implements Reference {
    private final String playlistMachineName;

    public PlaylistReference(String playlistMachineName) {
        this.playlistMachineName = playlistMachineName;
    }

    public String getPlaylistMachineName() {
        return playlistMachineName;
    }
}
