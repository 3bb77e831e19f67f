package com.cylara.data.model.api.bff;

/**
 * A category tile.
 */
public class CategoryTileItem {
}
