package com.cylara.data.model.api.bff;

/**
 * A playlist tile item.
 */
public class EpisodeTile extends Item {
    private PlaylistTile playlistTile;

    public PlaylistTile getPlaylistTile() {
        return playlistTile;
    }

    /** A playlist tile's title and where it leads. */
    public static class PlaylistTile {
        private String title;
        private String destination;
        private String playlistMachineName;

        public String getTitle() { return title; }
        public String getDestination() { return destination; }
        public String getPlaylistMachineName() { return playlistMachineName; }
    }
}
