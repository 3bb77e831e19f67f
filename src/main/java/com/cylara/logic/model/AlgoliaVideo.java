package com.cylara.logic.model;

/**
 * A video a search hit names: its guid (what the player plays), title, type ("Full Episode" or
 * "Clip"), season and episode, whether it is locked, its brand and its key frame image.
 */
public class AlgoliaVideo {
    private String mpxGuid;
    private String title;
    private String type;
    private String seasonNumber;
    private String episodeNumber;
    private boolean locked;
    private Brand brand;
    private KeyFrames keyFrames;

    public String getMpxGuid() {
        return mpxGuid;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getSeasonNumber() {
        return seasonNumber;
    }

    public String getEpisodeNumber() {
        return episodeNumber;
    }

    public boolean isLocked() {
        return locked;
    }

    public Brand getBrandNullSafe() {
        return brand != null ? brand : new Brand();
    }

    public KeyFrames getKeyFrames() {
        return keyFrames;
    }

    /** A brand: its title and the resource id its entitlement is checked by. */
    public static class Brand {
        private String title;
        private String resourceId;

        public String getTitle() {
            return title;
        }

        public String getResourceId() {
            return resourceId;
        }
    }

    public static class KeyFrames {
        private String path;

        public String getPath() {
            return path;
        }
    }
}
