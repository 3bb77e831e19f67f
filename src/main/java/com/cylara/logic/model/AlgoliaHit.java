package com.cylara.logic.model;

import java.util.List;
import java.util.Objects;

/**
 * One search hit: a show (series), a movie, or a video (an episode or a clip) with the show it
 * belongs to, and the videos the service included with it. The list's row type follows the hit's
 * type: 3 clip, 4 episode, 5 show, 6 movie.
 */
public class AlgoliaHit {
    public static final String TYPE_SERIES = "series";
    public static final String TYPE_MOVIE = "movie";
    public static final String TYPE_EPISODE = "episode";
    public static final String TYPE_CLIP = "clip";

    private String objectID;
    private String type;
    private Series series;
    private AlgoliaVideo video;
    private Series movie;
    private List<AlgoliaIncludedEntities> includedEntities;
    private transient String referrer;
    public transient int positionInList;

    public String getObjectID() {
        return objectID;
    }

    public String getType() {
        return type;
    }

    public Series getSeries() {
        return series;
    }

    public Series getSeriesNullSafe() {
        return series != null ? series : new Series();
    }

    public Series getMovie() {
        return movie;
    }

    public AlgoliaVideo getVideo() {
        return video;
    }

    public AlgoliaVideo getVideoNulLSafe() {
        return video != null ? video : new AlgoliaVideo();
    }

    public List<AlgoliaIncludedEntities> getIncludedEntities() {
        return includedEntities;
    }

    public boolean isTypeEpisode() {
        return TYPE_EPISODE.equals(type);
    }

    public int getItemType() {
        if (TYPE_CLIP.equals(type)) {
            return 3;
        } else if (TYPE_EPISODE.equals(type)) {
            return 4;
        } else if (TYPE_MOVIE.equals(type)) {
            return 6;
        }
        return 5;
    }

    /** The analytics label of the hit's type ("Episodes" and so on when plural). */
    public String getSearchSelectionType(boolean plural) {
        String label;
        if (TYPE_CLIP.equals(type)) {
            label = "Clip";
        } else if (TYPE_EPISODE.equals(type)) {
            label = "Episode";
        } else if (TYPE_MOVIE.equals(type)) {
            label = "Movie";
        } else {
            label = "Show";
        }
        return plural ? label + "s" : label;
    }

    public String getReferrer() {
        return referrer;
    }

    public void setReferrer(String referrer) {
        this.referrer = referrer;
    }

    public int getPositionInList() {
        return positionInList;
    }

    public void setPositionInList(int positionInList) {
        this.positionInList = positionInList;
    }

    /** Hits are the same when the service names the same object. */
    @Override
    public boolean equals(Object other) {
        return other instanceof AlgoliaHit && Objects.equals(objectID, ((AlgoliaHit) other).objectID);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(objectID);
    }

    /** A show or a movie: its title, page (url alias) and brand. */
    public static class Series {
        private String title;
        private String urlAlias;
        private AlgoliaVideo.Brand brand;

        public String getTitle() {
            return title;
        }

        public String getTitleNullSafe() {
            return title != null ? title : "";
        }

        public String getUrlAlias() {
            return urlAlias;
        }

        public AlgoliaVideo.Brand getBrandNullSafe() {
            return brand != null ? brand : new AlgoliaVideo.Brand();
        }
    }
}
