package com.cylara.logic.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The bottom-navigation items the navigation config gives, in order.
 */
public class NavigationItemCollection {
    private final List<NavigationItem> items = new ArrayList<>();

    public NavigationItemCollection(List<NavigationItem> items) {
        if (items != null) {
            this.items.addAll(items);
        }
    }

    public List<NavigationItem> getNavigationItems() {
        return items;
    }

    public List<NavigationItem> getVisibleNavigationItems() {
        List<NavigationItem> visible = new ArrayList<>();
        for (NavigationItem item : items) {
            if (item.getIsVisible()) {
                visible.add(item);
            }
        }
        return visible;
    }

    public NavigationItem getById(String id) {
        for (NavigationItem item : items) {
            if (item.getId() != null && item.getId().equals(id)) {
                return item;
            }
        }
        return null;
    }

    /** The item's position among the visible items, or -1. */
    public int getItemIndexById(String id) {
        return getVisibleNavigationItems().indexOf(getById(id));
    }

    /**
     * One navigation entry: its id ("home", "shows", "live", "more" ...), title, and whether it
     * shows a fragment in the content frame.
     */
    public static class NavigationItem {
        private String id;
        private String title;
        private boolean isFragment = true;
        private boolean isVisible = true;

        public String getId() { return id; }
        public String getTitle() { return title; }
        /** The screen's name (its title). */
        public String getName() { return title; }
        public boolean getIsFragment() { return isFragment; }
        public boolean getIsVisible() { return isVisible; }
        public void setIsVisible(boolean visible) { this.isVisible = visible; }

        @Override
        public String toString() {
            return "NavigationItem{id=" + id + ", title=" + title + "}";
        }
    }
}
