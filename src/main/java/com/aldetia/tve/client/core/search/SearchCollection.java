/*
 * Groups one result shelf with the items found for it and the query that produced them.
 * SearchPresenter builds one for each result module that decodes to a non-empty list and passes
 * the list to the view. The collection is an untyped list of shows or episodes, held as given.
 */
package com.aldetia.tve.client.core.search;

import com.aldetia.tve.client.core.model.ui.Shelf;

import java.util.ArrayList;

public class SearchCollection {
    private Shelf mShelf;
    private ArrayList mCollection;
    private String mSearchString;

    public SearchCollection(Shelf shelf, ArrayList collection, String searchString) {
        mShelf = shelf;
        mCollection = collection;
        mSearchString = searchString;
    }

    public Shelf getShelf() {
        return mShelf;
    }

    public ArrayList getCollection() {
        return mCollection;
    }

    public String getSearchString() {
        return mSearchString;
    }
}
