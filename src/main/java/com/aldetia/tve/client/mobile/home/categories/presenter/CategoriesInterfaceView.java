/*
 * Contract the categories presenter drives: it passes the initial visible shelves, later pushes
 * shelf-list changes with a page index and count, and reads back the current page.
 */
package com.aldetia.tve.client.mobile.home.categories.presenter;

import com.aldetia.tve.client.core.base.presenter.BaseInterfaceView;
import com.aldetia.tve.client.core.model.ui.Shelf;

import java.util.List;

public interface CategoriesInterfaceView extends BaseInterfaceView {
    void initializeAdapters(List<Shelf> data);

    void visibleShelvesChanged(List<Shelf> visibleShelves);

    void updateVisibleFragments(int shelfTab, int totalItems);

    int currentShelfItem();
}
