package com.cylara.logic.model;

import com.cylara.data.model.api.bff.BffCollectionItem;
import com.cylara.data.model.api.bff.BffComponent;
import com.cylara.data.model.api.bff.BrandType;
import com.cylara.data.model.api.bff.Item;
import com.cylara.data.model.api.bff.ShelfComponent;
import com.cylara.data.model.api.bff.VideoStoryItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads shows from the page service's answers: the show tiles of a page's sections, and the show a
 * tile opens.
 */
public final class ShowMapper {
    private ShowMapper() {
    }

    /** The show tiles of every shelf of the page, in order. */
    public static List<BffCollectionItem> getShowsFromResponse(BrandType page) {
        List<BffCollectionItem> shows = new ArrayList<>();
        if (page.getData() == null || page.getData().getSections() == null) {
            return shows;
        }
        for (BffComponent section : page.getData().getSections()) {
            if (section instanceof ShelfComponent && ((ShelfComponent) section).getData() != null) {
                for (Item item : ((ShelfComponent) section).getData().getItems()) {
                    if (item instanceof BffCollectionItem) {
                        shows.add((BffCollectionItem) item);
                    }
                }
            }
        }
        return shows;
    }

    /** The show a tile opens; null for an item that is no show tile. */
    public static Show mapShow(BffCollectionItem item) {
        if (item == null || item.getSeriesTile() == null) {
            return null;
        }
        BffCollectionItem.SeriesTile tile = item.getSeriesTile();
        Show show = new Show();
        show.setId(tile.getUrlAlias());
        show.setUrlAlias(tile.getUrlAlias());
        show.setShortTitle(tile.getShortTitle() != null ? tile.getShortTitle() : tile.getTitle());
        show.setFavoriteId(tile.getFavoriteId());
        if (item.getAnalyticsData() != null) {
            show.setPositionInList(item.getAnalyticsData().getPosition());
        }
        return show;
    }

    /** The video a story plays, with the story's watched state; null for an item that is no story. */
    public static Video getVideoFromVideoStoryItem(Item item) {
        if (!(item instanceof VideoStoryItem) || ((VideoStoryItem) item).getVideoStoryTile() == null) {
            return null;
        }
        VideoStoryItem.VideoStoryTile tile = ((VideoStoryItem) item).getVideoStoryTile();
        Video video = new Video();
        video.setGuid(tile.getVideoId());
        video.setShowTitle(tile.getSeriesTitle());
        video.setWatched(Boolean.TRUE.equals(tile.isWatched()));
        return video;
    }
}
