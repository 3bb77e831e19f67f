package com.cylara.commonui.analytics.model;

/**
 * A click event of a list: its name, the list's title and position, the item's position and its
 * label.
 */
public class AnalyticsEvent {
    private final String name;
    private final String listTitle;
    private final int listPosition;
    private final int itemPosition;
    private final String label;

    AnalyticsEvent(String name, String listTitle, int listPosition, int itemPosition, String label) {
        this.name = name;
        this.listTitle = listTitle;
        this.listPosition = listPosition;
        this.itemPosition = itemPosition;
        this.label = label;
    }

    @Override
    public String toString() {
        return "AnalyticsEvent{name=" + name + ", list=" + listTitle + " #" + listPosition + ", item #" + itemPosition
                + ", label=" + label + "}";
    }
}
