/*
 * Holds a Change kind and an untyped item, both set once in the constructor with no setters. The
 * item is marked nullable, so readers must check it and cast it themselves.
 */
package com.aldetia.tve.client.core.model.watchlist;

import android.support.annotation.Nullable;

public class WatchlistUpdate {

    private Change mChange;
    @Nullable
    private Object mItem;

    public WatchlistUpdate(Change change, Object item) {
        mChange = change;
        mItem = item;
    }

    public Object getItem() {
        return mItem;
    }

    public Change getChange() {
        return mChange;
    }

    public enum Change {
        ADDED,
        REMOVED,
        CLEARED,
        CHANGE
    }
}
