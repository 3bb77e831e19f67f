package com.cylara.commonui.components.ui.discovery.helper;

import androidx.databinding.ObservableInt;

import com.cylara.data.model.api.bff.Item;

import java.util.ArrayList;

/**
 * The stories the video stories screen shows and the page playing: -1 while none is (between pages,
 * or once a story ended); reset puts the last page back, so that its story plays again.
 */
public class DiscoveryData {
    private final ArrayList<Item> items;
    private final ObservableInt index;
    private int lastIndex;

    public DiscoveryData(ArrayList<Item> items, int index) {
        this.items = items == null ? new ArrayList<>() : items;
        this.index = new ObservableInt(index);
        this.lastIndex = index;
    }

    public ArrayList<Item> getItems() {
        return items;
    }

    public int getIndex() {
        return index.get();
    }

    public void setIndex(int index) {
        if (index >= 0) {
            lastIndex = index;
        }
        this.index.set(index);
    }

    public ObservableInt getIndexObservable() {
        return index;
    }

    public void reset() {
        index.set(lastIndex);
    }
}
