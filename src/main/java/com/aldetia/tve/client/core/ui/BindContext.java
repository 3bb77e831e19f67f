/*
 * Ten fixed binding contexts; no data or behavior is attached to them here.
 */
package com.aldetia.tve.client.core.ui;

public enum BindContext {
    HomeWatchlist,
    HomeDefault,
    ShowDetail,
    WatchlistContinue,
    WatchlistSave,
    VideoPlayer,
    SEARCH,
    ALL_SHOWS,
    CONTENT_TRAY,
    END_CARD
}
