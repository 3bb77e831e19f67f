/*
 * Generic holder that ties a tab title to a list of T items and a Shelf; the constructor keeps the
 * caller's list reference without copying it, so getItems hands back that same list.
 */
package com.aldetia.tve.client.core.model.ui;

import java.util.ArrayList;

public class CollectionTab<T> {
    private String mTitle;
    private ArrayList<T> mItems;
    private Shelf mShelf;

    public CollectionTab(String title, ArrayList<T> items, Shelf shelf) {
        mTitle = title;
        mItems = items;
        mShelf = shelf;
    }

    public String getTitle() {
        return mTitle;
    }

    public ArrayList<T> getItems() {
        return mItems;
    }

    public Shelf getShelf() {
        return mShelf;
    }
}
