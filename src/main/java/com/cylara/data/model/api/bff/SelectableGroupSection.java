package com.cylara.data.model.api.bff;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of labelled grids one of which is shown at a time (the categories of a brand's shows):
 * its labels, the one selected first, and a grid per label.
 */
public class SelectableGroupSection extends BffComponent {
    private SelectableGroupData data = new SelectableGroupData();
    private ShelfAnalytics shelfAnalytics = new ShelfAnalytics();

    public SelectableGroupData getData() { return data; }
    public ShelfAnalytics getShelfAnalytics() { return shelfAnalytics; }

    /** The labels and their grids, in the same order. */
    public static class SelectableGroupData {
        private List<String> itemLabels = new ArrayList<>();
        private int initiallySelected;
        private List<GridSection> items = new ArrayList<>();

        public List<String> getItemLabels() { return itemLabels; }
        public int getInitiallySelected() { return initiallySelected; }
        public List<GridSection> getItems() { return items; }
    }

    /** The labels as analytics name them. */
    public static class ShelfAnalytics {
        private List<String> itemLabels = new ArrayList<>();

        public List<String> getItemLabels() { return itemLabels; }
    }
}
