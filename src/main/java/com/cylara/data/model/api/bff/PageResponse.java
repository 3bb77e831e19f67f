package com.cylara.data.model.api.bff;

import com.cylara.data.model.api.bff.hypermedia.FavoriteLinks;

/**
 * The featured part of a title's page (a show or a movie): its header data, the user's favourite
 * of it and the action that toggles that favourite.
 */
public class PageResponse extends BffComponent {
    private Data data;

    public Data getData() {
        return data;
    }

    /** The title's header: its name, description and image, its favourite, its smart tile. */
    public static class Data {
        private String title;
        private String description;
        private String image;
        private String favoriteId;
        private FavoriteLinks favoriteInteraction;
        private SmartTile smartTile;

        public String getTitle() { return title; }
        public String getDescription() { return description; }
        public String getImage() { return image; }
        /** The user's favourite of the title; null while it is not one. */
        public String getFavoriteId() { return favoriteId; }
        public FavoriteLinks getFavoriteInteraction() { return favoriteInteraction; }
        public SmartTile getSmartTile() { return smartTile; }
    }
}
