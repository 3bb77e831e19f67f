package com.cylara.data.model.api.bff;

/**
 * A playlist tile item.
 */
public class EpisodeTile extends Item {
    private PlaylistTile playlistTile;

    public PlaylistTile getPlaylistTile() {
        return playlistTile;
    }

    /** Where a playlist tile leads. */
    public static class PlaylistTile {
        private String destination;
        private String playlistMachineName;

        public String getDestination() { return destination; }
        public String getPlaylistMachineName() { return playlistMachineName; }
    }
}
