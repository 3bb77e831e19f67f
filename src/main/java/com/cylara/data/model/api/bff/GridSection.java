package com.cylara.data.model.api.bff;

import java.util.ArrayList;
import java.util.List;

/**
 * A page section laid out as a grid of items (brand tiles, show tiles).
 */
public class GridSection extends BffComponent {
    private GridData gridData = new GridData();

    public GridData getGridData() {
        return gridData;
    }

    /** The grid's title and items. */
    public static class GridData {
        private String title;
        private List<Item> items = new ArrayList<>();
        private LazyComponent moreItems;

        public String getTitle() { return title; }
        public List<Item> getItems() { return items; }
        /** The query of the grid's next page, or null on its last page. */
        public LazyComponent getMoreItems() { return moreItems; }
    }
}
