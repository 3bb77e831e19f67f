package com.cylara.logic.model;

/**
 * Turns search hits into the app's models: a show or movie hit into the show it opens, a video
 * hit (or a video included with a hit) into the video the player plays.
 */
public final class HitMapper {
    private HitMapper() {
    }

    public static Show getShowFromHit(AlgoliaHit hit) {
        return fillShow(new Show(), hit.getSeriesNullSafe(), hit);
    }

    public static Movie getMovieFromHit(AlgoliaHit hit) {
        AlgoliaHit.Series movie = hit.getMovie() != null ? hit.getMovie() : hit.getSeriesNullSafe();
        return (Movie) fillShow(new Movie(), movie, hit);
    }

    private static Show fillShow(Show show, AlgoliaHit.Series series, AlgoliaHit hit) {
        show.setId(series.getUrlAlias());
        show.setUrlAlias(series.getUrlAlias());
        show.setShortTitle(series.getTitle());
        show.setBrandTitle(series.getBrandNullSafe().getTitle());
        show.setPositionInList(hit.getPositionInList());
        return show;
    }

    /** The hit's own video; an empty video for a hit that names none. */
    public static Video getVideoFromHit(AlgoliaHit hit) {
        return toVideo(hit.getVideoNulLSafe(), hit, hit.getReferrer());
    }

    public static Video getVideoFromIncludedEntities(AlgoliaIncludedEntities entities, AlgoliaHit hit, String referrer) {
        Video video = toVideo(entities.getAlgoliaVideoNullSafe(), hit, referrer);
        if (video.getSeasonNumber() == null) {
            video.setSeasonNumber(String.valueOf(entities.getAlgoliaSeason().getSeasonNumber()));
        }
        return video;
    }

    private static Video toVideo(AlgoliaVideo source, AlgoliaHit hit, String referrer) {
        Video video = new Video();
        video.setGuid(source.getMpxGuid());
        video.setTitle(source.getTitle());
        video.setEntityType(source.getType());
        video.setSeasonNumber(source.getSeasonNumber());
        video.setEpisodeNumber(source.getEpisodeNumber());
        video.setLocked(source.isLocked());
        video.setBrand(source.getBrandNullSafe().getTitle());
        video.setBrandDisplayTitle(source.getBrandNullSafe().getTitle());
        video.setResourceId(source.getBrandNullSafe().getResourceId());
        video.setShowTitle(hit.getSeriesNullSafe().getTitle());
        video.setMachineName(referrer);
        return video;
    }
}
