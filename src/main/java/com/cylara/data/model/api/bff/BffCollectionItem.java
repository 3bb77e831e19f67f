package com.cylara.data.model.api.bff;

/**
 * A series tile item.
 */
public class BffCollectionItem extends Item {
    private SeriesTile seriesTile;

    public SeriesTile getSeriesTile() {
        return seriesTile;
    }

    /** The show a series tile opens. */
    public static class SeriesTile {
        private String urlAlias;
        private String title;
        private String ariaLabel;
        private String brand;
        private String v4ID;
        private String shortTitle;
        private String favoriteId;

        public String getUrlAlias() {
            return urlAlias;
        }

        public String getTitle() {
            return title;
        }

        public String getAriaLabel() {
            return ariaLabel;
        }

        public String getBrand() {
            return brand;
        }

        public String getV4ID() {
            return v4ID;
        }

        public String getShortTitle() {
            return shortTitle;
        }

        /** The user's favourite of the show; null while it is none. */
        public String getFavoriteId() {
            return favoriteId;
        }
    }
}
