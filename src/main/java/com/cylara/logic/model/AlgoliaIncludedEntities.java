package com.cylara.logic.model;

/**
 * A video the search service included with a hit, and the season it belongs to.
 */
public class AlgoliaIncludedEntities {
    private AlgoliaVideo video;
    private Season season;

    public AlgoliaVideo getAlgoliaVideoNullSafe() {
        return video != null ? video : new AlgoliaVideo();
    }

    public Season getAlgoliaSeason() {
        return season != null ? season : new Season();
    }

    public static class Season {
        private int seasonNumber;

        public int getSeasonNumber() {
            return seasonNumber;
        }
    }
}
