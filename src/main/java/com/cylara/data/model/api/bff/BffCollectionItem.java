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

        public String getUrlAlias() {
            return urlAlias;
        }
    }
}
