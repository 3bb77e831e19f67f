package com.cylara.data.model.api.bff;

/**
 * A movie tile: a series-like tile of a movie.
 */
public class MovieTile extends BffCollectionItem {
}
