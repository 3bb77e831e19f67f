package com.cylara.data.model.api.bff;

import java.util.ArrayList;
import java.util.List;

/**
 * A page section shown as a horizontal shelf of items.
 */
public class ShelfComponent extends BffComponent {
    private ShelfData data = new ShelfData();
    private AnalyticsData analyticsData = new AnalyticsData();

    public ShelfData getData() { return data; }
    public AnalyticsData getAnalyticsData() { return analyticsData; }

    /** The shelf's title and items. */
    public static class ShelfData {
        private String title;
        private List<Item> items = new ArrayList<>();

        public String getTitle() { return title; }
        public List<Item> getItems() { return items; }
    }
}
