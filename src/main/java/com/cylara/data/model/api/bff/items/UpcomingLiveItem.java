package com.cylara.data.model.api.bff.items;

/**
 * An upcoming live event item.
 */
public class UpcomingLiveItem {
}
